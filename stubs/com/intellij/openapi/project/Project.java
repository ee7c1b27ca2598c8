// Stand-in for the editor's Project: an open project, whose content is one folder on disk.
package com.intellij.openapi.project;

public class Project {
	private final String basePath;

	public Project(String basePath) {
		this.basePath = basePath;
	}

	public String getBasePath() {
		return basePath;
	}
}
