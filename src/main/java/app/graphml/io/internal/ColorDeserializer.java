package app.graphml.io.internal;

/**
 * The reading side of {@link ColorSerializer}, registered as a deserializer.
 */
final class ColorDeserializer extends ColorSerializer {
}
