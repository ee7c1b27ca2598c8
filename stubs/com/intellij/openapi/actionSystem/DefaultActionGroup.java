// Stand-in for the editor's DefaultActionGroup: actions in the order they were added.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup {
	final List<AnAction> actions = new ArrayList<>();

	public void add(AnAction action) {
		actions.add(action);
	}
}
