/*
 * Stores route profiles by name. Each RouteProfile bundles painters, handlers and calculators
 * keyed by their interface class. populateProfile builds a profile from a class-keyed map and
 * stores it, getByType reads a single part back, and bindProfile attaches a stored profile to a
 * ProfiledEdgeRealizer. A default profile with a default bend handler and path calculator is held
 * separately and never enters the named map.
 */
package app.layout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Holds the default profile and the named profiles, and binds those to edge realizers by name. */
public final class RouteProfileRegistry {
  /**
   * Maps each profile name to its RouteProfile; profileKeys below is a read-only view of its keys.
   */
  Map profiles;
  Set profileKeys;
  private final RouteProfile defaultConfig = new RouteProfile("DEFAULT");

  RouteProfileRegistry() {
    this.defaultConfig.bendHandler = new DefaultBendHandler();
    this.defaultConfig.pathCalculator = new DefaultPathCalculator();

    this.profiles = new HashMap();
    // A view of the HashMap key set, so later puts and removals show through while callers cannot
    // change it.
    this.profileKeys = Collections.unmodifiableSet(this.profiles.keySet());
  }
  
  /**
   * Creates a map holding a default bend handler and a default path calculator,
   * keyed by their types.
   */
  public Map createDefaultProfiles() {
    // Builds a new map on each call. These two entries are exactly the parts that populateProfile
    // requires.
    Map ret = new HashMap();
    ret.put(BendHandler.class, new DefaultBendHandler());
    ret.put(PathCalculator.class, new DefaultPathCalculator());
    return ret;
  }
  
  public void populateProfile(String name, Map profileParts) {
    // Parts missing from the map stay null. A value whose type does not match its class key fails
    // the cast with a ClassCastException.
    RouteProfile config = new RouteProfile(name);
    
    config.painter = (PathPainter)profileParts.get(PathPainter.class);
    config.arrowPainter = (ArrowPainter)profileParts.get(ArrowPainter.class);
    config.bendPainter = (BendPainter)profileParts.get(BendPainter.class);
    config.selectionPainter = (SelectionPainter)profileParts.get(SelectionPainter.class);
    config.hitTest = (HitTest)profileParts.get(HitTest.class);
    config.pathCalculator = (PathCalculator)profileParts.get(PathCalculator.class);
    config.intersectionTest = (IntersectionTest)profileParts.get(IntersectionTest.class);
    config.boundsCalculator = (BoundsCalculator)profileParts.get(BoundsCalculator.class);
    config.copyHandler = (CopyHandler)profileParts.get(CopyHandler.class);
    config.serializationHandler = (SerializationHandler)profileParts.get(SerializationHandler.class);
    config.bendHandler = (BendHandler)profileParts.get(BendHandler.class);
    config.userDataHandler = (UserDataHandler)profileParts.get(UserDataHandler.class);
    config.stateHandler = (StateHandler)profileParts.get(StateHandler.class);
    config.initializer = (ProfileInitializer)profileParts.get(ProfileInitializer.class);
    config.labelHandler = (LabelHandler)profileParts.get(LabelHandler.class);
    config.portHandler = (PortHandler)profileParts.get(PortHandler.class);
    
    // Both checks run before the put, so a rejected profile leaves the registry unchanged.
    if (config.pathCalculator == null)
      throw new IllegalArgumentException("Need PathCalculator instance!");
    if (config.bendHandler == null)
      throw new IllegalArgumentException("Need BendHandler instance!");
    // Storing under an existing name replaces the earlier profile.
    profiles.put(name, config);
  }
  
  public Object getByType(String profileName, Class profilePartClass) {
    // An unknown profile name, an unlisted class and an unset part all return null.
    RouteProfile config = (RouteProfile)profiles.get(profileName);
    if (config == null)
      return null;
    else if (profilePartClass == PathPainter.class)
      return config.painter;
    else if (profilePartClass == ArrowPainter.class)
      return config.arrowPainter;
    else if (profilePartClass == BendPainter.class)
      return config.bendPainter;
    else if (profilePartClass == SelectionPainter.class)
      return config.selectionPainter;
    else if (profilePartClass == HitTest.class)
      return config.hitTest;
    else if (profilePartClass == PathCalculator.class)
      return config.pathCalculator;
    else if (profilePartClass == IntersectionTest.class)
      return config.intersectionTest;
    else if (profilePartClass == BoundsCalculator.class)
      return config.boundsCalculator;
    else if (profilePartClass == CopyHandler.class)
      return config.copyHandler;
    else if (profilePartClass == SerializationHandler.class)
      return config.serializationHandler;
    else if (profilePartClass == BendHandler.class)
      return config.bendHandler;
    else if (profilePartClass == UserDataHandler.class)
      return config.userDataHandler;
    else if (profilePartClass == StateHandler.class)
      return config.stateHandler;
    else if (profilePartClass == ProfileInitializer.class)
      return config.initializer;
    else if (profilePartClass == LabelHandler.class)
      return config.labelHandler;
    else if (profilePartClass == PortHandler.class)
      return config.portHandler;
    else
      return null;
  }
  
  RouteProfile getDefaultConfig() {
    return defaultConfig;
  }
  
  /**
   * An unknown name throws. Binding the profile instance the realizer already has does nothing, so
   * the initializer and onProfileChanged run only on a real change, initializer first.
   */
  public void bindProfile(ProfiledEdgeRealizer realizer, String name) {
    RouteProfile config = (RouteProfile)profiles.get(name);
    if (config == null)
      throw new IllegalArgumentException();
    else if (ProfiledEdgeRealizer.getProfile(realizer) == config)
      return;
    else {
      // The initializer is read back from the realizer after the profile is set, so it runs
      // against the new profile.
      ProfiledEdgeRealizer.setProfile(realizer, config);
      if ((ProfiledEdgeRealizer.getProfile(realizer)).initializer != null)
        (ProfiledEdgeRealizer.getProfile(realizer)).initializer.initialize(realizer);
      realizer.onProfileChanged();
      if (NodeRealizer.alternateMode)
        throw new IllegalArgumentException();
    }
  }
  
  public Set getProfileKeys() {
    return profileKeys;
  }

  public void removeProfile(String name) {
    // Removing a name that is not present has no effect.
    profiles.remove(name);
  }
}
