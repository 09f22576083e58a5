/*
 * Builds a periodic table as a grid of buttons from the layout list supplied by the database
 * manager and adds a Table menu to the host frame's menu bar. Each element button's action command
 * is its atomic number; a click passes that number to the property panel manager, and setAtom
 * darkens the chosen button while restoring the previous one. Menu items, offered only when the
 * configuration allows, save a snapshot of the panel as a JPEG or BMP file, with progress and
 * failures shown on the status bar.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

public class AtomicTable extends JPanel implements IPanelListener, ActionListener {

	/**
	 * The first two entries are the column and row counts as strings; every later entry is one
	 * grid cell, filled row by row.
	 */
	private	List layout;
	/**
	 * buttons maps an Integer atomic number to its button, so setAtom can find the one to
	 * highlight.
	 */
	private Map
		elements, types, classes, states,
		buttons = new HashMap();

	private PropertyPanelManager ppmgr;
	private StatusBar sb;

	private JButton btnSelected;
	private TElement teSelected;

	private JMenuItem
	    miSaveTable  = new JMenuItem("Save Table Image...", KeyEvent.VK_S),
	    miPrintTable = new JMenuItem("Print Table Image...", KeyEvent.VK_P);

	private JMenu pmContext;

	public AtomicTable(LoadStatusManager lmgr, PropertyPanelManager pm,
		DatabaseManager db, ConfigManager cfg, JPeriod99 p, StatusBar sb) {

		pmContext = new JCoolMenu("Table");

		this.layout = db.getLayout();

		this.elements = db.getElements();
		this.types    = db.getTypes();
		this.classes  = db.getClasses();
		this.states   = db.getStates();

  		this.ppmgr = pm;
		this.sb = sb;

	    ListIterator l = layout.listIterator();

		int cols = Integer.parseInt((String) l.next()),
			rows = Integer.parseInt((String) l.next());

		TElement te;
		JButton tb;

		setBackground(Color.black);

		setLayout(new GridLayout(rows, cols, 5, 5));
		Insets im = new Insets(0, 0, 0, 0);
		int	curProgress = 0;

		// Starts at 2 because the iterator has already consumed the two size entries, so each
		// remaining entry is read exactly once.
		for (int i = 2; i < layout.size(); i++) {
			String cell = (String) l.next();

			if (Character.isDigit(cell.charAt(0))) {
				// character is a digit
				int an = Integer.parseInt(cell);

				// Zero marks an empty cell, filled with a blank label so later cells keep their
				// grid positions.
				if (an != 0) {
					// get the atomic number and create a button
					te = (TElement) elements.get(new Integer(an));

					tb = new JButton(te.Symbol);

					tb.setMargin(im);

					tb.setActionCommand(Integer.toString(te.AtomicNumber));
					tb.addActionListener(this);

					// Background shows the element type, the border its class and the text colour
					// its state, each looked up in the matching map.
					tb.setBackground(TElementType.getTypeColor(te.ElementType, types));

					tb.setToolTipText(new StringBuffer(String.valueOf(te.Name)).append("(")
						.append(te.AtomicNumber).append(")").toString());

					tb.setBorder(new LineBorder(TClass.getClassColor(te.ClassType, classes), 2));
					tb.setForeground(TState.getStateColor(te.State, states));

					buttons.put(new Integer(te.AtomicNumber), tb);

					add(tb);
				} else {
					// make the label a blank space
					add(new JLabel());
				}
			} else {
				// character is a label

				// drop the leading marker character
				StringBuffer sbLabel = new StringBuffer(cell);
				// Reversing, dropping the last character and reversing back removes the first
				// character, so a cell "xAB" becomes the label "AB".
				sbLabel.reverse();
				sbLabel.setLength(sbLabel.length() - 1);
				sbLabel.reverse();

				JComponent	j = new JLabel(sbLabel.toString(), SwingConstants.CENTER);

				j.setForeground(Color.white);
				add(j);
			}
		}

    	ppmgr.addProperty(this);

		if (cfg.canWriteFiles()) {
			miSaveTable.addActionListener(this);
			miSaveTable.setActionCommand("FileSaveTable");
			pmContext.add(miSaveTable);
		}

		if (cfg.canPrint()) {
			miPrintTable.addActionListener(this);
			miPrintTable.setActionCommand("FilePrintTable");
			pmContext.add(miPrintTable);
   		}

		pmContext.setMnemonic('T');

	    // The menu is added to the frame's existing bar and revalidated so it appears without
	    // another layout pass.
	    JMenuBar jmb = p.getJMenuBar();
		jmb.add(pmContext);
		jmb.invalidate();
	    jmb.validate();
	}

	private void OnFileSaveTable() {
		SimpleFileFilter sffJPG = new SimpleFileFilter("jpg", "JPEG image");
		SimpleFileFilter sffBMP = new SimpleFileFilter("bmp", "Windows Bitmap");

		String fn;
		FileOutputStream fos = null;
		try {
			fn = (new DoFileDialog(this,
				"Save Graph Image...",
				JFileChooser.SAVE_DIALOG,
				new FileFilter[] {sffJPG, sffBMP})).getPath();

			// An empty path means the dialog produced no file, so nothing is rendered or written.
			if (fn.equals(""))
				return;

			String ext = DoFileDialog.getExtension(fn);

			Dimension gr = getSize();
			// The panel is rendered into an offscreen image of its current size; createImage
			// returns null when the component is not displayable, hence the check.
			Image ibuffer = createImage(gr.width, gr.height);

			if (ibuffer == null) {
				System.err.println("ibuffer = null");

				return;
			}

			Graphics gbuffer = ibuffer.getGraphics();

			if (gbuffer == null) {
				System.err.println("gBuffer = null");

				return;
			}

			gbuffer.setClip(0, 0, gr.width, gr.height);

			paint(gbuffer);

			sb.setText("Saving " + fn + "...");

			// The extensions compare with the dot included; any other extension writes no file
			// and is reported as a failure.
			if (ext.equals(".bmp")) {
				BitmapCodec bmp = new BitmapCodec(this);
				bmp.saveBitmap(fn, ibuffer);

			} else if (ext.equals(".jpg")) {
				fos = new FileOutputStream(fn);
				JPEGImageEncoder j = JPEGCodec.createJPEGEncoder(fos);
				j.encode((BufferedImage) ibuffer);
				fos.flush();
				fos.close();
			} else {
				throw new IOException(fn + " is not a .jpg or .bmp file");
			}

			sb.setText("Saved " + fn + ".");
		} catch (Exception e) {
			// The status bar tells the user that the file was not written.
			e.printStackTrace();
			sb.setText("Could not save: " + e.getMessage());
    	} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}

	public void actionPerformed(ActionEvent ae) {
		// Menu items carry fixed command strings; any other command comes from an element button
		// and is parsed as an atomic number.
		String ap = ae.getActionCommand();

		if (ap.equals("FileSaveTable")) {
			OnFileSaveTable();

		} else if (ap.equals("FilePrintTable")) {
			// printing is not handled

		} else {
			// it must be an atom
			ppmgr.setAtom(Integer.parseInt(ap));
		}
	}

	public void onActivate(PanelEvent pe) {
	}

	public void onDeactivate(PanelEvent pe) {
	}

	/**
	 * Selecting the same button again first restores its type colour and then darkens it, so
	 * repeated clicks never make it darker each time.
	 */
	public void setAtom(PanelEvent pe) {
		TElement te = pe.getElement();

		// Elements that have no button in the table are ignored and the current highlight stays.
		JButton j = (JButton) buttons.get( new Integer( te.AtomicNumber ) );

		if (j == null)
			return;

		// unfocus the last button
		if (btnSelected != null) {
			btnSelected.setBackground(TElementType
				.getTypeColor(teSelected.ElementType, types));

			btnSelected.repaint();
		}

		// and focus this button
		btnSelected = j;
		teSelected = te;

		j.setBackground(j.getBackground().darker());
		j.repaint();
	}

	public void setStyle(PanelEvent pe) {
	}

	public void updateUI() {
	    super.updateUI();

		// JPanel's constructor calls updateUI before pmContext is assigned, so it can be null
		// here.
		if (pmContext != null)
			pmContext.updateUI();
	}
}
