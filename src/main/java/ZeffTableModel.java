/*
 * Table model whose cells are never editable, making the table display-only.
 */
import javax.swing.table.DefaultTableModel;

final class ZeffTableModel extends DefaultTableModel {
	ZeffTableModel(Object[][] data, Object[] names) {
		super(data, names);
	}
	public boolean isCellEditable(int rowIndex, int mColIndex) {
		return false;
	}
}//ZeffTableModel
