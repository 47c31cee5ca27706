package app.graphml.io.internal;

/**
 * The reading side of {@link StrokeSerializer}, registered as a deserializer.
 */
final class StrokeDeserializer extends StrokeSerializer {
}
