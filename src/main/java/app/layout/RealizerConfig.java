package app.layout;

/**
 * A named node realizer configuration: one implementation per part type, null where the
 * configuration has none (see {@link RealizerConfigRegistry}).
 */
class RealizerConfig {
    final String name;
    ut utImpl;
    o8 o8Impl;
    p6 p6Impl;
    uh uhImpl;
    pR pRImpl;
    pp ppImpl;
    cz czImpl;
    t5 t5Impl;
    ps psImpl;
    pQ pQImpl;
    p0 p0Impl;
    q.q.q.z zImpl;
    qK qKImpl;
    qf qfImpl;
    AG agImpl;
    pX pXImpl;
    pf pfImpl;

    RealizerConfig(String name) {
        this.name = name;
    }
}
