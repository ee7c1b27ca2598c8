// Stand-in for the editor's ContentFactory.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class ContentFactory {
	public static final ContentFactory SERVICE = new ContentFactory();

	public ContentFactory getInstance() {
		return this;
	}

	public Content createContent(JComponent component, String displayName, boolean isLockable) {
		// Ignores displayName, which the editor shows as the content's title.
		return new Content(component);
	}
}
