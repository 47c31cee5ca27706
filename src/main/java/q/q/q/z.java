package q.q.q;

/**
 * A part of a node realizer configuration (see {@link app.layout.RealizerConfigRegistry}).
 */
public interface z {
}
