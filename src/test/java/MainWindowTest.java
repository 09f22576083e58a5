/*
 * Starts the program once through Gui and drives its main window as a user would. The tests pick
 * elements, switch panels in the property tree, click menu items, answer file dialogs and read
 * back pixels, clipboard text and saved files. All tests share one window, so a test that changes
 * graph style or look and feel restores it in a finally block. Calls that open modal dialogs are
 * queued with clickLater, and results that arrive later are polled with waitFor.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The jobs of the main window, each through the menus, buttons and panels that a person uses.
 */
public class MainWindowTest {

	/**
	 * The selection is read from the ElementName label, whose text is "Current element: " plus the
	 * name.
	 */
	private static String selected(JPeriod99 app) {
		return Gui.find(app.getContentPane(), ElementName.class).getText();
	}

	@Test
	public void pickingAnElementReachesEveryPanel() throws Exception {
		JPeriod99 app = Gui.app();
		// The background of transition metal buttons. The selected element's button shows it
		// darker, and the button returns to this colour once another element is picked.
		Color transition = new Color(255, 192, 192);
		Gui.pick(app, "Fe");
		assertEquals("Current element: Iron", selected(app));
		assertEquals(transition.darker(), Gui.button(app, "Fe").getBackground());
		Gui.pick(app, "Cu");
		assertEquals(transition, Gui.button(app, "Fe").getBackground());
		assertEquals(transition.darker(), Gui.button(app, "Cu").getBackground());

		// A click on a graph picks the element under the mouse.
		Component graph = Gui.showPanel(app, "Atomic Mass");
		// Column n sits 50 px from the left, with 117 steps across the rest of the width. For
		// element 30 at width 635: 29 * 585 / 117 = 145, so x = 195.
		int x = 50 + Math.round((30 - 1) * (graph.getWidth() - 50) / 117f);
		Gui.edt(() -> {
			// The move and the click share one x, and the move comes first, as it would for a real
			// pointer.
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_MOVED, 0, 0, x, 100, 0, false));
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0, 0, x, 100, 1, false));
		});
		assertEquals("Current element: Zinc", selected(app));
		JTable zeff = Gui.find((Component) Gui.showPanel(app, "Values for Zeff"), JTable.class);
		// Row 0, column 1 of the Zeff table is the 1s value of the picked element, here zinc.
		assertEquals("29.7", zeff.getValueAt(0, 1));
	}

	@Test
	public void everyElementHasOneButton() throws Exception {
		java.util.List<String> numbers = new java.util.ArrayList<String>();
		for (JButton b : Gui.findAll(Gui.find(Gui.app().getContentPane(), AtomicTable.class), JButton.class))
			numbers.add(b.getActionCommand());
		// Each of 118 buttons gives one action command, and each of 1 to 118 occurs, so no number
		// is missing or doubled.
		assertEquals(118, numbers.size());
		for (int i = 1; i <= 118; i++) assertTrue(numbers.contains(Integer.toString(i)));
	}

	@Test
	public void propertyTreeShowsPanelsAndTheirMenus() throws Exception {
		JPeriod99 app = Gui.app();
		Gui.showPanel(app, "Atomic Mass");
		// The Panel menu follows the shown panel: a graph brings the image item, and the Zeff
		// table swaps it for the copy item.
		assertNotNull(Gui.menuItem(app, "Panel", "Save Graph Image..."));
		Component zeff = Gui.showPanel(app, "Values for Zeff");
		assertTrue(zeff.isShowing());
		assertNull(Gui.menuItem(app, "Panel", "Save Graph Image..."));
		assertNotNull(Gui.menuItem(app, "Panel", "Copy to Clipboard..."));
		// The Tables node holds no Component, so showPanel returns null and the table stays on
		// screen.
		assertNull(Gui.showPanel(app, "Tables"));
		assertTrue(zeff.isShowing());
	}

	/**
	 * Counts pixels in column x that match c exactly, alpha included.
	 */
	private static int count(BufferedImage im, int x, Color c) {
		int n = 0;
		for (int y = 0; y < im.getHeight(); y++) if (im.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	/**
	 * The mouse is moved to mouseX before painting, so the locator is drawn at that x.
	 */
	private static BufferedImage paint(Component graph, int mouseX) throws Exception {
		BufferedImage im = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> {
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_MOVED, 0, 0, mouseX, 100, 0, false));
			graph.paint(im.getGraphics());
		});
		return im;
	}

	@Test
	public void graphShowsLocatorAndSelection() throws Exception {
		JPeriod99 app = Gui.app();
		Component graph = Gui.showPanel(app, "Atomic Mass");
		Gui.pick(app, "Fe");
		BufferedImage im = paint(graph, 300);
		// A locator line runs down more than half the height at the mouse x.
		assertTrue(count(im, 300, BaseGraph.lightBlue) > im.getHeight() / 2);
		// The selection marker for iron: (26 - 1) * (636 - 51) / 117 = 125 at width 636, so feX =
		// 175.
		int feX = 50 + Math.round((26 - 1) * (graph.getWidth() - 51) / 117f);
		assertTrue(count(im, feX, Color.red) > im.getHeight() / 2);
	}

	@Test
	public void everyGraphDrawsBetweenTwoAndFortyGridLines() throws Exception {
		JPeriod99 app = Gui.app();
		JTree tree = Gui.find(app.getContentPane(), JTree.class);
		java.util.Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			Object panel = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			if (!(panel instanceof BaseGraph)) continue;
			Gui.showPanel(app, panel.toString());
			// Left of the first column only the horizontal grid lines are dark green.
			int lines = count(paint((Component) panel, 300), 47, BaseGraph.darkGreen);
			assertTrue(panel + ": " + lines + " grid lines", lines >= 2 && lines <= 40);
		}
	}

	@Test
	public void graphStyleReachesEveryGraph() throws Exception {
		JPeriod99 app = Gui.app();
		Component shown = Gui.showPanel(app, "Atomic Mass");
		Component held = Gui.showPanel(app, "Density");
		Gui.showPanel(app, "Atomic Mass");
		// The held panel is off screen, so it is given the shown panel's size in order to paint a
		// full image.
		Gui.edt(() -> held.setSize(shown.getSize()));
		AbstractButton drawLocator = Gui.menuItem(app, "Graph", "Draw Locator");
		assertTrue(count(paint(held, 300), 300, BaseGraph.lightBlue) > 0);
		// Clearing Draw Locator must remove the line from both the shown graph and the held one.
		// The finally block sets it back for the other tests.
		Gui.edt(() -> drawLocator.doClick());
		try {
			assertEquals(0, count(paint(shown, 300), 300, BaseGraph.lightBlue));
			assertEquals(0, count(paint(held, 300), 300, BaseGraph.lightBlue));
		} finally {
			Gui.edt(() -> drawLocator.doClick());
		}
		assertTrue(count(paint(shown, 300), 300, BaseGraph.lightBlue) > 0);

		// With missing values bridged, the Zeff for 2s curve still starts at Li, its first value.
		Component zeff2s = Gui.showPanel(app, "Zeff for 2s");
		AbstractButton interpolate = Gui.menuItem(app, "Graph", "Interpolate Missing Values");
		Gui.edt(() -> interpolate.doClick());
		try {
			// Halfway between the He and Li columns. At width 636, 1.5 * 585 / 117 = 7.5 rounds to
			// 8, so x = 58. No curve pixel may appear there.
			int x = 50 + Math.round(1.5f * (zeff2s.getWidth() - 51) / 117f);
			assertEquals(0, count(paint(zeff2s, 300), x, BaseGraph.lightGreen));
		} finally {
			Gui.edt(() -> interpolate.doClick());
		}
	}

	/**
	 * The click is queued because the file dialog is modal. The image is polled, because
	 * ImageIO.read returns null or throws until the file is written. The image must match the
	 * component in size.
	 */
	private static void saveImage(JPeriod99 app, String menu, String item, Component c, String suffix) throws Exception {
		File f = Gui.temp(suffix);
		Gui.clickLater(Gui.menuItem(app, menu, item));
		Gui.answerFileDialog(f);
		BufferedImage[] im = new BufferedImage[1];
		Gui.waitFor("the saved image", () -> {
			try { return (im[0] = ImageIO.read(f)) != null; } catch (Exception e) { return false; }
		});
		assertEquals(c.getWidth(), im[0].getWidth());
		assertEquals(c.getHeight(), im[0].getHeight());
	}

	@Test
	public void saveGraphImage() throws Exception {
		JPeriod99 app = Gui.app();
		Component graph = Gui.showPanel(app, "Melting Point");
		// Both the BMP and the JPEG path are checked for the same graph.
		saveImage(app, "Panel", "Save Graph Image...", graph, ".bmp");
		saveImage(app, "Panel", "Save Graph Image...", graph, ".jpg");
	}

	@Test
	public void saveTableImage() throws Exception {
		JPeriod99 app = Gui.app();
		Component table = Gui.find(app.getContentPane(), AtomicTable.class);
		saveImage(app, "Table", "Save Table Image...", table, ".bmp");
		saveImage(app, "Table", "Save Table Image...", table, ".jpg");
	}

	/**
	 * Shows the panel, picks iron and copies, then returns the system clipboard as text.
	 */
	private static String copy(JPeriod99 app, String panel) throws Exception {
		Gui.showPanel(app, panel);
		Gui.pick(app, "Fe");
		Gui.edt(() -> Gui.menuItem(app, "Panel", "Copy to Clipboard...").doClick());
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void zeffTableAndCopy() throws Exception {
		JPeriod99 app = Gui.app();
		String text = copy(app, "Values for Zeff");
		// Each Zeff line reads "label:\t\tvalue". Iron has no 4p value, so that line reads
		// "Unknown".
		assertTrue(text, text.startsWith("Zeff for 1s:\t\t25.7\r\nZeff for 2s:\t\t21.85\r\n"));
		assertTrue(text, text.contains("Zeff for 3d:\t\t6.25\r\nZeff for 4s:\t\t3.75\r\nZeff for 4p:\t\tUnknown\r\n"));
		JTable table = Gui.find(Gui.showPanel(app, "Values for Zeff"), JTable.class);
		assertEquals("3d", table.getValueAt(5, 0));
		assertEquals("6.25", table.getValueAt(5, 1));
		assertEquals("Unknown", table.getValueAt(7, 1));
	}

	@Test
	public void ionizationTableCopy() throws Exception {
		// A header row, then one row per known enthalpy of iron. Every cell, the last one
		// included, ends in a tab, and every row ends in CR LF.
		assertEquals("Electron\tEnthalpy (kJ/mol)\t\r\n1\t762.5\t\r\n2\t1563.0\t\r\n3\t2957.4\t\r\n", copy(Gui.app(), "Ionization Enthalpies"));
	}

	/** Whether the electrons of the shown atom move within a second. */
	private static boolean moving(AtomAni ani) throws Exception {
		// Samples the first angle of the first electron twice, one second apart.
		double before = ani.model.electrons[0].angles[0];
		Thread.sleep(1000);
		return ani.model.electrons[0].angles[0] != before;
	}

	@Test
	public void electronAnimationStartsStopsAndChangesSpeed() throws Exception {
		JPeriod99 app = Gui.app();
		AtomAni ani = (AtomAni) Gui.showPanel(app, "Electron Animation");
		Gui.pick(app, "Fe");
		JSlider speed = Gui.find(ani, JSlider.class);
		// A speed of 100 shows in the first label as "100ms".
		Gui.edt(() -> speed.setValue(100));
		assertTrue(Gui.findAll(ani, JLabel.class).get(0).getText().equals("100ms"));
		java.util.List<JButton> buttons = Gui.findAll(ani, JButton.class);
		// Buttons are taken in layout order: index 1 stops the animation and index 0 starts it.
		Gui.edt(() -> buttons.get(1).doClick());
		Thread.sleep(600);
		assertFalse(moving(ani));
		Gui.edt(() -> buttons.get(0).doClick());
		assertTrue(moving(ani));

		// In a square panel the buttons stay on top of the animation.
		AtomAni square = new AtomAni();
		BufferedImage im = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> {
			square.setSize(300, 300);
			square.doLayout();
			square.paint(im.getGraphics());
		});
		JButton start = Gui.findAll(square, JButton.class).get(0);
		// A pixel just inside the Start button's left edge, halfway down, must not be the black
		// background, so the button paints over the animation.
		assertNotEquals(Color.black.getRGB(), im.getRGB(start.getX() + 3, start.getY() + start.getHeight() / 2));
	}

	@Test
	public void htmlPanelShowsTheSeriesPage() throws Exception {
		JPeriod99 app = Gui.app();
		JEditorPane ep = Gui.find(Gui.showPanel(app, "Chemical Series"), JEditorPane.class);
		Gui.pick(app, "Na");
		// Sodium is in series 1, so its page is html/type1.html. The page loads later, so both
		// checks poll.
		Gui.waitFor("the alkali metal page", () -> ep.getPage() != null && ep.getPage().toString().endsWith("html/type1.html"));
		Gui.waitFor("its text", () -> ep.getText().contains("Alkali metals"));
		assertTrue(ep.getPage().toString().startsWith("file:/"));
	}

	/**
	 * Waits until the status bar reports the save of this path, then reads the file as US-ASCII.
	 */
	private static String save(JPeriod99 app, String item) throws Exception {
		File f = Gui.temp(".txt");
		Gui.clickLater(Gui.menuItem(app, "File", item));
		Gui.answerFileDialog(f);
		Gui.waitFor("the saved file", () -> app.getContentPane().isShowing()
			&& Gui.find(app.getContentPane(), StatusBar.class).getText().equals("Saved " + f.getAbsolutePath() + "."));
		return new String(Files.readAllBytes(f.toPath()), "US-ASCII");
	}

	@Test
	public void fileSaveWritesTheSelectedElement() throws Exception {
		JPeriod99 app = Gui.app();
		Gui.pick(app, "Fe");
		String text = save(app, "Save...");
		// The report's opening lines for iron, in AllElementInfo's order and format.
		assertTrue(text, text.startsWith("Name:\tIron\r\nSymbol:\tFe\r\nAtomic number:\t26\r\nSeries:\tTransition metal\r\n"));
		assertTrue(text, text.contains("Melting point:\t1808 K\r\n"));
		// Iron has no specific heat, so its -1 prints as "Unknown" with no units.
		assertTrue(text, text.contains("Specific heat:\tUnknown\r\n"));
		assertTrue(text, text.contains("Ionization enthalpy 1:\t762.5 kJ/mol\r\n"));
		assertTrue(text, text.contains("Zeff for 3d:\t\t6.25\r\n"));
	}

	@Test
	public void fileSaveTellsWhenNothingWasWritten() throws Exception {
		JPeriod99 app = Gui.app();
		// Gui.temp deletes the file it names, so this parent folder does not exist and the write
		// has to fail.
		File f = new File(Gui.temp(".d"), "element.txt");
		Gui.clickLater(Gui.menuItem(app, "File", "Save..."));
		Gui.answerFileDialog(f);
		StatusBar sb = Gui.find(app.getContentPane(), StatusBar.class);
		Gui.waitFor("the failure", () -> sb.getText().startsWith("Could not save: " + f.getAbsolutePath()));
	}

	@Test
	public void fileSaveAllWritesEveryElement() throws Exception {
		String text = save(Gui.app(), "Save All...");
		int names = 0;
		// Counts "Name:\t" lines, which start one report per element. Each of the 118 elements
		// must appear once.
		for (String line : text.split("\r?\n")) if (line.startsWith("Name:\t")) names++;
		assertEquals(118, names);
		assertTrue(text.contains("Name:\tOganesson\r\n"));
	}

	@Test
	public void fileSaveDatabaseCopiesElementsDat() throws Exception {
		JPeriod99 app = Gui.app();
		File f = Gui.temp(".tsv");
		Gui.clickLater(Gui.menuItem(app, "File", "Save Database..."));
		Gui.answerFileDialog(f);
		// Elements.dat is read from the working directory. The test waits until the copy is as
		// long as the database, then compares the bytes.
		byte[] db = Files.readAllBytes(Paths.get("Elements.dat"));
		Gui.waitFor("the copy", () -> f.length() == db.length);
		assertArrayEquals(db, Files.readAllBytes(f.toPath()));
	}

	/**
	 * The arrow is the last button with this command. Clicking it moves the part into its own
	 * titled frame, and closing that frame brings the part back into the main window and hides the
	 * frame.
	 */
	private static void dockAndUndock(JPeriod99 app, String command, Component part, String title) throws Exception {
		AbstractButton arrow = null;
		for (AbstractButton b : Gui.findAll(app.getContentPane(), AbstractButton.class))
			if (command.equals(b.getActionCommand())) arrow = b;
		AbstractButton button = arrow;
		Gui.edt(() -> button.doClick());
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(part);
		assertEquals(title, frame.getTitle());
		assertTrue(frame.isShowing());
		Gui.edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertSame(app, SwingUtilities.getWindowAncestor(part));
		assertFalse(frame.isShowing());
	}

	@Test
	public void dockAndUndockTableAndTree() throws Exception {
		JPeriod99 app = Gui.app();
		dockAndUndock(app, "AtomicTableOnForm", Gui.find(app.getContentPane(), AtomicTable.class), "Atomic Table");
		dockAndUndock(app, "PropTreeOnForm", Gui.find(app.getContentPane(), javax.swing.JTree.class), "Property Tree");
	}

	@Test
	public void lookAndFeelReachesHeldPanels() throws Exception {
		JPeriod99 app = Gui.app();
		Component held = Gui.showPanel(app, "Values for Zeff");
		Gui.showPanel(app, "Atomic Mass");
		Gui.edt(() -> Gui.menuItem(app, "Look & Feel", "Nimbus").doClick());
		try {
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
			assertTrue(((javax.swing.JScrollPane) held).getUI().getClass().getName().contains("Synth"));
			assertTrue(app.getJMenuBar().getUI().getClass().getName().contains("Synth"));
		} finally {
			Gui.edt(() -> Gui.menuItem(app, "Look & Feel", "Metal").doClick());
		}
		assertTrue(((javax.swing.JScrollPane) held).getUI().getClass().getName().contains("Metal"));
	}

	@Test
	public void helpAboutAndAboutJavaVM() throws Exception {
		JPeriod99 app = Gui.app();
		// About opens a modal box, so the click is queued and the box is found by polling the
		// windows.
		Gui.clickLater(Gui.menuItem(app, "Help", "About..."));
		JOptionPane[] about = new JOptionPane[1];
		Gui.waitFor("the About box", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (about[0] = Gui.find(w, JOptionPane.class)) != null) return true;
			return false;
		});
		assertTrue(about[0].getMessage().toString().contains("Free memory: "));
		Gui.edt(() -> SwingUtilities.getWindowAncestor(about[0]).setVisible(false));

		// The VM dialog is not modal, so the click returns and the dialog is already showing.
		Gui.edt(() -> Gui.menuItem(app, "Help", "About Java VM...").doClick());
		JDialog vm = null;
		for (Window w : Window.getWindows())
			if (w instanceof JComponentDialog && w.isShowing()) vm = (JDialog) w;
		JTextArea ta = Gui.find(vm, JTextArea.class);
		String before = ta.getText();
		assertTrue(before.contains("Java version: "));
		Thread.sleep(20);
		java.util.List<JButton> buttons = new java.util.ArrayList<JButton>();
		// Buttons without text, such as arrows a look and feel puts in scroll bars, are left out.
		// That leaves the updater first and Close last.
		for (JButton b : Gui.findAll(vm, JButton.class)) if (!b.getText().equals("")) buttons.add(b);
		assertEquals("Refresh", buttons.get(0).getText());
		Gui.edt(() -> buttons.get(0).doClick());
		// Refresh must change the text that the dialog first showed.
		assertNotEquals(before, ta.getText());
		assertEquals("Close", buttons.get(1).getText());
		Gui.edt(() -> buttons.get(1).doClick());
		assertFalse(vm.isShowing());
	}
}
