package graph.layout;

import app.layout.EdgeRealizer;

/**
 * The arc kind of edge realizer. Its size mode (arc type) is 0 for a fixed height and 1 for a
 * fixed ratio of height to length; it holds both values.
 */
public class ArcPath extends EdgeRealizer {
    private byte arcType;
    private double arcHeight;
    private double arcRatio = 1;

    public ArcPath() {
    }

    public ArcPath(ArcPath source) {
        super(source);
        arcType = source.arcType;
        arcHeight = source.arcHeight;
        arcRatio = source.arcRatio;
    }

    public EdgeRealizer createCopy() {
        return new ArcPath(this);
    }

    public byte getArcType() {
        return arcType;
    }

    public void setArcType(byte arcType) {
        this.arcType = arcType;
    }

    public double getArcHeight() {
        return arcHeight;
    }

    public void setArcHeight(double arcHeight) {
        this.arcHeight = arcHeight;
    }

    public double getArcRatio() {
        return arcRatio;
    }

    public void setArcRatio(double arcRatio) {
        this.arcRatio = arcRatio;
    }
}
