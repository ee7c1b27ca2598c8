// Stand-in for the editor's VirtualFile: a file or folder on disk.
package com.intellij.openapi.vfs;

import java.io.File;

public class VirtualFile {
	private final File file;

	public VirtualFile(File file) {
		this.file = file;
	}

	public String getName() {
		return file.getName();
	}

	public String getExtension() {
		int dot = getName().lastIndexOf('.');
		return dot < 0 ? null : getName().substring(dot + 1);
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}

	public String getPath() {
		return file.getPath();
	}
}
