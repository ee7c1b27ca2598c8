// Stand-in for the editor's DataKey: names a value that an AnActionEvent carries.
package com.intellij.openapi.actionSystem;

public class DataKey<T> {
}
