/*
 * Tests a port, an offset of an edge end from its node: turning the offset, converting it to
 * absolute coordinates, testing nearness and writing and reading its state through object streams.
 * Reading checks a leading version byte; version 0 data are read and another version is rejected.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import graph.io.gml.VersionMismatchException;

class PortTest {
    /**
     * Writes the given values as bytes through an object stream, so the data start with a valid
     * stream header as readState expects.
     */
    private static byte[] bytes(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            for (int v : values) {
                stream.writeByte(v);
            }
        }
        return out.toByteArray();
    }

    private static ObjectInputStream in(byte[] data) throws IOException {
        return new ObjectInputStream(new ByteArrayInputStream(data));
    }

    @Test
    void placesMeasuresAndStoresAnEdgeEnd() throws Exception {
        Port port = new Port(3, 4);
        // rotate90 maps (x, y) to (y, -x), giving (4, -3), and leaves the original port at (3, 4),
        // as the following lines show.
        Port turned = port.rotate90();
        assertEquals(4, turned.getOffsetX());
        assertEquals(-3, turned.getOffsetY());

        LayoutContext g = new LayoutContext();
        Edge e = g.createDefaultEdge(g.createNodeAt(10, 20), g.createNodeAt(100, 20));
        EdgeRealizer er = g.getEdgeRealizerOf(e);
        NodeRealizer source = er.getSourceRealizer();
        // The absolute position adds the offset to the node's position: 10 + 3 and 20 + 4.
        assertEquals(13, port.absoluteX(source));
        assertEquals(24, port.absoluteY(source));
        er.setSourcePort(port);
        // Once attached, the port is at (13, 24): (15, 26) is about 2.83 away and counts as near,
        // while (17, 24) is 4 away and does not.
        assertTrue(port.isNear(15, 26));
        assertFalse(port.isNear(17, 24));
        assertFalse(new DefaultEdgeRealizer().getSourcePort().isNear(0, 0));

        // The round trip below keeps fractional and negative offsets exactly.
        port.setOffset(3.5, -2.25);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            port.writeState(stream);
        }
        Port read = new Port();
        read.readState(in(out.toByteArray()));
        assertEquals(3.5, read.getOffsetX());
        assertEquals(-2.25, read.getOffsetY());
    }

    @Test
    void readsVersionZeroAndRefusesOtherVersions() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream stream = new ObjectOutputStream(out)) {
            // Version 0 layout: a version byte, one further byte, then the x and y offsets as
            // floats.
            stream.writeByte(0);
            stream.writeByte(9);
            stream.writeFloat(1.5f);
            stream.writeFloat(2.5f);
        }
        Port port = new Port();
        port.readState(in(out.toByteArray()));
        assertEquals(1.5, port.getOffsetX());
        assertEquals(2.5, port.getOffsetY());
        // A stream whose version byte is 2 is refused.
        assertThrows(VersionMismatchException.class, () -> new Port().readState(in(bytes(2))));
    }
}
