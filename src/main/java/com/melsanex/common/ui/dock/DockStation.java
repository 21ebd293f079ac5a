package com.melsanex.common.ui.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums.TabLocation;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Destroyable;

import app.tools.ActionControl;
import app.tools.ActionItem;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * A dock station: a stack of dockables (DockTab2) with a tab bar (DockBar) above or below the
 * content of the selected one. A station lives on a DockPage, where it can be maximized,
 * minimized or floated; it is its own drop pane for tabs dragged onto it. Dockables are written
 * to and read from JSON through the factory registry, by the dockable's id.
 */
public class DockStation extends BorderPane implements Destroyable, Callback2
{
  private final ObservableList<DockTab2> dockables = FXCollections.observableArrayList();
  private final ObjectProperty<DockTab2> activeDockable = new SimpleObjectProperty<>(this, "activeDockable");
  private final BooleanProperty showTabs = new SimpleBooleanProperty(this, "showTabs", true);
  private final BooleanProperty showTabIcons = new SimpleBooleanProperty(this, "showTabIcons", true);
  private final ObjectProperty<TabLocation> tabLocation = new SimpleObjectProperty<>(this, "tabLocation", TabLocation.TOP);
  private final BooleanProperty draggable = new SimpleBooleanProperty(this, "draggable", true);
  /** The actions of the bar's menu button */
  private final ObservableList<ActionControl> tabActions = FXCollections.observableArrayList();
  private final BarCache listeners = new BarCache();
  private final StackPane contentPane = new StackPane();
  private final DockBar bar;

  private String stationId = CommonUtil.generateId();
  private DockPage page;
  private DockFactoryRegistry factories;
  private EmptyDockTab emptyTab;
  private boolean maximized, minimized, floating, active, attached = true, destroyed;
  private boolean maximizable = true, detachable = true, dropTarget = true, floatable = true;
  private boolean eventsEnabled = true, locked, showTitle = true;

  public DockStation() {
    getStyleClass().add("dock-station");
    bar = new DockBar(this);
    setCenter(contentPane);
    placeBar();
    tabLocation.addListener((o, ov, nv) -> placeBar());
    showTabs.addListener((o, ov, nv) -> placeBar());
    showTabIcons.addListener((o, ov, nv) -> {
      for (DockTab t : getDockItems()) t.updateIcon(nv);
    });
    bar.selectedTabProperty().addListener((o, ov, nv) -> {
      DockTab2 d = nv == null ? null : (DockTab2) ((com.melsanex.common.ui.fx.DockTab) nv).getData();
      if (d != activeDockable.get()) activeDockable.set(d);
    });
    activeDockable.addListener((o, ov, nv) -> showContent(nv));
    // A tab dragged to another station (DockHome) moves between the bars: the dockables follow the bar
    bar.getTabs().addListener((ListChangeListener<Object>) c -> {
      List<DockTab2> l = new ArrayList<>();
      for (DockTab t : getDockItems()) {
        t.setStation(this);
        if (t.getData() != null) l.add((DockTab2) t.getData());
      }
      if (l.equals(dockables)) return;
      dockables.setAll(l);
      bar.layoutTabs();
      if (!dockables.contains(activeDockable.get())) activeDockable.set(dockables.isEmpty() ? null : dockables.get(0));
    });
  }

  //--------------------------------------------------------------------------
  // Layout

  private void placeBar() {
    setTop(null);
    setBottom(null);
    if (!showTabs.get()) return;
    if (tabLocation.get() == TabLocation.BOTTOM) setBottom(bar);
    else setTop(bar);
  }

  private void showContent(DockTab2 d) {
    if (d == null) {
      Node empty = emptyTab == null ? null : emptyTab.getContent();
      contentPane.getChildren().setAll(empty == null ? new ArrayList<Node>() : List.of(empty));
    }
    else {
      Node n = d.getNode();
      if (n != null) contentPane.getChildren().setAll(n);
      else contentPane.getChildren().clear();
      bar.selectDockable(d);
    }
    bar.updateItems();
    if (eventsEnabled) {
      DockTab t = findDockTab(d);
      if (t != null) onTabSelected(t);
    }
  }

  /** Called when a tab becomes the selected one */
  protected void onTabSelected(DockTab tab) {
  }

