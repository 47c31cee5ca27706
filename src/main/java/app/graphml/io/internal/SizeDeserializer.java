package app.graphml.io.internal;

/**
 * The reading side of {@link SizeSerializer}, registered as a deserializer.
 */
final class SizeDeserializer extends SizeSerializer {
}
