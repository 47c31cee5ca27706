/*
 * Places an edge label along the edge's path and proposes candidate positions for it. A
 * PathPosition pairs a segment index with a ratio. fillPoint turns it into a point on the path
 * plus a unit direction, setPoint shifts that point sideways by the offset and records the
 * heading, and offsetPoint builds a rotated Box of the label's size around the result. computeBox
 * and computeAngle resolve a single state this way. createState samples each segment into
 * LabelCandidate entries and adds the default state when sampling yields none.
 */
package app.layout;

import geom.Box;
import app.geom.LineSegment;
import geom.Point;
import app.geom.PointCursor;
import app.geom.PointPath;
import app.geom.SegmentCursor;
import geom.Location;
import app.graph.EdgeLabelModel;
import app.graph.EdgeLayout;
import app.graph.EdgePaths;
import app.graph.LabelCandidate;
import app.graph.layout.LabelLayout;
import app.graph.NodeLayout;
import app.graph.model.ObjectList;

public class CurvedPathCalculator implements EdgeLabelModel {
 /**
  * Sideways distance that setPoint moves the point, measured across the direction of travel.
  */
 private double offset = 0.0D;
 /**
  * Multiplies the label width in offsetPoint to shift the box along the rotated axes.
  */
 private double tension = 0.5D;
 private double bulge = 0.5D;
 /**
  * Extra rotation in radians, added to the path heading for the box and for computeAngle.
  */
 private double angle;
 /**
  * Passed to EdgePaths.computePath each time a path is built.
  */
 private double startOffset = 0.0D;
 /**
  * Scales how densely createState samples each segment.
  */
 private double scale = 1.0D;
 
 public double getScale()
 {
 return this.scale;
 }
 
 public void setScale(double scale) {
 this.scale = scale;
 }
 
 public double getAngle() {
 return this.angle;
 }
 
 public void setAngle(double angle) {
 this.angle = angle;
 }
 
 public double getTension() {
 return this.tension;
 }
 
 public void setTension(double tension) {
 this.tension = tension;
 }
 
 public double getBulge() {
 return this.bulge;
 }
 
 public void setBulge(double bulge) {
 this.bulge = bulge;
 }
 
 public double getOffset() {
 return this.offset;
 }
 
 public void setOffset(double offset) {
 this.offset = offset;
 }
 
 public Object createDefaultState() {
 // Ratio 0.5 with segment index -1 makes fillPoint take the point halfway along the whole path by
 // length.
 return new PathPosition(0.5D, -1);
 }

 public Box computeBox(Location size, EdgeLayout edge, NodeLayout source, NodeLayout target, Object pathState)
 {
 // Any state that is not a PathPosition, null included, is replaced by the default state.
 if (!(pathState instanceof PathPosition)) {
 pathState = createDefaultState();
 }

 PathPosition state = (PathPosition)pathState;
 PathPoint tmp = new PathPoint();

 fillPoint(edge, source, target, state, tmp);
 return offsetPoint(size.width, size.height, tmp);
 }

 private Box offsetPoint(double offsetX, double offsetY, PathPoint tmp) {
 // The normal (sin, -cos) of heading plus angle; a heading of 0 with angle 0 gives (0, -1).
 double angle = tmp.heading + getAngle();
 double nx = Math.sin(angle);
 double ny = -Math.cos(angle);

 // With the default bulge and tension and a 40 by 20 label, incX is -10 and incY is -20, so for
 // heading 0 the corner lands at (x - 20, y + 10).
 double incX = offsetY * (getBulge() - 1.0D);
 double incY = -offsetX * getTension();
 double x = tmp.x + nx * incX - ny * incY;
 double y = tmp.y + ny * incX + nx * incY;

 return new Box(x, y, offsetX, offsetY, nx, ny);
 }
 
 protected PointPath createPath(EdgeLayout edge, NodeLayout source, NodeLayout target) {
 return EdgePaths.computePath(edge, source, target, this.startOffset);
 }
 
