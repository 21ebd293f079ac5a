package com.melsanex.common.ui.fx;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.util.ArrayList;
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
    // A change can be read only while this call lasts: each sub-change's tabs and position are
    // taken now, and handled later on the UI thread.
    List<Runnable> steps = new ArrayList<>();
    while (change.next()) {
      if (change.wasAdded()) {
        List<DockTab> added = new ArrayList<>(change.getAddedSubList());
        steps.add(() -> {
          for (DockTab t : added) t.setCloseButtonVisible(tabBar.isClosable());
        });
      }
      if (change.wasRemoved()) {
        List<DockTab> removed = new ArrayList<>(change.getRemoved());
        int from = change.getFrom();
        steps.add(() -> {
          // If a removed tab was selected, the tab now at its old position becomes selected, or
          // the last one when the removal was at the end; with no tabs left nothing is selected.
          if (CommonUtil.isEmpty(tabBar.tabs)) return;
          for (DockTab tab : removed) {
            if (!tab.isSelected()) continue;
            int index = from;
            if (index >= tabBar.tabs.size()) index = tabBar.tabs.size() - 1;
            if (index < 0) index = 0;
            if (index >= 0 && tabBar.tabs.size() > 0) tabBar.setSelectedTab(tabBar.tabs.get(index));
          }
        });
      }
    }
    UIUtil.runLater(() -> {
      for (Runnable step : steps) step.run();
      // An empty list is laid out too, so the last tabs do not stay as children.
      tabBar.layoutTabs();
    });
  }
};
