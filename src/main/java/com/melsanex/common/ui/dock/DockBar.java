/*
 * A tab bar that belongs to one DockStation (home). Its leading button opens a menu built from
 * home's actions. Its trailing toolbar holds the selected tab's controls plus the minimize,
 * previous, next and maximize buttons. updateItems rebuilds that toolbar whenever the selection or
 * the enable flags change. Previous and next ask home's DockPage for the neighbour station and
 * move the maximized state from home to it.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.TabLocation;
import com.melsanex.common.NlsBundle;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.common.ui.fx.TabBooleanProperty;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tooltip;

public class DockBar extends TabBar
{
  private BooleanProperty topProperty = new TabBooleanProperty(false, "top", this); 
  private BooleanProperty highlightProperty = new TabBooleanProperty(false, "highlight", this); 
  /**
   * The constructor only creates these four buttons; updateItems decides which of them appear in
   * the trailing toolbar.
   */
  private Button maximizeButton, minimizeButton, nextButton, previousButton;
  private boolean menuEnabled = true;
  private boolean navigationEnabled = true;
  private boolean minimizeEnabled = false;
  private DockStation home;
  
  public DockBar(DockStation home)
  {
    this.home = home;
    getStyleClass().add("dock-bar");
    // leadingButton is inherited from TabBar and shows the menu of home's actions.
    leadingButton = new Button("", home.addTabIcon());
    leadingButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    leadingButton.setOnAction(e -> showMenu());
    leadingButton.setFocusTraversable(false);
    nextButton = new Button("", home.newTabIcon());
    nextButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    nextButton.setOnAction(e -> showNextStation());
    nextButton.setFocusTraversable(false);
    previousButton = new Button("", home.copyIcon());
    previousButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    previousButton.setOnAction(e -> showPreviousStation());
    previousButton.setFocusTraversable(false);
    maximizeButton = new Button("");
    maximizeButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    // This only toggles home's state; this class refreshes the button's graphic and tooltip in
    // updateItems and when drag-enabled changes.
    maximizeButton.setOnAction(e -> { home.setMaximized(!home.isMaximized()); });
    maximizeButton.setFocusTraversable(false);
    maximizeButton.setGraphic(home.preferencesIcon());

    minimizeButton = new Button("", home.layoutIcon());
    minimizeButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    minimizeButton.setOnAction(e -> { home.setMinimized(!home.isMinimized()); });
    minimizeButton.setFocusTraversable(false);
    minimizeButton.setTooltip(new Tooltip(NlsBundle.translate("MINIMIZE")));
    
    setMinHeight(24);
    // Sets the graphic and tooltip to match home's current maximized state, which may replace the
    // graphic set above.
    updateMaximizeButton();
    // Any change to home's drag-enabled property refreshes the maximize button.
    this.home.isDragEnabled().addListener(e -> updateMaximizeButton());
  }
  
  /**
   * Matches tabs by identity on their data; when nothing matches, the selection is left unchanged.
   */
  public void selectDockable(DockTab2 dockable)
  {
    for(com.melsanex.common.ui.fx.DockTab tab : getTabs())
    {
      if (tab.getData()==dockable)
      {
        setSelectedTab(tab);
        return;
      }
    }
  }

  @Override
  protected void selectTab(com.melsanex.common.ui.fx.DockTab tab)
  {
    // All tabs are cleared first, so at most one tab ends up selected; a null tab leaves none
    // selected.
    for(com.melsanex.common.ui.fx.DockTab t : tabs) t.setSelected(false);
    if (tab!=null) tab.setSelected(true);
    updateItems();
    layoutTabs();
  }

  public void setMenuGraphic(Node node) { leadingButton.setGraphic(node); }
  public Button getMenuButton() { return leadingButton; }
  
  @Override
  public boolean isOverflowVisible()
  {
    // The overflow is shown whenever home has menu actions, even if the inherited overflowVisible
    // flag is false.
    return !CommonUtil.isEmpty(home.leftNodeProperty()) || overflowVisible;  
  }


  private void showMenu()  
  {
    // A new menu is built on every click, so later changes to home's actions are picked up; with
    // no actions the menu is empty.
    ContextMenu cm = new ContextMenu();

    for(app.tools.ActionControl ac : home.leftNodeProperty())
    {
      MenuItem mi = ac.createMenuItemFor(this);
      cm.getItems().add(mi);
    }

    // When the bar sits at the bottom, the menu opens above the button; otherwise it opens at the
    // button's lower-left corner in screen coordinates.
    if (home.onShown() == TabLocation.BOTTOM) {
      cm.show(leadingButton, Side.TOP, 0., 0.);
    } else {
      Point2D p = leadingButton.localToScreen(0., leadingButton.getHeight());
      cm.show(leadingButton, p.getX(), p.getY());
    }
  }  
  
  /**
   * Returns null when home is on no page; otherwise the page chooses the neighbour.
   */
  DockStation nextStation()
  {
    DockPage dp = home.getPage();
    if (dp==null) return null;
    return dp.nextStation(home);
  }

  DockStation previousStation()
  {
    DockPage dp = home.getPage();
    if (dp==null) return null;
    return dp.previousStation(home);
  }

  
  public void showNextStation()
  {
    DockStation next = nextStation();
    if (next == null) return;
    DockPage dp = home.getPage();
    // Un-maximizes home before maximizing the neighbour, so the maximized state moves from one
    // station to the other.
    home.setMaximized(false);
    next.setMaximized(true);  
    dp.setActiveStation(next);
    
    // A neighbour that is not in a scene yet is also maximized through the page, and its drop pane
    // is laid out again.
    if (next.getScene() == null)
    {
      dp.setMaximized(next, true);
      next.getDropPane().onLayoutChanged();  
    }
  }
  
  public void showPreviousStation()
  {
    DockStation next = previousStation();
    if (next == null) return;
    DockPage dp = home.getPage();
    home.setMaximized(false);
    next.setMaximized(true);
    dp.setActiveStation(next);
    
    if (next.getScene() == null)
    {
      dp.setMaximized(next, true);
      next.getDropPane().onLayoutChanged();  
    }
  }
  
  private void updateMaximizeButton()
  {
    if (home.isMaximized())
    {
      maximizeButton.setGraphic(home.closeIcon());
      maximizeButton.setTooltip(new Tooltip(NlsBundle.translate("RESTORE")));
    }
    else
    {
      maximizeButton.setGraphic(home.preferencesIcon());
      maximizeButton.setTooltip(new Tooltip(NlsBundle.translate("MAXIMIZE")));
    }
  }
  
  public DockStation getHome() { return home; }

  /**
   * The last tab of the only station on a page can't be closed. For example, one tab with one
   * station gives false, while one tab with two stations falls back to the inherited closable
   * flag.
   */
  @Override
  public boolean isClosable()
  {
    if (getTabs().size()==1)
    {
      if (home.getPage() != null && home.getPage().getStations().size()==1)
        return false;
    }
    return closable;
  }


  public boolean isMenuEnabled() { return menuEnabled; }
  public void setMenuEnabled(boolean menuEnabled) { this.menuEnabled = menuEnabled; }
  public boolean isNavigationEnabled() { return navigationEnabled; }
  /**
   * These setters rebuild the toolbar at once; setMenuEnabled does not.
   */
  public void setNavigationEnabled(boolean navigationEnabled) { this.navigationEnabled = navigationEnabled; updateItems(); }
  public boolean isMinimizeEnabled() { return minimizeEnabled; }
  public void setMinimizeEnabled(boolean minimizeEnabled) { this.minimizeEnabled = minimizeEnabled; updateItems(); }

  /**
   * Builds the toolbar in this order: a spacer, the dockable's controls, minimize, previous, next,
   * maximize. With no selected tab it returns early and the old items stay.
   */
  public void updateItems()
  {
    if (getSelectedTab() == null) return;
    
    List<Node> items = new ArrayList<Node>();
    items.add(UIUtil.createSpacer());
    // The tab data must be a DockTab2 or null, or this cast fails.
    DockTab2 dockable = (DockTab2)getSelectedTab().getData();
    if (dockable != null)    
    {
      List<Node> l = dockable.getControls();
      if (!CommonUtil.isEmpty(l)) 
        items.addAll(l);
    }

    // A single station on a page that can't float only shows the tab's own controls
    DockPage dp = home.getPage();
    if (dp != null && dp.getStations().size() < 2 && !dp.getFloatingEnabled())
    {
      trailingToolbar.getItems().setAll(items);
      return;
    }
        
    if (isMinimizeEnabled()) items.add(minimizeButton);
    if (isNavigationEnabled())
    {
      // Previous and next are offered only while home is maximized, because they pass the
      // maximized state on.
      if (home.isMaximized())
      {
        DockStation dh = previousStation(); 
        if (dh != null && previousButton != null) 
        {
          // The tooltip names the neighbour's title, which is empty when the neighbour has no drop
          // pane or tab.
          previousButton.setTooltip(new Tooltip(NlsBundle.translate("PREV_STATION", titleOf(dh))));
          items.add(previousButton);
        }
        
        dh = nextStation(); 
        if (dh != null && nextButton != null) 
        {
          nextButton.setTooltip(new Tooltip(NlsBundle.translate("NEXT_STATION", titleOf(dh))));
          items.add(nextButton);
        }
      }
      // Refreshed on every rebuild so the icon and tooltip match home's current state.
      updateMaximizeButton();
      items.add(maximizeButton); 
    }
    
    trailingToolbar.getItems().setAll(items);
  }
 
  private String titleOf(DockStation dh)
  {
    if (dh == null || dh.getDropPane() == null || dh.getDropPane().getTab() == null)
      return "";
    return dh.getDropPane().getTab().getTitle();
  }
  
  @Override
  public TabLocation getTabLocation()  { return home.onShown(); } 

  public final void setTop(boolean value) { topProperty.set(value); }
  public final boolean isTop() { return topProperty.get(); }
  public final BooleanProperty topProperty() { return topProperty; }

  public final void setHighlight(boolean value) { highlightProperty.set(value); }
  public final boolean isHighlight() { return highlightProperty.get(); }
  public final BooleanProperty highlightProperty() { return highlightProperty; }


  /** The station this bar belongs to */
  public DockStation getStation() { return home; }
  public DockStation getNextStation() { return nextStation(); }
  public DockStation getPreviousStation() { return previousStation(); }
  /** Close All is offered when the tabs can be closed */
  public boolean canCloseAll() { return isClosable(); }
  public boolean canMinimize() { return isMinimizeEnabled(); }
  /**
   * Maximizing needs both navigation enabled here and home's own permission.
   */
  public boolean canMaximize() { return isNavigationEnabled() && home.canMaximize(); }
}
