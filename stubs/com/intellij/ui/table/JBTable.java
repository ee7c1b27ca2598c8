// Stand-in for the editor's JBTable: a JTable whose column header can be hidden.
package com.intellij.ui.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JBTable extends JTable {
	public JBTable(TableModel model) {
		super(model);
	}

	public void setShowColumns(boolean value) {
		setTableHeader(value ? createDefaultTableHeader() : null);
	}
}
