package app.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.RectUtil;
import app.graph.EdgeLayout;
import app.graph.base.EdgeGraphics;
import app.graph.model.Edge;
import geom.Point;

/**
 * The graphics of an edge: its two end ports ({@link Port}, offsets on the end nodes), the bends
 * in between, labels ({@link EdgeLabel}), arrows, line colour and style, a selection state and a
 * type byte. The path runs from the source port through the bends to the target port and is cut
 * where it leaves the source node and enters the target node.
 */
public abstract class EdgeRealizer implements EdgeGraphics, EdgeLayout {
    /** How far from its path a point may lie and still hit the edge. */
    private static final double TOLERANCE = 3;
    private static final Paint DEFAULT_PAINT = new Color(255, 0, 0, 96);
    private static final Stroke DEFAULT_STROKE = new BasicStroke(3);

    private Edge edge;
    private Port sourcePort;
    private Port targetPort;
    /** The node ports the ends are attached to, or null; see {@link BendFactory}. */
    BendFactory sourceNodePort;
    BendFactory targetNodePort;
    /** The bends, from source to target. */
    final List bends = new ArrayList();
    private final List labels = new ArrayList();
    private ArrowType sourceArrow = ArrowType.NONE;
    private ArrowType targetArrow = ArrowType.NONE;
    private Color lineColor = Color.black;
    private LineStyle lineStyle = LineStyle.LINE;
    private boolean selected;
    private boolean preview;
    private boolean reversedPathRendering;
    private byte type;
    private EdgePaintStrategy paintStrategy = new EdgePainter();

    protected EdgeRealizer() {
        setSourcePort(new Port());
        setTargetPort(new Port());
    }

    /**
     * Copies the ports, bends, labels, arrows and look of the given realizer; the copy belongs to
     * no edge, is attached to no node port and is not selected.
     */
    protected EdgeRealizer(EdgeRealizer source) {
        setSourcePort(source.sourcePort.copyPort());
        setTargetPort(source.targetPort.copyPort());
        for (int i = 0; i < source.bends.size(); i++) {
            addBend(source.getBend(i).getX(), source.getBend(i).getY());
        }
        for (int i = 0; i < source.labels.size(); i++) {
            addLabel(new EdgeLabel(source.getLabel(i)));
        }
        sourceArrow = source.sourceArrow;
        targetArrow = source.targetArrow;
        lineColor = source.lineColor;
        lineStyle = source.lineStyle;
        reversedPathRendering = source.reversedPathRendering;
        type = source.type;
    }

    /**
     * Returns a realizer of the same class with the same state.
     */
    public abstract EdgeRealizer createCopy();

    /**
     * Returns whether the ports of the given edge realizer are painted: only those of a selected
     * edge are.
     */
    public static boolean isPaintable(EdgeRealizer owner, Graphics2D gfx) {
        return owner != null && owner.isSelected();
    }

    /**
     * Returns the paint of the selection highlight.
     */
    public static Paint defaultPaint() {
        return DEFAULT_PAINT;
    }

    /**
     * Returns the stroke of the selection highlight.
     */
    public static Stroke defaultStroke() {
        return DEFAULT_STROKE;
    }

    public Edge getEdge() {
        return edge;
    }

    public void setEdge(Edge edge) {
        this.edge = edge;
    }

    /**
     * Returns the graph of the edge, or null.
     */
    public LayoutContext getGraph() {
        return edge != null && edge.getGraph() instanceof LayoutContext
                ? (LayoutContext) edge.getGraph() : null;
    }

    public NodeRealizer getSourceRealizer() {
        LayoutContext graph = getGraph();
        return graph == null ? null : graph.getNodeRealizerOf(edge.getSource());
    }

    public NodeRealizer getTargetRealizer() {
        LayoutContext graph = getGraph();
        return graph == null ? null : graph.getNodeRealizerOf(edge.getTarget());
    }

    /**
     * Returns whether the realizer belongs to an edge of a graph, so both end nodes are known.
     */
    public boolean isConnected() {
        return getGraph() != null;
    }

