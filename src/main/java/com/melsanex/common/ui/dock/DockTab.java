/*
 * A tab in a dock bar that shows a DockTab2 dockable, kept in the inherited data field and linked
 * back to this tab through setTab. When the dockable's title changes, the tab text is updated and
 * the bar lays out its tabs again. A double click on the label toggles whether the station is
 * maximized, and a mouse press makes the tab the station's active tab. The context menu combines
 * the dockable's allowed actions with close, close others, close all, minimize, maximize, restore
 * and previous or next station entries, each offered only when the bar and page allow it. The
 * station is found by looking up the parent chain and is cached in a field for when the tab is
 * detached.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Messages;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.common.ui.util.FXIcon;

import app.tools.ActionControl;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseEvent;

/** Tab of a dock station. This provides support for closing, maximizing, and minimizing tabs */
public class DockTab extends com.melsanex.common.ui.fx.DockTab {
  public DockTab(DockTab2 dockTab, DockStation station) {
    super(dockTab.getTitle());
    getStyleClass().add("dock-tab");
    // From here on, every access casts data back to DockTab2; the handlers below return early once
    // data is null.
    data = dockTab;
    ((DockTab2)data).setTab(this);
    // Add title listener... relayout the tabs if the title width changes by more than a few pixels
    ((DockTab2)data).titleProperty().addListener((ChangeListener)(o, oldVal, newVal) -> UIUtil.runLater(() -> {
      if (data == null) return;
      setText((String)newVal);
      TabBar pane = getTabPane();
      // The bar is relaid out only when it already has a width and the text width changes by more
      // than 3 pixels. For example, going from 40 to 42 pixels only changes the text, while going
      // from 40 to 50 also triggers layoutTabs.
      if (pane != null && pane.getWidth() > 0 && Math.abs(UIUtil.textWidth((String)oldVal, label.getFont())-UIUtil.textWidth((String)newVal, label.getFont())) > 3) getTabPane().layoutTabs();
    }));
    label.setOnMouseClicked(e -> {
      // The station is looked up at click time, so a tab moved to another station toggles the new
      // one.
      if (e.getClickCount() == 2) {
        DockStation station2 = getStation();
        if (station2 == null) return;
        station2.setMaximized(!station2.isMaximized());
      }
    });
    
    // The icon is shown only if the station that built the tab has tab icons enabled.
    updateIcon(station.isTabIconsEnabled());
    // An event filter runs in the capture phase, so the tab becomes active even when a child node
    // handles the press.
    addEventFilter(MouseEvent.MOUSE_PRESSED, e -> {
      if (getStation() == null) return;
      getStation().setActiveTab(this);
    });
    // This is set last; until then, getStation relies only on the parent lookup.
    this.station = station;
  }
  
  @Override
  public void destroy() {
    super.destroy();
    // Dropping the reference means a detached tab no longer resolves to its old station through
    // the cached field.
    this.station = null;
  }
  
  @Override
  public FXIcon getIcon() { return ((DockTab2)data).getIcon(); }
  
  /**
   * The graphic is cleared when icons are disabled or the dockable has no icon, and set to a fresh
   * icon node otherwise.
   */
  public void updateIcon(boolean enabled) {
    if (data == null || label == null) return;
    FXIcon icon = ((DockTab2)data).getIcon();
    label.setGraphic(icon == null || !enabled ? null : icon.get());
  }
  
