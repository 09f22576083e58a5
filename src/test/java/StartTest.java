/*
 * Starts the program through its three entry points and checks the windows they open: Gui.app for
 * the application, Launcher.main, and AppletViewer.main hosting the Launcher applet. The two later
 * tests first take a snapshot of the open frames. They then use newWindowBesides to find the
 * JPeriod99 window they added, and dispose what they opened.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTree;

import org.junit.Test;

/**
 * The three ways the program starts: as an application, as the applet's code in application mode,
 * and as the applet in its host.
 */
public class StartTest {

	private static JPeriod99 newWindowBesides(java.util.List<Frame> before) throws Exception {
		JPeriod99[] found = new JPeriod99[1];
		// Polls until a JPeriod99 that was not open before is showing, so the shared application
		// window from Gui.app is never picked.
		Gui.waitFor("a new table window", () -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof JPeriod99 && !before.contains(f) && f.isShowing()) found[0] = (JPeriod99) f;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void applicationOpensTheMainWindow() throws Exception {
		JPeriod99 app = Gui.app();
		assertTrue(app.isShowing());
		assertEquals("Hello.", Gui.find(app.getContentPane(), StatusBar.class).getText());
		JMenuBar bar = app.getJMenuBar();
		StringBuffer menus = new StringBuffer();
		for (int i = 0; i < bar.getMenuCount(); i++) menus.append(bar.getMenu(i).getText()).append(",");
		assertTrue(menus.toString(), menus.toString().startsWith("File,Graph,Look & Feel,Help,Table,"));
		assertTrue(Gui.find(app.getContentPane(), AtomicTable.class).isShowing());
		// Root, three categories and every panel under them are shown.
		assertEquals(1 + 3 + 26, Gui.find(app.getContentPane(), JTree.class).getRowCount());
		// No element has been picked yet, so the name shows as ????.
		assertEquals("Current element: ????", Gui.find(app.getContentPane(), ElementName.class).getText());
	}

	@Test
	public void launcherMainOpensTheWindowInAppletMode() throws Exception {
		java.util.List<Frame> before = java.util.Arrays.asList(Frame.getFrames());
		Launcher.main(new String[0]);
		JPeriod99 w = newWindowBesides(before);
		try {
			// Picking Iron and opening Chemical Series must load html/type3.html from the working
			// folder as a file URL.
			Gui.pick(w, "Fe");
			JEditorPane ep = Gui.find(Gui.showPanel(w, "Chemical Series"), JEditorPane.class);
			// The page loads after the panel is shown, so the test waits for it before reading the
			// URL.
			Gui.waitFor("the series page", () -> ep.getPage() != null);
			URL page = ep.getPage();
			assertEquals(new java.io.File("html/type3.html").toURI().toURL(), page);
			assertEquals("Current element: Iron", Gui.find(w.getContentPane(), ElementName.class).getText());
		} finally {
			w.dispose();
		}
	}

	@Test
	public void appletViewerHostsTheLauncher() throws Exception {
		java.util.List<Frame> before = java.util.Arrays.asList(Frame.getFrames());
		try {
			AppletViewer.main(new String[0]);
			JPeriod99 w = newWindowBesides(before);
			Launcher applet = null;
			for (Frame f : Frame.getFrames())
				if (f.getTitle().equals("Applet Viewer")) applet = Gui.find(f, Launcher.class);
			JButton toggle = Gui.find(applet, JButton.class);
			// The toggle button sits inside the splash label, whose icon is 270 pixels wide.
			JLabel splash = (JLabel) toggle.getParent();
			assertEquals(270, splash.getIcon().getIconWidth());
			assertEquals("Close Periodic Table", toggle.getText());

			// Clicks run on the event dispatch thread, and each one flips both the window's
			// visibility and the button text.
			Gui.edt(() -> toggle.doClick());
			assertFalse(w.isVisible());
			assertEquals("Open Periodic Table", toggle.getText());
			Gui.edt(() -> toggle.doClick());
			assertTrue(w.isVisible());
			assertEquals("Close Periodic Table", toggle.getText());

			// Closing the table window hides it; the host keeps the VM alive.
			Gui.edt(() -> w.makeWindowEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
			assertFalse(w.isVisible());
			assertEquals("Open Periodic Table", toggle.getText());
			w.dispose();
			// The viewer's frame is disposed rather than closed, because its windowClosing handler
			// calls System.exit.
			javax.swing.SwingUtilities.getWindowAncestor(applet).dispose();
		} finally {
			// AppletViewer.main installs a security manager that refuses System.exit; clearing it
			// keeps that manager from reaching the tests that run after this one.
			System.setSecurityManager(null);
		}
	}
}