  public void initialize() {
    placeBar();
    bar.layoutTabs();
  }
  public void initTabs() {
    bar.getTabs().clear();
    for (DockTab2 d : dockables) bar.getTabs().add(new DockTab(d, this));
    DockTab2 a = activeDockable.get();
    if (a != null) bar.selectDockable(a);
    bar.layoutTabs();
  }
  public void updateLayout() {
    bar.layoutTabs();
    bar.updateItems();
    requestLayout();
  }
  public void refreshLayout() { updateLayout(); }
  public void refreshDisplay() { updateLayout(); }
  /** The station's layout changed (size, tabs): lay the tab bar out again */
  public void onLayoutChanged() { updateLayout(); }

  //--------------------------------------------------------------------------
  // Dockables

  /** Adds the dockable as a new tab, selected when the station shows none (showTab adds and selects) */
  public void addDockable(DockTab2 d) {
    if (d == null || dockables.contains(d)) return;
    dockables.add(d);
    bar.getTabs().add(new DockTab(d, this));
    if (activeDockable.get() == null) activeDockable.set(d);
    bar.layoutTabs();
  }
  public void add(DockTab2 d) { addDockable(d); }
  public void addLast(DockTab2 d) { addDockable(d); }
  public void addCenter(DockTab2 d) { addDockable(d); }
  public void addBottom(DockTab2 d) { addDockable(d); }
  public void addDockableTab(DockTab2 d) { addDockable(d); }
  public void addTab(DockTab2 d) { addDockable(d); }

  /** The dockables become these, the first one selected */
  public void setTabs(List<? extends DockTab2> tabs) {
    for (DockTab t : getDockItems()) t.destroy();
    dockables.clear();
    bar.getTabs().clear();
    if (tabs != null) for (DockTab2 d : tabs) {
      dockables.add(d);
      bar.getTabs().add(new DockTab(d, this));
    }
    activeDockable.set(dockables.isEmpty() ? null : dockables.get(0));
    bar.layoutTabs();
  }
  public void showTabs(List<? extends DockTab2> tabs) { setTabs(tabs); }

  public List<DockTab2> getTabs() { return dockables; }
  public List<DockTab2> getDockables() { return new ArrayList<>(dockables); }
  /** The tabs of the bar (DockTab), one per dockable */
  public List<DockTab> getDockItems() {
    List<DockTab> l = new ArrayList<>();
    for (Object t : bar.getTabs()) if (t instanceof DockTab) l.add((DockTab) t);
    return l;
  }
  private DockTab findDockTab(DockTab2 d) {
    if (d == null) return null;
    for (DockTab t : getDockItems()) if (t.getData() == d) return t;
    return null;
  }
  /** The dockable of the id; null when there is none */
  public DockTab2 findTab(String id) {
    for (DockTab2 d : dockables) if (CommonUtil.equal(d.getId(), id)) return d;
    return null;
  }
  /** The dockable showing the node; null when there is none */
  public DockTab2 findTab(Object content) {
    for (DockTab2 d : dockables) if (d.getContent() == content) return d;
    return null;
  }

  public DockTab2 getActiveDockable() { return activeDockable.get(); }
  public ObjectProperty<DockTab2> activeDockableProperty() { return activeDockable; }
  public ObjectProperty<DockTab2> selectedTabProperty() { return activeDockable; }
  public DockTab2 getSelectedTab() { return activeDockable.get(); }
  public DockTab2 getSelectedItem() { return activeDockable.get(); }
  /** The selected dockable */
  public DockTab2 getContent() { return activeDockable.get(); }
  /** The selected dockable; this station as drop pane shows it */
  public DockTab2 getTab() { return activeDockable.get(); }
  /** The title of the selected dockable, empty when none is selected */
  public String getTitle() {
    DockTab2 d = activeDockable.get();
    return d == null || d.getTitle() == null ? "" : d.getTitle();
  }

  /** Selects the dockable (one of this station's) */
  public void select(DockTab2 d) { if (d != null && dockables.contains(d)) activeDockable.set(d); }
  public void selectTab(DockTab2 d) { select(d); }
  public void selectContent(DockTab2 d) { select(d); }
  /** Shows the dockable: a new one is added as a tab first */
  public void showTab(DockTab2 d) { addDockable(d); select(d); }
  public void showDockable(DockTab2 d) { showTab(d); }
  public void setActiveTab(DockTab t) {
    if (t != null) select((DockTab2) t.getData());
    if (page != null) page.setActiveStation(this);
  }
  public void clearSelection() { activeDockable.set(null); }

