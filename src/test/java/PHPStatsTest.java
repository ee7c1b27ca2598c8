/*
 * Drives the PHPStats action end to end through the stub editor. Each test writes a small project
 * into a temporary folder, opens the tool window with two action calls, presses toolbar buttons by
 * their text, and reads the resulting table or clipboard. The helpers find components by a
 * depth-first search of the project's tool-window area, so each lookup sees the components as
 * Swing holds them at that moment. The last three tests call PHPStatsSLOC and CodeInfo directly,
 * without the window.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.psi.PsiManager;
import com.intellij.ui.table.JBTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PHPStatsTest {
	@TempDir
	Path dir;
	Project project;
	PHPStats action = new PHPStats();
	ToolWindowManager area;

	/**
	 * Rows are in model column order. a.php's 14 characters span 3 lines, since the empty text
	 * after the last newline counts as a line, so the average is 4; 2 code lines of 3 give 66 and
	 * 0.67.
	 */
	static final String A_ROW = "a.php,3,2,66,2,66,0,0,1,33,0.67,0.00,4,\n";
	/**
	 * b.php's single line holds both code and a comment, so it counts in each and the ratio is
	 * 1.00; 12 characters over 2 lines give 6.
	 */
	static final String B_ROW = "b.php,2,1,50,1,50,1,50,1,50,0.50,1.00,6,\n";

	@BeforeEach
	void writeProject() throws Exception {
		Files.writeString(dir.resolve("a.php"), "<?php\necho 1;\n");
		// The nested b.php shows that subfolders are walked, and notes.txt that non-PHP files are
		// left out by default.
		Files.createDirectory(dir.resolve("sub"));
		Files.writeString(dir.resolve("sub/b.php"), "<?php // hi\n");
		Files.writeString(dir.resolve("notes.txt"), "x\n");
		project = new Project(dir.toString());
		area = ToolWindowManager.getInstance(project);
	}

	/**
	 * The first call only registers the tool window and the second shows its table, so tests that
	 * need the table call both.
	 */
	void open() {
		action.actionPerformed(new AnActionEvent(project));
		action.actionPerformed(new AnActionEvent(project));
	}

	void press(String text) {
		// doClick runs the listeners on the calling thread, so the click's work is done on return;
		// the first button in search order with exactly this text wins.
		find(area, AbstractButton.class, text).doClick();
	}

	JBTable table() {
		return find(area, JBTable.class, null);
	}

	/** The table's rows in model order, written as the Copy to Clipboard button writes them. */
	String rows() {
		StringBuilder sb = new StringBuilder();
		for(int row = 0; row < table().getRowCount(); row++) {
			for(int col = 0; col < table().getColumnCount(); col++) {
				// Reads the model rather than the view, so sorting never changes this text.
				sb.append(table().getModel().getValueAt(row, col)).append(",");
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/** Presses a toolbar button that opens an input dialog, then answers it, or cancels it with null. */
	void answerDialog(String button, String answer) throws Exception {
		// The press goes to the event thread because the modal input dialog blocks its caller
		// until answered; this thread polls every 50 ms, up to 100 times, for a showing dialog
		// that holds a JOptionPane.
		SwingUtilities.invokeLater(() -> press(button));
		JOptionPane pane = null;
		for(int i = 0; pane == null && i < 100; i++) {
			Thread.sleep(50);
			for(Window window : Window.getWindows()) {
				if(window.isShowing() && window instanceof JDialog) {
					pane = find(window, JOptionPane.class, null);
				}
			}
		}
		JOptionPane dialog = pane;
		SwingUtilities.invokeAndWait(() -> {
			// An uninitialized input with CANCEL_OPTION makes the dialog return null, as a cancel
			// does; setting the value closes it.
			dialog.setInputValue(answer == null ? JOptionPane.UNINITIALIZED_VALUE : answer);
			dialog.setValue(answer == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		});
		// Waits for an empty task so that events queued before it, those of the closing dialog
		// among them, run before the test goes on.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Searches depth-first in component order and tests a component before its children; a
	 * non-null text casts the match to AbstractButton, so text may be given only for button types.
	 */
	static <T> T find(Container root, Class<T> type, String text) {
		for(Component child : root.getComponents()) {
			if(type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if(found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void openingRegistersTheWindowThenActivatesIt() {
		action.actionPerformed(new AnActionEvent(project));
		assertTrue(find(area, AbstractButton.class, "PHPStats") != null);
		assertNull(table());

		action.actionPerformed(new AnActionEvent(project));
		assertEquals(13, table().getColumnCount());
		assertEquals("File", table().getColumnName(0));
		assertEquals("Avg. Line Length", table().getColumnName(12));

		// The same action, invoked in a second project, gives that project its own window.
		Project second = new Project(dir.resolve("sub").toString());
		action.actionPerformed(new AnActionEvent(second));
		assertTrue(find(ToolWindowManager.getInstance(second), AbstractButton.class, "PHPStats") != null);
	}

	@Test
	void refreshListsEachPhpFileThenTheTotals() {
		open();
		press("Refresh");
		press("Refresh");
		// Totals are rebuilt on each refresh, so the second one does not double them.
		assertEquals(3, table().getRowCount());
		assertTrue(rows().startsWith(A_ROW + B_ROW + "<html><b> TOTAL</b></html>,<html><b>5</b></html>,<html><b>3</b></html>,"));
	}

	@Test
	void clearEmptiesTheTable() {
		open();
		press("Refresh");
		press("Clear");
		assertEquals(0, table().getRowCount());
	}

	@Test
	void includeFilesSetsTheExtensions() throws Exception {
		open();
		// The capital TXT still matches notes.txt, so extensions ignore case, and it replaces the
		// PHP extensions, leaving no PHP row; notes.txt gives 2 characters over 2 lines, an
		// average of 1.
		answerDialog("Include Files", "TXT");
		press("Refresh");
		assertEquals("notes.txt,2,1,50,0,0,0,0,1,50,0.50,0.00,1,\n", rows().substring(0, rows().indexOf("<html>")));
	}

	@Test
	void excludeFilesSetsThePatternsAndCancelKeepsThem() throws Exception {
		open();
		// b. matches sub/b.php's name; the cancelled second dialog keeps that pattern, so the
		// total of 3 is a.php's lines alone.
		answerDialog("Exclude Files", "b.");
		answerDialog("Exclude Files", null);
		press("Refresh");
		assertTrue(rows().startsWith(A_ROW + "<html><b> TOTAL</b></html>,<html><b>3</b></html>,"));
	}

	@Test
	void copyPutsTheRowsWithoutTagsOnTheClipboard() throws Exception {
		open();
		press("Refresh");
		press("Copy to Clipboard");
		// The copy drops the HTML tags but keeps the label's leading space; 3 code lines to 1
		// comment give 3.00, and 26 characters over 5 lines give 5.
		assertEquals(A_ROW + B_ROW + " TOTAL,5,3,60,3,60,1,20,2,40,0.60,3.00,5,\n",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void headersSortNumbersAsNumbersAndNamesAsText() throws Exception {
		// Nine newlines make ten lines, so a text sort would put "10" before "2".
		Files.writeString(dir.resolve("C.php"), "\n".repeat(9));
		open();
		press("Refresh");
		JBTable table = table();
		table.getRowSorter().toggleSortOrder(1);
		// Ascending by lines: 2, 3, 10, then the total of 15.
		assertEquals("b.php a.php C.php <html><b> TOTAL</b></html> ", column(table, 0));
		table.getRowSorter().toggleSortOrder(0);
		// Names compare ignoring case, since a plain string comparison would put C.php before
		// a.php; the label starting with < comes first.
		assertEquals("<html><b> TOTAL</b></html> a.php b.php C.php ", column(table, 0));
	}

	static String column(JBTable table, int col) {
		StringBuilder sb = new StringBuilder();
		for(int row = 0; row < table.getRowCount(); row++) {
			// Reads the view, so the result follows the sort.
			sb.append(table.getValueAt(row, col)).append(" ");
		}
		return sb.toString();
	}

	CodeInfo parse(String text) throws Exception {
		File file = Files.writeString(dir.resolve("parsed.php"), text).toFile();
		return new PHPStatsSLOC(new PHPStatsForm()).parseFile(PsiManager.getInstance(project).findFile(new VirtualFile(file)));
	}

	@Test
	void parseFileCountsLinesCodePhpAndComments() throws Exception {
		CodeInfo info = parse("<?php $a = 1; // x\n");
		// A line with both code and a comment counts in each.
		assertEquals("2 1 1 1", info.lines + " " + info.code + " " + info.php + " " + info.comments);

		info = parse("<?php\n# one\n/* two\nthree */\nfour\n");
		// The # line and both lines of the block comment make 3.
		assertEquals("6 3", info.lines + " " + info.comments);

		info = parse("<p>\n<?php\n?>\n");
		// All three lines count as code, but only one of them as PHP.
		assertEquals("4 3 1 0", info.lines + " " + info.code + " " + info.php + " " + info.comments);

		// The last line is tallied even when it has no newline.
		info = parse("<?php\necho 1; // x");
		assertEquals("2 2 2 1", info.lines + " " + info.code + " " + info.php + " " + info.comments);
	}

	@Test
	void codeInfoTruncatesPercentagesAndGuardsTheRatio() {
		CodeInfo info = new CodeInfo();
		// 2 of 3 lines is 66.67, truncated to 66; 11 characters over 3 lines give 3; with no
		// comments the ratio is 0.0 rather than a division by zero.
		info.lines = 3;
		info.code = 2;
		info.characters = 11;
		assertEquals("66 33 3 0.0", info.getCodePercent() + " " + info.getBlankPercent() + " "
				+ info.getAverageLineLength() + " " + info.getCodeCommentRatio());
		info.comments = 1;
		// Blank stays lines minus code, 3 − 2 = 1, whatever the comment count; the ratio is 2 code
		// lines to 1 comment.
		assertEquals("1 2.0", info.getBlank() + " " + info.getCodeCommentRatio());
	}

	@Test
	void includeFileExcludesFirstThenMatchesExtensions() {
		PHPStatsForm form = new PHPStatsForm();
		PHPStatsSLOC sloc = new PHPStatsSLOC(form);
		form.excludedFilenames = ";test;";
		// Exclusion patterns match part of the name ignoring case, so test excludes MyTest.php;
		// the defaults take PHP5 in any case but not a name without an extension.
		assertFalse(sloc.includeFile(new VirtualFile(new File("MyTest.php"))));
		assertTrue(sloc.includeFile(new VirtualFile(new File("a.PHP5"))));
		assertFalse(sloc.includeFile(new VirtualFile(new File("Makefile"))));
		form.includedFileExtensions = ";;inc;";
		assertTrue(sloc.includeFile(new VirtualFile(new File("a.inc"))));
		// The new list replaces the defaults, so php is no longer taken.
		assertFalse(sloc.includeFile(new VirtualFile(new File("a.php"))));
		form.includedFileExtensions = "";
		// An empty list takes every file, even one without an extension.
		assertTrue(sloc.includeFile(new VirtualFile(new File("Makefile"))));
	}
}
