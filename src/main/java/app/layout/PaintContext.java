package app.layout;

/**
 * What Painter.createContext gives an edge paint strategy's adjustPath hook; EdgePainter's own
 * hooks read nothing from it.
 */
public class PaintContext {
    PaintContext() {
    }
}
