// Stand-in for the editor's start: opens a folder as a project and loads the plug-in the way the
// editor does, through its META-INF/plugin.xml, with each action it registers in a Tools menu.
package com.intellij.idea;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Main {
	public static void main(String[] args) throws Exception {
		// This stub requires exactly one existing folder and otherwise exits with status 2,
		// whereas the editor starts without arguments and shows its welcome screen.
		if(args.length != 1 || !new File(args[0]).isDirectory()) {
			System.err.println("usage: java -cp target/classes com.intellij.idea.Main <folder to open as the project>");
			System.exit(2);
		}
		Project project = new Project(args[0]);
		JMenu tools = new JMenu("Tools");
		NodeList actions = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Main.class.getResourceAsStream("/META-INF/plugin.xml")).getElementsByTagName("action");
		for(int i = 0; i < actions.getLength(); i++) {
			Element element = (Element) actions.item(i);
			AnAction action = (AnAction) Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
			JMenuItem item = new JMenuItem(element.getAttribute("text"));
			item.addActionListener(e -> action.actionPerformed(new AnActionEvent(project)));
			tools.add(item);
		}
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(new File(args[0]).getAbsolutePath());
			frame.setJMenuBar(new JMenuBar());
			frame.getJMenuBar().add(tools);
			frame.add(ToolWindowManager.getInstance(project));
			frame.setSize(1100, 500);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		});
	}
}
