// Stand-in for the editor's ContentIterator: told of each file of the project's content.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ContentIterator {
	boolean processFile(VirtualFile fileOrDir);
}
