package q.o.u.u;

import java.util.HashMap;

/**
 * Creation properties of the node or edge being read, filled before it is created.
 */
public class CreationProperties extends HashMap<String, Object> {
    public static final String IS_FOLDER_NODE = "y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE";
    public static final String IS_GROUP_NODE = "y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE";
    public static final String NODE_PORTS = "y.io.graphml.input.CreationPropertyKeys.NODE_PORTS";
    public static final String SOURCE_PORT = "y.io.graphml.input.CreationPropertyKeys.SOURCE_PORT";
    public static final String TARGET_PORT = "y.io.graphml.input.CreationPropertyKeys.TARGET_PORT";
}
