// Stand-in for the editor's ProjectRootManager and its file index: the project's content is every
// folder and file under the project folder, handed on in name order.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class ProjectRootManager {
	private final Project project;

	private ProjectRootManager(Project project) {
		this.project = project;
	}

	/**
	 * A new manager on each call; the editor keeps one per project.
	 */
	public static ProjectRootManager getInstance(Project project) {
		return new ProjectRootManager(project);
	}

	public ProjectRootManager getFileIndex() {
		return this;
	}

	/** Stops at the first file for which the iterator answers false. */
	public void iterateContent(ContentIterator iterator) {
		try(Stream<Path> paths = Files.walk(Paths.get(project.getBasePath()))) {
			paths.skip(1).sorted().anyMatch(path -> !iterator.processFile(new VirtualFile(path.toFile())));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
