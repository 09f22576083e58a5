import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Test helpers: the one program window that the tests share, and ways to reach and drive its
 * components as a person would.
 */
class Gui {
	private static JPeriod99 app;

	/** Starts the program as its main() does, once for all tests. */
	static synchronized JPeriod99 app() throws Exception {
		if (app == null) {
			app = JPeriod99.realMain(true, "", null);
			edt(() -> {});
		}
		return app;
	}

	interface Job { void run() throws Exception; }

	static void edt(Job job) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { job.run(); } catch (Exception e) { thrown[0] = e; }
		});
		if (thrown[0] != null) throw thrown[0];
	}

	interface Check { boolean ok() throws Exception; }

	static void waitFor(String what, Check check) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (check.ok()) return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static <T> List<T> findAll(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof JMenu) c = ((JMenu) c).getPopupMenu();
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) found.addAll(findAll(child, type));
		return found;
	}

	static <T> T find(Component c, Class<T> type) {
		List<T> all = findAll(c, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The menu item with this text in the menu with this title, or null. */
	static JMenuItem menuItem(Frame f, String menu, String item) {
		JMenuBar bar = ((javax.swing.JFrame) f).getJMenuBar();
		for (int i = bar.getMenuCount() - 1; i >= 0; i--) {
			JMenu m = bar.getMenu(i);
			if (m != null && m.getText().equals(menu))
				for (JMenuItem mi : findAll(m, JMenuItem.class))
					if (mi.getText().equals(item)) return mi;
		}
		return null;
	}

	/** Clicks a menu item later, for an item that opens a modal dialog. */
	static void clickLater(JMenuItem mi) {
		SwingUtilities.invokeLater(() -> mi.doClick());
	}

	/** Answers the file dialog that the program shows with this file. */
	static void answerFileDialog(File file) throws Exception {
		JFileChooser[] fc = new JFileChooser[1];
		waitFor("a file dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && (fc[0] = find(w, JFileChooser.class)) != null) return true;
			return false;
		});
		edt(() -> { fc[0].setSelectedFile(file); fc[0].approveSelection(); });
	}

	/** Selects in the property tree the node whose text is name and returns its panel. */
	static Component showPanel(JPeriod99 f, String name) throws Exception {
		JTree tree = find(f.getContentPane(), JTree.class);
		Object[] panel = new Object[1];
		edt(() -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			for (java.util.Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				if (n.getUserObject().toString().equals(name)) {
					tree.setSelectionPath(new TreePath(n.getPath()));
					panel[0] = n.getUserObject();
				}
			}
		});
		return panel[0] instanceof Component ? (Component) panel[0] : null;
	}

	/** The atomic table's button for this element symbol. */
	static javax.swing.JButton button(JPeriod99 f, String symbol) {
		for (javax.swing.JButton b : findAll(find(f.getContentPane(), AtomicTable.class), javax.swing.JButton.class))
			if (b.getText().equals(symbol)) return b;
		return null;
	}

	/** Picks an element by its button in the atomic table. */
	static void pick(JPeriod99 f, String symbol) throws Exception {
		edt(() -> button(f, symbol).doClick());
	}

	static File temp(String suffix) throws Exception {
		File f = File.createTempFile("ptab", suffix);
		f.delete();
		f.deleteOnExit();
		return f;
	}
}
