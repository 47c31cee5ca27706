/*
 * Turns a map of realizer configuration objects into port containment, intersection and painting
 * tests. The constructor builds a delegate node realizer from the map, starting from a shared
 * default, and records which of the three capabilities the map provides. Each test call wraps the
 * delegate in a new realizer that carries the given port. If the needed capability is missing, the
 * call throws IllegalStateException. The color and style accessors read and write the delegate, so
 * their changes reach every later painter.
 */
package app.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortStyleAdapter implements ContainsTest, IntersectionTest, GraphicsPainter {
  /**
   * tempKey names the configuration registered for the delegate; portKey is the property on each
   * painter that holds its port.
   */
  private static final String tempKey = "y.view.PortConfigurationAdapter.TEMPORARY";
  private static final String portKey = "y.view.PortConfigurationAdapter.PORT";

  /**
   * Shared template for every delegate: placed at the origin, with no fill, line or selection
   * color and no ports.
   */
  private static final NodeRealizer defaultPainter = createDefaultPainter();

  private final NodeRealizer delegate;
  private final boolean containsEnabled;
  private final boolean intersectEnabled;
  private final boolean paintEnabled;
  /**
   * A painter is active only when this flag is set and the port check also passes.
   */
  private boolean active;

  /**
   * The map is changed: an EmptyHotSpotPainter is added when it holds no HotSpotPainter. A
   * capability counts only if the map holds an instance of that type under the type's own key.
   */
  public PortStyleAdapter( Map map ) {
    delegate = createPainterFor(map);

    containsEnabled = hasInstance(RealizerContainsTest.class, map);
    intersectEnabled = hasInstance(RealizerIntersectionTest.class, map);
    paintEnabled = hasInstance(RealizerPainter.class, map);
  }

  public boolean isActive() {
    return this.active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean contains( BendFactory bf, double x, double y ) {
    if (this.containsEnabled) {
      return getPainter(bf).containsPoint(x, y);
    }
    throw new IllegalStateException("No ContainsTest implementation");
  }

  public void paint( BendFactory bf, Graphics2D gfx ) {
    if (this.paintEnabled) {
      NodeRealizer nr = getPainter(bf);
      // Replaces the anchored check set in createPainter with the paint-specific matchesPaint
      // check.
      nr.setActive(isActive() && BendFactory.matchesPaint(bf, gfx));
      nr.paint(gfx);
      return;
    }
    throw new IllegalStateException("No Painter implementation.");
  }

  public boolean intersects( BendFactory bf, double sourceX, double sourceY,
                             double targetX, double targetY, Point2D result ) {
    if (this.intersectEnabled) {
      return getPainter(bf).intersectsLine(sourceX, sourceY,
              targetX, targetY, result);
    }
    throw new IllegalStateException("No IntersectionTest implementation.");
  }

  public Color getFillColor() {
    return this.delegate.getFillColor();
  }

  public void setFillColor(Color color) {
    this.delegate.setFillColor(color);
  }

  public Color getLineColor() {
    return this.delegate.getLineColor();
  }

  public void setLineColor(Color color) {
    this.delegate.setLineColor(color);
  }

  public Color getSelectionColor() {
    return this.delegate.getSelectionColor();
  }

  public void setSelectionColor(Color color) {
    this.delegate.setSelectionColor(color);
  }

  public PortStyle getStyle() {
    return this.delegate.getStyle();
  }

  public void setStyle(PortStyle style) {
    this.delegate.setStyle(style);
  }

  protected NodeRealizer createPainter(NodeRealizer delegate, BendFactory portStyle) {
    GenericNodeRealizer nr = new GenericNodeRealizer(delegate);
    nr.putProperty(portKey, portStyle);
    nr.setPortColor(BendFactory.portColorOf(portStyle));
    nr.setActive(isActive() && portStyle.isAnchored());
    return nr;
  }

  /**
   * A new painter is built on every call, so no port state carries over between calls.
   */
  private NodeRealizer getPainter(BendFactory portStyle) {
    return createPainter(this.delegate, portStyle);
  }

  private static NodeRealizer createDefaultPainter() {
    GenericNodeRealizer nr = new GenericNodeRealizer();
    nr.setLocation(0.0D, 0.0D);
    nr.setFillColor(null);
    nr.setLineColor(null);
    nr.setSelectionColor(null);
    // Removes every port so realizers built from this template start with none.
    while (nr.portCount() > 0) {
      nr.removePort(nr.getPort(0));
    }
    return nr;
  }

  private static NodeRealizer createPainterFor(Map map) {
    if (!hasInstance(HotSpotPainter.class, map)) {
      map.put(HotSpotPainter.class, new EmptyHotSpotPainter());
    }

    NodeRealizer nr = new GenericNodeRealizer(
            defaultPainter);
    RealizerConfigRegistry.initRealizer(nr, tempKey, map);
    return nr;
  }

  private static boolean hasInstance(Class type, Map map) {
    // False for a missing key, since isInstance(null) is false.
    return type.isInstance(map.get(type));
  }
}
