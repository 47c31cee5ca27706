package app.layout;

/**
 * Callback that is handed a {@link EdgeRealizer}.
 */
public interface ShapeVisitor
{

  /**
   * Implementations receive the path as the only argument and return nothing.
   */
  public void visit(final EdgeRealizer pPath);

}
