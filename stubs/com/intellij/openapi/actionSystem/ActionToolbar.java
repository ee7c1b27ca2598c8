// Stand-in for the editor's ActionToolbar: a Swing toolbar with a button for each action of a
// group. A button runs its action on the project of the tool-window area that holds the toolbar.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.wm.ToolWindowManager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ActionToolbar {
	private final JToolBar toolBar;

	ActionToolbar(DefaultActionGroup group, boolean horizontal) {
		toolBar = new JToolBar(horizontal ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
		for(AnAction action : group.actions) {
			// Actions are never asked to update their presentation here, unlike in the editor's
			// toolbar.
			JButton button = new JButton(action.text, action.icon);
			button.setToolTipText(action.description);
			button.addActionListener(e -> action.actionPerformed(new AnActionEvent(
					((ToolWindowManager) SwingUtilities.getAncestorOfClass(ToolWindowManager.class, button)).getProject())));
			toolBar.add(button);
		}
	}

	/** Gives every button the size of the largest one. */
	public void adjustTheSameSize(boolean value) {
		if(!value) {
			return;
		}
		Dimension size = new Dimension();
		for(Component button : toolBar.getComponents()) {
			size.width = Math.max(size.width, button.getPreferredSize().width);
			size.height = Math.max(size.height, button.getPreferredSize().height);
		}
		for(Component button : toolBar.getComponents()) {
			button.setPreferredSize(size);
			button.setMaximumSize(size);
		}
	}

	public JComponent getComponent() {
		return toolBar;
	}
}
