/*
 * Animates the view's graph from its current geometry to the geometry held by a layout. start()
 * records node bounds, edge endpoints and per-bend offsets, inserting bends when the layout has
 * more points than an edge and matching surplus bends otherwise, and installs BoxTween values on
 * changed port items and edge labels; it also picks what the view should do (follow a focus node,
 * run a nested scroll animation to the selection, or zoom straight to the graph).
 * interpolate(amount) then blends all of this, and at amount 1 or more it applies the final
 * anchors and hands off to LayoutFinisher. reset() restores the scroll bar policies saved by
 * start() and clears the port tweens, so start() has to run again before the next interpolate().
 */
package app.layout;

import app.animation.Animation;
import app.graph.EdgeLayout;
import app.graph.layout.GraphLayout;
import app.graph.layout.LabelLayout;
import app.graph.layout.LayoutFinisher;
import app.graph.layout.MutableBounds;
import app.graph.NodeLayout;
import app.graph.layout.PortLayout;
import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.graph.model.EdgeCursor;
import q.geom.GeometryFactory;
import graph.util.Log;
import geom.Box;
import geom.GeometryUtils;
import geom.Location;
import geom.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ScrollPaneConstants;

final class LayoutAnimator implements Animation
{
	final LayoutContext graph;
	final GraphLayout layout;

	Point2D originalCenter;
	/**
	 * Indexed in node cursor order; interpolate() walks the same cursor, so the node set must not
	 * change between start() and the end of the animation.
	 */
	double[] startX;
	double[] startY;
	double[] startWidth;
	double[] startHeight;
	/**
	 * True only when the layout size differs from the current size by an exact double comparison;
	 * interpolate() calls setSize only for these nodes.
	 */
	boolean[] resized;

	/**
	 * Per edge and per bend, the layout point minus the bend's position at start(); interpolate()
	 * moves bends by delta times this, so the moves over all frames add up to the last amount
	 * times the offset. A row stays null for an edge without an EdgeLayout.
	 */
	double[][] offsetX;
	double[][] offsetY;

	/**
	 * Endpoint locations at start(), indexed in edge iterator order and blended toward the
	 * layout's endpoints.
	 */
	Point[] sourcePoints;
	Point[] targetPoints;

	Point2D targetCenter;
	double progress;
	Node focusNode;
	ActionContext view;

	boolean centerSelection;
	boolean fitToView;
	/**
	 * Scratch mapping between layout point indices and bend indices, only meaningful while start()
	 * matches bends.
	 */
	int[][] edgeIndexMap;
	/**
	 * Keys are the ports that got a tween, mapped to what getBlendable() returned before setTween;
	 * insertion order fixes the blend order.
	 */
	Map portTweens;

	long duration;

	boolean nodeAnimation;
	boolean edgeAnimation;

	private boolean enabled;
	private final BoundsProvider boundsProvider;

	private Animation animation;

	/**
	 * Scroll bar policies saved by start() and put back by reset(), since start() may switch both
	 * bars to NEVER.
	 */
	int verticalPolicy;

	int horizontalPolicy;

