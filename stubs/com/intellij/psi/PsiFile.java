// Stand-in for the editor's PsiFile: the text of one file on disk.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PsiFile {
	private final VirtualFile file;

	PsiFile(VirtualFile file) {
		this.file = file;
	}

	public String getName() {
		return file.getName();
	}

	public char[] textToCharArray() {
		try {
			// Reads the saved file as UTF-8 on each call; the editor gives its in-memory text.
			return new String(Files.readAllBytes(Paths.get(file.getPath())), StandardCharsets.UTF_8).toCharArray();
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