    /**
     * Returns whether the path can be computed: the realizer is connected.
     */
    public boolean isValid() {
        return isConnected();
    }

    /**
     * Makes the labels measure and place themselves again.
     */
    public void invalidate() {
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).invalidate();
        }
    }

    /**
     * Called when a port changed; see {@link #invalidate()}.
     */
    public void refresh() {
        invalidate();
    }

    /*
     * Ends -------------------------------------------------------------------
     */

    public Port getSourcePort() {
        return sourcePort;
    }

    public Port getTargetPort() {
        return targetPort;
    }

    public void setSourcePort(Port port) {
        sourcePort = port;
        port.setOwner(this);
    }

    public void setTargetPort(Port port) {
        targetPort = port;
        port.setOwner(this);
    }

    private static Point absolute(Port port, NodeRealizer node) {
        return node == null ? new Point(port.getOffsetX(), port.getOffsetY())
                : new Point(port.absoluteX(node), port.absoluteY(node));
    }

    /**
     * Returns the absolute position of the source port.
     */
    public Point getSourcePoint() {
        return absolute(sourcePort, getSourceRealizer());
    }

    public Point getTargetPoint() {
        return absolute(targetPort, getTargetRealizer());
    }

    /**
     * Moves the source port to the given absolute position.
     */
    public void setSourcePoint(Point p) {
        NodeRealizer node = getSourceRealizer();
        sourcePort.setOffset(p.x - (node == null ? 0 : node.getX()),
                p.y - (node == null ? 0 : node.getY()));
    }

    public void setTargetPoint(Point p) {
        NodeRealizer node = getTargetRealizer();
        targetPort.setOffset(p.x - (node == null ? 0 : node.getX()),
                p.y - (node == null ? 0 : node.getY()));
    }

    private static Point relative(Point p, NodeRealizer node) {
        return node == null ? p : new Point(p.x - node.getCenterX(), p.y - node.getCenterY());
    }

    /**
     * Returns the source port's position relative to the source node's centre.
     */
    public Point getSourceLocation() {
        return relative(getSourcePoint(), getSourceRealizer());
    }

    public Point getTargetLocation() {
        return relative(getTargetPoint(), getTargetRealizer());
    }

    /**
     * Returns the handle that sets the source end relative to the source node's centre.
     */
    public End getSourceHandle() {
        return new End(true);
    }

    public End getTargetHandle() {
        return new End(false);
    }

    /**
     * An end of the edge that can be placed relative to its node's centre.
     */
    public class End {
        private final boolean source;

        End(boolean source) {
            this.source = source;
        }

        public void setLocation(double x, double y) {
            NodeRealizer node = source ? getSourceRealizer() : getTargetRealizer();
            Point p = node == null ? new Point(x, y)
                    : new Point(node.getCenterX() + x, node.getCenterY() + y);
            if (source) {
                setSourcePoint(p);
            } else {
                setTargetPoint(p);
            }
        }
    }

    /**
     * Returns the point where the path leaves the source node.
     */
    public Point2D getStartPoint() {
        double[] p = pathPoints();
        return new Point2D.Double(p[0], p[1]);
    }

    /**
     * Returns the point where the path enters the target node.
     */
    public Point2D getEndPoint() {
        double[] p = pathPoints();
        return new Point2D.Double(p[p.length - 2], p[p.length - 1]);
    }

    /*
     * Bends ------------------------------------------------------------------
     */

    public int bendCount() {
        return bends.size();
    }

    public int getPointCount() {
        return bends.size();
    }

    public Point getPoint(int index) {
        return getBend(index).getPoint();
    }

    public Bend getBend(int index) {
        return (Bend) bends.get(index);
    }

    public Bend getFirstBend() {
        return bends.isEmpty() ? null : getBend(0);
    }

    public Bend getLastBend() {
        return bends.isEmpty() ? null : getBend(bends.size() - 1);
    }

    /**
     * Returns a walker over the bends as they are now, from source to target.
     */
    public Walker bends() {
        return new BendCursor(bends.toArray());
    }

    public void clearBends() {
        for (int i = 0; i < bends.size(); i++) {
            getBend(i).realizer = null;
        }
        bends.clear();
    }

    /**
     * Appends a new bend at (x, y).
     */
    public Bend addBend(double x, double y) {
        Bend bend = new Bend(this, x, y);
        bends.add(bend);
        return bend;
    }

    /**
     * Inserts the given bend next to ref: direction 1 before it, 0 after it. A null ref stands
     * for the ends: before it means last, after it means first.
     */
    public Bend insertBend(Bend bend, Bend ref, int direction) {
        int index;
        if (ref == null) {
            index = direction == 1 ? bends.size() : 0;
        } else {
            index = bends.indexOf(ref) + (direction == 1 ? 0 : 1);
        }
        bend.realizer = this;
        bends.add(index, bend);
        return bend;
    }

    /**
     * Inserts a new bend at (x, y) next to ref, as {@link #insertBend(Bend, Bend, int)} does.
     */
    public Bend insertBend(double x, double y, Bend ref, int direction) {
        return insertBend(new Bend(this, x, y), ref, direction);
    }

    /**
     * Makes the path a single corner: its only bend is (x, y).
     */
    public void setCorner(double x, double y) {
        clearBends();
        addBend(x, y);
    }

    /**
     * Removes the bend.
     *
     * @return the bend, or null if it is not a bend of this realizer
     */
    public Bend removeBend(Bend bend) {
        if (!bends.remove(bend)) {
            return null;
        }
        bend.realizer = null;
        return bend;
    }

    /**
     * Returns how many bends the path needs at least; this realizer needs none.
     */
    public int getFixedCount() {
        return 0;
    }

    /**
     * Returns the 1-based index of the segment nearest to (x, y): 1 runs from the source port to
     * the first bend, bendCount() + 1 from the last bend to the target port.
     */
    public int segmentIndex(double x, double y) {
        double[] p = endsAndBends();
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 2; i < p.length; i += 2) {
            double d = Line2D.ptSegDistSq(p[i - 2], p[i - 1], p[i], p[i + 1], x, y);
            if (d < bestDistance) {
                bestDistance = d;
                best = i / 2;
            }
        }
        return best;
    }

    private static boolean hits(Bend bend, double x, double y) {
        return Math.abs(bend.getX() - x) <= TOLERANCE && Math.abs(bend.getY() - y) <= TOLERANCE;
    }

    /**
     * Returns the first bend whose hit square contains (x, y), or null.
     */
    public Bend findBendAt(double x, double y) {
        for (int i = 0; i < bends.size(); i++) {
            if (hits(getBend(i), x, y)) {
                return getBend(i);
            }
        }
        return null;
    }

    /*
     * Labels -----------------------------------------------------------------
     */

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int index) {
        return (EdgeLabel) labels.get(index);
    }

    public void addLabel(EdgeLabel label) {
        label.setRealizer(this);
        labels.add(label);
    }

    public void removeLabel(int index) {
        getLabel(index).setRealizer(null);
        labels.remove(index);
    }

    public void removeLabel(EdgeLabel label) {
        if (labels.remove(label)) {
            label.setRealizer(null);
        }
    }

    /**
     * Sets the text of the first label, adding one if the edge has none.
     */
    public void setLabelText(String text) {
        if (labels.isEmpty()) {
            addLabel(new EdgeLabel(text));
        } else {
            getLabel(0).setText(text);
        }
    }

    /**
     * Returns the text of the first label, or "" if the edge has none.
     */
    public String getLabelText() {
        return labels.isEmpty() ? "" : getLabel(0).getText();
    }

    /*
     * Look -------------------------------------------------------------------
     */

    public ArrowType getSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(ArrowType arrow) {
        sourceArrow = arrow;
    }

    public ArrowType getTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(ArrowType arrow) {
        targetArrow = arrow;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LineStyle style) {
        lineStyle = style;
    }

    public Paint getPaint() {
        return lineColor;
    }

    public Stroke getLineStroke() {
        return lineStyle;
    }

    /**
     * Returns whether the path is drawn with rounded bends; this realizer draws straight ones.
     */
    public boolean isSmoothed() {
        return false;
    }

    public boolean isReversedPathRendering() {
        return reversedPathRendering;
    }

    public void setReversedPathRendering(boolean reversed) {
        reversedPathRendering = reversed;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets whether the edge is painted as a preview: a thin grey path.
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /*
     * Geometry ---------------------------------------------------------------
     */

    /**
     * Returns the coordinates x0, y0, x1, y1, ... of the source port, the bends and the target
     * port.
     */
    private double[] endsAndBends() {
        Point s = getSourcePoint();
        Point t = getTargetPoint();
        double[] p = new double[2 * bends.size() + 4];
        p[0] = s.x;
        p[1] = s.y;
        for (int i = 0; i < bends.size(); i++) {
            p[2 * i + 2] = getBend(i).getX();
            p[2 * i + 3] = getBend(i).getY();
        }
        p[p.length - 2] = t.x;
        p[p.length - 1] = t.y;
        return p;
    }

    /**
     * Returns {@link #endsAndBends()} with the ends moved onto the node borders where the path
     * leaves the source and enters the target node.
     */
    double[] pathPoints() {
        double[] p = endsAndBends();
        Point2D cut = new Point2D.Double();
        NodeRealizer source = getSourceRealizer();
        if (source != null && source.containsPoint(p[0], p[1])
                && source.intersectsLine(p[2], p[3], p[0], p[1], cut)) {
            p[0] = cut.getX();
            p[1] = cut.getY();
        }
        NodeRealizer target = getTargetRealizer();
        int n = p.length;
        if (target != null && target.containsPoint(p[n - 2], p[n - 1])
                && target.intersectsLine(p[n - 4], p[n - 3], p[n - 2], p[n - 1], cut)) {
            p[n - 2] = cut.getX();
            p[n - 1] = cut.getY();
        }
        return p;
    }

    /**
     * Returns the path from the start point through the bends to the end point.
     */
    GeneralPath getPath() {
        double[] p = pathPoints();
        GeneralPath path = new GeneralPath();
        path.moveTo((float) p[0], (float) p[1]);
        for (int i = 2; i < p.length; i += 2) {
            path.lineTo((float) p[i], (float) p[i + 1]);
        }
        return path;
    }

    /**
     * Adds the bounds of the path to r; a rectangle of negative width or height counts as
     * empty.
     */
    public void addBoundsTo(Rectangle2D r) {
        RectUtil.union(r, getPath().getBounds2D(), r);
    }

    /**
     * Sets r to the bounds of the path.
     */
    public void getBoundingBox(Rectangle2D r) {
        r.setRect(getPath().getBounds2D());
    }

    public boolean containsPoint(double x, double y) {
        double[] p = pathPoints();
        double tolerance = Math.max(TOLERANCE, lineStyle.getLineWidth() / 2);
        for (int i = 2; i < p.length; i += 2) {
            if (Line2D.ptSegDist(p[i - 2], p[i - 1], p[i], p[i + 1], x, y) <= tolerance) {
                return true;
            }
        }
        return false;
    }

    public boolean intersects(Rectangle2D r) {
        double[] p = pathPoints();
        for (int i = 2; i < p.length; i += 2) {
            if (r.intersectsLine(p[i - 2], p[i - 1], p[i], p[i + 1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the path to the region.
     */
    public void addToRegion(Region region) {
        region.add(getPath());
    }

    /**
     * Returns how far an arrow is moved back from the end of the path: half the line width.
     */
    public double getArrowOffset() {
        return lineStyle.getLineWidth() / 2;
    }

    /**
     * Returns the transform that puts an arrow shape (tip at the origin, pointing along x) at the
     * start or the end of the path, pointing out of the path and moved back by offset.
     */
    public AffineTransform createArrowTransform(GeneralPath path, ArrowType arrow, double offset,
                                                boolean atSource) {
        List<double[]> points = RouteUtil.points(path, 1);
        double[] tip = points.get(atSource ? 0 : points.size() - 1);
        double[] from = tip;
        for (int i = 1; i < points.size() && from[0] == tip[0] && from[1] == tip[1]; i++) {
            from = points.get(atSource ? i : points.size() - 1 - i);
        }
        double angle = Math.atan2(tip[1] - from[1], tip[0] - from[0]);
        AffineTransform t = AffineTransform.getTranslateInstance(tip[0], tip[1]);
        t.rotate(angle);
        t.translate(-offset, 0);
        return t;
    }

    /*
     * Painting ---------------------------------------------------------------
     */

    /**
     * Sets what paints the edge; an {@link EdgePainter} by default.
     */
    public void setPaintStrategy(EdgePaintStrategy paintStrategy) {
        this.paintStrategy = paintStrategy;
    }

    /**
     * Paints the edge through its paint strategy. A preview is a thin grey path only.
     */
    public void paint(Graphics2D gfx) {
        if (preview) {
            gfx.setColor(Color.gray);
            gfx.setStroke(new BasicStroke(1));
            gfx.draw(getPath());
            return;
        }
        paintStrategy.paintEdge(this, bendList(), getPath(), gfx, selected);
    }

    /**
     * Paints the edge in the paint strategy's simplified pass.
     */
    public void paintSloppy(Graphics2D gfx) {
        paintStrategy.paintSelected(this, bendList(), getPath(), gfx, selected);
    }

    private BendList bendList() {
        BendList list = new BendList();
        for (int i = 0; i < bends.size(); i++) {
            list.addLast(getBend(i));
        }
        return list;
    }

    public void paintLabel(Graphics2D gfx) {
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(gfx);
        }
    }

    /**
     * Paints the source and target arrows in the line colour, then the ports. An arrow without a
     * shape needs no transform.
     */
    public void paintEnds(Graphics2D gfx) {
        GeneralPath path = getPath();
        gfx.setColor(lineColor);
        gfx.setStroke(new BasicStroke(1));
        if (sourceArrow.getShape() != null) {
            sourceArrow.transformAndPaint(gfx,
                    createArrowTransform(path, sourceArrow, getArrowOffset(), true));
        }
        if (targetArrow.getShape() != null) {
            targetArrow.transformAndPaint(gfx,
                    createArrowTransform(path, targetArrow, getArrowOffset(), false));
        }
        paintPorts(gfx);
    }

    /**
     * Paints the markers of the two ports (see {@link Port#paint}).
     */
    public void paintPorts(Graphics2D gfx) {
        sourcePort.paint(gfx, getSourceRealizer());
        targetPort.paint(gfx, getTargetRealizer());
    }

    /**
     * Paints the bends of a selected edge.
     */
    public void paintBends(Graphics2D gfx) {
        if (selected) {
            paintBendShapes(gfx);
        }
    }

    /**
     * Paints every bend as a small square outline in the line colour.
     */
    public void paintBendShapes(Graphics2D gfx) {
        gfx.setColor(lineColor);
        gfx.setStroke(new BasicStroke(1));
        for (int i = 0; i < bends.size(); i++) {
            gfx.draw(bendSquare(getBend(i)));
        }
    }

    /**
     * Fills the selected bends in the highlight paint.
     */
    public void paintHighlightedBends(Graphics2D gfx) {
        gfx.setPaint(Color.red);
        for (int i = 0; i < bends.size(); i++) {
            if (getBend(i).isSelected()) {
                gfx.fill(bendSquare(getBend(i)));
            }
        }
    }

    private static Rectangle2D bendSquare(Bend bend) {
        return new Rectangle2D.Double(bend.getX() - TOLERANCE, bend.getY() - TOLERANCE,
                2 * TOLERANCE, 2 * TOLERANCE);
    }
}
