package com.melsanex.platform.ui.console;

import app.chart.ChartPanel;
import app.ui.ChartWindow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.ui.component.ProgressPopupPane;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * A window whose content is docked pages of tabs, such as the console and the desktops. Its
 * menu bar shows above the pages while the menu bar is to be visible; its layout is saved with
 * the window's state.
 */
public class DockableWindow extends ChartWindow {
  /** The window's menu bar, made by the subclass. */
  protected MenuBar menuBar;
  protected final DockHome dockContainer = new DockHome();
  private final Label statusLabel = new Label();
  private final VBox content = new VBox();

  public DockableWindow() {
    VBox.setVgrow(dockContainer, Priority.ALWAYS);
    dockContainer.setRightNode(statusLabel);
    getMainPane().getChildren().setAll(content);
    VBox.setVgrow(content, Priority.ALWAYS);
    menuBarVisibleProperty().addListener((InvalidationListener) o -> layoutContent());
    showingProperty().addListener((InvalidationListener) o -> layoutContent());
    layoutContent();
  }

  private void layoutContent() {
    if (menuBar != null && isMenuBarVisible()) content.getChildren().setAll(menuBar, dockContainer);
    else content.getChildren().setAll(dockContainer);
  }

  /** The docked pages of the window. */
  public DockHome getDockPane() { return dockContainer; }

  /** Lays the pages out as the saved layout XML says; an empty layout changes nothing. */
  public void loadLayoutXml(String xml) {
    if (CommonUtil.isBlank(xml)) return;
    Element root = DomXmlUtil.parseElement(xml);
    if (root != null) dockContainer.readXML3(root, false);
  }

  /** Lays the pages out as the saved layout XML says (loadLayoutXml) */
  public void loadLayout(String xml) { loadLayoutXml(xml); }

  /**
   * The layout a window has without a saved one: no pages yet, filling the screen. A default
   * layout file beside the workspace (default_layout.xml) is read when there is one.
   */
  public void loadDefaultLayout() {
    java.io.File f = new java.io.File(com.melsanex.platform.databean.Workspace.getWorkingDir(), "default_layout.xml");
    if (f.isFile()) loadLayoutXml(CommonUtil.readFile(f));
    resizeToScreen();
  }

  /** Replaces the pages with the default layout (see loadDefaultLayout). */
  protected void resetToDefaultLayout() {
    dockContainer.clearPages();
    loadDefaultLayout();
  }

  /** Restores the window's state from its saved JSON (see getNVPs); blank text changes nothing */
  public void applyConfig(String json) {
    if (CommonUtil.isBlank(json)) return;
    try {
      fromJSON(new JSONObject(json));
    }
    catch (Exception e) {
      CommonUtil.logger.warning("DockableWindow::applyConfig() " + e.getMessage());
    }
  }

  /** Fills the screen's visible area with the window. */
  public void resizeToScreen() {
    Rectangle2D b = Screen.getPrimary().getVisualBounds();
    setX(b.getMinX());
    setY(b.getMinY());
    setWidth(b.getWidth());
    setHeight(b.getHeight());
  }

  /** Shows the progress over the pages until finishProgress. */
  public void showProgress(ProgressPopupPane progress) {
    showPane(progress);
  }

  public void finishProgress() {
    popPane();
  }

  /** Shows a status message beside the page tabs; an empty message clears it. */
  public void setStatus(String message) {
    statusLabel.setText(message == null ? "" : message);
  }

  /** The charts docked in the window's pages. */
  public List getChartPanels() {
    List list = new ArrayList();
    for (DockTab2 t : (List<DockTab2>) dockContainer.getAllDockables()) {
      if (t.getNode() instanceof ChartPanel) list.add(t.getNode());
    }
    return list;
  }

  /** Whether the window links its charts to all the others (the ALL chart link). */
  public boolean isChartLinkedToAll() {
    return getChartLink() == Enums$ChartLink.ALL;
  }

  /**
   * The chart the window's linked panels load into: the selected chart tab of the current page,
   * else its first chart; null when the page has none.
   */
  public ChartPanel getLinkedChart() {
    DockPage page = dockContainer.getCurrentPage();
    if (page == null) return null;
    DockTab2 selected = page.getSelectedDockable();
    if (selected != null && selected.getNode() instanceof ChartPanel) return (ChartPanel) selected.getNode();
    for (DockTab2 t : (List<DockTab2>) page.getDockables()) {
      if (t.getNode() instanceof ChartPanel) return (ChartPanel) t.getNode();
    }
    return null;
  }

  /** The window's state with the layout of its pages. */
  @Override
  public List getNVPs() {
    List l = super.getNVPs();
    l.add(obj("dock", toObject((String[]) dockContainer.getNVPs().toArray(new String[0]))));
    return l;
  }

  @Override
  public void fromJSON(JSONObject json) {
    super.fromJSON(json);
    JSONObject dock = json.obj("dock");
    if (dock != null) dockContainer.fromJSON(dock);
  }

  @Override
  public void destroy() {
    super.destroy();
    dockContainer.destroy();
  }
}
