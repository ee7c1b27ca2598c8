import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.table.JBTable;

import javax.swing.table.DefaultTableModel;

/**
 * The single form is created once, with the action, and is reused on every invocation, so the tool
 * window is registered only once.
 */
public class PHPStats extends AnAction {

	private Project project;
	private PHPStatsForm form;
	private JBTable table;
	private DefaultTableModel model;
	private ToolWindow mainWindow = null;

	public PHPStats()
	{
		super("PHPStats", "descr", IconLoader.getIcon("/assets/icon.png"));
		form = new PHPStatsForm();
	}

	@Override
	public void actionPerformed(AnActionEvent event) {

		project = event.getData(PlatformDataKeys.PROJECT);

        // The first invocation builds the window for the current project. Later invocations only
        // bring it to the front.
        if(!form.isWindowCreated()) {
			form.createWindow(project);
		} else {
			form.activateMainWindow();
		}
	}
}
