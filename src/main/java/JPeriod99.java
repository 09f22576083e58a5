/*
 * Builds the main periodic-table window and keeps its panes arranged. The constructor creates the
 * config, IO, database, property-panel and menu managers in dependency order, reporting each step
 * to a splash-image or text progress display. It then assembles the property tree, menus, status
 * bar, atomic table and property panel into the content pane. The table and the tree each sit in a
 * holder panel that either nests in split panes on this frame or moves into its own frame. Two
 * flags record where each holder is, and layoutControls rebuilds the split panes from them. The
 * public On* methods write element or database files and show About dialogs.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * This is the main JPeriod99 frame.
 */
public class JPeriod99
    extends JFrame
    implements WindowListener {

  // Main panel (content pane)
  private Container mainPanel;

  /**
   * Managers are created in the constructor in an order where each later one receives the earlier
   * ones, so reordering their construction passes null collaborators.
   */
  private ConfigManager	cfgmgr;
  private IOManager	iomgr;
  private DatabaseManager dbmgr;
  private PropertyPanelManager ppmgr;
  private MenuManager	menumgr;
  private StatusBar	sb;

  /**
   * Table, its holder panel (caption bar plus table), the frame that takes the holder when it is
   * detached, and the arrow button that switches between the two places.
   */
  private AtomicTable	atomicTable;
  private JPanel	tableHolder;
  private JFrame	tableFrame;
  /**
   * Points NORTH while the table is on the main window and SOUTH while it is detached.
   */
  private BasicArrowButton tableButton;
  
  /**
   * Innermost pane of every layout: it is either the lower half of the vertical split or is placed
   * directly when the table is detached.
   */
  private JPanel	host = new JPanel();

  /**
   * Created at field initialisation because the property panel manager receives it before
   * createTree wraps it in a scroll pane.
   */
  private JTree jtPropertyTree = new JTree();
  private JScrollPane spPropertyTree;
  private JPanel	treeHolder;
  private JFrame	treeFrame;
  private BasicArrowButton treeButton;

  /**
   * sp splits table over host vertically and sp2 splits tree beside that horizontally; both are
   * null until the first layoutControls call and are replaced on every later call.
   */
  private JSplitPane	sp, sp2;

  /**
   * Both start true, so the first layout shows the tree on the left and the table above host.
   */
  private boolean	atomicTableOnForm = true;
  private boolean	propertyTreeOnForm = true;

  /**
   * The three arguments go only to ConfigManager; everything else is derived from the managers
   * built here.
   */
  protected JPeriod99( boolean appMode, String basePath, Applet theApplet) {
    super("JPeriod99 -- a Periodic Table by Sam Sample");

    addWindowListener( this);
    // Sizing happens before any content is added, so the frame size does not depend on the
    // components' preferred sizes.
    setProperWindowSize();

    // Create main panel hierarchy
    mainPanel = getContentPane();
    mainPanel.setLayout( new java.awt.BorderLayout());

    // Create a config manager
    cfgmgr = new ConfigManager( appMode, basePath, theApplet);

    // Create an io manager
    iomgr = new IOManager( cfgmgr);

    // A splash-image progress window is used when splash.jpg loads; any exception falls back to a
    // text-based progress manager, so startup never stops here.
    LoadStatusManager lsm;
    try {
      lsm = new ImageLoadStatusManager( this, (new ImageIcon( iomgr.getFile( "splash.jpg"))).getImage());
    } catch ( Exception e) {
      lsm = new TextLoadStatusManager();
    }
    lsm.setMaximum( 45);

    // Create database manager
    dbmgr = new DatabaseManager( lsm, iomgr, cfgmgr);

    // Create property panel manager
    ppmgr = new PropertyPanelManager( jtPropertyTree, dbmgr, host, this);

    // Create menu manager
    menumgr = new MenuManager( lsm, cfgmgr, this, ppmgr);

    // Create property tree UI
    lsm.setProgress( "Creating property tree UI...");
    // Must follow menu manager creation, because the tree's arrow button registers the menu
    // manager as its action listener.
    createTree();

    // Create appropriate menus
    lsm.setProgress( "Creating menus...");
    setJMenuBar( menumgr.getMenuBar());

    // Create status bar
    lsm.setProgress( "Creating status bar...");
    sb = new StatusBar( "Hello.");
    mainPanel.add( "South", sb);

    // Create atomic table
    lsm.setProgress( "Creating table UI...");
    // The table is created before createTable, which places it inside tableHolder.
    atomicTable = new AtomicTable( lsm, ppmgr, dbmgr, cfgmgr, this, sb);
    createTable();

    // Create panel
    lsm.setProgress( "Creating panel backing...");
    // Needs ppmgr, because the element name label is registered with it.
    createPanel();

    // Lay out controls
    lsm.setProgress( "Laying components...");
    // Runs only after the table holder, tree holder and host exist, since it puts them into split
    // panes.
    layoutControls();

    // Let's run a default script...
    PropertyPanelScript pps = new PropertyPanelScript();
    // The default script runs after layout, with the same managers and status bar the UI uses.
    pps.run( lsm, ppmgr, dbmgr, cfgmgr, sb);

    // Complete!
    lsm.setProgress( "Finishing...");
    // Hides and releases the progress display once every startup step has reported.
    lsm.setVisible( false);
    lsm.dispose();

    // Set icon
    try {
      // Only IOException is caught; if the icon file is missing the default frame icon stays.
      setIconImage( (new ImageIcon( iomgr.getFile( "dw.jpg"))).getImage());
    } catch ( IOException e) {}

    // Finished
    System.runFinalization();
    // A collection pass between finalization runs, so objects freed by finalizers are also
    // reclaimed after startup.
    System.gc();
    System.runFinalization();
  }

  public void OnFilePrintEverything() {
  }

  /**
   * Writes the text description of the current selection to a user-chosen file. An empty name from
   * the dialog means cancel, and failures are reported in the status bar.
   */
  public void OnFileSave() {
    FileOutputStream fos = null;
    try {
      // Get a filename to save to
      String fname = DoFileDialog.GetFileName( this, "Save Element Data...", FileDialog.SAVE, new SimpleFileFilter( "txt", "Text File"));
      if ( fname.equals( "")) {
        // Cancelled
        return;
      }
      sb.setText( (new StringBuffer( "Saving ")).append( fname).append( "...").toString());
      fos = new FileOutputStream( fname);
      // The stream is buffered, so dos must be flushed before fos is closed; closing fos directly
      // skips the buffer and would lose the unwritten tail.
      DataOutputStream dos = new DataOutputStream( new BufferedOutputStream( fos));
      // writeBytes keeps only the low byte of each char, so the file holds one byte per character.
      dos.writeBytes( AllElementInfo.getAtomInfoAsText( ppmgr.getSelection(), dbmgr));
      dos.writeBytes( cfgmgr.getCrlf());
      dos.flush();
      fos.close();
      sb.setText( (new StringBuffer( "Saved ")).append( fname).append( ".").toString());
    } catch ( Exception e) {
      // The status bar tells the user that the file was not written.
      e.printStackTrace();
      sb.setText( (new StringBuffer( "Could not save: ")).append( e.getMessage()).toString());
    } finally {
      // Closes the file when writing failed midway; after a successful save it is already closed,
      // and a second close has no effect.
      try { if ( fos != null) fos.close(); } catch ( IOException e) {}
    }
  }

  /**
   * Same flow as OnFileSave, but the database manager writes its full data set into the stream
   * instead of the selection text.
   */
  public void OnFileSaveAll() {
    FileOutputStream fos = null;
    try {
      // Get a filename to save to
      String fname = DoFileDialog.GetFileName( this, "Save Element Data...", FileDialog.SAVE, new SimpleFileFilter( "txt", "Text File"));
      if ( fname.equals( "")) {
        // Cancelled
        return;
      }
      sb.setText( (new StringBuffer( "Saving ")).append( fname).append( "...").toString());
      fos = new FileOutputStream( fname);
      DataOutputStream dos = new DataOutputStream( new BufferedOutputStream( fos));
      dbmgr.saveEverything( dos);
      dos.writeBytes( cfgmgr.getCrlf());
      dos.flush();
      fos.close();
      sb.setText( (new StringBuffer( "Saved ")).append( fname).append( ".").toString());
    } catch ( Exception e) {
      e.printStackTrace();
      sb.setText( (new StringBuffer( "Could not save: ")).append( e.getMessage()).toString());
    } finally {
      try { if ( fos != null) fos.close(); } catch ( IOException e) {}
    }
  }

  /**
   * Copies the raw Elements.dat resource, byte for byte, to a user-chosen .tsv file.
   */
  public void OnFileSaveDatabase() {
    InputStream dbstream = null;
    FileOutputStream fos = null;
    try {
      String fname = DoFileDialog.GetFileName( this, "Save Database...", FileDialog.SAVE, new SimpleFileFilter( "tsv", "Tab Separated Values"));
      if ( fname.equals( "")) {
        // Cancelled!
        return;
      }
      sb.setText( (new StringBuffer( "Saving ")).append( fname).append( "...").toString());
      dbstream = iomgr.getInputStream( "Elements.dat");
      fos = new FileOutputStream( fname);
      byte buf[] = new byte[ 16384];
      int nBytes = 0;
      // read returns -1 at end of stream, which ends the loop; each pass writes only the nBytes
      // actually read, so a short final block is not padded.
      while ( ( nBytes = dbstream.read( buf)) > 0) {
        fos.write( buf, 0, nBytes);
      }
      fos.flush();
      fos.close();
      dbstream.close();
      sb.setText( (new StringBuffer( "Saved ")).append( fname).append( ".").toString());
    } catch ( Exception e) {
      e.printStackTrace();
      sb.setText( (new StringBuffer( "Could not save: ")).append( e.getMessage()).toString());
    } finally {
      try { if ( fos != null) fos.close(); } catch ( IOException e) {}
      // Both streams are closed here as well, covering failure at any point after either was
      // opened.
      try { if ( dbstream != null) dbstream.close(); } catch ( IOException e) {}
    }
  }

  /**
   * Runs finalization and collection before reading memory, so the figures shown leave out garbage
   * that could be freed.
   */
  public void OnHelpAbout() {
    StringBuffer s;
    Runtime rt = Runtime.getRuntime();

    rt.runFinalization();
    rt.gc();
    rt.runFinalization();

    s = new StringBuffer( "JPeriod99 is an interactive Java-based Periodic Table.  \n");
    s.append( "Based on JavaSoft's Swing 1.1 technology, this program uses a whole lot of \n");
    s.append( "Swing components to create the table, a bunch of tabs to show you the graphs of \n");
    s.append( "various atomic properties.  This program needs at least Swing 1.1b3 and Java 1.1, \n");
    s.append( "but prefers Java 1.2. In fact, Java 1.2 users should see a performance boost over 1.1,\n");
    s.append( "as I have adapted the graphs to use the Java2D APIs over the standard AWT APIs.\n");
    s.append( "\n");
    s.append( "Last major rewrite: 18 January 1999.\n");
    s.append( "\n");
    s.append( "Copyright\u00a9 1999 Example Software.\n");
    s.append( "\n");
    s.append( "This is the " + VerInfo.getJavaVer() + " build.\n");
    s.append( VerInfo.getLongBuild() + "\n");
    s.append( "\n");
    s.append( "Running Java " + System.getProperty( "java.version") + " from " + System.getProperty( "java.vendor") + ".\n");
    // Bytes are shown in whole kilobytes by integer division: 5,243,000 free bytes show as 5120
    // KB.
    s.append( "Free memory: " + ( rt.freeMemory() / 1024) + " KB\n");
    s.append( "Total memory: " + ( rt.totalMemory() / 1024) + " KB\n");
    s.append( "Memory in use: " + (( rt.totalMemory() - rt.freeMemory()) / 1024) + " KB");
    // The dialog title carries the short build string, and the body carries the Java and long
    // build strings.
    JOptionPane.showMessageDialog( this, s.toString(), (new StringBuffer( "JPeriod99 -- [")).append( VerInfo.getBuild()).append( "]").toString(), JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * jsi is passed both as the content and as the second argument, and its actionPerformed reacts
   * to the "Refresh" command listed in updaters.
   */
  public void OnHelpAboutVM() {
    JSystemInfo jsi = new JSystemInfo();
    String updaters[] = { "Refresh"};
    new JComponentDialog( this, "About Java VM", jsi, jsi, updaters);
  }

  /*************************
   *** Private functions ***
   *************************/
  private void createPanel() {
    // The name label is registered with the property panel manager and then placed at the top of
    // host.
    ElementName en = new ElementName();
    ppmgr.addProperty( en);

    // Create the item panel
    host.setLayout( new BorderLayout());
    
    // Add the appropriate labels
    host.add( "North", en);
  }

  /**
   * Creates the table holder panel and its detached frame.
   */
  private void createTable() {
    tableHolder = new JPanel();
    // The frame is built now but stays hidden until the table is detached; this class listens to
    // it so that closing it is handled in windowClosing.
    tableFrame = new JFrame( "Atomic Table");
    tableFrame.addWindowListener( this);
    tableFrame.getContentPane().setLayout( new java.awt.BorderLayout());

    // Create a button to toggle forms
    tableButton = new BasicArrowButton( SwingConstants.NORTH);
    // The command goes to the menu manager; closing the detached frame clicks this button, so both
    // routes share one path.
    tableButton.setActionCommand("AtomicTableOnForm");
    tableButton.addActionListener( menumgr);
    
    // Create the border panel
    JLabel paneName = new JLabel( "Atomic Table");
    JPanel borderPanel = new JPanel();
    borderPanel.setLayout( new BorderLayout());
    borderPanel.add( "Center", paneName);
    borderPanel.add( "East", tableButton);
    borderPanel.setBorder( new EtchedBorder());
    
    tableHolder.setLayout( new BorderLayout());
    tableHolder.add( "North", borderPanel);
    tableHolder.add( "Center", atomicTable);
    // A split pane will not move its divider past a component's minimum size, so the table keeps
    // at least 320x240.
    atomicTable.setMinimumSize( new Dimension( 320, 240));
  }

  /**
   * Creates the property tree holder panel and its detached frame.
   */
  private void createTree() {
    // The tree scrolls inside its holder, so the holder's size is set by the layout and not by the
    // number of tree rows.
    spPropertyTree = new JScrollPane( jtPropertyTree);
    treeHolder = new JPanel();
    treeFrame = new JFrame( "Property Tree");
    treeFrame.addWindowListener( this);
    treeFrame.getContentPane().setLayout( new java.awt.BorderLayout());
    
    // Create a button to toggle forms
    treeButton = new BasicArrowButton( SwingConstants.NORTH);
    // Same pattern as the table button; closing the tree frame clicks this button.
    treeButton.setActionCommand("PropTreeOnForm");
    treeButton.addActionListener( menumgr);
    
    // Create the border panel
    JLabel paneName = new JLabel( "Property Tree");
    JPanel borderPanel = new JPanel();
    borderPanel.setLayout( new BorderLayout());
    borderPanel.add( "Center", paneName);
    borderPanel.add( "East", treeButton);
    borderPanel.setBorder( new EtchedBorder());
    
    treeHolder.setLayout( new BorderLayout());
    treeHolder.add( "North", borderPanel);
    treeHolder.add( "Center", spPropertyTree);
  }

  /**
   * Lay out subcontrols on the mainPanel.
   */
  private void layoutControls() {
    // Four cases: both attached gives sp2(tree | sp(table over host)); table detached gives
    // sp2(tree | host); tree detached gives sp alone; both detached puts host directly in Center.
    JComponent jc1, jc2;

    // Remove all controls
    if ( sp != null) { mainPanel.remove( sp); }
    if ( sp2 != null) { mainPanel.remove( sp2); }
    
    // Position controls
    if ( atomicTableOnForm) {
      sp = new JSplitPane( JSplitPane.VERTICAL_SPLIT, false,
        tableHolder, host);
      sp.setBorder( null);
      sp.setOneTouchExpandable( true);
      jc1 = sp;

      // The table moved into a new split pane, so it is marked for relayout there.
      atomicTable.invalidate();
    } else {
      jc1 = host;
    }
    if ( propertyTreeOnForm) {
      sp2 = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false,
        treeHolder, jc1);
      sp2.setBorder( null);
      sp2.setOneTouchExpandable( true);
      jc2 = sp2;
    } else {
      jc2 = jc1;
    }
    
    mainPanel.add( "Center", jc2);
  }

  /***********************
   *** main() function ***
   ***********************/
  /**
   * Main() routine, for running the applet as an application.
   * @param args command-line arguments
   */
  public static void main( String[] args) {
    // Application mode has no applet and an empty base path.
    realMain( true, "", null);
  }

  /**
   * Lets other classes push a window event through this frame's normal window-event processing.
   */
  protected void makeWindowEvent( WindowEvent e) {
    processWindowEvent( e);
  }

  /**
   * Creates, shows and returns the main frame; Launcher keeps the result to toggle its visibility.
   */
  public static JPeriod99 realMain( boolean appMode, String basePath, Applet theApplet) {
    try {
      // Set system properties
      SecurityManager sm = System.getSecurityManager();
      if ( sm != null)
        sm.checkPropertiesAccess();
      Hashtable ht = System.getProperties();
      // user.home is replaced by the working directory.
      ht.put( "user.home", System.getProperty( "user.dir"));
      ht.put( "swing.plaf.metal.controlFont", "Arial-bold-12");
      ht.put( "swing.plaf.metal.systemFont", "Arial-bold-12");
      ht.put( "swing.plaf.metal.userFont", "Arial-bold-12");
      ht.put( "swing.plaf.metal.smallFont", "Arial-bold-10");
    } catch ( SecurityException e) {
      // Unsigned applets can't set or read system properties.
    }

    JPeriod99 jp = new JPeriod99( appMode, basePath, theApplet);
    jp.show();
    return jp;
  }
  
  /**
   * Determines the proper size of the window depending upon the screen dimensions.
   */
  private void setProperWindowSize() {
    // Example: a 1024x768 screen gives a 768x576 window at (128, 96).
    Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
    // Use 3/4 of the screen in each dimension.
    setSize( ( ss.width * 3) / 4, ( ss.height * 3) / 4);
    // Center ourselves
    Dimension sz = getSize();
    setLocation( ( ss.width - sz.width) / 2, ( ss.height - sz.height) / 2);
  }
  
  /**
   * true moves the table holder back onto the main window and false moves it into its own frame;
   * the flag must change before layoutControls, which reads it.
   */
  public void toggleTableOnForm( boolean b) {
    if ( b) {
      // On form.  Move tableHolder from its frame to the screen.
      Dimension theSize = tableHolder.getSize();
      tableFrame.setVisible( false);
      // The holder is taken out of the frame before layoutControls puts it into a new split pane.
      tableFrame.getContentPane().remove( tableHolder);
      tableButton.setDirection( SwingConstants.NORTH);
      atomicTableOnForm = true;
      layoutControls();
      // Setting the preferred size after relayout makes the split pane give the holder its
      // previous size.
      tableHolder.setPreferredSize( theSize);
      validate();
    } else {
      // Off form.  Move tableHolder from the screen to its frame.
      Dimension theSize = tableHolder.getSize();
      atomicTableOnForm = false;
      layoutControls();
      tableButton.setDirection( SwingConstants.SOUTH);
      tableFrame.getContentPane().add( "Center", tableHolder);
      tableFrame.setVisible( true);
      tableFrame.validate();
      validate();
      // Now size the window properly
      Dimension newSize = tableHolder.getSize();
      Dimension frameSize = tableFrame.getSize();
      theSize = new Dimension( frameSize.width + ( theSize.width - newSize.width), frameSize.height + ( theSize.height - newSize.height));
      tableFrame.setSize( theSize);
      tableFrame.validate();
    }
  }

  /**
   * Same procedure as toggleTableOnForm, applied to the tree holder, tree frame, tree button and
   * tree flag.
   */
  public void toggleTreeOnForm( boolean b) {
    if ( b) {
      // On form.  Move treeHolder from its frame to the screen.
      Dimension theSize = treeHolder.getSize();
      treeFrame.setVisible( false);
      treeFrame.getContentPane().remove( treeHolder);
      treeButton.setDirection( SwingConstants.NORTH);
      propertyTreeOnForm = true;
      layoutControls();
      treeHolder.setPreferredSize( theSize);
      validate();
    } else {
      // Off form.  Move treeHolder from the screen to its frame.
      Dimension theSize = treeHolder.getSize();
      propertyTreeOnForm = false;
      layoutControls();
      treeButton.setDirection( SwingConstants.SOUTH);
      treeFrame.getContentPane().add( "Center", treeHolder);
      treeFrame.setVisible( true);
      treeFrame.validate();
      validate();
      // Now size the window properly
      Dimension newSize = treeHolder.getSize();
      Dimension frameSize = treeFrame.getSize();
      theSize = new Dimension( frameSize.width + ( theSize.width - newSize.width), frameSize.height + ( theSize.height - newSize.height));
      treeFrame.setSize( theSize);
      treeFrame.validate();
    }
  }

  //{{{ Window Listener events

  public void windowActivated( java.awt.event.WindowEvent e) {
  }

  public void windowClosed( java.awt.event.WindowEvent e) {}

  /**
   * Handles the close button for three frames, because this object listens to the main frame and
   * to both detached frames.
   */
  public void windowClosing( java.awt.event.WindowEvent e) {
    // Called when the user clicks on the exit ( X) button.
    Object theSource = e.getSource();
    if ( theSource == this) {
      // When exit is refused, nothing more happens here, and JFrame's default close operation
      // hides the window.
      if ( cfgmgr.canExitVM()) {
        System.exit( 0);
      }
    } else if ( theSource == treeFrame) { treeButton.doClick();
    } else if ( theSource == tableFrame) { tableButton.doClick();
    }
  }

  public void windowDeactivated( java.awt.event.WindowEvent e) {}

  public void windowDeiconified( java.awt.event.WindowEvent e) {}

  public void windowIconified( java.awt.event.WindowEvent e) {}

  public void windowOpened( java.awt.event.WindowEvent e) {}

  //}}}
  
}
