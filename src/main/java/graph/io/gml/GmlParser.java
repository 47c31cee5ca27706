package graph.io.gml;

import java.io.IOException;
import java.io.Reader;

import graph.io.gml.core.ElementBuilder;

/**
 * Reads GML text and hands it to an element-builder tree. GML is a list of {@code key value} pairs;
 * a key is a letter followed by letters, digits or '_'; a value is an integer, a real number,
 * a string in double quotes (with the entities {@code &quot;} and {@code &amp;}), or a section
 * {@code [ ... ]} that holds a list of its own. Each attribute goes to the builder of the enclosing
 * section; a section goes to the builder that the enclosing one returns for its key, or is read and
 * dropped when there is none. Malformed text gives an IOException that names the line.
 */
public class GmlParser {
  private final ElementBuilder builder;
  private Reader in;
  private int c;
  private int line;

  public GmlParser(ElementBuilder builder) {
    this.builder = builder;
  }

  /**
   * Reads the whole text.
   */
  public void parse(Reader reader) throws IOException {
    in = reader;
    line = 1;
    c = in.read();
    readList(builder, false);
  }

  /**
   * Reads pairs up to the end of the text (top level) or up to the closing ']' (nested).
   */
  private void readList(ElementBuilder target, boolean nested) throws IOException {
    for (String key = token(); !"]".equals(key); key = token()) {
      if (key == null) {
        if (nested) {
          throw error("unclosed section");
        }
        return;
      }
      if (!isKey(key)) {
        throw error("key expected instead of " + key);
      }
      String value = token();
      if (value == null || value.equals("]")) {
        throw error("value of " + key + " missing");
      }
      if (value.equals("[")) {
        ElementBuilder child = target == null ? null : target.beginSection(key);
        readList(child, true);
        if (child != null) {
          child.endSection();
        }
      } else {
        Object v = value(value);
        if (target != null) {
          target.attribute(key, v);
        }
      }
    }
    if (!nested) {
      throw error("']' without section");
    }
  }

  /**
   * Returns the next token: "[", "]", a string with its opening quote, another word, or null at the end.
   */
  private String token() throws IOException {
    while (Character.isWhitespace(c)) {
      next();
    }
    if (c == -1) {
      return null;
    }
    StringBuilder text = new StringBuilder();
    if (c == '[' || c == ']') {
      text.append((char) c);
      next();
    } else if (c == '"') {
      text.append('"');
      for (next(); c != '"'; next()) {
        if (c == -1) {
          throw error("unterminated string");
        }
        text.append((char) c);
      }
      next();
    } else {
      while (c != -1 && !Character.isWhitespace(c) && c != '[' && c != ']' && c != '"') {
        text.append((char) c);
        next();
      }
    }
    return text.toString();
  }

  private void next() throws IOException {
    if (c == '\n') {
      line++;
    }
    c = in.read();
  }

  private static boolean isKey(String token) {
    if (!Character.isLetter(token.charAt(0))) {
      return false;
    }
    for (int i = 1; i < token.length(); i++) {
      char ch = token.charAt(i);
      if (!Character.isLetterOrDigit(ch) && ch != '_') {
        return false;
      }
    }
    return true;
  }

  /**
   * Turns a value token into a String, an Integer or a Double.
   */
  private Object value(String token) throws IOException {
    if (token.charAt(0) == '"') {
      return token.substring(1).replace("&quot;", "\"").replace("&amp;", "&");
    }
    try {
      return Integer.valueOf(token);
    } catch (NumberFormatException e) {
      try {
        return Double.valueOf(token);
      } catch (NumberFormatException e2) {
        throw error("bad value " + token);
      }
    }
  }

  private IOException error(String message) {
    return new IOException("GML line " + line + ": " + message);
  }
}
