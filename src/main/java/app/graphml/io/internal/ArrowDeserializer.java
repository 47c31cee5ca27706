package app.graphml.io.internal;

/**
 * The reading side of {@link ArrowSerializer}, registered as a deserializer.
 */
final class ArrowDeserializer extends ArrowSerializer {
}
