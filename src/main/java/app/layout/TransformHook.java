/*
 * Callback that maps an object to a result, given two BendFactory arguments.
 */
package app.layout;

public interface TransformHook {
    Object transform(BendFactory bendFactory, Object obj, BendFactory bendFactory1);
}
