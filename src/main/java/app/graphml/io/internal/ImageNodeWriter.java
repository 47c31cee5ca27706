package app.graphml.io.internal;

/**
 * The image node element; this library has no image node realizer, so it writes and reads nothing.
 */
final class ImageNodeWriter extends AbstractNodeSerializer {
  public String getElementName() {
    return "ImageNode";
  }

  public Class getNodeClass() {
    return null;
  }
}