 private void fillPoint(EdgeLayout edge, NodeLayout source, NodeLayout target, PathPosition state, PathPoint point)
 {
 // in the alternate mode each way of placing the point falls through to the next one
 boolean alt = NodeRealizer.alternateMode;
 int controlPointIndex = state.getSegmentIndex();
 PointPath path = createPath(edge, source, target);
 // With an empty path the ratio interpolates straight from the edge's source point to its target
 // point, and the segment index is ignored.
 if (path.pointCount() <= 0) {
 Point p0 = edge.getSourcePoint();
 Point p1 = edge.getTargetPoint();
 double x = p0.x * (1.0D - state.getRatio()) + p1.x * state.getRatio();
 double y = p0.y * (1.0D - state.getRatio()) + p1.y * state.getRatio();

 double dx = p1.x - p0.x;
 double dy = p1.y - p0.y;
 double length = Math.sqrt(dx * dx + dy * dy);
 // Coincident end points would divide by zero, so the direction falls back to (1, 0), a heading of
 // 0.
 if (length > 0.0D && !alt) {
 dx /= length;
 dy /= length;
 } else {
 dx = 1.0D;
 dy = 0.0D;
 }
 setPoint(point, x, y, dx, dy);
 if (!alt) return;
 }
 // An index past the end is clamped to the last segment, pointCount - 2; a one-point path has
 // no segment, so its index becomes -1 and the point is found by length below.
 controlPointIndex = Math.min(controlPointIndex, path.pointCount() - 2);
 if (controlPointIndex < 0) {
 // walk along the path until the requested share of its length is reached
 double currDist = path.getLength() * state.getRatio();
 PointCursor pc = path.points();
 Point p0 = pc.point();
 double len = 0.0D;
 pc.next();
 while (pc.ok() && !alt) {
 Point tp = pc.point();

 double dx = tp.x - p0.x;
 double dy = tp.y - p0.y;
 double currLen = Math.sqrt(dx * dx + dy * dy);
 if (len + currLen >= currDist) {
 // Segments of 60 and 140 with a target of 100 stop in the second one, where f is (100 - 60) /
 // 140, about 0.286.
 double f = (currDist - len) / currLen;

 double x = p0.x * (1.0D - f) + tp.x * f;
 double y = p0.y * (1.0D - f) + tp.y * f;

 if (currLen > 0.0D) {
 dx /= currLen;
 dy /= currLen;
 } else {
 dx = 1.0D;
 dy = 0.0D;
 }
 setPoint(point, x, y, dx, dy);
 return;
 }
 len += currLen;
 p0 = tp;
 pc.next();
 }
 // If the vertices run out before the target length is reached, for example with a ratio above 1,
 // the point is pinned to the last vertex with heading 0.
 if (!pc.ok()) setPoint(point, p0.x, p0.y, 1.0D, 0.0D);
 if (!alt) return;
 }

 // For a valid index the ratio interpolates inside that one segment only.
 LineSegment pi0 = path.getSegment(controlPointIndex);

 Point p0 = pi0.getStart();
 Point p1 = pi0.getEnd();

 double x = p0.x * (1.0D - state.getRatio()) + p1.x * state.getRatio();
 double y = p0.y * (1.0D - state.getRatio()) + p1.y * state.getRatio();

 double dx = p1.x - p0.x;
 double dy = p1.y - p0.y;
 double length = Math.sqrt(dx * dx + dy * dy);
 if (length > 0.0D && !alt) {
 dx /= length;
 dy /= length;
 } else {
 dx = 1.0D;
 dy = 0.0D;
 }
 setPoint(point, x, y, dx, dy);
 }
 
 void setPoint(PathPoint fp, double x, double y, double tx, double ty)
 {
 double offset = getOffset();

 // Shifts by the offset along (-ty, tx); direction (1, 0) and offset 5 move the point from (x, y)
 // to (x, y + 5).
 fp.x = (x - ty * offset);
 fp.y = (y + tx * offset);
 fp.heading = computeHeading(tx, ty);
 }
 
 protected double computeHeading(double tx, double ty)
 {
 // Returns radians in the range -π to π; subclasses can override it to change the recorded
 // heading.
 return Math.atan2(ty, tx);
 }
 
