/*
 * Builds and owns the PHPStats tool window for one project: a read-only, sortable results table
 * beside a vertical toolbar. createWindow must run once before the other methods, because it
 * creates the window, the model and the table that activateMainWindow, getTableModel and
 * clearTable use. The toolbar's Refresh action (PHPStatsSLOC) receives this form, reads its two
 * public filter strings and fills the table through getTableModel. The Include and Exclude actions
 * overwrite those strings from input dialogs, while Clear and Copy to Clipboard act on the same
 * model.
 */
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;
import com.intellij.ui.table.JBTable;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class PHPStatsForm {

	private ToolWindow mainWindow = null;
	private JBTable tableControl;
	private DefaultTableModel tableModel;
	/**
	 * Semicolon-separated extensions, compared by PHPStatsSLOC ignoring case; an empty string lets
	 * every file pass the extension test.
	 */
	public String includedFileExtensions = "php;php4;php5";
	/**
	 * Semicolon-separated name fragments; a file whose name contains any of them, ignoring case,
	 * is skipped, and an empty string excludes nothing.
	 */
	public String excludedFilenames = "";

	public void createWindow(final Project project)
	{
		ToolWindowManager twm = ToolWindowManager.getInstance(project);

		// Setting mainWindow here is what makes isWindowCreated true, so later invocations
		// activate this window instead of building another.
		mainWindow = twm.registerToolWindow("PHPStats", false, ToolWindowAnchor.BOTTOM);
		mainWindow.setIcon(IconLoader.getIcon("/assets/icon.png"));

		tableModel = new MyTableModel();
		tableControl = new JBTable(tableModel);

		tableModel.addColumn("File");
		tableModel.addColumn("Total Lines");
		tableModel.addColumn("Code Lines");
		tableModel.addColumn("Code Lines [%]");
		tableModel.addColumn("PHP Lines");
		tableModel.addColumn("PHP Lines [%]");
		tableModel.addColumn("Comment Lines");
		tableModel.addColumn("Comment Lines [%]");
		tableModel.addColumn("Blank Lines");
		tableModel.addColumn("Blank Lines [%]");
		tableModel.addColumn("Code/Lines Ratio");
		tableModel.addColumn("Code/Comments Ratio");
		tableModel.addColumn("Avg. Line Length");

		// Cells are strings, so numeric columns are compared as numbers after stripping the bold
		// wrapper, e.g. "9" before "10" rather than after it; a cell that fails to parse, such as
		// a file name, falls back to case-insensitive text order.
		Comparator<String> tableSort = new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				try {
					// Only the totals row's name cell contains TOTAL; it keeps its markup, fails
					// to parse and is compared as text.
					if(!o1.contains("TOTAL")) {
						o1 = o1.replace("<html><b>","").replace("</b></html>","");
					}
					if(!o2.contains("TOTAL")) {
						o2 = o2.replace("<html><b>","").replace("</b></html>","");
					}
					return Float.compare(Float.parseFloat(o1), Float.parseFloat(o2));
				}
				catch(NumberFormatException e) {
					return o1.toUpperCase().compareTo(o2.toUpperCase());
				}
			}
		};

		tableControl.setFillsViewportHeight(true);
		tableControl.setShowColumns(true);
		tableControl.setCellSelectionEnabled(false);
		tableControl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableControl.setRowSelectionAllowed(true);


		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tableModel);
		// Columns 0 to 11 get the comparator; the last column, Avg. Line Length, keeps the
		// sorter's default comparator.
		for(int i = 0; i < 12; i++) {
			sorter.setComparator(i, tableSort);
		}
		tableControl.setRowSorter(sorter);

		ContentFactory contentFactory = ContentFactory.SERVICE.getInstance();
		JPanel allPanel = new JPanel();
		allPanel.setLayout(new BorderLayout());
		DefaultActionGroup myActionGroup = new DefaultActionGroup();
		myActionGroup.add(new PHPStatsSLOC(this));
		myActionGroup.add(new AnAction("Clear", "Clear", IconLoader.getIcon("/assets/clear.png")) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				// Same effect as clearTable; the filter strings are left unchanged.
				tableModel.setRowCount(0);
			}
		});
		myActionGroup.add(new AnAction("Include Files", "Specify which files to include", IconLoader.getIcon("/assets/include.png")) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				// A cancelled dialog returns null, so the previous extensions are kept; an empty
				// entry is accepted and turns the extension filter off.
				String box = Messages.showInputDialog(project, "Included File Extensions", "Semicolon separated file extensions:", Messages.getQuestionIcon(), includedFileExtensions, null);
				if(box != null) {
					includedFileExtensions = box;
				}
			}
		});
		myActionGroup.add(new AnAction("Exclude Files", "Specify which files to exclude", IconLoader.getIcon("/assets/exclude.png")) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				// Same cancel handling as the include dialog; an empty entry excludes nothing.
				String box = Messages.showInputDialog(project, "Excluded File Name Patterns", "Semicolon separated file name patterns to exclude:", Messages.getQuestionIcon(), excludedFilenames, null);
				if(box != null) {
					excludedFilenames = box;
				}
			}
		});


		myActionGroup.add(new AnAction("Copy to Clipboard", "Copy results to clipboard", IconLoader.getIcon("/assets/copy.png")) {
			@Override
			public void actionPerformed(AnActionEvent e) {
				StringBuilder sb = new StringBuilder("");
				// Rows are read in model order, not the sorted view order, with a comma after
				// every cell including the last and a newline after each row.
				for(int row = 0; row < tableModel.getRowCount(); row++) {
					for(int col = 0; col < tableModel.getColumnCount(); col++) {
						sb.append(tableModel.getValueAt(row, col));
						sb.append(",");
					}
					sb.append("\n");
				}

				// Strips the bold markup of the totals row so the clipboard holds plain values.
				String result = sb.toString().replace("<html><b>","").replace("</b></html>","");

				StringSelection stringSelection = new StringSelection(result);
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(stringSelection, null);
			}
		});

		// Passing false makes the toolbar vertical, which is why it is placed on the line-start
		// edge of the panel.
		ActionToolbar act = ActionManager.getInstance().createActionToolbar("PHPStats", myActionGroup, false);
		act.adjustTheSameSize(true);
		JComponent toolBar = act.getComponent();
		toolBar.setAlignmentY(JComponent.TOP_ALIGNMENT);
		allPanel.add(toolBar, BorderLayout.BEFORE_LINE_BEGINS);

		JScrollPane sc = new JBScrollPane(tableControl);
		sc.setAlignmentY(JComponent.TOP_ALIGNMENT);
		allPanel.add(sc, BorderLayout.CENTER);
		Content content = contentFactory.createContent(allPanel, "", false);
		mainWindow.getContentManager().addContent(content);
	}

	public boolean isWindowCreated()
	{
		return mainWindow != null;
	}

	public void activateMainWindow()
	{
		// Requires createWindow first, because mainWindow is null until then.
		mainWindow.activate(null);
	}

	public DefaultTableModel getTableModel()
	{
		return this.tableModel;
	}

	public void clearTable()
	{
		// Called by Refresh before recounting so each run shows only fresh rows.
		tableModel.setRowCount(0);
	}

}
