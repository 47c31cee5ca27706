package q.o.u;

import q.o.u.output.WriteContext;

/**
 * Maps a class name to the name written for it.
 */
public interface ClassNameMapper {
    String getMappedName(String className, WriteContext context);
}
