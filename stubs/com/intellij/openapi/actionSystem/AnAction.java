// Stand-in for the editor's AnAction: something the user can do, shown with a text, a
// description and an icon.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
	final String text;
	final String description;
	final Icon icon;

	public AnAction(String text, String description, Icon icon) {
		this.text = text;
		this.description = description;
		this.icon = icon;
	}

	public abstract void actionPerformed(AnActionEvent event);
}
