/*
 * Adds one handler each for port graphics, port geometry and port user data to the registry, all
 * under KeyScope.ALL, and creates new handler instances on every call.
 */
package app.graphml.io.internal;

import q.o.u.KeyScope;
import q.o.u.output.HandlerProvider;
import q.o.u.output.HandlerRegistry;

/**
 * Registers the port specific handlers.
 */
class HandlerRegistrar implements HandlerProvider {
  private final GraphMLSerializer serializer;

  HandlerRegistrar(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  public void registerHandlers(HandlerRegistry registry){
    registry.register(new PortGraphicsHandler(), KeyScope.ALL);
    registry.register(new PortGeometryHandler(), KeyScope.ALL);
    registry.register(new PortUserDataHandler(), KeyScope.ALL);
  }
}
