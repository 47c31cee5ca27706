/*
 * Paints a graph edge in passes, with protected hooks that subclasses override to change paints,
 * strokes and which passes run. paintEdge works on a copy of the graphics and runs these passes in
 * order: the adjusted path, a widened highlight under a selected edge, the base line with bend
 * shapes, an optional extra pass, the label, the ends and the bends. The paint* hooks set stroke
 * and paint and return whether drawPath should follow. paintSelected draws straight onto the
 * caller's graphics and restores its stroke and paint.
 */
package app.layout;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.graph.model.ListCell;

public class EdgePainter implements EdgePaintStrategy {

	/**
	 * Returns CurveUtil's smoothed path when the realizer is smoothed, otherwise the given path
	 * unchanged.
	 */
	protected GeneralPath adjustPath(EdgeRealizer realizer, BendList bendList,
									 GeneralPath path, PaintContext ctx,
									 boolean selected) {
		if (realizer.isSmoothed()) {
			return CurveUtil.smooth(path);
		}
		return path;
	}

	protected Paint selectPaint(EdgeRealizer realizer, boolean selected) {
		return realizer.getPaint();
	}

	protected Paint selectHighlightPaint(EdgeRealizer realizer,
										 boolean selected) {
		return EdgeRealizer.defaultPaint();
	}

	protected Stroke selectStroke(EdgeRealizer realizer, boolean selected) {
		return realizer.getLineStroke();
	}

	protected Stroke selectHighlightStroke(EdgeRealizer realizer,
										   boolean selected) {
		return EdgeRealizer.defaultStroke();
	}

	protected Stroke selectShadowStroke(EdgeRealizer realizer,
										boolean selected) {
		return DefaultStrokes.SHADOW;
	}

	/**
	 * Runs only for a selected edge with a non-null highlight paint. When both strokes are
	 * BasicStroke, the width gap is truncated to int: base 1.5 against highlight 2.0 gives -0.5,
	 * truncated to 0, so a square-capped, bevel-joined stroke of 1.5 + 4 = 5.5 is used. The
	 * highlight stroke is used instead only when it is at least one unit wider, or when either
	 * stroke is not a BasicStroke.
	 */
	protected boolean paintShadow(EdgeRealizer realizer, Graphics2D g,
								  boolean selected) {
		Paint paint = selectHighlightPaint(realizer, selected);
		if (paint != null && selected) {
			Stroke stroke = selectStroke(realizer, true);
			Stroke shadowStroke = selectHighlightStroke(realizer, selected);
			if (stroke instanceof BasicStroke
					&& shadowStroke instanceof BasicStroke) {
				int thicknessDiff = (int) (((BasicStroke) stroke).getLineWidth()
						- ((BasicStroke) shadowStroke).getLineWidth());
				if (thicknessDiff >= 0) {
					g.setStroke(
							new BasicStroke(
									((BasicStroke) stroke).getLineWidth()
											+ 4.0F,
									BasicStroke.CAP_SQUARE,
									BasicStroke.JOIN_BEVEL
							)
					);
					g.setPaint(paint);
				}
				else {
					g.setStroke(shadowStroke);
					g.setPaint(paint);
				}
			}
			else {
				g.setStroke(shadowStroke);
				g.setPaint(paint);
			}
			return true;
		}
		return false;
	}

	/**
	 * Uses the realizer's own stroke and paint; a null paint makes paintMain skip both the base
	 * line and its bend shapes.
	 */
	protected boolean paintBase(EdgeRealizer realizer, Graphics2D g,
								boolean selected) {
		Paint paint = selectPaint(realizer, selected);
		if (paint != null) {
			g.setStroke(selectStroke(realizer, selected));
			g.setPaint(paint);
			return true;
		}
		return false;
	}

	/**
	 * Returns false, so paintExtra draws nothing unless a subclass overrides this.
	 */
	protected boolean paintHighlight(EdgeRealizer realizer, Graphics2D g,
									 boolean selected) {
		return false;
	}

	public void paintEdge(EdgeRealizer realizer, BendList bendList,
						  GeneralPath path, Graphics2D g, boolean selected) {
		// All drawing happens on g2D, a copy disposed in finally, so stroke and paint changes do
		// not reach the caller's graphics.
		PaintContext ctx = Painter.createContext(realizer, g);
		Graphics2D g2D = (Graphics2D) g.create();
		try {
			GeneralPath pathAdjusted = adjustPath(realizer, bendList, path,
					ctx, selected);
			paintMain(realizer, bendList, pathAdjusted, g2D, selected);
			paintExtra(realizer, bendList, pathAdjusted, g2D, selected);
			// The label is painted unless the label hint is explicitly OFF; an unset hint still
			// paints it.
			if (hasRenderingHint(g2D, false)) {
				paintLabel(realizer, g2D, selected);
			}
			paintEnds(realizer, bendList, pathAdjusted, g2D, selected);
			paintBendsLayer(realizer, bendList, pathAdjusted, g2D, selected);
		}
		finally {
			g2D.dispose();
		}
	}

