// Stand-in for the editor's PsiManager: finds the PsiFile of a file on disk.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiManager {
	public static PsiManager getInstance(Project project) {
		return new PsiManager();
	}

	/**
	 * Never null here; the editor gives null for a folder.
	 */
	public PsiFile findFile(VirtualFile file) {
		return new PsiFile(file);
	}
}
