import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * A multicaster for IPanelListener events, built on AWTEventMulticaster.
 */
public class PanelEventMulticaster extends AWTEventMulticaster implements IPanelListener
{
    /**
     * Side a is the earlier chain and side b the listener added after it.
     */
    protected PanelEventMulticaster(EventListener first, EventListener second)
    {
        super(first, second);
    }

    public static IPanelListener add(IPanelListener first, IPanelListener second)
    {
        return addInternal(first, second);
    }

    /**
     * If either side is null the other is returned as it is. A single listener is never wrapped,
     * and adding to an empty chain gives back the listener itself.
     */
    public static IPanelListener addInternal(IPanelListener first,
                                 IPanelListener second)
    {
        if (first == null) return second;
        if (second == null) return first;
        return new PanelEventMulticaster(first, second);
    }

    /**
     * Calls a before b, so listeners get events in the order they were added.
     */
    public void onActivate(PanelEvent ae)
    {
        if (a != null)
            ((IPanelListener)a).onActivate(ae);
        if (b != null)
            ((IPanelListener)b).onActivate(ae);
    }

    public void onDeactivate(PanelEvent ae)
    {
        if (a != null)
            ((IPanelListener)a).onDeactivate(ae);
        if (b != null)
            ((IPanelListener)b).onDeactivate(ae);
    }

    /**
     * Overrides the base method, which removeInternal calls, so a rebuilt node is again a
     * PanelEventMulticaster. When oldl sits deeper in the tree, a node is rebuilt only if a branch
     * changed. Removing an absent listener returns this same node.
     */
    protected EventListener remove(EventListener oldl)
    {
        if (oldl == a)  return b;
        if (oldl == b)  return a;
        IPanelListener a2 = (IPanelListener)removeInternal(a, oldl);
        IPanelListener b2 = (IPanelListener)removeInternal(b, oldl);
        if (a2 == a && b2 == b) {
            return this;    // it's not here
        }
        return addInternal(a2, b2);
    }

    /**
     * Removing the only listener leaves null, which callers read as no listeners.
     */
    public static IPanelListener remove(IPanelListener l, IPanelListener oldl)
    {
        return (IPanelListener) removeInternal(l, oldl);
    }

    public void setAtom(PanelEvent ae)
    {
        if (a != null)
            ((IPanelListener)a).setAtom(ae);
        if (b != null)
            ((IPanelListener)b).setAtom(ae);
    }

    public void setStyle(PanelEvent ae)
    {
        if (a != null)
            ((IPanelListener)a).setStyle(ae);
        if (b != null)
            ((IPanelListener)b).setStyle(ae);
    }
}