  /** Removes the dockable and its tab; the next one is selected */
  public void removeTab(DockTab2 d) { removeTab(d, true); }
  private void removeTab(DockTab2 d, boolean destroyTab) {
    if (d == null) return;
    int i = dockables.indexOf(d);
    if (i < 0) return;
    DockTab t = findDockTab(d);
    dockables.remove(i);
    if (t != null) {
      bar.getTabs().remove(t);
      if (destroyTab) t.destroy();
    }
    if (activeDockable.get() == d) activeDockable.set(dockables.isEmpty() ? null : dockables.get(Math.min(i, dockables.size() - 1)));
    bar.layoutTabs();
  }
  public void removeItem(DockTab2 d) { removeTab(d); }

  /** Closes the dockable: its tab is removed, the listeners are told and the dockable is destroyed */
  public void closeDockable(DockTab2 d) {
    if (d == null || d.isLocked() || d.canClose()) return;
    detach(d);
  }

  /** Closes the dockable even when it is locked (e.g. the chart of a deleted ticker), as closeDockable does */
  public void detach(DockTab2 d) {
    if (d == null) return;
    DockTab t = findDockTab(d);
    removeTab(d, false);
    // The listeners are told once the tab is out of the station, while it still shows the dockable
    if (eventsEnabled && t != null) {
      for (Object l : listeners.getAll()) ((DockListener) l).closed(t);
    }
    if (t != null) t.destroy();
    d.destroy();
  }
  public void closeTab(DockTab2 d) { closeDockable(d); }
  /** Closes every dockable but the given one */
  public void closeOthers(DockTab2 keep) {
    for (DockTab2 d : new ArrayList<>(dockables)) if (d != keep) closeDockable(d);
    select(keep);
  }
  public void closeAll() { for (DockTab2 d : new ArrayList<>(dockables)) closeDockable(d); }
  /** Closes the dockables that remain (all of them) */
  public void closeRemaining() { closeAll(); }
  public void reset() { closeAll(); }

  /** The tab shown while the station holds no dockable */
  public void setEmptyTab(EmptyDockTab tab) {
    emptyTab = tab;
    if (activeDockable.get() == null) showContent(null);
  }

  //--------------------------------------------------------------------------
  // Listeners and actions

  public void addDockListener(DockListener l) { listeners.add(l); }
  public void removeDockListener(DockListener l) { listeners.remove(l); }
  public void setEventsEnabled(boolean enabled) { eventsEnabled = enabled; }

  /** Adds an action to the tab bar's menu */
  public void addAction(ActionItem item, EventHandler handler) { tabActions.add(new ActionControl(item, handler)); }
  public void addTabAction(ActionControl control) { tabActions.add(control); }
  /** The control of an action the station handles (its tab bar menu's), for another tool bar; null when it has none */
  public ActionControl create(ActionItem item) {
    if (item == null) return null;
    for (ActionControl c : tabActions) {
      ActionItem d = c.getDefinition();
      if (d == item || (d != null && d.getId() != null && d.getId().equals(item.getId()))) return c;
    }
    return null;
  }
  /** The actions of the tab bar's menu */
  public ObservableList<ActionControl> leftNodeProperty() { return tabActions; }

  //--------------------------------------------------------------------------
  // Tab bar

