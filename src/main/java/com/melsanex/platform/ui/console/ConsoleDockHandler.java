/*
 * Supplies the console's own dock stations, pages and callbacks for a DockHome tied to one
 * DockableWindow. Several callbacks open a modal PageDialog and, unless it was closed, build or
 * edit a page, apply the chosen layout to it and persist the layout through UiHelper. Other
 * callbacks only open page-copy, page-manager, bar-build-state or preferences views. undockTile
 * moves a tab dragged out of a shared station into a new floating station on the current page,
 * rebuilding analysis charts into a fresh ChartPanel along the way.
 */
package com.melsanex.platform.ui.console;

import app.chart.AnalysisDock;
import app.chart.ChartPanel;
import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.dock.ChartDockContent;
import com.melsanex.platform.ui.console.dock.ConsoleDockPage;
import com.melsanex.platform.ui.console.dock.ConsoleTabStation;
import com.melsanex.platform.ui.draw.CompositeGraph;

import export.BarBuildState;
import export.CopyPageDialog;
import export.PageDialog;
import export.PageManager;

import javafx.geometry.Point2D;
import javafx.scene.input.MouseEvent;

class ConsoleDockHandler extends DockHome {
  final DockableWindow console;

  ConsoleDockHandler(DockableWindow container) {
    console = container;
  }

  @Override
  public DockStation createStation() {
    return new ConsoleTabStation(console);
  }

  @Override
  public DockPage createPage() {
    return new ConsoleDockPage(console.dockContainer);
  }

  @Override
  public void onShown() {
    // Without the pages feature nothing happens. Otherwise a page is built only when the dialog
    // was not closed and a layout was picked.
    if (!FeatureFlags.hasPages()) return;
    PageDialog dialog = new PageDialog(console, null);
    dialog.showAndWait();
    if (dialog.isClosable() || dialog.getSelectedLayout() == null) return;
    ConsoleDockPage page = new ConsoleDockPage(console.dockContainer, dialog.getPageType(), dialog.getPageName());
    console.applyLayout(page, dialog.getSelectedLayout());
    // The page is registered with the home before it is made current and before its content is
    // shown; the layout is saved last.
    addPage(page);
    setCurrentPage(page);
    page.showContent();
    UiHelper.saveLayout();
  }

  @Override
  public void onPageRemoved(DockPage p) {
    ConsoleDockPage page = (ConsoleDockPage)p;
    // Edits an existing page. If the dialog was not closed, the content is cleared and retitled,
    // then either the whole window returns to its default layout or, when a layout was picked, the
    // page type changes and that layout is applied.
    PageDialog dialog = new PageDialog(console, page);
    dialog.showAndWait();
    if (dialog.isClosable()) return;
    page.clearContent();
    page.setTitle(dialog.getPageName());
    if (dialog.isReset())
      console.resetToDefaultLayout();
    else if (dialog.getSelectedLayout() != null) {
      page.setPageType(dialog.getPageType());
      console.applyLayout(p, dialog.getSelectedLayout());
    }
    UiHelper.saveLayout();
  }

  @Override
  public void onPageAdded(DockPage page) {
    if (!FeatureFlags.hasPages()) return;
    new CopyPageDialog(console, this, (ConsoleDockPage)page).show();
  }

  @Override
  public void onPageClosed(DockPage page) {
    new PageManager(console).show();
  }

  @Override
  public void onLayoutChanged() {
    new BarBuildState(console).show();
  }

  @Override
  public boolean isFloating() {
    // Floating stations are allowed only when the ANALYSIS_PACK feature is present.
    return FeatureFlags.hasFeature(Enums$Feature.ANALYSIS_PACK);
  }

  // Moves the tab into a new floating station when it is dragged outside of its station
  @Override
  protected void undockTile(MouseEvent e, DockTab tile) {
    // These are screen coordinates despite the names; both the bounds test and the placement
    // convert them into local coordinates first.
    double sceneX = e.getScreenX(), sceneY = e.getScreenY();
    final DockStation station = tile.getStation();
    if (station == null) return;
    Point2D p2 = station.screenToLocal(sceneX, sceneY);
    // A tab is moved only when its station holds at least one other tab and the drop point lies
    // outside the station, so a lone tab never leaves.
    if (((TabBar)station.getTabBar()).getTabs().size() > 1 && !station.contains(p2)) {
      ((TabBar)station.getTabBar()).getTabs().remove(tile);
      DockPage dockPage = getCurrentPage();
      // The new station shares the home's tab list factory and follows its tab location through a
      // binding, not a copy.
      DockStation station2 = createStation();
      station2.setTabListFactory(getTabListFactory());
      station2.tabLocationProperty().bind(tabLocationProperty());

      if (tile.getDockable() instanceof AnalysisDock) {
        CompositeGraph cg = ((AnalysisDock)tile.getDockable()).getAnalysis();
        String name = cg.getAnalysisName();
        MWInstrument mwi = cg.getInstrument10();
        AnalysisModel model = null;
        // An analysis without a saved identity is copied through its JSON into a new untitled
        // model; a named one comes from AnalysisCache by name and instrument.
        if (cg.isDefaultAnalysis()) {
          model = AnalysisCache.createUntitledModel(mwi);
          model.loadJson(cg.getAnalysis().toJSON());
        }
        else
          model = AnalysisCache.getOrLoadModel(name, mwi);
        ChartPanel panel = new ChartPanel(console.getContainer());
        ChartPanel.bindListener(panel, cg.getListener());
        panel.loadAnalysis(model, cg.getBarSize(), false);
        // If the loaded analysis gives no bar size, the default for the console's instrument is
        // used.
        if (panel.getBarSize() == null)
          panel.setBarSize(ServiceManager.getDefaultBarSize(console.getInstrument2()));
        // The dragged tab is replaced by a new one wrapping the ChartPanel. The old graph's
        // listener is disposed only after being bound to the new panel.
        tile = new DockTab(new ChartDockContent(panel), station2);
        cg.getListener().dispose();// dispose the listener
      }
      ((TabBar)station2.getTabBar()).getTabs().add(tile);
      tile.setStation(station2);
      station2.selectContent(tile.getDockable());

      Point2D p3 = dockPage.getContent().screenToLocal(sceneX, sceneY);
      // The pointer ends up 50 px right of and 15 px below the station's corner, e.g. a drop at
      // local (400, 300) places it at (350, 285), with the old station's size.
      dockPage.addFloatingStation(station2, p3.getX()-50, p3.getY()-15, station.getWidth(), station.getHeight());
      station2.toFront();
      dockPage.setActiveStation(station2);
    }
  }

  @Override
  public void onHidden() {
    GlobalActions.performAction(Action.PREFERENCES);
  }
}
