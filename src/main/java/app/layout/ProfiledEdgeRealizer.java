package app.layout;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An edge realizer bound to a named route profile of the shared {@link RouteProfileRegistry},
 * with user data and style properties. A new one has the registry's default profile.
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
