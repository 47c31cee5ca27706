package app.layout;

/**
 * A named node realizer configuration: one implementation per part type, null where the
 * configuration has none (see {@link RealizerConfigRegistry}).
 */
class RealizerConfig {
    final String name;
    RealizerPainter painter;
    o8 o8Impl;
    p6 p6Impl;
    HotSpotPainter hotSpotPainter;
    RealizerContainsTest containsTest;
    RealizerIntersectionTest intersectionTest;
    cz czImpl;
    t5 t5Impl;
    ps psImpl;
    pQ pQImpl;
    p0 p0Impl;
    q.q.q.z zImpl;
    qK qKImpl;
    RealizerInitializer initializer;
    AG agImpl;
    pX pXImpl;
    pf pfImpl;

    RealizerConfig(String name) {
        this.name = name;
    }
}
