/*
 * Builds the menu bar from the configuration and the installed look and feels, and turns each
 * item's action command into a call on the main window or the property panel manager. The same
 * actionPerformed also gets the dock commands of the main window's arrow buttons, which are not on
 * any menu built here. Graph style is kept in the check boxes themselves and rebuilt as a bit mask
 * on every change. A look and feel change updates both the window and the panels the manager holds
 * off screen.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Builds the main window's menus and carries out their commands, and those of the arrow buttons
 * that dock and undock the atomic table and the property tree.
 */
class MenuManager implements ActionListener {

  private JPeriod99 parent;
  private PropertyPanelManager ppmgr;
  private JMenuBar menuBar = new JMenuBar();

  /**
   * These flags mirror where the table and tree are. Each is flipped before the window is told, so
   * the new value is passed on.
   */
  private boolean atomicTableOnForm = true;
  private boolean propertyTreeOnForm = true;

  /**
   * One item per BaseGraph style bit: 1 interpolate missing, 2 draw locator, 4 locator follows
   * curve, 8 opaque coordinates. The graphs start with 2, 4 and 8 set.
   */
  private JCheckBoxMenuItem styleItems[] = {
    new JCheckBoxMenuItem( "Interpolate Missing Values", false),
    new JCheckBoxMenuItem( "Draw Locator", true),
    new JCheckBoxMenuItem( "Locator Follows Curve", true),
    new JCheckBoxMenuItem( "Opaque Coordinates", true)};

  public MenuManager( LoadStatusManager lsm, ConfigManager cfg, JPeriod99 p, PropertyPanelManager pm) {
    parent = p;
    ppmgr = pm;

    lsm.setProgress( "Creating File menu...");
    JMenu menu = new JMenu( "File");
    menu.setMnemonic( 'F');
    // Save, print and exit items are only added when the configuration allows them. A File menu
    // can therefore be empty.
    if ( cfg.canWriteFiles()) {
      addItem( menu, "Save...", KeyEvent.VK_S, "FileSave");
      addItem( menu, "Save All...", KeyEvent.VK_A, "FileSaveAll");
      addItem( menu, "Save Database...", KeyEvent.VK_D, "FileSaveDatabase");
    }
    if ( cfg.canPrint()) {
      addItem( menu, "Print Everything...", KeyEvent.VK_P, "FilePrintEverything");
    }
    if ( cfg.canExitVM()) {
      menu.addSeparator();
      addItem( menu, "Exit", KeyEvent.VK_X, "FileExit");
    }
    menuBar.add( menu);

    lsm.setProgress( "Creating Graph menu...");
    menu = new JMenu( "Graph");
    menu.setMnemonic( 'G');
    // All four boxes share one command, so any click rebuilds the whole style from every box
    // instead of changing one bit.
    for ( int i = 0; i < styleItems.length; i++) {
      styleItems[ i].setActionCommand( "GraphStyle");
      styleItems[ i].addActionListener( this);
      menu.add( styleItems[ i]);
    }
    menuBar.add( menu);

    lsm.setProgress( "Creating Look & Feel menu...");
    menu = new JMenu( "Look & Feel");
    menu.setMnemonic( 'L');
    ButtonGroup group = new ButtonGroup();
    UIManager.LookAndFeelInfo looks[] = UIManager.getInstalledLookAndFeels();
    // The current look is matched by class name, so its radio item starts selected.
    String current = UIManager.getLookAndFeel().getClass().getName();
    for ( int i = 0; i < looks.length; i++) {
      JRadioButtonMenuItem mi = new JRadioButtonMenuItem( looks[ i].getName(), looks[ i].getClassName().equals( current));
      // The class name rides in the command after a fixed prefix, and actionPerformed strips that
      // prefix.
      mi.setActionCommand( "LookAndFeel " + looks[ i].getClassName());
      mi.addActionListener( this);
      group.add( mi);
      menu.add( mi);
    }
    menuBar.add( menu);

    lsm.setProgress( "Creating Help menu...");
    menu = new JMenu( "Help");
    menu.setMnemonic( 'H');
    addItem( menu, "About...", KeyEvent.VK_A, "HelpAbout");
    addItem( menu, "About Java VM...", KeyEvent.VK_J, "HelpAboutVM");
    menuBar.add( menu);
  }

  private void addItem( JMenu menu, String text, int mnemonic, String command) {
    JMenuItem mi = new JMenuItem( text, mnemonic);
    mi.setActionCommand( command);
    mi.addActionListener( this);
    menu.add( mi);
  }

  public JMenuBar getMenuBar() {
    return menuBar;
  }

  public void actionPerformed( ActionEvent ae) {
    String cmd = ae.getActionCommand();

    // These two commands come from the arrow buttons and toggle between docked and in a separate
    // frame.
    if ( cmd.equals( "AtomicTableOnForm")) {
      atomicTableOnForm = !atomicTableOnForm;
      parent.toggleTableOnForm( atomicTableOnForm);
    } else if ( cmd.equals( "PropTreeOnForm")) {
      propertyTreeOnForm = !propertyTreeOnForm;
      parent.toggleTreeOnForm( propertyTreeOnForm);
    } else if ( cmd.equals( "FileSave")) {
      parent.OnFileSave();
    } else if ( cmd.equals( "FileSaveAll")) {
      parent.OnFileSaveAll();
    } else if ( cmd.equals( "FileSaveDatabase")) {
      parent.OnFileSaveDatabase();
    } else if ( cmd.equals( "FilePrintEverything")) {
      parent.OnFilePrintEverything();
    } else if ( cmd.equals( "FileExit")) {
      // Goes through windowClosing, which ends the VM.
      parent.makeWindowEvent( new WindowEvent( parent, WindowEvent.WINDOW_CLOSING));
    } else if ( cmd.equals( "GraphStyle")) {
      // Box i gives bit 1 << i. With only Draw Locator and Opaque Coordinates checked, style is 2
      // | 8 = 10.
      int style = 0;
      for ( int i = 0; i < styleItems.length; i++) {
        if ( styleItems[ i].isSelected()) {
          style |= 1 << i;
        }
      }
      ppmgr.setStyle( style);
    } else if ( cmd.startsWith( "LookAndFeel ")) {
      try {
        // If setting the look fails, the exception skips both tree updates and the trace is
        // printed.
        UIManager.setLookAndFeel( cmd.substring( "LookAndFeel ".length()));
        SwingUtilities.updateComponentTreeUI( parent);
        // The panels that are not shown sit in the manager's holder frame.
        ppmgr.updateComponentTreeUI();
      } catch ( Exception e) {
        e.printStackTrace();
      }
    } else if ( cmd.equals( "HelpAbout")) {
      parent.OnHelpAbout();
    } else if ( cmd.equals( "HelpAboutVM")) {
      parent.OnHelpAboutVM();
    }
  }
}
