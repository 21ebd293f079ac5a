package com.melsanex.common.ui.dock;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * The tab a minimized station leaves in its container's page bar, titled like the station. A
 * click puts the station back on the grid; its menu can also maximize it.
 */
class MinimizedStationItem extends com.melsanex.common.ui.fx.DockTab
{
  private final DockContainer container;

  MinimizedStationItem(DockStation station, DockContainer container) {
    super(station.getTitle());
    this.data = station;
    this.container = container;
    getStyleClass().add("minimized-station");
    setCloseButtonVisible(false);
  }

  @Override
  protected void handleMouseClick(MouseEvent e) {
    if (e.getButton() == MouseButton.PRIMARY) container.restore((DockStation) data);
  }

  @Override
  protected void handleContextMenu(ContextMenuEvent e) {
    DockStation station = (DockStation) data;
    MenuItem restore = new MenuItem(com.melsanex.common.Messages.translate("RESTORE"), station.restoreIcon());
    restore.setOnAction(ev -> container.restore(station));
    MenuItem maximize = new MenuItem(com.melsanex.common.Messages.translate("MAXIMIZE"), station.maximizeIcon());
    maximize.setOnAction(ev -> container.maximizeFromMinimized(station));
    ContextMenu menu = new ContextMenu(restore, maximize);
    menu.show(this, e.getScreenX(), e.getScreenY());
    e.consume();
  }
}
