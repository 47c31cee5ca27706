package q.o.u;

/**
 * The GraphML elements a data key applies to; written as the key's "for" attribute.
 */
public enum KeyScope {
    ALL, GRAPH, NODE, EDGE
}
