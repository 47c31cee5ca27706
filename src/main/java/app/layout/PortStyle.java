package app.layout;

/**
 * The style of the ports a node realizer paints (see {@link NodeRealizer#getStyle()}).
 */
public interface PortStyle {
}
