package app.graphml.io.internal;

/**
 * The default read hook. It is put into the reader configuration under its own
 * class; no step of this library's reader looks it up.
 */
final class DefaultReadHook {
  DefaultReadHook(Object owner) {
  }
}
