/*
 * Relays each child-added and child-removed event from a watched container to the owning
 * ComponentHost, passing only the affected child component so the host can update its bookkeeping.
 */
package app.layout;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

/**
 * Forwards container child add and remove events.
 */
public final class ChildEventForwarder implements ContainerListener
{
    private final ComponentHost owner;


    ChildEventForwarder(ComponentHost owner)
    {
        this.owner = owner;
    }


    public void componentRemoved(ContainerEvent ev)
    {
        owner.childRemoved(ev.getChild());
    }


    public void componentAdded(ContainerEvent ev)
    {
        owner.childAdded(ev.getChild());
    }

}
