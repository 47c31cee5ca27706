package q.o.u.output;

import q.o.u.KeyScope;

/**
 * Takes output handlers together with the scope they write in.
 */
public interface HandlerRegistry {
    void register(OutputHandler handler, KeyScope scope);
}
