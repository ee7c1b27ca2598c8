// Stand-in for the editor's ActionManager: makes toolbars of action groups.
package com.intellij.openapi.actionSystem;

public class ActionManager {
	private static final ActionManager instance = new ActionManager();

	public static ActionManager getInstance() {
		return instance;
	}

	public ActionToolbar createActionToolbar(String place, DefaultActionGroup group, boolean horizontal) {
		return new ActionToolbar(group, horizontal);
	}
}