  /** Create and show the default context menu */
  @SuppressWarnings("unchecked")
  @Override
  protected void handleContextMenu(ContextMenuEvent e) {
    // The menu is skipped when the tab is not inside a bar.
    DockBar bar = (DockBar)getTabPane();
    if (bar == null) return;
    DockStation station = getStation();
    DockPage page = station.getPage();
    if (data == null) return;
    
    // A page holding fewer than two stations counts as single, which hides close all and the
    // maximize group. A null page never counts as single.
    boolean singleStation = page != null && page.getStations().size() < 2;
    
    List<MenuItem> items = new ArrayList<>();
    List<String> allowed = ((DockTab2)data).getAllowedIds();
    // Actions are listed only when the dockable names allowed ids. Each action must have its id in
    // that list and be allowed by its definition. The separator is added even when no action
    // qualifies.
    if (!CommonUtil.isEmpty(allowed)) {
      for (ActionControl act : ((DockTab2)data).getActions()) {
        if (!allowed.contains(act.getItemId())) continue;
        if (!act.getDefinition().isAllowed()) continue;
        MenuItem item = act.createMenuItemFor(((DockTab2)data).getOwnerNode());
        if (item != null) items.add(item);
      }
      items.add(new SeparatorMenuItem());
    }

    if (bar.isClosable()) {
      MenuItem item = new MenuItem(Messages.translate("CLOSE"), station.closePageIcon());
      item.setMnemonicParsing(false);
      items.add(item);
      item.setOnAction(e2 -> onCloseAction());
    }

    if (bar.getTabs().size() > 1) {
      if (bar.isClosable()) {
        MenuItem item = new MenuItem(Messages.translate("CLOSE_OTHERS"), station.closeOthersIcon());
        item.setMnemonicParsing(false);
        items.add(item);
        // After the other tabs close, the close button is shown or hidden again to match the bar's
        // closable flag.
        item.setOnAction(e2 -> {
          station.closeOthers((DockTab2)data);
          setCloseButtonVisible(bar.isClosable());
        });
      }

      if (!singleStation && bar.canCloseAll()) {
        MenuItem item = new MenuItem(Messages.translate("CLOSE_ALL"), station.closeAllIcon());
        item.setMnemonicParsing(false);
        items.add(item);
        // After the station is reset, the station node is removed from the page if its bar is left
        // with no tabs.
        item.setOnAction(e3 -> {
          station.reset();
          if (bar.getTabs().size() == 0 && page != null) page.removeNode((Node)station);
        });
      }
    }

    if (bar.canMinimize()) {
      MenuItem item = new MenuItem(Messages.translate("MINIMIZE"), station.minimizeIcon());
      item.setMnemonicParsing(false);
      items.add(item);
      item.setOnAction(e2 -> station.setMinimized(true));
    }
    
    // Only one of two branches is taken. While the station is maximized, it offers the previous
    // and next stations (each only if present) and restore; otherwise it offers maximize.
    if (bar.canMaximize() && !singleStation) {
      if (station.isMaximized()) {
        DockStation prev = bar.getPreviousStation();
        if (prev != null) {
          MenuItem item = new MenuItem(Messages.translate("PREV_STATION", prev.getTitle()), station.previousStationIcon());
          item.setMnemonicParsing(false);
          items.add(item);
          item.setOnAction(e2 -> bar.showPreviousStation());
        }
        DockStation next = bar.getNextStation();
        if (next != null) {
          MenuItem item = new MenuItem(Messages.translate("NEXT_STATION", next.getTitle()), station.nextStationIcon());
          item.setMnemonicParsing(false);
          items.add(item);
          item.setOnAction(e2 -> bar.showNextStation());
        }
        MenuItem item = new MenuItem(Messages.translate("RESTORE"), station.restoreIcon());
        item.setMnemonicParsing(false);
        items.add(item);
        item.setOnAction(e2 -> station.setMaximized(false));
      } else {
        MenuItem item = new MenuItem(Messages.translate("MAXIMIZE"), station.maximizeIcon());
        item.setMnemonicParsing(false);
        items.add(item);
        item.setOnAction(e2 -> station.setMaximized(true));
      }
    }

    // With no items, no menu is shown at all.
    if (CommonUtil.isEmpty(items)) return;
    ContextMenu menu = new ContextMenu();
    menu.getItems().setAll(items);
    UIUtil.showContextMenu(menu, e);
  }
  
  /** Handle closing of the tab */
  @Override
  protected void onCloseAction() {
    // Failures are printed and not passed on, so a failing close leaves the tab in place.
    try {
      DockStation station = getStation();
      if (station == null) return;
      DockTab2 tab = (DockTab2)getData();
      // A locked dockable is never closed from here.
      if (tab != null && tab.isLocked()) return;
      station.closeTab((DockTab2)data);
    }
    catch (Exception e) { e.printStackTrace(); }
  }
  
  public DockStation getStation() {
    // A station found among the parents wins and replaces the cached one. The cached station is
    // used only when no parent station is found.
    DockStation parent = UIUtil.findParentOfType(this, DockStation.class);
    if (parent != null) {
      station = parent;
      return parent;
    }
    return station;
  }
  
  public void setStation(DockStation station2) {
    this.station = station2;
  }
  
  private DockStation station;

  /** The bar the tab is in; as getTabPane */
  public TabBar getTabBar() { return getTabPane(); }

  /** Marks the tab as being closed (CSS pseudo class "closing") */
  public void setClosing(boolean closing) { pseudoClassStateChanged(javafx.css.PseudoClass.getPseudoClass("closing"), closing); }
  /** Marks the tab as closed (CSS pseudo class "closed") */
  public void setClosed(boolean closed) { pseudoClassStateChanged(javafx.css.PseudoClass.getPseudoClass("closed"), closed); }

  /** The dockable this tab shows */
  public DockTab2 getDockable() { return (DockTab2) data; }
  /** The content node of the dockable */
  public javafx.scene.Node getContent() { return data == null ? null : ((DockTab2) data).getContent(); }
}
