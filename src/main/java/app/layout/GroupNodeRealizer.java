package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.layout.hierarchy.Flag;

/**
 * The realizer of a group node: it has an auto-bounds switch ({@link Flag}) and holds the
 * realizers of its states (for example open and closed), whose ports also belong to the group.
 */
public class GroupNodeRealizer extends NodeRealizer {
    private final Flag flag = new Flag(this);
    private final List realizers = new ArrayList();

    public GroupNodeRealizer() {
    }

    /**
     * Copies the given realizer; a group realizer's states are copied too.
     */
    public GroupNodeRealizer(NodeRealizer source) {
        super(source);
        if (source instanceof GroupNodeRealizer) {
            GroupNodeRealizer group = (GroupNodeRealizer) source;
            flag.setSet(group.flag.isSet());
            for (int i = 0; i < group.getRealizerCount(); i++) {
                addRealizer(group.getRealizer(i).createCopy());
            }
        }
    }

    public NodeRealizer createCopy() {
        return new GroupNodeRealizer(this);
    }

    public Flag getFlag() {
        return flag;
    }

    public int getRealizerCount() {
        return realizers.size();
    }

    public NodeRealizer getRealizer(int index) {
        return (NodeRealizer) realizers.get(index);
    }

    public void addRealizer(NodeRealizer realizer) {
        realizers.add(realizer);
    }
}
