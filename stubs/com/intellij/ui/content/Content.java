// Stand-in for the editor's Content: a component shown in a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class Content {
	final JComponent component;

	Content(JComponent component) {
		this.component = component;
	}
}
