/*
 * Applet that shows a splash image with a button on it and opens the main periodic-table frame
 * through JPeriod99.realMain in non-application mode. The button toggles the frame's visibility
 * and relabels itself. The frame's opening and closing events keep the label in step with the
 * window. main runs the same applet standalone by giving it a stub and calling init.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * This class 1) shows a splash image in the applet,
 * 2) creates a toggle-button to open/close the main window, and 
 * 3) launches a Window creating JPeriod99 class.
 *
 * Alternately, use the main() function (use this applet in Application mode)
 * to create a new JPeriod99 Frame.
 */
public class Launcher extends JApplet implements ActionListener, WindowListener {

  /**
   * null until init finishes, and actionPerformed ignores clicks while it is null.
   */
  Window	periodicWindow = null;
  JButton	toggleButton;

  public void actionPerformed( ActionEvent ae) {
    if ( ae.getActionCommand().equals( "ToggleFrame") && periodicWindow != null) {
      periodicWindow.setVisible( !periodicWindow.isVisible());
      // The label is chosen from the visibility after the toggle.
      toggleButton.setText( (periodicWindow.isVisible()?"Close":"Open") + " Periodic Table");
    }
  }

  public String getAppletInfo() {
    return "JPeriod99--a Java-based Periodic Table.  " +
	"Copyright(C) 1999 by Sam Sample.  All Rights Reserved.  " +
	"Choose Help | About for more info...";
  }

  public void init() {
    JLabel splash = new JLabel();
    // If the image cannot be loaded, the empty label stays and the button is still added to it.
    try {
      splash = new JLabel( new ImageIcon(getImage( new URL( getCodeBase(), "splash.jpg"))));
    } catch ( Exception e) {
      e.printStackTrace();
    }

    Container	content = getContentPane();
    content.setLayout( new BorderLayout());
    content.add( "Center", splash);
    toggleButton = new JButton( "Close Periodic Table");
    toggleButton.setActionCommand( "ToggleFrame");
    toggleButton.addActionListener( this);
    // The button sits inside the label, and JLabel has no layout manager by default, so setBounds
    // fixes it at (20, 310), 200 by 28 pixels.
    splash.add( toggleButton);
    toggleButton.setBounds( 20, 310, 200, 28);
    toggleButton.setMargin( new Insets( 0, 0, 0, 0));
    
    splash.invalidate();
    splash.repaint();

    StringBuffer pathName = new StringBuffer( getCodeBase().toString());
    // A code base ending in '.' loses that character before it is used as the base path.
    if ( pathName.charAt( pathName.length() - 1) == '.') {
      pathName.setLength( pathName.length() - 1);
    }
    periodicWindow = JPeriod99.realMain( false, pathName.toString(), this);
    // Listening to the frame keeps the button label right when the frame is closed by its own
    // window controls.
    periodicWindow.addWindowListener( this);
  }

  /**
   * Static main method for running this applet in Application mode.
   */
  public static void main( String[] a) {
    Launcher l = new Launcher();
    // A stub must be set before init, because init calls getCodeBase and getImage, which the
    // applet answers through its stub.
    l.setStub( new AppletViewer());
    l.init();
  }

  //{{{ window events
  public void windowActivated( WindowEvent we) {}

  public void windowClosed( WindowEvent we) {}

  /**
   * The frame is being closed from its own controls, so the next click must open it.
   */
  public void windowClosing( WindowEvent we) {
    toggleButton.setText( "Open Periodic Table");
  }

  public void windowDeactivated( WindowEvent we) {}

  public void windowDeiconified( WindowEvent we) {}

  public void windowIconified( WindowEvent we) {}

  /**
   * The frame is open, so the next click must close it.
   */
  public void windowOpened( WindowEvent we) {
    toggleButton.setText( "Close Periodic Table");
  }
 // }}}
}
