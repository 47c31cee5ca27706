package app.graphml.io.internal;

/**
 * The reading side of {@link PointSerializer}, registered as a deserializer.
 */
final class PointDeserializer extends PointSerializer {
}
