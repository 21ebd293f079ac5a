/*
 * Forwards directory update notifications to StartupWindow.refreshWorkspaceList and defers each
 * refresh through UIUtil.invokeLater.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.DirectoryListener;

class WorkspaceUpdateListener implements DirectoryListener {
  final StartupWindow window;

  WorkspaceUpdateListener(StartupWindow window) {
    this.window = window;
  }

  @Override
  public void updated() {
    UIUtil.invokeLater(() -> {
      window.refreshWorkspaceList();
    });
  }
}
