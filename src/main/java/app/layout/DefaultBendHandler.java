package app.layout;

/**
 * The bend handler of the default route profile; it adds no behaviour of its own.
 */
public class DefaultBendHandler implements BendHandler {
}
