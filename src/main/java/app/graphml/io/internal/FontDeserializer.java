package app.graphml.io.internal;

/**
 * The reading side of {@link FontSerializer}, registered as a deserializer.
 */
final class FontDeserializer extends FontSerializer {
}
