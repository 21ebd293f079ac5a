package com.melsanex.common.ui.fx;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.util.List;

/** Keeps the tabs' close buttons, the selection and the layout in step with the list of tabs. */
class TabsChangeListener implements javafx.collections.ListChangeListener
{
  final TabBar tabBar;

  TabsChangeListener(TabBar tabBar) {
    this.tabBar = tabBar;
  }

  @Override
  public void onChanged(javafx.collections.ListChangeListener.Change change)
  {
    // The change is handled later on the UI thread; change.next() walks every sub-change.
    UIUtil.runLater(() -> {
      while (change.next()) {
        if (change.wasAdded()) {
          for (DockTab t : (List<DockTab>)change.getAddedSubList()) {
            t.setCloseButtonVisible(tabBar.isClosable());
          }
        }
        else if (change.wasRemoved()) {
          // If a removed tab was selected, the tab now at its old position becomes selected, or
          // the last one when the removal was at the end; with no tabs left nothing is selected.
          if (!CommonUtil.isEmpty(tabBar.tabs)) {
            for (DockTab tab : (List<DockTab>)change.getRemoved()) {
              if (!tab.isSelected()) continue;
              int index = change.getFrom();
              if (index >= tabBar.tabs.size()) index = tabBar.tabs.size() - 1;
              if (index < 0) index = 0;
              if (index >= 0 && tabBar.tabs.size() > 0) tabBar.setSelectedTab((DockTab)tabBar.tabs.get(index));
            }
          }
        }
      }
      // An empty list is not laid out, so the last tabs stay as children until something else
      // calls layoutTabs.
      if (!CommonUtil.isEmpty(tabBar.tabs)) tabBar.layoutTabs();
    });
  }
};
