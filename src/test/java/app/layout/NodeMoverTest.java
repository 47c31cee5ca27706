package app.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import geom.Point;

class NodeMoverTest {
    private final LayoutContext graph = new LayoutContext();
    private final Edge edge = graph.createDefaultEdge(graph.createSizedNode(0, 0, 40, 40, ""),
            graph.createSizedNode(200, 100, 40, 40, ""));
    private final EdgeRealizer er = graph.getEdgeRealizerOf(edge);

    NodeMoverTest() {
        er.setSourcePort(new Port(20, 20));
        er.setTargetPort(new Port(20, 20));
    }

    @Test
    void movesThePortOffsetOnItsEndNode() {
        new NodeMover(er.getTargetPort(), new Point(220, 120), (byte) 3).moveBy(10, -5);
        assertEquals(30, er.getTargetPort().getOffsetX(), 1e-9);
        assertEquals(15, er.getTargetPort().getOffsetY(), 1e-9);

        // Mode 2 moves y only; the source port is relative to the source node.
        new NodeMover(er.getSourcePort(), new Point(20, 20), (byte) 2).moveBy(10, 5);
        assertEquals(20, er.getSourcePort().getOffsetX(), 1e-9);
        assertEquals(25, er.getSourcePort().getOffsetY(), 1e-9);
    }

    @Test
    void delegatesAndCutsThePathAtTheNodes() {
        er.addBend(120, 20);
        GeneralPath path = new GeneralPath();
        Point2D start = new Point2D.Double();
        Point2D end = new Point2D.Double();
        byte result = new DelegatingPathCalculator(new DefaultPathCalculator()).calculate(er, null, path, start, end);

        assertEquals(1, result);
        assertEquals(new Point2D.Double(20, 20), start);
        assertEquals(new Point2D.Double(220, 120), end);
        List<Double> points = new ArrayList<>();
        double[] c = new double[6];
        for (PathIterator i = path.getPathIterator(null); !i.isDone(); i.next()) {
            i.currentSegment(c);
            points.add((double) Math.round(c[0] * 1000) / 1000);
            points.add((double) Math.round(c[1] * 1000) / 1000);
        }
        assertEquals(List.of(40.0, 20.0, 120.0, 20.0, 200.0, 100.0), points);

        IllegalStateException x = assertThrows(IllegalStateException.class,
                () -> new DelegatingPathCalculator(null).calculate(er, null, path, start, end));
        assertEquals("Inner PathCalculator is null.", x.getMessage());
    }
}
