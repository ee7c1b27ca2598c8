// Stand-in for the editor's ToolWindow: a window of the tool-window area, shown when activated.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

import javax.swing.Icon;
import javax.swing.JButton;

public class ToolWindow {
	private final ToolWindowManager manager;
	private final JButton button;
	private final ContentManager contentManager = new ContentManager();

	ToolWindow(ToolWindowManager manager, JButton button) {
		this.manager = manager;
		this.button = button;
		button.addActionListener(e -> activate(null));
	}

	public void setIcon(Icon icon) {
		button.setIcon(icon);
	}

	public ContentManager getContentManager() {
		return contentManager;
	}

	public void activate(Runnable runnable) {
		manager.show(contentManager);
		if(runnable != null) {
			runnable.run();
		}
	}
}
