/*
 * Turns Externalizable objects into text and back: serialize writes the encoded class name and
 * then the object's writeExternal data into an object stream and encodes the bytes with TextCodec,
 * while deserialize decodes those bytes, reads the name, loads and checks the class, builds it
 * with its no-argument constructor and lets it readExternal the rest of the stream. One shared
 * instance is handed out by getInstance, and the class-name helpers are also used by GmlWriter so
 * both sides encode names the same way.
 */
package graph.io.gml.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import graph.io.ClassNameCodec;
import graph.io.codec.TextCodec;
import graph.util.AbstractSerializer;

class ExternalizableCodec extends AbstractSerializer {

  private static final ExternalizableCodec INSTANCE = new ExternalizableCodec();

  public static ExternalizableCodec getInstance() {
    return INSTANCE;
  }

  protected ExternalizableCodec() {
    super(Externalizable.class);
  }

  /**
   * Every failure, from an unknown class name to an IOException inside readExternal, reaches the
   * caller only as an IllegalArgumentException with a fixed message; the cause is not attached.
   */
  protected Object deserialize(final String value) throws IllegalArgumentException {
    final byte[] externalized = TextCodec.decode(value);
    ByteArrayInputStream in = null;
    ObjectInputStream input = null;
    try {
      in = new ByteArrayInputStream(externalized);
      // A one-element array so the anonymous stream subclass can see the flag change once the
      // header is read; until then any class or proxy descriptor in the stream is refused.
      final boolean[] headerRead = {false};
      input = new ObjectInputStream(in) {
        protected Class resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          if (!headerRead[0]) {
            throw new InvalidClassException(desc.getName(), "unexpected class in header");
          }
          return super.resolveClass(desc);
        }

        protected Class resolveProxyClass(final String[] interfaces) throws IOException, ClassNotFoundException {
          if (!headerRead[0]) {
            throw new InvalidClassException("unexpected proxy class in header");
          }
          return super.resolveProxyClass(interfaces);
        }
      };
      // A file names the classes that it holds: only those that the JVM's serial filter
      // (jdk.serialFilter) allows are read, and without one only the JDK's own.
      if (input.getObjectInputFilter() == null) {
        input.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;!*"));
      }
      try {
        // The header is a plain String, which the stream reads without calling resolveClass, so it
        // passes the guard above; a header that needs a class descriptor is refused by that guard.
        final String className = (String) input.readObject();
        headerRead[0] = true;
        // Loaded without running static initializers, so no code of the named class runs before
        // the Externalizable and filter checks pass.
        final Class type = Class.forName(decodeClassName(className), false, ExternalizableCodec.class.getClassLoader());
        if (!Externalizable.class.isAssignableFrom(type)) {
          throw new InvalidClassException(type.getName(), "not Externalizable");
        }
        // The filter is asked directly because this class is created by reflection rather than
        // read from the stream, so the stream itself never consults the filter for it.
        if (rejects(input.getObjectInputFilter(), type)) {
          throw new InvalidClassException(type.getName(), "not allowed by the serial filter");
        }
        // Needs an accessible no-argument constructor; InstantiationException and
        // IllegalAccessException become InvalidClassException, an IOException, and so end up as
        // IllegalArgumentException below.
        final Externalizable result = (Externalizable) type.newInstance();
        result.readExternal(input);
        return result;
      } catch (final InstantiationException e) {
        throw new InvalidClassException(e.getMessage());
      } catch (final IllegalAccessException e) {
        throw new InvalidClassException(e.getMessage());
      }
    } catch (final IOException ioe) {
      throw new IllegalArgumentException("unable to parse Externalizable value");
    } catch (final ClassNotFoundException cnfe) {
      throw new IllegalArgumentException("unable to parse Externalizable value");
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (final IOException ioe) {
          // do nothing
        }
      }

      if (in != null) {
        try {
          in.close();
        } catch (final IOException ioe) {
          // do nothing
        }
      }
    }
  }

  /**
   * The output layout mirrors deserialize: a String holding the encoded class name, then whatever
   * writeExternal emits, all turned into text by TextCodec.
   */
  protected String serialize(final Object object) throws IllegalArgumentException {
    ByteArrayOutputStream out = null;
    ObjectOutputStream output = null;
    try {
      out = new ByteArrayOutputStream();
      output = new ObjectOutputStream(out);
      output.writeObject(encodeClassName(object.getClass().getName()));

      if (object instanceof Externalizable) {
        ((Externalizable) object).writeExternal(output);
        if (CompositeBuilder.shortCircuit) {
          throw new IllegalArgumentException("Object must be Externalizable");
        }
      } else {
        throw new IllegalArgumentException("Object must be Externalizable");
      }
      // Flushing moves the stream's buffered block data into the byte array before it is copied;
      // without it the tail of writeExternal's output could be missing.
      output.flush();
      return TextCodec.encode(out.toByteArray());
    } catch (final IOException ioe) {
      throw new IllegalArgumentException("Unable to write Externalizable value");
    } finally {
      try {
        // The byte stream is closed only when the object stream was created.
        if (output != null) {
          output.close();
          out.close();
        }
      } catch (final IOException e) {
        // do nothing
      }
    }
  }

  static String decodeClassName(final String encoded) {
    return ClassNameCodec.decode(encoded);
  }

  static String encodeClassName(final String className) {
    return ClassNameCodec.encode(className);
  }

  /**
   * Whether the filter refuses the class, asked as the stream asks it of each class that it reads.
   */
  static boolean rejects(final ObjectInputFilter filter, final Class type) {
    return filter.checkInput(new ObjectInputFilter.FilterInfo() {
      public Class<?> serialClass() {
        return type;
      }

      public long arrayLength() {
        return -1;
      }

      public long depth() {
        return 1;
      }

      public long references() {
        return 1;
      }

      public long streamBytes() {
        return 0;
      }
    }) == ObjectInputFilter.Status.REJECTED;
  }

}
