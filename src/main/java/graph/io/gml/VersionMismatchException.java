/*
 * An IOException raised when a file's version cannot be handled; the byte constructors put the
 * found version, and optionally the expected one, into the message, e.g. expected 3, found 5.
 */
package graph.io.gml;

import java.io.IOException;

/**
 * Thrown when the current file version is not supported.
 */
public class VersionMismatchException extends IOException {
  
  public VersionMismatchException(byte version) {
    super("Incompatible version number found : " + version);
  }
  
  public VersionMismatchException(byte expected, byte found) {
    super("Expected version " + expected + " but found : " + found);
  }
  
  public VersionMismatchException() {
    super();
  }
  
  public VersionMismatchException(String msg) {
    super(msg);
  }
}
