/*
 * Lays out a row of DockTab nodes in an HBox. It shows as many tabs as fit around the selected one
 * and puts the rest in an overflow menu. The tabs list, the selectedTab property, the bar's width
 * and its scene all schedule layoutTabs. That method rebuilds the children in order: the visible
 * tabs, a toolbar holding the optional leading button and the overflow button, a spacer, and the
 * trailing toolbar. Choosing an overflow menu item sets the selected tab, which marks it selected
 * and lays out again so that it becomes visible.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.OverflowIcon;
import com.melsanex.common.util.Destroyable;
import app.tools.ActionControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

public class TabBar extends HBox implements Destroyable
{
  protected boolean closable = true, reorderable = true, trailingVisible = true, spacerVisible = false;
  /**
   * layoutTabs is the only code here that reads trailingVisible, spacerVisible and
   * overflowVisible, so a change to any of them shows only at its next run.
   */
  protected boolean overflowVisible = false;
  protected ObservableList<DockTab> tabs = FXCollections.observableArrayList();
  /**
   * Its listener defers selectTab with runLater, so selection changes made from any handler are
   * applied on the next UI pass.
   */
  private ObjectProperty selectedTab = new SimpleObjectProperty();
  protected ToolBar tabToolbar, trailingToolbar;
  protected Button overflowButton;
  protected OverflowIcon overflowIcon;
  protected Button leadingButton;

  public TabBar()
  {
    getStyleClass().add("tab-bar");
    tabToolbar = new ToolBar();
    trailingToolbar = new ToolBar();
    overflowIcon = new OverflowIcon();
    overflowButton = new Button("", overflowIcon);
    overflowButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    // The menu is rebuilt on each click and lists, in list order, every tab that is not currently
    // a child, which means exactly the tabs that layoutTabs left hidden.
    overflowButton.setOnAction(e -> {
      ContextMenu menu = new ContextMenu();
      for (Iterator it = tabs.iterator(); it.hasNext();) {
        DockTab tab = (DockTab)it.next();
        if (getChildren().contains(tab)) continue;
        MenuItem item = new MenuItem(tab.getText());
        item.setMnemonicParsing(false);
        if (tab.getIcon() != null) item.setGraphic(tab.getIcon().get());
        item.setOnAction(ev -> setSelectedTab(tab));
        menu.getItems().add(item);
      }
      if (getTabLocation() == Enums.TabLocation.BOTTOM) {
        menu.show(overflowButton, Side.BOTTOM, 0, 0);
      }
      else {
        Point2D point = overflowButton.localToScreen(0, overflowButton.getHeight());
        menu.show(overflowButton, point.getX(), point.getY());
      }
    });
    overflowButton.setFocusTraversable(false);
    setAlignment(Pos.CENTER);
    // Any width change reruns the layout later, after the new width has been applied.
    widthProperty().addListener(l -> UIUtil.runLater(() -> layoutTabs()));
    selectedTab.addListener((l,o,n) -> UIUtil.runLater(() -> selectTab((DockTab)n)));
    tabs.addListener(new TabsChangeListener(this));
    sceneProperty().addListener((l1,o,n) -> {
      if (n == null) return;
      // once added to a scene, lay out again after several delays
      UIUtil.runDelayed(() -> layoutTabs(), 500);
      UIUtil.runDelayed(() -> layoutTabs(), 1000);
      UIUtil.runDelayed(() -> layoutTabs(), 2000);
    });
  }

  protected void selectTab(DockTab tab)
  {
    // Every tab is cleared first so that at most the given tab stays selected; a null tab leaves
    // none selected.
    for (Iterator it = tabs.iterator(); it.hasNext();) {
      DockTab t = (DockTab)it.next();
      t.setSelected(false);
    }
    if (tab != null) tab.setSelected(true);
    layoutTabs();
  }

  @Override
  public void destroy()
  {
    // The tabs are destroyed before the list is cleared. Clearing the list fires
    // TabsChangeListener, which schedules one more layoutTabs on the now empty list.
    for (Iterator it = tabs.iterator(); it.hasNext();) {
      DockTab t = (DockTab)it.next();
      t.destroy();
    }
    tabs.clear();
    for (Iterator it = tabToolbar.getItems().iterator(); it.hasNext();) {
      Node n = (Node)it.next();
      ActionControl.releaseNode(n);
    }
    for (Iterator it = trailingToolbar.getItems().iterator(); it.hasNext();) {
      Node n = (Node)it.next();
      ActionControl.releaseNode(n);
    }
    tabToolbar.getItems().clear();
    trailingToolbar.getItems().clear();
  }

  public void clearTrailingItems() {
    trailingToolbar.getItems().clear();
  }

  public ObservableList<DockTab> getTabs() {
    return tabs;
  }

  public void setSelectedTab(DockTab tab) {
    selectedTab.set(tab);
  }

  public DockTab getSelectedTab() {
    return (DockTab)selectedTab.get();
  }

  public ReadOnlyObjectProperty selectedTabProperty() {
    return selectedTab;
  }

  public Enums.TabLocation getTabLocation() {
    return null;
  }

  /**
   * Matches by identity (==), not equals, and returns the first match in list order or null.
   */
  public DockTab findTab(Object data) {
    for (Iterator it = tabs.iterator(); it.hasNext();) {
      DockTab tab = (DockTab)it.next();
      if (tab.getData() == data) return tab;
    }
    return null;
  }

  /**
   * Tabs are kept whole, never shrunk. If they all fit, all are shown. Otherwise the shown tabs
   * form a contiguous run around the selected tab and the others go to the overflow menu.
   */
  public void layoutTabs()
  {
    // Determine which tabs fit in the available width
    double width = getWidth();
    // If no tab is selected, the loop never breaks, so 80 is the assumed width and index 0 is the
    // anchor for the visible run.
    double selectedTabWidth = 80;
    int selectedIndex = 0;
    for (int i = 0; i < tabs.size(); i++) {
      DockTab tab = tabs.get(i);
      tab.setCloseButtonVisible(isClosable());
      if (tab.isSelected()) {
        selectedTabWidth = tab.computeTabWidth();
        selectedIndex = i;
        break;
      }
    }

    double overflowWidth = 0;
    if (leadingButton != null && isOverflowVisible()) overflowWidth += UIUtil.computeWidth(leadingButton);
    // The overflow button's width is reserved whenever there are two or more tabs, even when every
    // tab ends up fitting.
    if (tabs.size() > 1) overflowWidth += UIUtil.computeWidth(overflowButton) + UIUtil.scale(2);
    double trailingWidth = (isTrailingVisible() ? UIUtil.computeWidth(trailingToolbar) : 0);
    // make sure at least the selected tab is visible
    if (trailingWidth > (width - selectedTabWidth - overflowWidth)) {
      trailingWidth = width - selectedTabWidth - overflowWidth;
    }
    // Example: width 500, selected tab 120, overflow 40 and trailing 100. Since 100 ≤ 500 − 120 −
    // 40 = 340, the trailing width is kept, and 500 − 100 − 40 = 360 remains for tabs.
    width -= trailingWidth;
    width -= overflowWidth;

    double tabWidth = 0;
    for (Iterator it = tabs.iterator(); it.hasNext();) {
      DockTab tab = (DockTab)it.next();
      tabWidth += tab.computeTabWidth();
    }
    List<DockTab> hidden = new ArrayList();
    List<DockTab> visible = new ArrayList();

    if (tabWidth <= width) {
      visible.addAll(tabs);
    }
    else {
      int beginIndex = selectedIndex;
      int endIndex = selectedIndex;
      double curwidth = tabs.get(selectedIndex).computeTabWidth();

      // The run grows leftward first and grows right only while room is left. With five tabs of
      // 100, the selected tab at index 2 and 360 available: adding left gives 200 and then 300
      // (begin 0); adding right gives 400 > 360, so tabs 3 and 4 are hidden.
      for (int i = selectedIndex - 1; i >= 0; i--) {
        curwidth += tabs.get(i).computeTabWidth();
        if (curwidth > width) break;
        beginIndex = i;
      }

      if (curwidth < width) {
        for (int i = selectedIndex + 1; i < tabs.size(); i++) {
          curwidth += tabs.get(i).computeTabWidth();
          if (curwidth > width) break;
          endIndex = i;
        }
      }

      for (int i = beginIndex; i <= endIndex; i++) {
        visible.add(tabs.get(i));
      }

      for (int i = 0; i < beginIndex; i++) {
        hidden.add(tabs.get(i));
      }

      for (int i = endIndex + 1; i < tabs.size(); i++) {
        hidden.add(tabs.get(i));
      }
    }

    List children = new ArrayList();
    children.addAll(visible);

    List toolbarItems = new ArrayList();
    if (leadingButton != null && isOverflowVisible()) {
      toolbarItems.add(leadingButton);
    }
    // The icon receives the hidden count, and the button is added only when at least one tab is
    // hidden.
    overflowIcon.setHiddenCount(hidden.size());
    if (hidden.size() > 0) toolbarItems.add(overflowButton);
    tabToolbar.getItems().setAll(toolbarItems);
    tabToolbar.setMinWidth(overflowWidth);

    if (!CommonUtil.isEmpty(toolbarItems)) {
      // A 1-pixel-minimum Region separates the last visible tab from the toolbar.
      Region r = new Region();
      r.setMinWidth(1);
      children.add(r);
      children.add(tabToolbar);
    }

    // A spacer is added unless the toolbar is empty, the trailing toolbar is hidden and
    // spacerVisible is false. When one is added, it pushes the trailing toolbar to the far end.
    if (CommonUtil.isEmpty(toolbarItems) && !isTrailingVisible() && !spacerVisible) ; // do nothing
    else children.add(UIUtil.createSpacer());

    if (isTrailingVisible()) {
      children.add(trailingToolbar);
    }

    // All children are replaced in one call, so tabs that were hidden drop out of the scene graph.
    getChildren().setAll(children);
  }

  public boolean isTrailingVisible() {
    return trailingVisible;
  }

  public void setTrailingVisible(boolean trailingVisible) {
    this.trailingVisible = trailingVisible;
  }

  public boolean isClosable() {
    return closable;
  }

  public void setClosable(boolean closable) {
    // Unlike the other setters, this one updates every existing tab immediately instead of waiting
    // for layoutTabs.
    this.closable = closable;
    for (Iterator it = tabs.iterator(); it.hasNext();) {
      DockTab tab = (DockTab)it.next();
      tab.setCloseButtonVisible(isClosable());
    }
  }

  public boolean isReorderable() {
    return reorderable;
  }

  public void setReorderable(boolean reorderable) {
    this.reorderable = reorderable;
  }

  public boolean isOverflowVisible() {
    return overflowVisible;
  }

  public void setOverflowVisible(boolean overflowVisible) {
    this.overflowVisible = overflowVisible;
  }
}
