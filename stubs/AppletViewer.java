/*
 * A plain stand-in for the web browser that hosted the Launcher applet: it gives the applet its
 * stub and context (code base and document base are the working folder as a file: URL; images
 * come through the Toolkit; there are no parameters and the rest does nothing) and shows it in a
 * frame. Like a browser, it does not let the applet end the VM; closing its own frame does.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Permission;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class AppletViewer implements AppletStub, AppletContext {

  private static boolean closing = false;

  public static void main( String[] args) {
    System.setSecurityManager( new SecurityManager() {
      public void checkPermission( Permission p) {}

      public void checkExit( int status) {
        if ( !closing) {
          throw new SecurityException( "An applet may not end the VM");
        }
      }
    });

    JFrame frame = new JFrame( "Applet Viewer");
    frame.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent e) {
        closing = true;
        System.exit( 0);
      }
    });
    Launcher applet = new Launcher();
    applet.setStub( new AppletViewer());
    frame.getContentPane().add( "Center", applet);
    applet.init();
    applet.start();
    frame.setSize( 280, 390);
    frame.setVisible( true);
  }

  //{{{ AppletStub

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return getCodeBase();
  }

  public URL getCodeBase() {
    try {
      return new File( System.getProperty( "user.dir")).toURI().toURL();
    } catch ( MalformedURLException e) {
      throw new RuntimeException( e);
    }
  }

  public String getParameter( String name) {
    return null;
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public void appletResize( int width, int height) {}

  //}}}

  //{{{ AppletContext

  public AudioClip getAudioClip( URL url) {
    return null;
  }

  public Image getImage( URL url) {
    return Toolkit.getDefaultToolkit().getImage( url);
  }

  public Applet getApplet( String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    return new Vector<Applet>().elements();
  }

  public void showDocument( URL url) {}

  public void showDocument( URL url, String target) {}

  public void showStatus( String status) {}

  public void setStream( String key, InputStream stream) {}

  public InputStream getStream( String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return new Vector<String>().iterator();
  }

  //}}}
}
