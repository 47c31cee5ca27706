package app.layout;

/**
 * The value of RenderHints.KEY: a region, valid for the edges of the graph that is its key.
 */
public class HintValue {
    private final Object key;
    private final Region region;

    HintValue(Object key, Region region) {
        this.key = key;
        this.region = region;
    }

    public Object getKey() {
        return key;
    }

    public Region getRegion() {
        return region;
    }
}
