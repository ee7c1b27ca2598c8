// Stand-in for the editor's ToolWindowManager, one per project: its tool-window area, a stripe
// with a button for each registered tool window, above it the content of the last one activated.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ToolWindowManager extends JPanel {
	private static final Map<Project, ToolWindowManager> managers = new HashMap<>();
	private final Project project;
	private final JToolBar stripe = new JToolBar();

	private ToolWindowManager(Project project) {
		super(new BorderLayout());
		this.project = project;
		add(stripe, BorderLayout.SOUTH);
	}

	public static ToolWindowManager getInstance(Project project) {
		return managers.computeIfAbsent(project, ToolWindowManager::new);
	}

	/**
	 * A repeated id adds a second button here, where the editor rejects it.
	 */
	public ToolWindow registerToolWindow(String id, boolean canCloseContent, ToolWindowAnchor anchor) {
		JButton button = new JButton(id);
		stripe.add(button);
		revalidate();
		repaint();
		return new ToolWindow(this, button);
	}

	void show(Component content) {
		Component shown = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
		if(shown != null) {
			remove(shown);
		}
		add(content, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	public Project getProject() {
		return project;
	}
}
