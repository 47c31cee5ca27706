/*
 * Draws an edge as a framed outline instead of a plain line. drawPath turns the edge path, stroked
 * with the caller's stroke, into an area and merges the framed arrowheads into it. It fills that
 * area with an optional colour taken from an edge property, then outlines it with a one unit
 * stroke. Arrowheads that cannot be framed are painted on their own afterwards.
 */
package app.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

public class FramedEdgePainter extends EdgePainter {
  /**
   * Property key for the fill color property of the ExtendedBendPaths to paint.
   * If the object associated with this key is of type Color and is not null, it will be used
   * to fill the stroked path.
   */
  public static final String FILL_COLOR_KEY = "FramedEdgePainter.fillColor";

  /**
   * The highlight pass runs first, so the base outline lands on top of it; each pass runs only
   * when its paint method returns true.
   */
  protected void paintMain(EdgeRealizer path, BendList bendList, GeneralPath gpath, Graphics2D gfx, boolean selected) {
    if (paintHighlight(path, gfx, selected)) {
      drawPath(path, gfx, gpath, true);
    }
    if (paintBase(path, gfx, selected)) {
      drawPath(path, gfx, gpath, false);
    }
  }

  protected void drawPath(EdgeRealizer path, Graphics2D gfx, GeneralPath gpath, boolean highlight) {
    Paint oldPaint = gfx.getPaint();
    Stroke oldStroke = gfx.getStroke();

    boolean renderSourceArrow = false;
    boolean renderTargetArrow = false;
    // The area's width comes from the stroke set on the graphics when drawPath is entered, not
    // from the framed stroke.
    Area pathArea = new Area(oldStroke.createStrokedShape(gpath));
    ArrowType sourceArrow = path.getSourceArrow();
    if (sourceArrow != ArrowType.NONE) {
      Shape endPointShape = sourceArrow.getShape();
      // Arrows with no shape, or of the open, short open, line or cross types, are painted later
      // on their own; other arrow shapes join the path area so one outline encloses both.
      if (endPointShape == null || !isFramedEndpoint(sourceArrow)) {
        renderSourceArrow = true;
      } else {
        // The arrow is placed with the source offset, which is half a unit larger in the highlight
        // pass.
        AffineTransform transform = sourceTransform(path, gpath, sourceArrow, highlight);
        pathArea.add(new Area(transform.createTransformedShape(endPointShape)));
      }
    }
    ArrowType targetArrow = path.getTargetArrow();
    if (targetArrow != ArrowType.NONE) {
      Shape endPointShape = targetArrow.getShape();
      if (endPointShape == null || !isFramedEndpoint(targetArrow)) {
        renderTargetArrow = true;
      } else {
        AffineTransform transform = targetTransform(path, gpath, targetArrow, highlight);
        pathArea.add(new Area(transform.createTransformedShape(endPointShape)));
      }
    }

    // fill the path area
    GeneralPath strokedPath = new GeneralPath();
    // Copying the area's outline into a GeneralPath gives fill and stroke one shape that includes
    // merged arrowheads.
    strokedPath.append(pathArea.getPathIterator(null), false);
    fillPath(path, gfx, gpath, strokedPath, highlight);
    gfx.setPaint(oldPaint);
    strokePath(path, gfx, gpath, strokedPath, highlight);

    // Stroke and paint are restored before the separate arrows are painted, because strokePath
    // replaced the stroke with the framed one.
    gfx.setStroke(oldStroke);
    gfx.setPaint(oldPaint);

    // render the arrows
    if (renderSourceArrow) {
      applySourceTransform(path, gfx, gpath, sourceArrow, sourceTransform(path, gpath, sourceArrow, highlight));
    }
    if (renderTargetArrow) {
      applyTargetTransform(path, gfx, gpath, targetArrow, targetTransform(path, gpath, targetArrow, highlight));
    }
  }

  /**
   * drawPath has painted the arrows; only the ports are left.
   */
  protected void paintEnds(EdgeRealizer path, BendList bendList, GeneralPath gpath, Graphics2D gfx, boolean selected) {
    path.paintPorts(gfx);
  }

