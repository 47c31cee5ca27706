package app.layout;

import java.awt.geom.AffineTransform;

/**
 * The transform a view painted with before it applied its zoom: it maps view pixels to the
 * device.
 */
public class TransformInfo {
    private final AffineTransform transform;

    public TransformInfo(AffineTransform transform) {
        this.transform = transform;
    }

    public AffineTransform getTransform() {
        return transform;
    }
}
