package app.graphml.io.internal;

/**
 * The proxy node element; this library has no proxy node realizer, so it writes and reads nothing.
 */
final class ProxyNodeWriter extends AbstractNodeSerializer {
  public String getElementName() {
    return "ProxyNode";
  }

  public Class getNodeClass() {
    return null;
  }
}
