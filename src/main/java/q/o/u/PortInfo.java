package q.o.u;

/**
 * A node port as GraphML writes it: a {@code <port>} element of its node.
 */
public interface PortInfo {
}
