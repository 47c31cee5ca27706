/*
 * Checks where an edge label's box lands when anchored by a PathPosition of segment index and
 * ratio. The box centre sits on the path point shifted sideways by the model's offset. The box is
 * turned by the model's angle added to the segment direction. One test also lists the placement
 * candidates per segment, and another covers the fallback to the straight line between the ends
 * when the nodes cover the whole path.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.graph.LabelCandidate;
import app.graph.layout.LabelLayout;
import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.ObjectList;
import geom.Box;
import geom.Point;

class CurvedPathCalculatorTest {
    private static final double EPS = 1e-9;

    private final LayoutContext graph = new LayoutContext();
    private final CurvedPathCalculator model = new CurvedPathCalculator();
    private final EdgeLabel label = new EdgeLabel("label");

    /**
     * Handles at (0, 0) put both ends at the node centres; the shared 20x10 label is then attached
     * to the new edge.
     */
    private EdgeRealizer connect(Node source, Node target) {
        Edge edge = graph.createDefaultEdge(source, target);
        EdgeRealizer realizer = graph.getEdgeRealizerOf(edge);
        realizer.getSourceHandle().setLocation(0, 0);
        realizer.getTargetHandle().setLocation(0, 0);
        label.setSize(20, 10);
        realizer.addLabel(label);
        return realizer;
    }

    /**
     * Anchors the shared label at the given parameter, then checks its centre, its unchanged 20x10
     * size and its up vector.
     */
    private void assertBox(double cx, double cy, double upX, double upY, Object parameter) {
        label.setAnchor(model, parameter);
        Box box = label.getBox();
        Point center = box.getCenter();
        assertEquals(cx, center.x, EPS);
        assertEquals(cy, center.y, EPS);
        assertEquals(20, box.getWidth(), EPS);
        assertEquals(10, box.getHeight(), EPS);
        assertEquals(upX, box.getUpX(), EPS);
        assertEquals(upY, box.getUpY(), EPS);
    }

    @Test
    void placesLabelsAlongTheEdgePathAndListsCandidatesPerSegment() {
        // centres (10,10) and (110,90), bend (110,10); cut at the node borders the path is
        // (20,10) -> (110,10) -> (110,80), segments of 90 and 70
        EdgeRealizer realizer = connect(graph.createSizedNode(0, 0, 20, 20, ""),
                graph.createSizedNode(100, 80, 20, 20, ""));
        realizer.addBend(110, 10);
        model.setOffset(5);
        model.setAngle(Math.PI / 6);
        double sin = Math.sin(Math.PI / 6);
        double cos = Math.cos(Math.PI / 6);

        // offset 5 to the left of the heading: +y on the first segment, -x on the second
        assertBox(20, 15, sin, -cos, new PathPosition(0, -1));
        assertBox(100, 15, sin, -cos, model.createDefaultState());
        assertBox(105, 80, cos, sin, new PathPosition(1, -1));
        // Midpoint of segment 1 is (110, 45), moved 5 in -x. The vertical segment turns the up
        // vector a further π/2.
        assertBox(105, 45, cos, sin, new PathPosition(0.5, 1));
        // The label was last anchored on the vertical segment, so its angle is that segment's π/2
        // plus the model's π/6.
        assertEquals(Math.PI / 2 + Math.PI / 6, model.measureAngle(label), EPS);
        assertEquals(Math.PI / 6, model.computeAngle(realizer, realizer.getSourceRealizer(),
                realizer.getTargetRealizer(), new PathPosition(0.25, -1)), EPS);

        // candidates are spaced by the width of the turned box, 22.3: 4 steps on the first
        // segment, 3 on the second
        LabelLayout layout = new GraphLayoutImpl(graph, null).getLabelLayouts(realizer.getEdge())[0];
        // The turned box spans 20·cos30° + 10·sin30° ≈ 22.3 along a segment: 90 / 22.3 gives 4
        // steps and 70 / 22.3 gives 3, counting both segment ends.
        ObjectList candidates = model.createState(layout, realizer, realizer.getSourceRealizer(),
                realizer.getTargetRealizer());
        double[][] expected = {{0, 0}, {0, 0.25}, {0, 0.5}, {0, 0.75}, {0, 1},
                {1, 0}, {1, 1 / 3.0}, {1, 2 / 3.0}, {1, 1}};
        assertEquals(expected.length, candidates.size());
        int i = 0;
        for (Object o : candidates) {
            LabelCandidate candidate = (LabelCandidate) o;
            PathPosition position = (PathPosition) candidate.parameter;
            assertEquals((int) expected[i][0], position.getSegmentIndex());
            assertEquals(expected[i][1], position.getRatio(), EPS);
            label.setAnchor(model, position);
            // Each candidate's box must equal the box the label gets when anchored at the same
            // position.
            assertEquals(label.getBox(), candidate.box);
            i++;
        }
    }

    @Test
    void usesTheStraightLineBetweenTheEndsWhenTheNodesHideThePath() {
        // overlapping nodes cover the whole path from (20,20) to (40,40)
        EdgeRealizer realizer = connect(graph.createSizedNode(0, 0, 40, 40, ""),
                graph.createSizedNode(20, 20, 40, 40, ""));
        // The straight line from (20, 20) to (40, 40) heads at π/4. With the model's default
        // offset and angle, the centre is the midpoint (30, 30) and the up vector is (√½, −√½).
        double up = Math.sqrt(0.5);

        assertBox(30, 30, up, -up, new PathPosition(0.5, -1));
        assertEquals(Math.PI / 4, model.measureAngle(label), EPS);
        assertEquals(Math.PI / 4, model.computeAngle(realizer, realizer.getSourceRealizer(),
                realizer.getTargetRealizer(), null), EPS);
    }
}
