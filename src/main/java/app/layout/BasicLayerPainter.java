/*
 * Declares an EdgeRerouter subtype that adds no fields or methods.
 */
package app.layout;

public class BasicLayerPainter extends EdgeRerouter {
}