	protected void paintMain(EdgeRealizer realizer, BendList bendList,
							 GeneralPath path, Graphics2D g,
							 boolean selected) {
		// The shadow pass draws first so the base line lies on top of the widened highlight.
		if (paintShadow(realizer, g, selected)) {
			drawPath(realizer, g, path, true);
		}
		if (paintBase(realizer, g, selected)) {
			drawPath(realizer, g, path, false);
			paintBends(realizer, bendList, path, g);
		}
	}

	protected void paintExtra(EdgeRealizer realizer, BendList bendList,
							  GeneralPath path, Graphics2D g, boolean selected) {
		if (paintHighlight(realizer, g, selected)) {
			drawPath(realizer, g, path, selected);
		}
	}

	protected void drawPath(EdgeRealizer realizer, Graphics2D g,
							GeneralPath path, boolean main) {
		g.draw(path);
	}

	protected void paintLabel(EdgeRealizer realizer, Graphics2D g,
						  boolean selected) {
		realizer.paintLabel(g);
	}

	protected void paintEnds(EdgeRealizer realizer, BendList bendList,
							 GeneralPath path, Graphics2D g, boolean selected) {
		realizer.paintEnds(g);
	}

	protected void paintHighlightedBends(EdgeRealizer realizer,
										 BendList bendList, GeneralPath path,
										 Graphics2D g) {
		realizer.paintHighlightedBends(g);
	}

	protected void paintBendsLayer(EdgeRealizer realizer, BendList bendList,
								   GeneralPath path, Graphics2D g,
								   boolean selected) {
		// Highlighted bends go under the regular bends, and only for a selected edge.
		if (selected) {
			paintHighlightedBends(realizer, bendList, path, g);
		}
		realizer.paintBends(g);
	}

	protected void paintBends(EdgeRealizer realizer, BendList bendList,
							  GeneralPath path, Graphics2D g) {
		realizer.paintBendShapes(g);
	}

	/**
	 * Chooses the highlight paint for a selected edge and the base paint otherwise, and returns
	 * without drawing when that paint is null; the shadow stroke then draws the outline.
	 */
	public void paintSelected(EdgeRealizer realizer, BendList bendList,
						   GeneralPath path, Graphics2D g, boolean selected) {
		boolean flag = NodeRealizer.FLAG;
		Paint prevPaint = g.getPaint();
		Stroke prevStroke = g.getStroke();
		Paint paint;
		if (selected) {
			paint = selectHighlightPaint(realizer, selected);
			if (paint != null) {
				g.setPaint(paint);
			}
			else {
				return;
			}
			if (flag) return;
		}
		else {
			paint = selectPaint(realizer, selected);
			if (paint != null) {
				g.setPaint(paint);
			}
			else {
				return;
			}
			if (flag) return;
		}
		g.setStroke(selectShadowStroke(realizer, selected));
		// Basic graphics gets a polyline of int-truncated straight segments from the source port
		// through each bend to the target port, without using path.
		if (RenderHints.isBasicGraphics(g)) {
			NodeRealizer sr = realizer.getSourceRealizer();
			double x = realizer.getSourcePort().absoluteX(sr);
			double y = realizer.getSourcePort().absoluteY(sr);
			Bend bend;
			for (ListCell b = bendList.getFirstBend(); b != null;
						b = b.next()) {
				bend = (Bend)b.getInfo();
				double bx = bend.getX();
				double by = bend.getY();
				g.drawLine((int)x, (int)y, (int)bx, (int)by);
				x = bx;
				y = by;
				if (flag) break;
			}
			NodeRealizer tr = realizer.getTargetRealizer();
			g.drawLine((int)x, (int)y,
					(int)realizer.getTargetPort().absoluteX(tr),
					(int)realizer.getTargetPort().absoluteY(tr));
		}
		else {
			boolean s = realizer.getSourceArrow() != ArrowType.NONE;
			boolean t = realizer.getTargetArrow() != ArrowType.NONE;
			if (s || t)  {
				GeneralPath pClone = new GeneralPath(path.getWindingRule());
				Point2D pt;
				// with a source arrow, start at the start point and
				// connect the path to it
				if (s) {
					pt = realizer.getStartPoint();
					pClone.moveTo((float)pt.getX(), (float)pt.getY());
				}
				pClone.append(path, s);
				// With a target arrow, a straight segment extends the clone to the realizer's end
				// point.
				if (t) {
					pt = realizer.getEndPoint();
					pClone.lineTo((float)pt.getX(), (float)pt.getY());
				}
				g.draw(pClone);
				if (flag) g.draw(path);
			}
			else {
				g.draw(path);
			}
		}
		// Stroke and paint are restored before the label, which here is painted only when the
		// label hint is explicitly ON.
		g.setStroke(prevStroke);
		g.setPaint(prevPaint);
		if (hasRenderingHint(g, true)) {
			paintLabel(realizer, g, selected);
		}
	}

	/**
	 * With eq true the hint must equal ON; with eq false any value but OFF passes, including no
	 * hint at all.
	 */
	static boolean hasRenderingHint(Graphics2D g, boolean eq) {
		Object value = g.getRenderingHint(RenderHints.LABEL_KEY);
		if (eq) {
			return RenderHints.ON.equals(value);
		}
		else {
			return !RenderHints.OFF.equals(value);
		}
	}
}
