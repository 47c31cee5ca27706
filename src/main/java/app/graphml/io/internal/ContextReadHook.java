package app.graphml.io.internal;

/**
 * The read hook for the parse context. It is put into the reader configuration under its own
 * class; no step of this library's reader looks it up.
 */
final class ContextReadHook {
  ContextReadHook(GraphMLSerializer owner) {
  }
}
