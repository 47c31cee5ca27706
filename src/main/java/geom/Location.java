package geom;

/**
 * The size of a label, as it is handed to label models.
 */
public class Location {
    public double width;
    public double height;

    public Location(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
