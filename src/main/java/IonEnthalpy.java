/*
 * Shows the selected element's ionization enthalpies as a read-only table and offers a panel menu
 * for copying them. The menu's items are created only for the features the configuration allows,
 * and the menu is handed to the panel manager while the panel is active and taken back when it is
 * deactivated.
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
import javax.swing.table.DefaultTableModel;

public class IonEnthalpy extends JScrollPane implements IPanelListener, ActionListener
{
	private PropertyPanelManager ppmgr;
	private JTable table = new JTable();
	private JMenuItem miCopyToClipboard = new JMenuItem("Copy to Clipboard...", KeyEvent.VK_C);
	private JMenuItem miPrintText = new JMenuItem("Print Text...", KeyEvent.VK_P);
	private JMenu pmContext = new JCoolMenu("Panel");

	public IonEnthalpy(
			ConfigManager cnf,
			PropertyPanelManager ppm)
	{
		ppmgr = ppm;

		Font font = table.getFont();
		table.setFont(new Font(font.getName(), Font.PLAIN, 20));
		// The 20-point font needs taller rows, so ten pixels are added to the default height.
		table.setRowHeight(table.getRowHeight()+10);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(false);
		setViewportView(table);

		if(cnf.canGetClipboard())
		{
			miCopyToClipboard.addActionListener(this);
			miCopyToClipboard.setActionCommand("CopyToClipboard");
			pmContext.add(miCopyToClipboard);
		}
		if(cnf.canPrint())
		{
			miPrintText.addActionListener(this);
			miPrintText.setActionCommand("FilePrintText");
			pmContext.add(miPrintText);
		}

		pmContext.setMnemonic('P');
	}

	/**
	 * Copies the table as tab-separated text: a header line of column names, then one line per
	 * row, each cell followed by a tab and each line ended by CR LF, e.g. "1\t520.2\t\r\n" for a
	 * first-ionization row.
	 */
	private void OnCopyToClipboard()
	{
		StringBuffer sb = new StringBuffer();
		int rows = table.getRowCount();
		int cols = table.getColumnCount();
		int i, j;
		for(i = 0; i < cols; i++)
		{
			sb.append(table.getColumnName(i));
			sb.append("\t");
		}
		sb.append("\r\n");
		for(i = 0; i < rows; i++)
		{
			for(j = 0; j < cols; j++)
			{
				sb.append(table.getValueAt(i, j).toString());
				sb.append("\t");
			}
			sb.append("\r\n");
		}

		StringSelection ss = new StringSelection(sb.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
	}

	private void OnFilePrintText()
	{

	}

	/**
	 * Commands match the strings set on the menu items in the constructor.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if(cmd.equals("CopyToClipboard"))
			OnCopyToClipboard();
		else if(cmd.equals("FilePrintText"))
			OnFilePrintText();
	}

	public void onActivate(PanelEvent e)
	{
		ppmgr.addMenu(pmContext);
	}

	public void onDeactivate(PanelEvent e)
	{
		ppmgr.removeMenu(pmContext);
	}

	public void setAtom(PanelEvent e)
	{
		// This gives one row per value, numbered from 1 for the first ionization. An empty array
		// leaves only the header.
		float[] enthalpies = e.getElement().enthalpies;
		String[] sTableHeader = {"Electron", "Enthalpy (kJ/mol)"};
		// A fresh model replaces the old rows on every element change, and the override keeps
		// every cell read-only.
		DefaultTableModel model = new DefaultTableModel(sTableHeader, 0)
		{
			public boolean isCellEditable(int row, int col) { return false; }
		};
		for(int i = 0; i < enthalpies.length; i++)
			model.addRow(new Object[] { new Integer(i + 1), new Float(enthalpies[i]) });
		table.setModel(model);
		table.repaint();
	}

	public void setStyle(PanelEvent e) { }
	public String toString() { return "Ionization Enthalpies"; }

	public void updateUI()
	{
		super.updateUI();
		// The scroll pane's constructor calls updateUI before field initializers run, so the menu
		// can still be null here.
		if(pmContext != null)
			pmContext.updateUI();
	}
}
