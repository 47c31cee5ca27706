package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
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

        // The global flag does not change the node that a source port counts from.
        NodeRealizer.FLAG = true;
        try {
            new NodeMover(er.getSourcePort(), new Point(20, 20), (byte) 3).moveBy(10, 5);
        } finally {
            NodeRealizer.FLAG = false;
        }
        assertEquals(30, er.getSourcePort().getOffsetX(), 1e-9);
        assertEquals(25, er.getSourcePort().getOffsetY(), 1e-9);
    }

    @Test
    void delegatesAndCutsTheInnerPathAtTheNodes() {
        // The inner calculator draws centre to centre; the delegate returns its result and cuts
        // the path where it leaves the source box and enters the target box.
        GeneralPath path = new GeneralPath();
        PathCalculator inner = (r, c, p, s, e) -> {
            p.moveTo(20, 20);
            p.lineTo(220, 120);
            return 7;
        };
        assertEquals(7, new DelegatingPathCalculator(inner).calculate(er, null, path, null, null));
        double[] c = new double[6];
        List<Long> points = new ArrayList<>();
        for (PathIterator i = path.getPathIterator(null); !i.isDone(); i.next()) {
            i.currentSegment(c);
            points.add(Math.round(c[0]));
            points.add(Math.round(c[1]));
        }
        assertEquals(List.of(40L, 30L, 200L, 110L), points);

        IllegalStateException x = assertThrows(IllegalStateException.class,
                () -> new DelegatingPathCalculator(null).calculate(er, null, path, null, null));
        assertEquals("Inner PathCalculator is null.", x.getMessage());
    }
}
