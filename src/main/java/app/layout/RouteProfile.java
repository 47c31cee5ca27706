package app.layout;

/**
 * A named edge route profile: one implementation per part, null where the profile has none (see
 * {@link RouteProfileRegistry}).
 */
class RouteProfile {
    final String name;
    PathPainter painter;
    ArrowPainter arrowPainter;
    BendPainter bendPainter;
    SelectionPainter selectionPainter;
    HitTest hitTest;
    PathCalculator pathCalculator;
    IntersectionTest intersectionTest;
    BoundsCalculator boundsCalculator;
    CopyHandler copyHandler;
    SerializationHandler serializationHandler;
    BendHandler bendHandler;
    UserDataHandler userDataHandler;
    StateHandler stateHandler;
    ProfileInitializer initializer;
    LabelHandler labelHandler;
    PortHandler portHandler;

    RouteProfile(String name) {
        this.name = name;
    }
}
