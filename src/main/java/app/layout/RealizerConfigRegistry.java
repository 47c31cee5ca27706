package app.layout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named node realizer configurations.
 */
public final class RealizerConfigRegistry
{
    /**
     * The default configuration is not stored in configs, so getConfiguration cannot return it
     * under its name.
     */
    private final RealizerConfig defaultConfig;
    Map configs;
    Set configNames;


    /**
     * Instances are created inside this package.
     */
    RealizerConfigRegistry()
    {
        this.defaultConfig = new RealizerConfig("DEFAULT");
        this.configs = new HashMap();
        // This is a read-only live view, so later adds and removes show through it.
        this.configNames = Collections.unmodifiableSet(configs.keySet());
    }


    /**
     * The result is a fresh empty map for building the nodeMap argument of addConfiguration.
     */
    public Map createMap()
    {
        return new HashMap();
    }


    /**
     * Creates a configuration from the given map and registers it under the
     * given name, replacing any configuration of that name.
     * @param name name of the configuration
     * @param nodeMap map from implementation type to implementation
     */
    public void addConfiguration(String name, Map nodeMap)
    {
        // Types absent from nodeMap leave null fields. A value of the wrong type throws
        // ClassCastException.
        RealizerConfig cfg = createConfiguration(name, nodeMap);
        // Nodes already holding a replaced configuration keep the old object.
        configs.put(name, cfg);
    }
    
    
    /**
     * Gets the implementation of the given type in the named configuration.
     * @param configName name of the configuration
     * @param type implementation type
     * @return the implementation, or null if the configuration does not exist
     * or the type is not supported
     */
    public Object getByType( final String configName, final Class type )
    {
        // Types are matched by exact Class identity, so subclasses or unlisted types return null.
        RealizerConfig cfg = (RealizerConfig) configs.get(configName);
        if (null == cfg) {
            return null;
        }
        if (RealizerPainter.class == type) {
            return cfg.painter;
        } 
        else if (o8.class == type) {
            return cfg.o8Impl;
        } 
        else if (p6.class == type) {
            return cfg.p6Impl;
        } 
        else if (HotSpotPainter.class == type) {
            return cfg.hotSpotPainter;
        } 
        else if (RealizerContainsTest.class == type) {
            return cfg.containsTest;
        } 
        else if (RealizerIntersectionTest.class == type) {
            return cfg.intersectionTest;
        } 
        else if (cz.class == type) {
            return cfg.czImpl;
        } 
        else if (t5.class == type) {
            return cfg.t5Impl;
        } 
        else if (ps.class == type) {
            return cfg.psImpl;
        } 
        else if (pQ.class == type) {
            return cfg.pQImpl;
        } 
        else if (p0.class == type) {
            return cfg.p0Impl;
        } 
        else if (q.q.q.z.class == type) {
            return cfg.zImpl;
        } 
        else if (qK.class == type) {
            return cfg.qKImpl;
        } 
        else if (RealizerInitializer.class == type) {
            return cfg.initializer;
        } 
        else if (AG.class == type) {
            return cfg.agImpl;
        } 
        else if (pX.class == type) {
            return cfg.pXImpl;
        } 
        else if (pf.class == type) {
            return cfg.pfImpl;
        }
        return null;
    }


    RealizerConfig getDefaultConfig()
    {
        return this.defaultConfig;
    }


    RealizerConfig getConfiguration(String name)
    {   
        RealizerConfig cfg = (RealizerConfig) configs.get(name);
        if (null == cfg) {
            // Unknown names throw here, unlike getByType, which returns null.
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
        }
        return cfg;
    }
    
    /**
     * Sets the given configuration for a given node.
     * Applies the configuration to a given node.
     *
     * @param node the given node.
     * @param configName the given configuration name.
     */
    public void applyConfiguration(NodeRealizer node, String configName)
    {   
        RealizerConfig cfg = getConfiguration(configName);
        // The identity check skips the refresh when the same object is reapplied. A configuration
        // re-added under that name is a new object and triggers a refresh.
        if (node.configuration != cfg) {
            node.configuration = cfg;
            refreshRealizer(node);
        }
    }

    /**
     * Gets each name of the node configurations.
     */
    public Set getConfigNames()
    {
        return this.configNames;
    }
    
    /**
     * Removes the configuration with the given name from this instance.
     *
     * @param name the configuration name.
     */
    public void removeConfiguration(String name) 
    {
        // Nodes already using the removed configuration keep it.
        configs.remove(name);
    }

    
    static void refreshRealizer(NodeRealizer node)
    {
        // The RealizerInitializer implementation configures the node before its state and view are refreshed.
        RealizerInitializer n = node.configuration.initializer;
        if (null != n) {
            n.configure(node);
        }
        node.refreshState();
        node.refreshView();
    }
    
    
    static void initRealizer(NodeRealizer node, String name, Map config)
    {
        // This configuration belongs to the node only and is not registered by name.
        node.configuration = createConfiguration(name, config);
        refreshRealizer(node);
    }
    
    
    private static RealizerConfig createConfiguration(String name, Map config)
    {
        RealizerConfig cfg = new RealizerConfig(name);
        cfg.painter = (RealizerPainter) config.get(RealizerPainter.class);
        cfg.o8Impl = (o8) config.get(o8.class);
        cfg.p6Impl = (p6) config.get(p6.class);
        cfg.hotSpotPainter = (HotSpotPainter) config.get(HotSpotPainter.class);
        cfg.containsTest = (RealizerContainsTest) config.get(RealizerContainsTest.class);
        cfg.intersectionTest = (RealizerIntersectionTest) config.get(RealizerIntersectionTest.class);
        cfg.czImpl = (cz) config.get(cz.class);
        cfg.t5Impl = (t5) config.get(t5.class);
        cfg.psImpl = (ps) config.get(ps.class);
        cfg.pQImpl = (pQ) config.get(pQ.class);
        cfg.p0Impl = (p0) config.get(p0.class);
        cfg.zImpl = (q.q.q.z) config.get(q.q.q.z.class);
        cfg.qKImpl = (qK) config.get(qK.class);
        cfg.initializer = (RealizerInitializer) config.get(RealizerInitializer.class);
        cfg.agImpl = (AG) config.get(AG.class);
        cfg.pXImpl = (pX) config.get(pX.class);
        cfg.pfImpl = (pf) config.get(pf.class);
        return cfg;
    }


}  // RealizerConfigRegistry
