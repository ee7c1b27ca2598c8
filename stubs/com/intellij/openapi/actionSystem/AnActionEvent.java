// Stand-in for the editor's AnActionEvent: carries the project that an action works on.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
	private final Project project;

	public AnActionEvent(Project project) {
		this.project = project;
	}

	/**
	 * Only PROJECT gives a value; the editor looks up any key in a data context.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getData(DataKey<T> key) {
		return key == PlatformDataKeys.PROJECT ? (T) project : null;
	}
}
