// Stand-in for the editor's ContentManager: the panel of a tool window that holds its content.
package com.intellij.ui.content;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ContentManager extends JPanel {
	public ContentManager() {
		super(new BorderLayout());
	}

	/**
	 * A second content replaces the first; the editor keeps both.
	 */
	public void addContent(Content content) {
		add(content.component, BorderLayout.CENTER);
		revalidate();
	}
}
