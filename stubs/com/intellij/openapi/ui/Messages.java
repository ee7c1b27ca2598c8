// Stand-in for the editor's Messages: modal Swing dialogs.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Messages {
	/** Returns the text entered, or null when the dialog is cancelled. */
	public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue, Object validator) {
		// Project and validator go unused here, unlike in the editor.
		return (String) JOptionPane.showInputDialog(null, message, title, JOptionPane.QUESTION_MESSAGE, icon, null, initialValue);
	}

	public static Icon getQuestionIcon() {
		return UIManager.getIcon("OptionPane.questionIcon");
	}
}
