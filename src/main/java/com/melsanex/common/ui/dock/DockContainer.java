/*
 * A BorderPane that shows a page's stations on a scrollable DockGridPane, with a PageBar at the
 * bottom listing minimized stations as tabs. Minimizing moves a station from the grid into the
 * bar, and restore moves it back. updateSize grows the grid's preferred size to enclose every
 * non-minimized station, so the scroll pane shows bars when needed. destroy drops the bar, grid
 * and page, after which station adds and removes do nothing.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.util.Destroyable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.shape.Rectangle;

public class DockContainer extends BorderPane implements Destroyable
{
  private ScrollPane scrollPane;
  private PageBar pageBar;
  private DockGridPane gridPane;
  private DockPage page;
  
  public DockContainer(DockPage page)
  {
    this.page = page;
    gridPane = new DockGridPane(this);
    // The clip rectangle follows the grid's layout bounds, so stations dragged past the grid are
    // not drawn outside it.
    final Rectangle rc = new Rectangle();
    gridPane.layoutBoundsProperty().addListener((e, ov, nv) ->
    {
      final Bounds b = nv;
      if (b == null) return;
      rc.setWidth(b.getWidth());
      rc.setHeight(b.getHeight());
    });
    gridPane.setClip(rc);
    updateSize();
    scrollPane = new ScrollPane(gridPane);
    scrollPane.getStyleClass().add("scroll-no-border");
    scrollPane.setHbarPolicy(ScrollBarPolicy.AS_NEEDED);
    scrollPane.setVbarPolicy(ScrollBarPolicy.AS_NEEDED);
    setCenter(scrollPane);
    pageBar = new PageBar();
    setBottom(pageBar);
    
    gridPane.setOnContextMenuRequested(e -> onContextMenu(e));
    // The grid size is recomputed whenever the viewport is resized.
    scrollPane.heightProperty().addListener((o, oldVal, newVal) -> updateSize());
    scrollPane.widthProperty().addListener((o, oldVal, newVal) -> updateSize());
  }
  
  public void updateSize()
  {
    if (scrollPane == null) return;
    // Starts from the viewport less 25 px and widens to the furthest station edge. For example, an
    // 800x600 viewport with a station at x=700 and width 300 gives 1000 x 575.
    double width = scrollPane.getWidth()-25, height = scrollPane.getHeight()-25;
    
    Iterator<Node> it = gridPane.getChildren().iterator();
    while(it.hasNext())
    {
      Node n = it.next();
      if (!(n instanceof DockStation)) continue;
      DockStation dh = (DockStation)n;
      // Minimized stations are skipped because they sit in the page bar, not on the grid.
      if (dh.isMinimized()) continue;
      double w = dh.getLayoutX() + dh.getWidth(), h = dh.getLayoutY() + dh.getHeight();
      if (w > width) width = w;
      if (h > height) height = h;
    }
    gridPane.setPrefSize(width, height);
  }
  
  public void redrawGrid()
  {
    gridPane.drawGrid();
  }
  
  private void onContextMenu(ContextMenuEvent e)
  {
    // Only clicks on the empty grid or its canvas are passed to the page; clicks inside stations
    // are ignored here.
    if (e.getTarget() != gridPane && e.getTarget() != gridPane.canvas) return;
    page.onContextMenu(e);
  }
  
  public void addStation(DockStation station)
  {
    if (gridPane == null) return;
    gridPane.getChildren().add(station);
  }
  
  public void removeStation(DockStation station)
  {
    if (gridPane == null) return;
    gridPane.getChildren().remove(station);
  }
  
  @Override
  public void destroy()
  {
    if (pageBar != null) pageBar.destroy();
    pageBar = null;
    gridPane = null;
    page = null;
  }
  

  List<DockStation> getTabStations()
  {
    // Returns an empty immutable list when there is no bar or it has no tabs; otherwise each tab's
    // data is cast to a DockStation.
    if (pageBar == null || pageBar.getTabs().isEmpty())
      return Collections.emptyList();

    List<DockStation> list = new ArrayList<>();
    for(com.melsanex.common.ui.fx.DockTab t : pageBar.getTabs())
    {
      list.add((DockStation)t.getData());
    }
    
    return list;
  }
  
  DockPage getPage() { return page; }
  
  void minimize(DockStation station)
  {
    // Only a station that is not maximized is prepared for minimizing.
    if (!station.isMaximized())
      station.prepareMinimize();

    // The bar item is added before the station leaves the grid.
    pageBar.getTabs().add(new MinimizedStationItem(station, this));
    removeStation(station);
  }
  
  void restore(DockStation station)
  {
    // A missing tab makes the removal a no-op; the station is still put back on the grid,
    // un-minimized, laid out, brought to front and made active.
    com.melsanex.common.ui.fx.DockTab tab = pageBar.findTab(station);
    
    pageBar.getTabs().remove(tab);
    if (tab != null)
      tab.destroy();
    addStation(station);
    station.setMinimized(false);
    station.refreshLayout();
    station.toFront();
    station.refreshDisplay();
    pageBar.layoutTabs();
    page.setActiveStation(station);
  }
  
  void maximizeFromMinimized(DockStation station)
  {
    com.melsanex.common.ui.fx.DockTab tab = pageBar.findTab(station);
    pageBar.getTabs().remove(tab);
    tab.destroy();
    station.setMaximized(true);
  }
  
  
  

  /** The stations on the grid and the minimized ones */
  public List<DockStation> getStations()
  {
    List<DockStation> list = new ArrayList<>();
    if (gridPane != null)
      for (Node n : gridPane.getChildren()) if (n instanceof DockStation) list.add((DockStation)n);
    // Minimized stations that are already listed are not added twice.
    for (DockStation ds : getTabStations()) if (!list.contains(ds)) list.add(ds);
    return list;
  }

  /** Takes the station out of the container: off the grid, or out of the page bar when minimized */
  public void detachStation(DockStation station)
  {
    removeStation(station);
    if (pageBar == null) return;
    com.melsanex.common.ui.fx.DockTab tab = pageBar.findTab(station);
    if (tab != null)
    {
      pageBar.getTabs().remove(tab);
      tab.destroy();
    }
  }

  /** Puts the station back on the grid (restoring it when minimized) */
  public void redockStation(DockStation station)
  {
    if (pageBar != null && pageBar.findTab(station) != null)
    {
      restore(station);
      return;
    }
    // A station that is already on the grid is not added again.
    if (gridPane != null && !gridPane.getChildren().contains(station)) addStation(station);
    updateSize();
  }
}
