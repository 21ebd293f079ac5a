package com.melsanex.platform.ui.watchlist;

import app.ui.DecoratedWindow;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockTab2;

import javafx.scene.Node;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * A console tab shown in a window of its own; closing the window releases the tab.
 */
public class PopoutWindow extends DecoratedWindow {
  private final DockTab2 tab;

  public PopoutWindow(DockTab2 tab) {
    super(UIUtil.getMainStage());
    this.tab = tab;
    setTitle(tab.getTitle());
    if (tab.getIcon() != null) setIcon(tab.getIcon());
    Node content = tab.getContent();
    if (content != null) {
      VBox.setVgrow(content, Priority.ALWAYS);
      getMainPane().getChildren().setAll(content);
    }
    setSize(600, 400);
  }

  public DockTab2 getTab() { return tab; }

  @Override
  public void destroy() {
    super.destroy();
    tab.destroy();
  }
}
