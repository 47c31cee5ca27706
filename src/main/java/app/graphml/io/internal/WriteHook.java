package app.graphml.io.internal;

/**
 * The write hook of a LayoutContext: it supplies the ports written, as {@link EdgePortResolver}
 * does.
 */
final class WriteHook extends EdgePortResolver {
}
