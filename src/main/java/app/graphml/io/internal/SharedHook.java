package app.graphml.io.internal;

import q.o.u.ClassNameMapper;
import q.o.u.output.WriteContext;

/**
 * The class-name mapper shared by reading and writing: it maps every name to itself.
 */
class SharedHook implements ClassNameMapper {
  SharedHook(Object owner) {
  }

  public String getMappedName(String className, WriteContext context) {
    return className;
  }
}
