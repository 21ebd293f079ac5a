/*
 * Menu whose items are rebuilt by a PopulateHandler each time it opens and emptied when it closes.
 * Before any item is removed, ActionControl.releaseMenuItem is called on it. When closed, or when
 * the handler adds nothing, the menu holds one blank placeholder item. The rebuild is deferred
 * with Platform.runLater when CommonUtil.deferUiUpdates is true. Items are cleared on hiding only
 * when a handler is set.
 */
package com.melsanex.common.ui.util;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import app.tools.ActionControl;

import javafx.application.Platform;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

public class DynamicMenu extends Menu
{
  private PopulateHandler populateHandler;

  public DynamicMenu(String name, PopulateHandler handler)
  {
    super(name);
    getItems().add(new MenuItem(""));
    populateHandler = handler;
    setOnShowing(e -> {
      if (CommonUtil.deferUiUpdates())
        Platform.runLater(() -> repopulate());
      else
        repopulate();
    });
    setOnHiding(e -> clearItems());
  }

  private void repopulate()
  {
    for(MenuItem item : getItems())
      ActionControl.releaseMenuItem(item);

    getItems().clear();
    if (populateHandler != null) populateHandler.populate(getItems());
    if (getItems().isEmpty()) getItems().add(new MenuItem(""));
    UIUtil.applyTheme(getItems(), UIUtil.getTheme());
  }

  private void clearItems()
  {
    if (populateHandler != null)
    {
      for(MenuItem item : getItems())
        ActionControl.releaseMenuItem(item);
      getItems().clear();
      getItems().add(new MenuItem(""));
    }
  }
}
