package app.layout;

/**
 * The style part of a port style (see {@link PortStyleHolder}).
 */
public interface StyleSet {
}
