/*
 * Tests three ways of building a realizer from parts held in maps keyed by part interface: an
 * adapter that sends hit tests and painting of a port to those parts, a registry of named node
 * configurations, and a registry of edge profiles. The parts log their calls into a shared list,
 * so the tests check both which part ran and in what order. A configuration or profile is first
 * stored under a name, then applied to or bound to a realizer, and the profile registry rejects
 * maps without a path calculator or bend handler.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PortStyleAndRegistriesTest {
    @Test
    void portStyleAdapterTestsAndPaintsPortsThroughTheConfiguredParts() {
        BendFactory port = new BendFactory(130, 120);
        List<String> calls = new ArrayList<>();
        // Each part logs its call and checks that the realizer it gets holds the adapted port,
        // which shows the adapter puts the port into its realizer before delegating.
        Map map = new HashMap();
        map.put(RealizerContainsTest.class, (RealizerContainsTest) (r, x, y) ->
                calls.add("contains " + x) && ((GenericNodeRealizer) r).port() == port);
        map.put(RealizerIntersectionTest.class, (RealizerIntersectionTest) (r, x1, y1, x2, y2, result) ->
                calls.add("intersects " + x2) && ((GenericNodeRealizer) r).port() == port);
        map.put(RealizerPainter.class, (RealizerPainter) (r, g) -> {
            calls.add("paint");
            BendFactory p = ((GenericNodeRealizer) r).port();
            g.setColor(r.getFillColor());
            g.fill(new Rectangle2D.Double(p.absoluteX() - 3, p.absoluteY() - 3, 6, 6));
        });
        // The constructor adds an EmptyHotSpotPainter to the given map for the absent hot-spot
        // part, as the next assertion reads back from that same map.
        PortStyleAdapter adapter = new PortStyleAdapter(map);
        assertTrue(map.get(HotSpotPainter.class) instanceof EmptyHotSpotPainter);

        assertTrue(adapter.contains(port, 131, 122));
        Point2D crossing = new Point2D.Double();
        assertTrue(adapter.intersects(port, 0, 120, 200, 120, crossing));
        // The fill colour set on the adapter reaches the painter through the realizer's
        // getFillColor.
        adapter.setFillColor(Color.blue);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = image.createGraphics();
        adapter.paint(port, gfx);
        gfx.dispose();
        assertEquals(List.of("contains 131.0", "intersects 200.0", "paint"), calls);
        // The painter fills a 6 by 6 square centred on the port at (130, 120), so that pixel is
        // blue and a far corner stays fully transparent.
        assertEquals(Color.blue.getRGB(), image.getRGB(130, 120));
        assertEquals(0, image.getRGB(5, 5));

        // With no parts in the map, each of the three operations throws IllegalStateException.
        PortStyleAdapter empty = new PortStyleAdapter(new HashMap());
        assertThrows(IllegalStateException.class, () -> empty.contains(port, 5, 5));
        assertThrows(IllegalStateException.class, () -> empty.intersects(port, 0, 0, 1, 1, crossing));
        assertThrows(IllegalStateException.class, () -> empty.paint(port, gfx));
    }

    @Test
    void realizerConfigRegistryAppliesNamedConfigurations() {
        // The registry comes from a static accessor, so the second getRegistry call below reaches
        // the same configurations; the test removes "cfg" at the end.
        RealizerConfigRegistry registry = GenericNodeRealizer.getRegistry();
        List<NodeRealizer> configured = new ArrayList<>();
        RealizerInitializer initializer = configured::add;
        Map parts = registry.createMap();
        parts.put(RealizerInitializer.class, initializer);
        parts.put(RealizerContainsTest.class, (RealizerContainsTest) (r, x, y) -> x == 100);
        registry.addConfiguration("cfg", parts);
        assertTrue(registry.getConfigNames().contains("cfg"));
        // Lookups return the stored instance, and null for a part type not in the configuration or
        // for an unknown name.
        assertSame(initializer, registry.getByType("cfg", RealizerInitializer.class));
        assertNull(registry.getByType("cfg", RealizerPainter.class));
        assertNull(registry.getByType("none", RealizerInitializer.class));

        NodeRealizer node = new GenericNodeRealizer();
        GenericNodeRealizer.getRegistry().applyConfiguration(node, "cfg");
        // The configuration is applied twice, yet the list holds the node once, so the initializer
        // ran only once.
        registry.applyConfiguration(node, "cfg");
        assertEquals(List.of(node), configured);
        // The stored contains test accepts only x == 100, and containsPoint answers through it.
        assertTrue(node.containsPoint(100, 100));
        assertFalse(node.containsPoint(5, 5));
        registry.removeConfiguration("cfg");
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> registry.applyConfiguration(node, "cfg"));
        // After removal, applying the name throws with a message that quotes the missing name.
        assertEquals("Given configuration for GenericNodeRealizer does not exist: \"cfg\"",
                error.getMessage());
    }

    @Test
    void routeProfileRegistryBindsCompleteProfiles() {
        RouteProfileRegistry registry = new RouteProfileRegistry();
        // The default profile map already holds a DefaultBendHandler but no HitTest, as the
        // lookups below show.
        Map parts = registry.createDefaultProfiles();
        List<ProfiledEdgeRealizer> initialized = new ArrayList<>();
        parts.put(ProfileInitializer.class, (ProfileInitializer) initialized::add);
        // Draws a V from (20,20) down to (120,200) and back up to (220,20), so the edge passes
        // below the straight line between the node centres.
        PathCalculator detour = (er, context, path, start, end) -> {
            path.moveTo(20, 20);
            path.lineTo(120, 200);
            path.lineTo(220, 20);
            return 1;
        };
        parts.put(PathCalculator.class, detour);
        registry.populateProfile("p", parts);
        assertTrue(registry.getProfileKeys().contains("p"));
        assertSame(detour, registry.getByType("p", PathCalculator.class));
        assertTrue(registry.getByType("p", BendHandler.class) instanceof DefaultBendHandler);
        assertNull(registry.getByType("p", HitTest.class));
        assertNull(registry.getByType("none", PathCalculator.class));

        ProfiledEdgeRealizer realizer = new ProfiledEdgeRealizer();
        LayoutContext graph = new LayoutContext();
        graph.createEdgeWithRealizer(graph.createSizedNode(0, 0, 40, 40, ""),
                graph.createSizedNode(200, 0, 40, 40, ""), realizer);
        registry.bindProfile(realizer, "p");
        // Binding twice still leaves one entry in the initializer list.
        registry.bindProfile(realizer, "p");
        assertEquals("p", realizer.getConfigName());
        assertEquals(List.of(realizer), initialized);
        // Hit tests follow the detour: its bottom point is on the edge, while a point on the
        // straight line between the nodes is not.
        assertTrue(realizer.containsPoint(120, 200));
        assertFalse(realizer.containsPoint(120, 20));
        Rectangle2D bounds = new Rectangle2D.Double();
        realizer.getBoundingBox(bounds);
        // The source node spans y 0 to 40, so the cut path starts at its bottom edge, and the
        // lowest bend gives the box's maximum y of 200.
        assertEquals(40, bounds.getY(), 1e-3); // cut where the path leaves the source node
        assertEquals(200, bounds.getMaxY(), 1e-3);
        assertThrows(IllegalArgumentException.class, () -> registry.bindProfile(realizer, "none"));

        Map noCalculator = new HashMap();
        noCalculator.put(BendHandler.class, new DefaultBendHandler());
        Map noHandler = new HashMap();
        noHandler.put(PathCalculator.class, new DefaultPathCalculator());
        assertEquals("Need PathCalculator instance!", assertThrows(IllegalArgumentException.class,
                () -> registry.populateProfile("q", noCalculator)).getMessage());
        assertEquals("Need BendHandler instance!", assertThrows(IllegalArgumentException.class,
                () -> registry.populateProfile("q", noHandler)).getMessage());
        // Failed populate calls leave no "q" profile behind.
        assertFalse(registry.getProfileKeys().contains("q"));
    }
}
