/*
 * Table model that refuses editing of every cell, keeping results read-only.
 */
import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel {
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
