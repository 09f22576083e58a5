/*
 * Shows one property panel at a time in a host container, chosen from a JTree whose root holds
 * panels and named category nodes. Each panel node stores a component that must also be an
 * IPanelListener. Panels not on screen are parked in the content pane of a hidden holder frame,
 * and valueChanged moves the selected one into the host's center and the previous one back.
 * Registered listeners are chained through PanelEventMulticaster, so setAtom and setStyle reach
 * every registered panel at once, while activate and deactivate events go only to the panels being
 * swapped. The element map is fetched from the database manager once, at construction.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Manages all of the property panels of the application and handles properly
 * switching between them as the user selects new panels via the JTree.
 */
class PropertyPanelManager implements TreeSelectionListener {
    /**
     * Element records, looked up by setAtom with an Integer atomic number as the key.
     */
    private Map elements;
    /**
     * Category name to tree node; the root is entered under root so panels can be added directly
     * to it.
     */
    private Map rootNodes;
    private DefaultMutableTreeNode tnRoot =
        new DefaultMutableTreeNode(root);
    private List properties;
    private Container host;
    private JPeriod99 parent;
    private DatabaseManager dbmgr;
    /**
     * Stays -1 until setAtom runs while a listener is registered.
     */
    private int iSelection = -1;
    private TElement teSelection = null;
    private JFrame frmHolder;
    private Container cmpHolder;
    /**
     * The panel now in host, kept both as listener and as component; both are null until the first
     * panel is shown.
     */
    private IPanelListener currA;
    private Component currC;
    private DefaultTreeModel dtm;
    private JTree tree;
    public static final String root = "Root";
    private IPanelListener panelListener = null;

    public PropertyPanelManager(JTree jt, DatabaseManager db, Container c,
        JPeriod99 p) {
            tree = jt;
            dbmgr = db;
            host = c;
            parent = p;
            rootNodes = new HashMap();
            properties = new ArrayList(50);
            frmHolder = new JFrame("Holder");
            cmpHolder = frmHolder.getContentPane();
            elements = dbmgr.getElements();
            host.setLayout(new BorderLayout());
            dtm = new DefaultTreeModel(tnRoot);
            tree.setModel(dtm);
            rootNodes.put(root,tnRoot);
            tree.addTreeSelectionListener(this);
            tree.setEditable(false);
            tree.expandRow(0);
    }

    /**
     * valueChanged ignores its argument and reads the tree's selection, so null is passed. If
     * setSelectionPath has already notified this listener, the second run deactivates and then
     * reactivates the same panel.
     */
    public void addDefaultPropertyPanel(String relRoot, IPanelListener listener,
            Component prop) {

        DefaultMutableTreeNode dmtn = addPropertyPanel(relRoot,listener,prop);
        tree.setSelectionPath(new TreePath(dmtn.getPath()));
        valueChanged(null);
    }

    /**
     * Invalidating then validating lays the menu bar out again so the new menu appears.
     */
    public void addMenu(JMenu jm) {
        final JMenuBar jmb = parent.getJMenuBar();
        jmb.add(jm);
        jmb.invalidate();
        jmb.validate();
    }

    public void addPanelListener(IPanelListener listener)
    {
      panelListener =
          PanelEventMulticaster.add(panelListener, listener);
    }

    public void addProperty(IPanelListener act) {
        properties.add(act);
        addPanelListener(act);
    }

    /**
     * The component becomes the node's user object, and valueChanged casts it to IPanelListener,
     * so a component that is not one can be listed and parked but never shown. The listener
     * argument is registered separately for broadcasts.
     */
    public DefaultMutableTreeNode addPropertyPanel(String relRoot,
            IPanelListener listener, Component prop) {
        if (rootNodes.get(relRoot) == null)
            addRootNode(relRoot);
        final DefaultMutableTreeNode relDMTN =
            (DefaultMutableTreeNode)rootNodes.get(relRoot);
        final DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(prop);
        // Panels placed directly under the root go in at index 0, ahead of category nodes, with
        // the newest first.
        // Inserting through the model tells the tree, which then shows the new panel.
        dtm.insertNodeInto(dmtn, relDMTN, relDMTN == tnRoot ? 0 : relDMTN.getChildCount());
        tree.makeVisible(new TreePath(dmtn.getPath()));
        // Parking the panel in the hidden holder gives it a parent until it is selected.
        cmpHolder.add(prop);
        addProperty(listener);
        return dmtn;
    }

    /**
     * A repeated name adds a second node, and the map then points only at the newer one;
     * addPropertyPanel calls this only for names not yet mapped.
     */
    public void addRootNode(String name) {
        final DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(name);
        dtm.insertNodeInto(dmtn, tnRoot, tnRoot.getChildCount());
        rootNodes.put(name,dmtn);
    }

    public int getAtom() {
        return iSelection;
    }

    public TElement getSelection() {
        return teSelection;
    }

    public void removeMenu(JMenu jm) {
        final JMenuBar jmb = parent.getJMenuBar();
        jmb.remove(jm);
        jmb.repaint();
    }


    public void removePanelListener(IPanelListener listener)
    {
      panelListener =
          PanelEventMulticaster.remove(panelListener, listener);
    }

    public void setAtom(int num) {
        // Without a listener the call is dropped and both selection fields keep their old values.
        if (panelListener == null) return;
        // Panel must have been initialized first!
        iSelection = num;
        // A number missing from the map leaves teSelection null, and the event then carries null.
        teSelection = (TElement)elements.get(new Integer(num));
        final PanelEvent e =
          new PanelEvent(2002, this, teSelection, 0);
        panelListener.setAtom(e);
    }

    public void setSelection(TElement selected) {
        // A null argument throws NullPointerException here.
        setAtom(selected.AtomicNumber);
    }

    public void setStyle(int style) {
        if (panelListener == null) return;
        // Panel must have been initialized first!
        final PanelEvent e =
          new PanelEvent(2003, this, null, style);
        panelListener.setStyle(e);
    }

    /**
     * Reaches only panels parked in the holder frame; the panel shown in host is outside
     * frmHolder's component tree.
     */
    public void updateComponentTreeUI() {
        SwingUtilities.updateComponentTreeUI(frmHolder);
    }

    public void valueChanged(TreeSelectionEvent tse) {
        final TreePath tp = tree.getSelectionPath();
        if (tp==null) return;
        final DefaultMutableTreeNode dmtn =
            (DefaultMutableTreeNode)tp.getLastPathComponent();
        try {
            // Both casts run before anything moves, so selecting a category node throws here and
            // the current panel stays shown.
            IPanelListener ipl = (IPanelListener)dmtn.getUserObject();
            Component c = (Component)dmtn.getUserObject();
            cmpHolder.remove(c);
            // The previous panel is told first, then returned to the holder so it keeps a parent
            // and still receives look-and-feel updates.
            if (currA != null) {
                currA.onDeactivate(new PanelEvent(2000,
                    this, null, 0));
                host.remove(currC);
                cmpHolder.add(currC);
            }
            // With the BorderLayout set in the constructor this places the panel in the center;
            // revalidating host below lays it out.
            host.add("Center", c);
            ipl.onActivate(new PanelEvent(2001,
                this, null, 0));
            currA = ipl;
            currC = c;
            c.invalidate();
            c.repaint();
            host.invalidate();
            host.validate();
        }
        catch (ClassCastException | NullPointerException e) {
                // Occurs when a category node, whose user object is its
                // name rather than a panel, is selected.
        }
    }
}
