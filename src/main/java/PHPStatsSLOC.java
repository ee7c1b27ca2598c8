/*
 * Recounts source lines across the project. It walks the project content, keeps files that pass
 * the form's extension and name filters, and scans each file's text into a CodeInfo. One table row
 * is added per file, followed by a bold totals row. The running total lives in a field that
 * actionPerformed replaces at the start of each run and addTotals accumulates into, so the totals
 * row can only be written after the iteration ends.
 */
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentIterator;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class PHPStatsSLOC extends AnAction {

	private PHPStatsForm form;
	private int totalLines = 0;
	private int totalCode = 0;
	private int totalComment = 0;
	private int totalBlank = 0;
	private CodeInfo total;

	public PHPStatsSLOC(PHPStatsForm form)
	{
		super("Refresh", "Recalculate PHPStats Data", IconLoader.getIcon("/assets/refresh.png"));

		this.form = form;

		total = new CodeInfo();
	}

	/**
	 * Exclusion wins: a name match rejects the file before extensions are checked. Example: with
	 * "php;inc" and excluded "test", "UserTest.php" is rejected and "lib.INC" is accepted.
	 */
	public boolean includeFile(VirtualFile file)
	{
		String[] extensions = form.includedFileExtensions.toUpperCase().split(";");
		// files without an extension are treated as having an empty one
		String fileExtension = file.getExtension() == null ? "" : file.getExtension().toUpperCase();
		String[] names = form.excludedFilenames.toUpperCase().split(";");
		String filename = file.getName().toUpperCase();

		for(String name : names) {
			if(name.length() > 0 && filename.contains(name)) {
				return false;
			}
		}

		for(String extension : extensions) {
			if(extension.length() > 0 && extension.contentEquals(fileExtension)) {
				return true;
			}
		}

		// No extension matched: reject the file, unless the extension setting is empty, in which
		// case every non-excluded file passes.
		return form.includedFileExtensions.length() > 0 ? false : true;
	}

	/**
	 * Scans the text character by character, flagging each line as code, PHP and comment. A line
	 * is code if it has non-whitespace outside a comment, and PHP if that happens inside <? … ?>.
	 * It counts as a comment if a // or # comment starts on it, a block comment is open at its
	 * end, or one closes on it. Comment markers are only recognised inside PHP sections.
	 */
	public CodeInfo parseFile(PsiFile file)
	{
		CodeInfo info = new CodeInfo();
		char[] text = file.textToCharArray();
		boolean phpOpen = false;
		boolean commentsOpen = false;
		boolean lineComments = false;
		boolean lineCode = false;
		boolean linePHP = false;
		boolean lineCloseComments = false;

		// Starts at 1 because each newline adds a line: "a\nb" gives 2, "a\n" also gives 2, and
		// empty text still reports 1.
		info.lines = 1;
		info.characters = text.length;
		for(int i = 0; i < text.length; i++) {
			if(text[i] == '<' && i + 1 < text.length && text[i + 1] == '?') {
				phpOpen = true;
			}
			if(text[i] == '?' && i + 1 < text.length && text[i + 1] == '>') {
				phpOpen = false;
			}

			if(phpOpen && ((text[i] == '/' && i + 1 < text.length && text[i + 1] == '/') || text[i] == '#')) {
				lineComments = true;
			}
			if(phpOpen && text[i] == '/' && i + 1 < text.length && text[i + 1] == '*') {
				commentsOpen = true;
			}
			// lineCloseComments lets the line where the block comment ends still count as a
			// comment after commentsOpen is cleared.
			if(phpOpen && text[i] == '*' && i + 1 < text.length && text[i + 1] == '/') {
				commentsOpen = false;
				lineCloseComments = true;
			}
			if(!Character.isWhitespace(text[i]) && !lineComments && !commentsOpen) {
				lineCode = true;
								
				if(phpOpen) {
					linePHP = true;
				}
			}
			// The per-line counters are tallied at a '\n' and at the end of the text. After that they
			// are reset, except commentsOpen, which carries over into the following lines.
			if(text[i] == '\n' || (i + 1) == text.length) {
				// Only a real newline adds a line, since the first line was counted up front; the
				// end-of-text case just tallies a last line that lacks one.
				if(text[i] == '\n') {
					info.lines++;
				}
				if(lineCode) {
					info.code++;
				}
				if(lineComments || commentsOpen || lineCloseComments) {
					info.comments++;
				}
				if(linePHP) {
					info.php++;
				}
				linePHP = false;
				lineCode = false;
				lineCloseComments = false;
				lineComments = false;
			}
		}

		return info;
	}

	public void addRow(String name, CodeInfo info, boolean totals)
	{
		// The totals row is wrapped in HTML bold markup, which the form's sorter and clipboard
		// copy strip again.
		String start = totals ? "<html><b>" : "";
		String end = totals ? "</b></html>" : "";

		form.getTableModel().addRow(new Object[]{
			start + name + end,
			start + info.getLines() + end,
			start + info.getCode() + end,
			start + info.getCodePercent() + end,
			start + info.getPHP() + end,
			start + info.getPHPPercent() + end,
			start + info.getComments() + end,
			start + info.getCommentsPercent() + end,
			start + info.getBlank() + end,
			start + info.getBlankPercent() + end,
			start + String.format("%.2f", info.getCodeLinesRatio()) + end,
			start + String.format("%.2f", info.getCodeCommentRatio()) + end,
			start + info.getAverageLineLength() + end
		});
	}

	/**
	 * Characters are summed too, so the totals row's average line length is total characters over
	 * total lines.
	 */
	public void addTotals(CodeInfo info)
	{
		total.lines += info.getLines();
		total.code += info.getCode();
		total.php += info.getPHP();
		total.comments += info.getComments();
		total.characters += info.getCharacters();
	}

	@Override
	public void actionPerformed(AnActionEvent event) {

		final Project project = event.getData(PlatformDataKeys.PROJECT);

		form.clearTable();
		// A fresh total each run keeps a previous Refresh from being added in again.
		total = new CodeInfo();

        ContentIterator itr = new ContentIterator() {
            @Override
            public boolean processFile(VirtualFile fileOrDir) {
				// The iterator also visits directories; only files reach the filter and the
				// parser.
				if(!fileOrDir.isDirectory() && includeFile(fileOrDir)) {
					PsiFile file = PsiManager.getInstance(project).findFile(fileOrDir);
					CodeInfo info = parseFile(file);
					addTotals(info);
					addRow(file.getName(), info, false);
				}
                // Returning true keeps the iteration going through all project content.
                return true;
            }
        };
        ProjectRootManager.getInstance(project).getFileIndex().iterateContent(itr);

		// Added after iteration so the total already includes every counted file.
		addRow(" TOTAL", total, true);
	}
}
