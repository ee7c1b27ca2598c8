// Stand-in for the editor's ToolWindowAnchor: the edge of the window where a tool window sits.
package com.intellij.openapi.wm;

public enum ToolWindowAnchor {
	/**
	 * Only BOTTOM here; the editor also has TOP, LEFT and RIGHT.
	 */
	BOTTOM
}
