package app.graphml.io.internal;

/**
 * The read hook for references. It is put into the reader configuration under its own
 * class; no step of this library's reader looks it up.
 */
final class ReferenceReadHook {
  ReferenceReadHook(GraphMLSerializer owner) {
  }
}
