package app.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An edge realizer bound to a named route profile of the shared {@link RouteProfileRegistry},
 * with user data and style properties. A new one has the registry's default profile. Its path is
 * the one its profile's path calculator computes, cut at the end nodes' borders.
 */
public class ProfiledEdgeRealizer extends EdgeRealizer {
    private static final RouteProfileRegistry REGISTRY = new RouteProfileRegistry();

    private RouteProfile profile = REGISTRY.getDefaultConfig();
    private Object userData;
    private final Map<String, Object> styleProperties = new LinkedHashMap<String, Object>();

    public ProfiledEdgeRealizer() {
    }

    /**
     * Copies the given realizer; a profiled one also gives its profile, user data and style
     * properties.
     */
    public ProfiledEdgeRealizer(EdgeRealizer source) {
        super(source);
        if (source instanceof ProfiledEdgeRealizer) {
            ProfiledEdgeRealizer p = (ProfiledEdgeRealizer) source;
            profile = p.profile;
            userData = p.userData;
            styleProperties.putAll(p.styleProperties);
        }
    }

    public EdgeRealizer createCopy() {
        return new ProfiledEdgeRealizer(this);
    }

    /**
     * Returns the registry that all profiled realizers take their profiles from.
     */
    public static RouteProfileRegistry getRegistry() {
        return REGISTRY;
    }

    static RouteProfile getProfile(ProfiledEdgeRealizer realizer) {
        return realizer.profile;
    }

    static void setProfile(ProfiledEdgeRealizer realizer, RouteProfile profile) {
        realizer.profile = profile;
    }

    /**
     * Returns the points of the path the profile's path calculator computes, cut at the end nodes'
     * borders and curves flattened. Every registered profile has a calculator.
     */
    double[] pathPoints() {
        GeneralPath path = new GeneralPath();
        profile.pathCalculator.calculate(this, null, path, new Point2D.Double(),
                new Point2D.Double());
        RouteUtil.apply(this, path);
        List<double[]> points = RouteUtil.points(path);
        double[] p = new double[2 * points.size()];
        for (int i = 0; i < points.size(); i++) {
            p[2 * i] = points.get(i)[0];
            p[2 * i + 1] = points.get(i)[1];
        }
        return p;
    }

    /**
     * Called after a new profile was bound: the labels are placed again.
     */
    public void onProfileChanged() {
        invalidate();
    }

    /**
     * Returns the name of the bound profile.
     */
    public String getConfigName() {
        return profile.name;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Set<Map.Entry<String, Object>> getStyleProperties() {
        return styleProperties.entrySet();
    }

    public void setStyleProperty(String name, Object value) {
        styleProperties.put(name, value);
    }
}