  protected void strokePath(EdgeRealizer path, Graphics2D gfx, GeneralPath gpath,
                            GeneralPath strokedPath, boolean highlight) {
    // The outline is one unit wide; the edge's visible thickness comes from the area built in
    // drawPath.
    gfx.setStroke(getFramedStroke(path, highlight));
    gfx.draw(strokedPath);
  }

  protected void fillPath(EdgeRealizer path, Graphics2D gfx, GeneralPath gpath,
                          GeneralPath strokedPath, boolean highlight) {
    // Without a fill paint, only the outline is drawn.
    Paint fill = getFillPaint(path, highlight);
    if (fill != null) {
      gfx.setPaint(fill);
      gfx.fill(strokedPath);
    }
  }

  protected AffineTransform sourceTransform(EdgeRealizer path, GeneralPath gpath, ArrowType at, boolean highlight) {
    return path.createArrowTransform(gpath, at, sourceOffset(path, at, highlight), true);
  }

  protected double sourceOffset(EdgeRealizer path, ArrowType at, boolean highlight) {
    // Example: with an arrow offset of 2, the base pass places the arrow at 2 and the highlight
    // pass at 2.5.
    double offset = highlight ? 0.5d : 0d;
    return path.getArrowOffset() + offset;
  }

  protected AffineTransform targetTransform(EdgeRealizer path, GeneralPath gpath, ArrowType at, boolean highlight) {
    return path.createArrowTransform(gpath, at, targetOffset(path, at, highlight), false);
  }

  protected double targetOffset(EdgeRealizer path, ArrowType at, boolean highlight) {
    double offset = highlight ? 0.5d : 0d;
    return path.getArrowOffset() + offset;
  }

  private boolean isFramedEndpoint(ArrowType at) {
    // Compares against the arrow type constants by reference; any other type counts as framed.
    return ArrowType.OPEN != at && ArrowType.OPEN_SHORT != at && ArrowType.LINE != at && ArrowType.CROSS != at;
  }

  protected void applySourceTransform(EdgeRealizer path, Graphics2D gfx, GeneralPath gpath,
                                      ArrowType type, AffineTransform transform) {
    type.transformAndPaint(gfx, transform);
  }

  protected void applyTargetTransform(EdgeRealizer path, Graphics2D gfx, GeneralPath gpath,
                                      ArrowType type, AffineTransform transform) {
    type.transformAndPaint(gfx, transform);
  }

  protected Paint getFillPaint(EdgeRealizer path, boolean highlight) {
    // A fill colour is only read from ExtendedBendPath edges under FILL_COLOR_KEY; a missing value
    // or a non-Color value gives no fill.
    if (path instanceof ExtendedBendPath) {
      Object o = ((ExtendedBendPath) path).getProperty(FILL_COLOR_KEY);
      if (o instanceof Color) {
        return (Color) o;
      }
    }
    return null;
  }

  /**
   * Returns a one unit wide stroke of the path's line style type,
   * used to outline the framed path.
   */
  protected Stroke getFramedStroke(EdgeRealizer path, boolean highlight) {
    LineStyle ls = path.getLineStyle();
    // For this one line style type, the edge's cap, join, miter limit and dash settings are copied
    // into a new stroke; every other type is rebuilt at width one through LineStyle.create.
    if (ls.getType() == 127) {
      return new BasicStroke(
              1, ls.getEndCap(), ls.getLineJoin(), ls.getMiterLimit(), ls.getDashArray(), ls.getDashPhase());
    }
    return LineStyle.create(1, ls.getType());
  }

  protected Stroke selectStroke(EdgeRealizer path, boolean highlight) {
    LineStyle ls = path.getLineStyle();
    // A type 0 style is returned unchanged; any other is replaced by a type 0 style with the line
    // width rounded to an integer.
    if (ls.getType() == 0) {
      return ls;
    }
    return LineStyle.create(Math.round(ls.getLineWidth()), (byte) 0);
  }
}