  public DockBar getBar() { return bar; }
  public DockBar getTabBar() { return bar; }
  public double getTabHeight() { return bar.getHeight(); }
  /** Where the tabs are */
  public TabLocation onShown() { return tabLocation.get(); }
  public ObjectProperty<TabLocation> tabLocationProperty() { return tabLocation; }
  public void setTabLocation(TabLocation l) { tabLocation.set(l); }
  public BooleanProperty showTabsProperty() { return showTabs; }
  public boolean getShowTabs() { return showTabs.get(); }
  public void setShowTabs(boolean show) { showTabs.set(show); }
  public BooleanProperty showTabIconsProperty() { return showTabIcons; }
  public boolean isTabIconsEnabled() { return showTabIcons.get(); }
  /** The header is the bar's tool bar (the selected tab's controls, the station's buttons); the tabs stay */
  public void setShowHeader(boolean show) { bar.setTrailingVisible(show); bar.layoutTabs(); }
  public void setShowTitle(boolean show) { showTitle = show; }
  public void setShowMenu(boolean show) { bar.setMenuEnabled(show); }
  public void setShowAddButton(boolean show) { bar.setMenuEnabled(show); }
  public void setClosable(boolean closable) { bar.setClosable(closable); }
  public void setTabsClosable(boolean closable) { bar.setClosable(closable); }
  public void setFixedTabs(boolean fixed) { bar.setReorderable(!fixed); }
  public void setTabsDraggable(boolean value) { bar.setReorderable(value); }
  public void setDraggable(boolean value) { draggable.set(value); }
  /** Whether tabs can be dragged off the station; observable, the bar follows it */
  public BooleanProperty isDragEnabled() { return draggable; }
  public void setDetachable(boolean value) { detachable = value; }
  public void setTabsDetachable(boolean value) { detachable = value; }
  public void setMaximizable(boolean value) { maximizable = value; bar.setNavigationEnabled(value); }
  public boolean canMaximize() { return maximizable; }
  public void setFloatable(boolean value) { floatable = value; }
  public void setDropTarget(boolean value) { dropTarget = value; }
  public boolean isDropAllowed() { return dropTarget; }
  /** A tab of this station may be dragged elsewhere */
  public boolean isDockable() { return draggable.get() && detachable && !locked; }
  public boolean isLocked() { return locked; }
  public void setCompact(boolean compact) { pseudoClassStateChanged(javafx.css.PseudoClass.getPseudoClass("compact"), compact); }
  public void setCompactTabs(boolean compact) { bar.pseudoClassStateChanged(javafx.css.PseudoClass.getPseudoClass("compact"), compact); }
  public void setEmbedded(boolean embedded) { pseudoClassStateChanged(javafx.css.PseudoClass.getPseudoClass("embedded"), embedded); }

  public Node addTabIcon() { return Enums$Icon.PLUS.get(); }
  public Node newTabIcon() { return Enums$Icon.ARROW_RIGHT.get(); }
  public Node copyIcon() { return Enums$Icon.ARROW_LEFT.get(); }
  public Node preferencesIcon() { return Enums$Icon.MAXIMIZE.get(); }
  public Node closeIcon() { return Enums$Icon.RESTORE.get(); }
  public Node layoutIcon() { return Enums$Icon.MINIMIZE.get(); }
  public Node closePageIcon() { return Enums$Icon.CLOSE.get(); }
  public Node closeOthersIcon() { return Enums$Icon.CLOSE.get(); }
  public Node closeAllIcon() { return Enums$Icon.CLOSE.get(); }
  public Node minimizeIcon() { return Enums$Icon.MINIMIZE.get(); }
  public Node maximizeIcon() { return Enums$Icon.MAXIMIZE.get(); }
  public Node restoreIcon() { return Enums$Icon.RESTORE.get(); }
  public Node nextStationIcon() { return Enums$Icon.ARROW_RIGHT.get(); }
  public Node previousStationIcon() { return Enums$Icon.ARROW_LEFT.get(); }

  //--------------------------------------------------------------------------
  // Page and state

  public String getStationId() { return stationId; }
  public DockPage getPage() { return page; }

  /** The DockHome this station is shown in (through its page, else its parents); null when none */
  public DockHome getDockHome() {
    Node n = page != null ? page : this;
    while (n != null && !(n instanceof DockHome)) n = n.getParent();
    return (DockHome) n;
  }
  /** Whether the station floats in its own window rather than being docked in the page */
  public boolean isFloating() { return floating; }
  public void setPage(DockPage page) { this.page = page; bar.updateItems(); }
  /** This station, which is also the pane tabs are dropped on */
  public DockStation getDropPane() { return this; }
  public DockStation getDockPane() { return this; }

  public boolean isMaximized() { return maximized; }
  public void setMaximized(boolean value) {
    if (maximized == value) return;
    if (value && !maximizable) return;
    maximized = value;
    if (value) minimized = false;
    if (page != null) page.setMaximized(this, value);
    bar.updateItems();
  }
  public boolean isMinimized() { return minimized; }
  public void setMinimized(boolean value) {
    if (minimized == value) return;
    minimized = value;
    if (value) maximized = false;
    setVisible(!value);
    setManaged(!value);
    bar.updateItems();
  }
  /** About to be minimized: a maximized station is restored first */
  public void prepareMinimize() { if (maximized) setMaximized(false); }
  /** Neither maximized nor minimized */
  public void restore() {
    setMinimized(false);
    setMaximized(false);
  }
  public boolean isHidden() { return minimized || !isVisible(); }