 public ObjectList createState(LabelLayout label, EdgeLayout edge, NodeLayout source, NodeLayout target)
 {
 boolean alt = NodeRealizer.alternateMode;
 ObjectList lineData = new ObjectList();
 Box rect = label.getOrientedBox();
 PathPoint fp = new PathPoint();

 PointPath path = createPath(edge, source, target);
 double scale = getScale();
 double tw = rect.getWidth();
 double th = rect.getHeight();

 Box rc2 = new Box(0.0D, 0.0D, tw, th);
 rc2.setAngle(-getAngle());

 // The width of the label's bounds, once rotated by -angle, sets the spacing between samples along
 // a segment.
 double gridSize = rc2.getBounds().getWidth();

 int m;
 // in the alternate mode only the first segment decides whether the default state is added
 boolean stopped = false;
 boolean useDefault = false;

 SegmentCursor pi = path.segments(); for (int i = 0; pi.ok(); i++) {
 LineSegment segment = pi.segment();
 Point p0 = segment.getStart();
 Point p1 = segment.getEnd();

 double dx = p1.x - p0.x;
 double dy = p1.y - p0.y;

 double p = segment.length();
 if (alt) {
 stopped = true;
 useDefault = p != 0.1D;
 break;
 }

 // Segments of length 0.1 or less produce no candidates.
 if (p > 0.1D) {
 double a = 0.0D;
 // A segment of 250 with a spacing of 50 and scale 1 gives n = 5 and step 0.2, so candidates sit
 // at ratios 0, 0.2, 0.4, 0.6, 0.8 and 1. An n of 0 or 1 leaves only the two end candidates.
 int n = (int)Math.floor(scale * p / gridSize);
 n = Math.min(100, n);
 if (n == 0) {
 a = 1.0D;
 } else {
 a = 1.0D / n;
 }

 dx /= p;
 dy /= p;
 setPoint(fp, p0.x, p0.y, dx, dy);
 // Storing the segment index lets fillPoint rebuild the same point from this state.
 PathPosition startState = new PathPosition(0.0D, i);

 lineData.add(new LabelCandidate(offsetPoint(tw, th, fp), startState, label, false));

 double df = 0.0D;

 m = 0;

 for (int n1 = n - 1; m < n1; m++) {
 df += a;
 setPoint(fp, p0.x * (1.0D - df) + p1.x * df, p0.y * (1.0D - df) + p1.y * df, dx, dy);

 PathPosition includedState = new PathPosition(df, i);

 lineData.add(new LabelCandidate(offsetPoint(tw, th, fp), includedState, label, false));
 }
 setPoint(fp, p1.x, p1.y, dx, dy);
 PathPosition endState = new PathPosition(1.0D, i);

 lineData.add(new LabelCandidate(offsetPoint(tw, th, fp), endState, label, false));
 }
 pi.next();
 }
 if (!stopped) {
 // The default state is added only when no segment produced a candidate.
 useDefault = lineData.isEmpty();
 }

 if (useDefault) {
 PathPosition state = (PathPosition)createDefaultState();

 fillPoint(edge, source, target, state, fp);
 lineData.add(new LabelCandidate(offsetPoint(tw, th, fp), state, label, false));
 }

 return lineData;
 }
 
 public Object createState(Box rect, EdgeLayout edge, NodeLayout source, NodeLayout target) {
 // Ignores the box and always returns the midpoint-by-length state.
 return createDefaultState();
 }
 
 public double measureAngle(EdgeLabel label)
 {
 // A null label throws; a missing realizer, source or target gives an angle of 0.
 if (label == null) {
 throw new NullPointerException();
 }

 EdgeRealizer data = label.getEdgeRealizer();
 if (data == null) {
 return 0.0D;
 }

 NodeRealizer source = data.getSourceRealizer();
 if (source == null) {
 return 0.0D;
 }

 NodeRealizer target = data.getTargetRealizer();
 if (target == null) {
 return 0.0D;
 }

 return computeAngle(data, source, target, label.getValue());
 }

 public double computeAngle(EdgeLayout edge, NodeLayout source, NodeLayout target, Object pathState)
 {
 if (!(pathState instanceof PathPosition)) {
 pathState = createDefaultState();
 }

 PathPosition state = (PathPosition)pathState;
 PathPoint tmp = new PathPoint();

 fillPoint(edge, source, target, state, tmp);
 // The heading of the resolved point plus the extra angle, in radians.
 return tmp.heading + getAngle();
 }
}
