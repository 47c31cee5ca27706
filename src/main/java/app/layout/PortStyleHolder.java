/*
 * Groups under one label the tests, painter and style objects that make up a port style.
 */
package app.layout;

final class PortStyleHolder {
  final String label;
  ContainsTest containsTest;
  IntersectionTest intersectionTest;
  GraphicsPainter painter;
  StyleSet styleSet;
  ChangeVisitor lineStyle;
  TransformHook fillStyle;
  BoundsVisitor selectionStyle;

  PortStyleHolder(String label) {
    this.label = label;
  }
}