	public LayoutAnimator(ActionContext view, GraphLayout layout,
			final BoundsProvider boundsProvider) {
		this.boundsProvider = boundsProvider;
		graph = view.getGraph();
		this.view = view;
		// The given layout is wrapped, and every later layout query goes through the wrapper.
		this.layout = new GraphLayoutImpl(graph, layout);

		duration = 300;
		enabled = true;
		nodeAnimation = true;
		edgeAnimation = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(final long duration) {
		this.duration = duration;
	}

	public void setFocusNode(final Node node) {
		focusNode = node;
	}

	public boolean isCenterSelection() {
		return centerSelection;
	}

	public void setCenterSelection(final boolean centerSelection) {
		this.centerSelection = centerSelection;
	}

	boolean isNodeAnimation() {
		return nodeAnimation;
	}

	void setNodeAnimation(final boolean nodeAnimation) {
		this.nodeAnimation = nodeAnimation;
	}

	boolean isEdgeAnimation() {
		return edgeAnimation;
	}

	void setEdgeAnimation(final boolean edgeAnimation) {
		this.edgeAnimation = edgeAnimation;
	}

	public void start() {
		// Captured before any scroll bar or zoom change so the focus-node pan starts from what the
		// user saw.
		originalCenter = view.getViewPosition();
		progress = 0;

		verticalPolicy = view.getVerticalScrollBarPolicy();
		horizontalPolicy = view.getHorizontalScrollBarPolicy();

		Node node;

		final int nodeCount = graph.getNodeCount();
		startX = new double[nodeCount];
		startY = new double[nodeCount];
		startWidth = new double[nodeCount];
		startHeight = new double[nodeCount];
		resized = new boolean[nodeCount];

		Item item;
		NodeRealizer nodeRealizer;
		NodeLayout bounds;

		final MutableBounds tmpBounds = new MutableBounds();
		final OwnerKey owner = new OwnerKey();

		// With edge animation off, a changed port value is written straight away instead of being
		// tweened.
		final boolean noAnim = !isEdgeAnimation();

		int index = 0;
		for (final EdgeCursor np = graph.getNodeCursor(); np.ok(); np.next(), index++) { // remember
																							// original
																							// state
			node = np.node();
			bounds = layout.getNodeBounds(np.node());

			startX[index] = graph.getNodeX(node);
			startY[index] = graph.getNodeY(node);
			startWidth[index] = graph.getNodeWidth(node);
			startHeight[index] = graph.getNodeHeight(node);
			resized[index] = bounds.getWidth() != startWidth[index] || bounds.getHeight() != startHeight[index];

			final PortLayout[] portLayout = layout.getPortLayouts(node);
			if (portLayout != null) {
				// prepare potentially modified PortRealizers
				nodeRealizer = graph.getNodeRealizerOf(node);
				// tmpBounds mirrors the node's current bounds so the item's old anchor box can be
				// recomputed against them.
				tmpBounds.setSize(nodeRealizer.getWidth(),
						nodeRealizer.getHeight());
				tmpBounds.setLocation(nodeRealizer.getX(), nodeRealizer.getY());

				for (int i = 0, maxI = Math.min(nodeRealizer.itemCount(),
						portLayout.length); i < maxI; ++i) {
					item = nodeRealizer.getItem(i);

					if (!nullSafeEquals(item.getValue(),
							portLayout[i].getValue())) {
						if (noAnim) {
							item.setValue(portLayout[i].getValue());
							continue;
						}

						final Box oldBox = item.getBox();
						final Location loc = new Location(oldBox.getWidth(),
								oldBox.getHeight());
						final Box anchorBox = item.getAnchor().computeBox(loc,
								tmpBounds, item.getValue());
						// A tween is installed only if the item's box is still the one its anchor
						// yields on the current bounds; an item already placed elsewhere just
						// takes the new value without animation.
						if (anchorBox.equals(oldBox)) {
							// determine new Port location
							final Box newBox = portLayout[i].getAnchor().computeBox(
									loc, bounds, portLayout[i].getValue());
							// interpolate() blends every item whose value is a BoxTween, and the
							// shared owner key ties all tweens of this run together.
							item.put(owner, new BoxTween(oldBox, newBox));
						} else
						// port location changed wrt anchor
						{
							item.setValue(portLayout[i].getValue());
						}
					}
				}
			}
		}

		final int edgeCount = graph.getEdgeCount();
		offsetX = new double[edgeCount][];
		offsetY = new double[edgeCount][];

		edgeIndexMap = new int[edgeCount][];

		sourcePoints = new Point[edgeCount];
		targetPoints = new Point[edgeCount];

		final PointTweenFactory factory = new PointTweenFactory();
		portTweens = new LinkedHashMap();
		// The null key makes containsKey(null) true, so an edge whose port lookup yields null
		// never gets a tween; the key is removed after the edge loop.
		portTweens.put(null, null);

		final boolean aniNodes = isNodeAnimation();

		final Rectangle2D.Double r2d = new Rectangle2D.Double();

		index = 0;
		for (final EdgeIterator eit = graph.getEdgeIterator(); eit.ok(); eit.next(), index++) {
			final Edge e = eit.edge();

			final EdgeRealizer edgeRealizer = graph.getEdgeRealizerOf(e);
			edgeRealizer.getBoundingBox(r2d);

			final EdgeLayout edgeLayout = layout.getEdgeLayout(e);

			if (edgeLayout != null) {
				final int originalNumberOfBends = edgeRealizer.bendCount();
				final int layoutNumberOfBends = edgeLayout.getPointCount();

				sourcePoints[index] = edgeRealizer.getSourceLocation();
				targetPoints[index] = edgeRealizer.getTargetLocation();

				BendFactory port = BendFactory.getSourcePort(edgeRealizer);
				// A port gets a tween only the first time an equal one is seen, so an endpoint
				// shared by several edges is blended once, starting from the first edge that
				// reaches it.
				if (!portTweens.containsKey(port)) {
					portTweens.put(port, port.getBlendable());
					port.setTween(factory.createTween(
							sourcePoints[index], edgeLayout.getSourceLocation()));
				}

				port = BendFactory.getTargetPort(edgeRealizer);
				if (!portTweens.containsKey(port)) {
					portTweens.put(port, port.getBlendable());
					port.setTween(factory.createTween(
							targetPoints[index], edgeLayout.getTargetLocation()));
				}

				// The layout has more points than the edge has bends: match existing bends to
				// layout points in order, then insert the missing bends on the current polyline so
				// every bend has an offset.
				if (layoutNumberOfBends > originalNumberOfBends) {
					offsetX[index] = new double[layoutNumberOfBends];
					offsetY[index] = new double[layoutNumberOfBends];
					edgeIndexMap[index] = new int[layoutNumberOfBends];
					Arrays.fill(edgeIndexMap[index], -1);

					// known bends
					int pIdx = 0;
					final int pointCount = edgeRealizer.getPointCount();
					for (int p = 0; p < pointCount; ++p) {
						// Searching starts after the previous match and leaves room for the bends
						// still to match; with 2 bends and 4 layout points the first bend can
						// match indices 0 to 2 and the second only a later index.
						pIdx = nearestPointIndex(edgeRealizer.getPoint(p), edgeLayout, pIdx,
								(pointCount - p) - 1);
						edgeIndexMap[index][pIdx] = p;

						pIdx++;
					}

					// spread out
					int old = -1;
					// Each gap between consecutive matched layout indices, starting from the
					// source side, is filled by placeLeadingBends; the call after the loop fills
					// the gap up to the target.
					for (int i = 0; i < edgeIndexMap[index].length; i++) {
						if (edgeIndexMap[index][i] >= 0) {
							placeLeadingBends(edgeRealizer, edgeLayout, index,
									old, i);
							old = i;
						}
					}
					placeLeadingBends(edgeRealizer, edgeLayout, index, old,
							layoutNumberOfBends);

					// Offsets are computed for the bends now on the edge, matched and inserted
					// alike, against the layout point of the same index.
					int bendIndex = 0;
					for (final Walker bc = edgeRealizer.bends(); bc.ok(); bc.next(), bendIndex++) {
						final Point point = edgeLayout.getPoint(bendIndex);
						offsetX[index][bendIndex] = point.x
								- bc.bend().getX();
						offsetY[index][bendIndex] = point.y
								- bc.bend().getY();
					}

					edgeIndexMap[index] = null;
				} else if (layoutNumberOfBends < originalNumberOfBends) {
					offsetX[index] = new double[originalNumberOfBends];
					offsetY[index] = new double[originalNumberOfBends];
					edgeIndexMap[index] = new int[originalNumberOfBends];
					Arrays.fill(edgeIndexMap[index], -1);

					// known bends
					int pIdx = 0;
					for (int p = 0; p < layoutNumberOfBends; ++p) {
						final Point point = edgeLayout.getPoint(p);
						pIdx = nearestPointIndex(point, edgeRealizer, pIdx,
								(layoutNumberOfBends - p) - 1);
						edgeIndexMap[index][pIdx] = p;
						final Bend bend = edgeRealizer.getBend(pIdx);

						offsetX[index][pIdx] = point.getX() - bend.getX();
						offsetY[index][pIdx] = point.getY() - bend.getY();

						pIdx++;
					}

					int old = -1;
					for (int i = 0; i < edgeIndexMap[index].length; i++) {
						if (edgeIndexMap[index][i] >= 0) {
							placeTrailingBends(edgeLayout, edgeRealizer, index,
									old, i);
							old = i;
						}
					}
					placeTrailingBends(edgeLayout, edgeRealizer, index, old,
							edgeRealizer.getPointCount());
				} else {
					// Equal counts: bend i simply moves to layout point i.
					offsetX[index] = new double[originalNumberOfBends];
					offsetY[index] = new double[originalNumberOfBends];

					int bendIndex = 0;
					for (final Walker bc = edgeRealizer.bends(); bc.ok(); bc.next(), bendIndex++) {
						final Point point = edgeLayout.getPoint(bendIndex);
						offsetX[index][bendIndex] = point.getX()
								- bc.bend().getX();
						offsetY[index][bendIndex] = point.getY()
								- bc.bend().getY();
					}
				}
			} else {
				// Without a layout the edge keeps null offsets and untouched labels; interpolate()
				// skips it the same way.
				Log.log("EdgeLayout is null! " + e);
				continue;
			}

			final LabelLayout[] labelLayout = layout.getLabelLayouts(e);
			if (labelLayout != null) {
				for (int i = 0, maxI = Math.min(edgeRealizer.labelCount(),
						labelLayout.length); i < maxI; ++i) {
					final EdgeLabel label = edgeRealizer.getLabel(i);

					if (!nullSafeEquals(label.getValue(),
							labelLayout[i].getValue())) {
						// Label tweens follow the node animation flag, not the edge one.
						if (!aniNodes) {
							label.setValue(labelLayout[i].getValue());
							continue;
						}

						final Box oldBox = label.getBox();

						// The target box is computed from the final edge layout and the final
						// bounds of both end nodes.
						final Box newBox = labelLayout[i].getAnchor().computeBox(
								new Location(oldBox.getWidth(), oldBox.getHeight()),
								edgeLayout, layout.getNodeBounds(e.getSource()),
								layout.getNodeBounds(e.getTarget()),
								labelLayout[i].getValue());

						label.put(owner, new BoxTween(oldBox, newBox));
					}
				}
			}
		}

		portTweens.remove(null);

		// Choose the view behaviour: a focus node is followed to the center of its final bounds.
		if (focusNode != null) {
			bounds = layout.getNodeBounds(focusNode);
			targetCenter = new Point2D.Double(bounds.getX()
					+ (0.5d * bounds.getWidth()), bounds.getY()
					+ (0.5d * bounds.getHeight()));
		} else if (centerSelection) {
			// Scroll bars are turned off and the view revalidated first so the visible rect and
			// zoom below are measured without them.
			view.setScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			view.revalidate();

			final Rectangle r = layout.getGraphBounds();
			// Returning here leaves animation null, so interpolate() does no view movement for the
			// selection.
			if (r == null) return; // no bounds to zoom to: no view animation
			computeBounds(graph, layout, r);
			targetCenter = new Point2D.Double(r.getX() + (0.5d * r.getWidth()),
					r.getY() + (0.5d * r.getHeight()));

			final Rectangle vr = view.getVisibleRect();

			// The target zoom is found by zooming to r and reading it, then the old visible rect
			// and zoom are restored so nothing jumps before the ViewScroller animation runs from
			// there.
			final double z = view.getZoom();
			view.zoomToRect(r);
			final double tz = view.getZoom();
			view.zoomToRect(vr);
			view.setZoom(z);

			animation = new ViewScroller(view).createAnimation(
					tz, GeometryFactory.copyOf(targetCenter), duration);
			animation.start();
		} else {
			// With fit to view set, only the scroll bars are hidden; no zoom is applied here.
			if (fitToView) {
				view.setScrollBarPolicy(
						ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				view.revalidate();
				return;
			}
			// Otherwise the view zooms to the graph bounds at once, without animation.
			final Rectangle r = layout.getGraphBounds();
			if (r != null) {
				computeBounds(graph, layout, r);

				view.setScrollBarPolicy(
						ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				view.revalidate();
				view.zoomToRect(r);
			}
		}
	}

	private static boolean nullSafeEquals(final Object o1, final Object o2) {
		// Two nulls count as equal; a null and a non-null value never do.
		return o1 == null ? o1 == o2 : o1.equals(o2);
	}

	/**
	 * Inserts a bend for each unmatched layout point between idxA and idxB, at its projection onto
	 * the segment between their matched neighbours. -1 and the layout point count stand for the
	 * source and target ports.
	 */
	private void placeLeadingBends(final EdgeRealizer edgeRealizer,
			final EdgeLayout edgeLayout, final int index, int idxA, int idxB) {
		// Adjacent indices leave no layout points to insert.
		if (idxA >= idxB - 1) {
			return;
		}

		final Point a;
		if (-1 == idxA) {
			final NodeRealizer sr = edgeRealizer.getSourceRealizer();
			final Point sl = edgeRealizer.getSourceLocation();
			// The source location is added to the node's center, giving an absolute point on the
			// current geometry.
			a = new Point(sl.getX() + sr.getCenterX(), sl.getY() + sr.getCenterY());
		} else {
			a = edgeRealizer.getPoint(edgeIndexMap[index][idxA]);
		}

		final Point b;
		if (edgeLayout.getPointCount() == idxB) {
			final NodeRealizer tr = edgeRealizer.getTargetRealizer();
			final Point tl = edgeRealizer.getTargetLocation();
			b = new Point(tl.getX() + tr.getCenterX(), tl.getY() + tr.getCenterY());
		} else {
			b = edgeRealizer.getPoint(edgeIndexMap[index][idxB]);
		}

		// put bends on the line between the anchor points, before the matched
		// bend idxB and shifting the later matches, or after the last bend
		if (edgeRealizer.bendCount() > 0 && edgeLayout.getPointCount() != idxB) {
			final Bend targetBend = edgeRealizer.getBend(edgeIndexMap[index][idxB]);
			int offset = 0;
			for (int i = (idxA + 1); i < idxB; i++) {
				final Point point = edgeLayout.getPoint(i);
				final Point interpolatePoint = interpolatePoint(point, a, b);
				final Bend bend = edgeRealizer.insertBend(
						interpolatePoint.getX(),
						interpolatePoint.getY(), targetBend, 1);
				if (null != bend) {
					offset++;
				} else {
					break;
				}
			}
			// Inserted bends shift every later bend index, so map entries at or after the matched
			// bend rise by offset; with matched bend 2 and 3 insertions, entries 2 and above
			// become 5 and above.
			if (offset > 0) {
				int pIdx = edgeIndexMap[index][idxB];
				for (int k = 0; k < edgeIndexMap[index].length; k++) {
					if (edgeIndexMap[index][k] >= pIdx) {
						edgeIndexMap[index][k] += offset;
					}
				}
			}
		} else {
			// With no bends or when the gap runs to the target, new bends are appended; a null
			// result stops further insertion.
			for (int i = (idxA + 1); i < idxB; i++) {
				final Point point = edgeLayout.getPoint(i);
				final Point interpolatePoint = interpolatePoint(point, a, b);
				final Bend bend = edgeRealizer.addBend(
						interpolatePoint.getX(),
						interpolatePoint.getY());
				if (null == bend) {
					return;
				}
			}
		}
	}

	/**
	 * Mirror of placeLeadingBends for surplus bends: each unmatched bend between matched bends i0
	 * and i1 gets an offset toward its projection on the segment between their layout points, with
	 * -1 and the edge's point count standing for the layout's source and target ends.
	 */
	private void placeTrailingBends(final EdgeLayout edgeLayout,
			final EdgeRealizer edgeRealizer, final int ip, int i0, int i1) {
		if (i0 >= i1 - 1) {
			return;
		}

		final Point a;
		if (-1 == i0) {
			// absolute source port location
			final Node sn = edgeRealizer.getEdge().getSource();
			final NodeLayout sb = layout.getNodeBounds(sn);
			final Point spl = edgeLayout.getSourceLocation();
			// The layout endpoint is added to the center of the node's final bounds to get an
			// absolute point.
			a = new Point(spl.getX() + sb.getX() + (0.5d * sb.getWidth()),
					spl.getY() + sb.getY() + (0.5d * sb.getHeight()));
		} else {
			a = edgeLayout.getPoint(edgeIndexMap[ip][i0]);
		}

		final Point b;
		if (edgeRealizer.getPointCount() == i1) {
			final Node tn = edgeRealizer.getEdge().getTarget();
			final NodeLayout tb = layout.getNodeBounds(tn);
			final Point tpl = edgeLayout.getTargetLocation();
			b = new Point(tpl.getX() + tb.getX() + (0.5d * tb.getWidth()),
					tpl.getY() + tb.getY() + (0.5d * tb.getHeight()));
		} else {
			b = edgeLayout.getPoint(edgeIndexMap[ip][i1]);
		}

		for (int i = i0 + 1; i < i1; i++) {
			// Here i is a bend index, the same index used for the offset row.
			final Bend bend = edgeRealizer.getBend(i);
			final Point point = interpolatePointAt(bend.getX(), bend.getY(), a, b);
			offsetX[ip][i] = point.getX() - bend.getX();
			offsetY[ip][i] = point.getY() - bend.getY();
		}
	}

	/**
	 * Returns the index in [start, count - remaining) with the smallest squared distance to p,
	 * keeping the earliest on ties; if that range is empty it returns start unchanged.
	 */
	private int nearestPointIndex(final Point p, final EdgeLayout layout,
			final int start, final int remaining) {
		double d;
		double dist = Double.MAX_VALUE;
		int result = start;
		final int count = layout.getPointCount();

		// closest point decides
		Point lp;
		for (int i = start; i + remaining < count; ++i) {
			if (i >= count) {
				break;
			}
			lp = layout.getPoint(i);
			d = (p.getX() - lp.getX()) * (p.getX() - lp.getX()) + (p.getY() - lp.getY())
					* (p.getY() - lp.getY());
			if (dist > d) {
				dist = d;
				result = i;
			}
		}
		return result;
	}

	Rectangle2D computeBounds(final Graph contentRoot, final GraphLayout gl,
			final Rectangle2D box) {
		// Delegates to the provider given in the constructor.
		return boundsProvider.computeBounds(contentRoot, gl, box);
	}

	public void interpolate(final double amount) {
		// delta drives the incremental bend moves while coDelta and amount blend everything else
		// absolutely; for frames at 0.25 then 0.6, delta is 0.35 and bends have moved 0.6 of their
		// offsets.
		final double delta = amount - progress;
		final double coDelta = 1.0 - amount;
		progress = amount;

		// Values of 1 or more take the final branch, where bends are not moved by offsets.
		if (amount < 1.0) {
			final boolean noEdgeAnimation = !isEdgeAnimation();

			int idx = 0;
			for (final EdgeCursor np = graph.getNodeCursor(); np.ok(); np.next(), ++idx) {
				final Node n = np.node();

				final NodeLayout endBounds = layout.getNodeBounds(n);
				final NodeRealizer nr = graph.getNodeRealizerOf(n);

				if (resized[idx]) {
					nr.setSize(coDelta * startWidth[idx] + amount
							* endBounds.getWidth(), coDelta * startHeight[idx] + amount
							* endBounds.getHeight());
				}

				// Location is blended every frame, even for nodes whose size is unchanged.
				nr.setLocation(coDelta * startX[idx] + amount * endBounds.getX(),
						coDelta * startY[idx] + amount * endBounds.getY());

				// Port items are blended only when edge animation is on, matching the tweens
				// start() installed.
				if (!noEdgeAnimation) {
					Item item;
					Object value;
					for (int i = 0, maxI = nr.itemCount(); i < maxI; ++i) {
						item = nr.getItem(i);
						value = item.getValue();

						if (value instanceof BoxTween) {
							((BoxTween) value).blend(coDelta, amount);
							item.refresh();
						}
					}
				}
			}

			final boolean aniNodes = isNodeAnimation();

			idx = 0;
			for (final EdgeIterator ei = graph.getEdgeIterator(); ei.ok(); ei.next(), ++idx) {
				final Edge e = ei.edge();
				final EdgeLayout el = layout.getEdgeLayout(e);
				if (el == null) continue; // start() logged this edge and gave it no offsets
				final EdgeRealizer er = graph.getEdgeRealizerOf(e);

				final Point p = el.getSourceLocation();
				final Point p2 = sourcePoints[idx];
				er.getSourceHandle().setLocation(coDelta * p2.getX() + amount
						* p.getX(), coDelta * p2.getY() + amount * p.getY());

				final Point tp = el.getTargetLocation();
				final Point tp2 = targetPoints[idx];
				er.getTargetHandle().setLocation(coDelta * tp2.getX() + amount
						* tp.getX(), coDelta * tp2.getY() + amount * tp.getY());

				int i = 0;
				// Offset rows are at least as long as the bend count set up in start().
				for (final Walker vc = er.bends(); vc.ok(); vc.next(), ++i) {
					vc.bend().moveBy(delta * offsetX[idx][i],
							delta * offsetY[idx][i]);
				}

				if (aniNodes) {
					EdgeLabel edgeLabel;
					Object value;

					for (int l = 0, cnt = er.labelCount(); l < cnt; ++l) {
						edgeLabel = er.getLabel(l);
						value = edgeLabel.getValue();

						if (value instanceof BoxTween) {
							((BoxTween) value).blend(coDelta, amount);
							edgeLabel.refresh();
						}
					}
				}
			}

			// Each tweened port is blended by the same weights as nodes and endpoints.
			if (!portTweens.isEmpty()) {
				for (final Iterator it = portTweens.keySet().iterator(); it.hasNext();) {
					((Blendable) ((BendFactory) it.next()).getBlendable()).blend(
							coDelta, amount);
				}
			}
		} else {
			// final state: apply the target anchors and finish the layout
			if (isEdgeAnimation()) {
				// Port items take the layout's anchors and values, replacing any BoxTween left
				// from start().
				PortLayout[] pl;
				for (final EdgeCursor np = graph.getNodeCursor(); np.ok(); np.next()) {
					pl = layout.getPortLayouts(np.node());
					if (pl != null) {
						final NodeRealizer nr = graph.getNodeRealizerOf(np.node());
						for (int i = 0, maxI = Math.min(nr.itemCount(), pl.length); i < maxI; ++i) {
							nr.getItem(i).setAnchor(pl[i].getAnchor(), pl[i].getValue());
						}
					}
				}
			}

			// Edge labels likewise get their final anchors, only under node animation as in
			// start().
			if (isNodeAnimation()) {
				for (final EdgeIterator eit = graph.getEdgeIterator(); eit.ok(); eit.next()) {
					final Edge e = eit.edge();
					final LabelLayout[] ll = layout.getLabelLayouts(e);
					if (ll != null) {
						final EdgeRealizer er = graph.getEdgeRealizerOf(e);

						for (int i = 0, maxI = Math.min(er.labelCount(), ll.length); i < maxI; ++i) {
							er.getLabel(i).setAnchor(ll[i].getAnchor(), ll[i].getValue());
						}
					}
				}
			}

			LayoutFinisher.finish(graph, layout);

			// Ports are blended fully to the end, then moved through the mapping of the value
			// stored for them in start().
			if (!portTweens.isEmpty()) {
				for (final Iterator it = portTweens.entrySet().iterator(); it.hasNext();) {
					final Map.Entry e = (Map.Entry) it.next();
					final BendFactory port = (BendFactory) e.getKey();
					((Blendable) port.getBlendable()).blend(0d, 1d);
					port.setPoint(((Tween) e.getValue()).getMapping().map(port.getX(), port.getY()));
				}
			}
		}

		if (focusNode != null) {
			// The view position is blended linearly between the saved position and the focus
			// target.
			view.setViewPosition(
					coDelta * originalCenter.getX() + amount * targetCenter.getX(),
					coDelta * originalCenter.getY() + amount * targetCenter.getY());
		} else if (centerSelection) {
			// For a centered selection the nested scroll animation receives the same amount.
			if (animation != null) {
				animation.interpolate(amount);
			}
		}
	}

	public void reset() {
		// After reset, start must run again before interpolate, since interpolate reads
		// portTweens.
		portTweens = null;
		if (animation != null) {
			animation.reset();
		}

		// Updates are suspended and flushed around restoring the scroll bar policies so the view
		// applies the change in one step.
		view.suspendUpdates();
		view.flushUpdates();

		view.setScrollBarPolicy(verticalPolicy, horizontalPolicy);

		view.resumeUpdates();
		view.revalidate();
	}

	private static Point interpolatePoint(final Point b, final Point l,
			final Point r) {
		// Projects point b onto the segment from l to r.
		return GeometryUtils.pointOnSegment(b.getX(), b.getY(), l.getX(),
				l.getY(), r.getX(), r.getY());
	}

	private static Point interpolatePointAt(final double x, final double y,
			final Point l, final Point r) {
		return GeometryUtils.pointOnSegment(x, y, l.getX(), l.getY(),
				r.getX(), r.getY());
	}

	public boolean isFitToView() {
		return fitToView;
	}

	/**
	 * When set, start() hides the scroll bars and does no zoom unless a focus node or centered
	 * selection takes precedence.
	 */
	public void setFitToView(final boolean b) {
		this.fitToView = b;
	}
}
