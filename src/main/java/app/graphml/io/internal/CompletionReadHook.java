package app.graphml.io.internal;

/**
 * The read hook run when reading completes. It is put into the reader configuration under its own
 * class; no step of this library's reader looks it up.
 */
final class CompletionReadHook {
  CompletionReadHook(GraphMLSerializer owner) {
  }
}