  public boolean getFloating() { return floating; }
  public void setFloating(boolean value) { floating = value && floatable; }
  public void resetFloating() { floating = false; }
  public boolean isAttached() { return attached; }
  public void setAttached(boolean value) { attached = value; }
  /** Puts a detached station back on its page */
  public void dockBack() { attached = true; floating = false; }

  public boolean isActive() { return active; }
  public boolean isInactive() { return !active; }
  public void setActive(boolean value) {
    active = value;
    pseudoClassStateChanged(javafx.css.PseudoClass.getPseudoClass("active"), value);
    bar.setHighlight(value);
  }

  public void setTabListFactory(DockFactoryRegistry f) { factories = f; }
  public void setFactoryRegistry(DockFactoryRegistry f) { factories = f; }

  /** Places the station (a floating one) and gives it the size */
  public void setBounds(double x, double y, double w, double h) {
    relocate(x, y);
    setSize(w, h);
  }
  public void setBounds(Rectangle2D r) { if (r != null) setBounds(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight()); }
  public void setSize(double w, double h) {
    setPrefSize(w, h);
    resize(w, h);
  }

  //--------------------------------------------------------------------------
  // JSON and XML

  /** The station as JSON: its dockables (factory id and data) and the selected one */
  @Override
  public String toJSON() {
    List<String> tabs = new ArrayList<>();
    for (DockTab2 d : dockables) {
      String data = factories == null ? "" : factories.serialize(d.getId(), d);
      tabs.add(makeObject(stringNvp("id", d.getId()), stringNvp("data", data)));
    }
    DockTab2 a = activeDockable.get();
    return makeObject(stringNvp("stationId", stationId), nvp("tabs", tabs), nvp("selected", a == null ? -1 : dockables.indexOf(a), -1),
        nvp("minimized", minimized, false));
  }

  /** Reads the station's id and dockables back (the dockables through the factories) */
  @Override
  public void fromJSON(JSONObject json) {
    if (json == null) return;
    if (json.has("stationId")) stationId = json.str("stationId");
    List<DockTab2> tabs = new ArrayList<>();
    // The saved selection counts the saved tabs, also those that are not restored
    int sel = json.getInt("selected", -1);
    DockTab2 selected = null;
    for (JSONObject o : json.getObjList("tabs")) {
      String id = o.str("id");
      JSONObject data = null;
      String s = o.str("data");
      if (Callback2.isJson(s)) data = new JSONObject(s);
      DockTab2 d = factories == null ? null : factories.fromJson(id, data);
      if (d != null) {
        if (d.getId() == null) d.setId(id);
        tabs.add(d);
      }
      if (sel-- == 0) selected = d;
    }
    setTabs(tabs);
    if (selected != null) activeDockable.set(selected);
    if (json.is("minimized")) setMinimized(true);
  }

  /** Reads the dockables of an older layout written as XML: a "tab" element per dockable, its factory in the "id" attribute */
  public void readXML(Element e) {
    if (e == null) return;
    List<DockTab2> tabs = new ArrayList<>();
    org.w3c.dom.NodeList nodes = e.getElementsByTagName("tab");
    for (int i = 0; i < nodes.getLength(); i++) {
      Element t = (Element) nodes.item(i);
      String id = t.getAttribute("id");
      DockTab2 d = factories == null ? null : factories.fromXml(id, t);
      if (d != null) {
        if (d.getId() == null) d.setId(id);
        tabs.add(d);
      }
    }
    setTabs(tabs);
  }

  //--------------------------------------------------------------------------
  // Destroy

  @Override
  public void destroy() {
    if (destroyed) return;
    destroyed = true;
    for (DockTab t : getDockItems()) t.destroy();
    for (DockTab2 d : new ArrayList<>(dockables)) d.destroy();
    dockables.clear();
    bar.destroy();
    listeners.clear();
    tabActions.clear();
    contentPane.getChildren().clear();
  }
  public void dispose() { destroy(); }
  @Override
  public boolean isDestroyed() { return destroyed; }
}
