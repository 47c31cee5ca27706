package app.layout;

/**
 * The initializer part of a node realizer configuration: it configures a realizer before the
 * realizer refreshes itself (see {@link RealizerConfigRegistry}).
 */
public interface RealizerInitializer {
    void configure(NodeRealizer realizer);
}
