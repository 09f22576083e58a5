/*
 * Shows a read-only text report about the running system inside a scroll pane sized to half the
 * screen. refresh rebuilds the whole report. It covers screen size and resolution, font families,
 * current time, selected and all system properties, memory use and Swing UI defaults, and then
 * beeps. The constructor calls refresh once, and actionPerformed calls it again when it receives a
 * "Refresh" command.
 */
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * JSystemInfo is a JScrollPane that contains system information text gotten
 * from the Java system.  A convenience class, really...
 */
class JSystemInfo extends JScrollPane implements ActionListener {

  /**
   * The only view in the scroll pane; every refresh replaces its whole text.
   */
  private JTextArea ta;

  public JSystemInfo() {

    ta = new JTextArea();

    setViewportView( ta);

    ta.setEditable( false);
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension d = tk.getScreenSize();
    // Example: a 1280x1024 screen gives a 640x512 preferred size.
    setPreferredSize( new Dimension( d.width / 2, d.height / 2));

    refresh();
  }

  //{{{ Event Listeners

  public void actionPerformed( ActionEvent ae) {
    if ( ae.getActionCommand().equals( "Refresh")) {
      refresh();
    }
  }

  //}}}

  public void refresh() {
  
    String escaped, separator;

    // Get the toolkit
    Toolkit tk = Toolkit.getDefaultToolkit();
    // Get the screen resolution (in dpi)
    int res = tk.getScreenResolution();
    Dimension d = tk.getScreenSize();

    StringBuffer sb = new StringBuffer();

    sb.append( "Screen Resolution (in dpi): ");
    sb.append( String.valueOf( res));
    sb.append( " Screen size: ").append( d.width).append( "x").append( d.height).append( "\n");

    // Print fonts available
    String fonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    sb.append( "Fonts Available:\n");
    for ( int i = 0; i < fonts.length; i++) {
      sb.append( "     \"").append( fonts[ i]).append( "\"\n");
    }

    // Print the time
    long curTime = System.currentTimeMillis();
    // The raw millisecond count is printed with no date formatting.
    sb.append( "It has been ").append( curTime).append( " milliseconds since January 1st, 1970\n");

    // Get system properties
    try {
      // One exception anywhere in this block skips all remaining lines in it, including the File
      // separator section.
      sb.append( "System Properties:\n");
      sb.append( "     Java version: ").append( System.getProperty( "java.version")).append( "\n");
      sb.append( "     Java vendor: ").append( System.getProperty( "java.vendor")).append( "\n");
      sb.append( "     Java vendor's URL: ").append( System.getProperty( "java.vendor.url")).append( "\n");
      sb.append( "     Home Java folder: ").append( System.getProperty( "java.home")).append( "\n");
      sb.append( "     Java class version: ").append( System.getProperty( "java.class.version")).append( "\n");
      sb.append( "     Java class path: ").append( System.getProperty( "java.class.path")).append( "\n");
      sb.append( "     Operating System: ").append( System.getProperty( "os.name")).append( "\n");
      sb.append( "     Operating system architecture: ").append( System.getProperty( "os.arch")).append( "\n");
      sb.append( "     Operating system version: ").append( System.getProperty( "os.version")).append( "\n");
      sb.append( "     File separator: ").append( System.getProperty( "file.separator")).append( "\n");
      sb.append( "     Path separator: ").append( System.getProperty( "path.separator")).append( "\n");
      sb.append( "     User name: ").append( System.getProperty( "user.name")).append( "\n");
      sb.append( "     User's home directory: ").append( System.getProperty( "user.home")).append( "\n");
      sb.append( "     Current working directory: ").append( System.getProperty( "user.dir")).append( "\n");
      
      sb.append( "File Properties:\n");
      sb.append( "     Path Separator String: ").append( File.pathSeparator).append( "\n");
      sb.append( "     Path Separator char: ").append( File.pathSeparatorChar).append( "\n");
      sb.append( "     Separator String: ").append( File.separator).append( "\n");
      sb.append( "     Separator char: ").append( File.separatorChar).append( "\n");
    } catch ( Exception e) {
      // Properties may be inaccessible under a security manager.
    }

    // Get free memory
    sb.append( "System Memory Information:\n");
    Runtime rt = Runtime.getRuntime();
    // A collection runs first so the free-memory figure leaves out reclaimable garbage.
    rt.gc();
    sb.append( "     Free memory: ").append( rt.freeMemory()).append( " bytes\n");
    sb.append( "     Total memory: ").append( rt.totalMemory()).append( " bytes\n");
    sb.append( "     Memory in use: ").append( ( rt.totalMemory() - rt.freeMemory())).append( " bytes\n");
    
    try {
      // Dump all system properties
      sb.append( "Dump of all defined properties:\n");
      // The inner try lets one unreadable property be skipped while the listing continues.
      java.util.Enumeration pl = System.getProperties().propertyNames();
      while ( pl.hasMoreElements()) {
        try {
          String pls = (String) pl.nextElement();
          // line.separator is printed escaped below.
          if ( pls.equals( "line.separator")) { continue; }
          sb.append( "     \"").append( pls).append( "\" = \"").append( System.getProperty( pls)).append( "\"\n");
        } catch ( Exception e) {
          // Skip properties that can't be read.
        }
      }
    } catch ( Exception e) {
      // Properties may be inaccessible under a security manager.
    }
    
    // Print line separator
    separator = System.getProperty( "line.separator");
    escaped = "";
    // Carriage return and newline become the two-character texts \r and \n, and other characters
    // are copied unchanged, so "\r\n" is printed as \r\n.
    for ( int i = 0; i < separator.length(); i++) {
      char c = separator.charAt( i);
      if ( c == '\r') { escaped = (new StringBuffer( String.valueOf( escaped))).append( "\\r").toString(); }
      else if ( c == '\n') { escaped = (new StringBuffer( String.valueOf( escaped))).append( "\\n").toString(); }
      else { escaped = (new StringBuffer( String.valueOf( escaped))).append( c).toString(); }
    }
    sb.append( "     \"line.separator\" = \"").append( escaped).append( "\"\n");


    try {
      // Get swing's properties.
      sb.append( "Dump of Swing properties:\n");
      // UIManager.getDefaults is looked up and invoked by reflection as a static method; its
      // result is treated as a Hashtable of keys to values. Any failure is swallowed, leaving the
      // section partly written.
      Hashtable props = (Hashtable) getClass().forName( "javax.swing.UIManager").getMethod( "getDefaults", null).invoke( null, null);
      for ( java.util.Enumeration e = props.keys(); e.hasMoreElements(); ) {
        Object o = e.nextElement();
        sb.append( "     \"").append( o).append( "\" = \"").append( props.get( o)).append( "\"\n");
      }
    } catch ( Exception e) {
      // Many exceptions may be thrown by the reflective lookup; ignore them.
    }

    sb.append( "=== End of output ===\n");

    ta.setText( sb.toString());

    // The beep signals that a refresh has finished.
    tk.beep();
  }

}
