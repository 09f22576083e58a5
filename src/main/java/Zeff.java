/*
 * Shows a read-only, scrollable table of Zeff values per orbital for the element carried by a
 * panel event, plus a context menu for copying. setAtom rebuilds the table model from the event's
 * element and stores that element, which the copy action later reads. onActivate adds the context
 * menu through the panel manager and onDeactivate removes it, so the menu appears only while this
 * panel is active. Menu items are added only when the config manager allows clipboard access or
 * printing.
 */
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Acts as its own menu listener and as a panel listener, so menu actions and panel lifecycle
 * events both reach this instance.
 */
public class Zeff extends JScrollPane implements ActionListener, IPanelListener {
	
	private PropertyPanelManager ppmgr;//Panel event manager
	private JTable        table =   new JTable();
	private JMenuItem miCopyToClipboard = new JMenuItem("Copy to Clipboard...",KeyEvent.VK_C);
	private JMenuItem miPrintText = new JMenuItem("Print Text...",KeyEvent.VK_P);
	private JMenu 		  pmContext = new JCoolMenu("Panel");
	/**
	 * Element last passed to setAtom; null until the first call, and read by the copy action.
	 */
	private TElement currSelection = null;

	public Zeff(ConfigManager conmgr, PropertyPanelManager ppmgr) { //constructor
		this.ppmgr = ppmgr;
		Font f=table.getFont();
		// Keeps the current font family but forces plain style at size 20, and the row height
		// grows by 10 to fit the larger text.
		table.setFont(new Font(f.getName(), Font.PLAIN, 20));
		table.setRowHeight( table.getRowHeight() + 10 ); 
		// Single selection with cell selection off means a click selects a whole row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(false);
    this.setViewportView(table);
    // Each item is added only when its capability is permitted, so the menu may end up empty.
    if (conmgr.canGetClipboard()) {
	    miCopyToClipboard.addActionListener(this);
	    miCopyToClipboard.setActionCommand("CopyToClipboard");
	    pmContext.add(miCopyToClipboard);
    }
    if (conmgr.canPrint()) {
	    miPrintText.addActionListener(this);
	    miPrintText.setActionCommand("FilePrintText");
	    pmContext.add(miPrintText);
    }
    pmContext.setMnemonic('P');
	}

	private void OnCopyToClipboard() {
	  StringSelection ss = new StringSelection(TElement.getZeff(currSelection));
	  Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,ss);
	}
	
	private void OnFilePrintText() {
		//TODO: implement properly
	}

	/**
	 * Dispatches on the command strings set in the constructor; any other command does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	  String cmd = e.getActionCommand();
	  if (cmd.equals("CopyToClipboard")) {
	  	this.OnCopyToClipboard();
	  }
	  else if (cmd.equals("FilePrintText")) {
	  	this.OnFilePrintText();
	  }
	}//actionPerformed
	
	public void onActivate(PanelEvent evt) {
		ppmgr.addMenu(pmContext);
		// Invalidating the table and then validating this pane lays it out again after activation.
		table.invalidate();
		this.validate();
	}//onActivate
	
  public void onDeactivate(PanelEvent evt) {
  	ppmgr.removeMenu(pmContext);
  }//onDeactivate
  
  public void setAtom(PanelEvent evt) {
  	TElement el = evt.getElement();
  	// One row per orbital from 1s to 7s; a value of zero or below shows as Unknown, so 0.0 becomes
  	// Unknown while 1.7 shows as 1.7.
  	Object[][] data = {
  		{"1s", (el.zeff_s1 > 0.0 ? Float.toString(el.zeff_s1) : "Unknown")},
 			{"2s", (el.zeff_s2 > 0.0 ? Float.toString(el.zeff_s2) : "Unknown")},
 			{"2p", (el.zeff_p2 > 0.0 ? Float.toString(el.zeff_p2) : "Unknown")},
 			{"3s", (el.zeff_s3 > 0.0 ? Float.toString(el.zeff_s3) : "Unknown")},
 			{"3p", (el.zeff_p3 > 0.0 ? Float.toString(el.zeff_p3) : "Unknown")},
 			{"3d", (el.zeff_d3 > 0.0 ? Float.toString(el.zeff_d3) : "Unknown")},
 			{"4s", (el.zeff_s4 > 0.0 ? Float.toString(el.zeff_s4) : "Unknown")},
 			{"4p", (el.zeff_p4 > 0.0 ? Float.toString(el.zeff_p4) : "Unknown")},
 			{"4d", (el.zeff_d4 > 0.0 ? Float.toString(el.zeff_d4) : "Unknown")},
	 		{"4f", (el.zeff_f4 > 0.0 ? Float.toString(el.zeff_f4) : "Unknown")},
 			{"5s", (el.zeff_s5 > 0.0 ? Float.toString(el.zeff_s5) : "Unknown")},
 			{"5p", (el.zeff_p5 > 0.0 ? Float.toString(el.zeff_p5) : "Unknown")},
 			{"5d", (el.zeff_d5 > 0.0 ? Float.toString(el.zeff_d5) : "Unknown")},
 			{"6s", (el.zeff_s6 > 0.0 ? Float.toString(el.zeff_s6) : "Unknown")},
 			{"6p", (el.zeff_p6 > 0.0 ? Float.toString(el.zeff_p6) : "Unknown")},
 			{"7s", (el.zeff_s7 > 0.0 ? Float.toString(el.zeff_s7) : "Unknown")}
 		};
 	// Each call replaces the previous model with a new, non-editable one.
 	ZeffTableModel tm = new ZeffTableModel(data, names);
 	table.setModel(tm);
 	table.repaint();
 	// Set after the model so the copy action uses the element now on screen.
 	currSelection = el;
  }//setAtom
 
  private static final String[] names = { "Orbital", "Zeff"};

	public void setStyle(int element) {}
	public void setStyle(PanelEvent evt) {}
	
	public String toString() {
		return "Values for Zeff";
	}
	
	public void updateUI() {
		 super.updateUI();
		 // The null check is needed because the JScrollPane constructor calls updateUI before the
		 // field initializers assign pmContext.
		 if (pmContext!=null) {pmContext.updateUI();}
	}//updateUI
}//Zeff
