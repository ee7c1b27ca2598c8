import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.table.JBTable;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

/**
 * One form is created for each project, on the first invocation there, and is reused on later ones,
 * so each project's tool window is registered only once.
 */
public class PHPStats extends AnAction {

	private Project project;
	private PHPStatsForm form;
	private Map<Project, PHPStatsForm> forms = new HashMap<Project, PHPStatsForm>();
	private JBTable table;
	private DefaultTableModel model;
	private ToolWindow mainWindow = null;

	public PHPStats()
	{
		super("PHPStats", "descr", IconLoader.getIcon("/assets/icon.png"));
	}

	@Override
	public void actionPerformed(AnActionEvent event) {

		project = event.getData(PlatformDataKeys.PROJECT);
		form = forms.computeIfAbsent(project, p -> new PHPStatsForm());

        // The first invocation in a project builds its window. Later invocations there only
        // bring it to the front.
        if(!form.isWindowCreated()) {
			form.createWindow(project);
		} else {
			form.activateMainWindow();
		}
	}
}
