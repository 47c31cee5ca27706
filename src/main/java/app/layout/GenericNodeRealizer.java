package app.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A node realizer driven by a configuration and a map of properties. Its configuration's contains
 * test, intersection test and painter answer for it; without them a node port stored as a
 * property is what it paints and hit-tests, in its port colour.
 */
public class GenericNodeRealizer extends NodeRealizer {
    private static final RealizerConfigRegistry REGISTRY = new RealizerConfigRegistry();

    private final Map properties = new HashMap();
    private Color portColor;

    public GenericNodeRealizer() {
    }

    public GenericNodeRealizer(NodeRealizer source) {
        super(source);
        if (source instanceof GenericNodeRealizer) {
            properties.putAll(((GenericNodeRealizer) source).properties);
            portColor = ((GenericNodeRealizer) source).portColor;
        }
    }

    public NodeRealizer createCopy() {
        return new GenericNodeRealizer(this);
    }

    /**
     * Returns the registry that all generic node realizers take their configurations from.
     */
    public static RealizerConfigRegistry getRegistry() {
        return REGISTRY;
    }

    public void putProperty(String key, Object value) {
        properties.put(key, value);
    }

    public void setPortColor(Color color) {
        portColor = color;
    }

    /**
     * Returns the node port stored as a property, or null.
     */
    public BendFactory port() {
        for (Iterator it = properties.values().iterator(); it.hasNext(); ) {
            Object value = it.next();
            if (value instanceof BendFactory) {
                return (BendFactory) value;
            }
        }
        return null;
    }

    private Rectangle2D portBounds(BendFactory port) {
        return new Rectangle2D.Double(port.absoluteX() - BendFactory.RADIUS,
                port.absoluteY() - BendFactory.RADIUS, 2 * BendFactory.RADIUS,
                2 * BendFactory.RADIUS);
    }

    public boolean containsPoint(double x, double y) {
        if (configuration != null && configuration.containsTest != null) {
            return configuration.containsTest.contains(this, x, y);
        }
        BendFactory port = port();
        return port != null ? port.containsPoint(x, y) : super.containsPoint(x, y);
    }

    public boolean intersectsLine(double x1, double y1, double x2, double y2, Point2D result) {
        if (configuration != null && configuration.intersectionTest != null) {
            return configuration.intersectionTest.intersects(this, x1, y1, x2, y2, result);
        }
        BendFactory port = port();
        if (port == null) {
            return super.intersectsLine(x1, y1, x2, y2, result);
        }
        Rectangle2D r = portBounds(port);
        GenericNodeRealizer square = new GenericNodeRealizer();
        square.setSize(r.getWidth(), r.getHeight());
        square.setLocation(r.getX(), r.getY());
        return square.intersectsLine(x1, y1, x2, y2, result);
    }

    /**
     * Paints through the configuration's painter; without one, paints the node, then the port
     * property as a square in the port colour.
     */
    public void paint(Graphics2D gfx) {
        if (configuration != null && configuration.painter != null) {
            configuration.painter.paint(this, gfx);
            return;
        }
        super.paint(gfx);
        BendFactory port = port();
        if (port != null && portColor != null) {
            gfx.setColor(portColor);
            gfx.fill(portBounds(port));
        }
    }
}
