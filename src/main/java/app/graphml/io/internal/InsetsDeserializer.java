package app.graphml.io.internal;

/**
 * The reading side of {@link InsetsSerializer}, registered as a deserializer.
 */
final class InsetsDeserializer extends InsetsSerializer {
}
