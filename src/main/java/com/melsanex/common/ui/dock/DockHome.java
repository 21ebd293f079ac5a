/*
 * Builds a docking workspace: a BorderPane whose centre shows the current DockPage, optionally
 * flanked by left and right nodes in a SplitPane, with a PageTabs bar above or below it. Each page
 * tab carries its DockPage as data, so the tab list is the page list. Selecting a tab sets
 * currentPage, and the currentPage listener picks an active station and publishes activeDockable.
 * A mouse event filter sends drag-detected, dragged and released events to handlers that reorder
 * page tabs, move dock tabs between bars, split stations or float them. The drag state
 * (hoverTarget, dragImage, dragOffset, inserting, dropTarget) is shared across those handlers, and
 * the overlay pane from setDropPane must be set before any drag starts.
 */
package com.melsanex.common.ui.dock;

import static com.melsanex.common.Util.areEqual;
import static com.melsanex.common.Util.copyList;
import static com.melsanex.common.Util.inRange;
import static com.melsanex.common.Util.isEmpty;
import static com.melsanex.common.Util.isTrue;
import static com.melsanex.common.Util.log;
import static com.melsanex.common.Util.toNVPs;
import static com.melsanex.common.util.XMLUtil.getChildElementsByName;

import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Destroyable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Orientation;
import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.SplitPane;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Root node of the dock; besides layout and drag handling it implements destroy() and the two
 * overridden persistence methods getNVPs and fromJSON.
 */
public class DockHome extends StackPane implements Destroyable, Callback2 {
	  /** The cursor shown while a dragged tab is over no drop target (the platform's NO_ACTION cursor) */
	  private static final Cursor NO_ACTION_CURSOR = Cursor.DEFAULT;
	  /**
	   * getPages, findPageOf and the other lookups walk these tabs in order, so a page that has no
	   * tab here is invisible to them.
	   */
	  private PageTabs tabs;
	  private BorderPane homePane;
	  /**
	   * Overlay that holds the drag image, insert line and insert area; it is dereferenced without
	   * a null check during drags.
	   */
	  private Pane dropPane;
	  private Line insertLine;
	  /**
	   * Set by showInsertIndicator and cleared by hideInsertIndicator; reorderTab and dropDockTile
	   * read it on release to decide whether to insert at the line position.
	   */
	  boolean inserting=false;
	  /**
	   * Created on first use and reused; setDropTarget adds it to or removes it from the drop
	   * pane.
	   */
	  private Rectangle insertArea;
	  /**
	   * A station or page plus a side; a null side means the centre of a station.
	   */
	  private DockTabIndicator dropTarget;
	  private ImageView dragImage;
	  /**
	   * Pointer position inside the dragged tab, so the image keeps the same offset from the
	   * pointer while it moves.
	   */
	  private Point2D dragOffset;
	  /**
	   * Tab where the drag began; used when the event target is no longer inside a tab, and
	   * cleared on every release.
	   */
	  private com.melsanex.common.ui.fx.DockTab hoverTarget;
	  /**
	   * Set to null by destroy().
	   */
	  private BarCache listeners = new BarCache();

	  private ObjectProperty activeDockable = new SimpleObjectProperty();     // DockTab2
	  private ObjectProperty currentPage = new SimpleObjectProperty();        // DockPage
	  private ObjectProperty leftNode = new SimpleObjectProperty();
	  private ObjectProperty rightNode = new SimpleObjectProperty();
	  /**
	   * Each station created by a drop or undock binds its tab location to this property.
	   */
	  private ObjectProperty tabLocation = new SimpleObjectProperty(Enums.TabLocation.TOP);
	  /**
	   * Only TOP puts the page tabs above the page; any other value puts them below.
	   */
	  private ObjectProperty bottomTabLocation = new SimpleObjectProperty(Enums.TabLocation.BOTTOM);
	  private BooleanProperty showPages = new SimpleBooleanProperty(true);
	  private BooleanProperty showTabIcons = new SimpleBooleanProperty(true);

	  /**
	   * Passed to every station this class creates.
	   */
	  private DockFactoryRegistry tabListFactory;
	  /**
	   * Becomes true the first time layoutSplitPanes runs with a positive width.
	   */
	  private boolean layoutDone=false;

	  /** Called when the active dockable of a page changes */
	  private ChangeListener pageChangeListener = (ChangeListener) (value, oldValue, newValue) -> {
		    // A new active dockable is published only when its owner station shows tabs; otherwise
		    // activeDockable keeps its old value. A null value or a missing owner clears it.
		    DockTab2 t = (DockTab2)newValue;
		    if (t == null || t.getOwner() == null)
		      activeDockable.set(null);
		    else if (t.getOwner().getShowTabs()) {
		      activeDockable.set(t);
		    }
		  };

	  /** Marks a closed dockable and notifies the dock listeners */
	  private DockListener closeHandler = d -> {
		    // Each page registers this through addDockable and removes it through removeDockable;
		    // it marks the dockable closed before telling each dock listener.
		    d.setClosed(true);
		    for (DockListener dl : (List<DockListener>) listeners.getItems())
		      dl.closed(d);
		  };

	  @SuppressWarnings("unchecked")
	  public DockHome() {
		  tabs = new PageTabs(this);
		  // A null selection is ignored, so clearing the selection does not by itself clear
		  // currentPage.
		  tabs.selectedTabProperty().addListener((ChangeListener) (value, oldTab, newTab) -> {
			    if (newTab != null)
			      currentPage.set( (DockPage)((com.melsanex.common.ui.fx.DockTab) newTab).getData() );
			  });
		  homePane = new BorderPane();
		  homePane.getStyleClass().add("dock-home");
		  // Temporary placement; updateLayout at the end of the constructor repositions or hides
		  // the bar.
		  homePane.setBottom(tabs);
		  getChildren().setAll(homePane);

		  // A filter rather than a handler, so drag events are seen before child nodes can consume
		  // them. Events are not consumed here.
		  addEventFilter(MouseEvent.ANY, event -> dispatchMouseEvent(event));

		  // Lays out the centre again, ensures the page has an active station, publishes its
		  // active dockable, and finally syncs the tab selection.
		  currentPage.addListener((ChangeListener<DockPage>) (value, oldPage, newPage) -> {
		    layoutSplitPanes();
		    if (newPage == null)
		      return;
		    // Select the first active station
		    if (newPage.getStation() == null && !isEmpty(newPage.getStations())) {
		      // Takes the first station that is not inactive, in list order; the page keeps a null
		      // station if all are inactive.
		      for (DockStation ds : copyList(newPage.getStations()))
		        if (!ds.isInactive()) {
		          newPage.setActiveStation(ds);
		          break;
		        }
		    }
		    activeDockable.set(newPage.getActiveDockable());
		    // Select the tab for this page
		    if (tabs.getSelectedTab() != null && tabs.getSelectedTab().getData() == newPage) return;
		    // A page set directly that has no tab yet gets a new PageTab appended.
		    com.melsanex.common.ui.fx.DockTab tab = this.tabs.findTab(newPage);
		    if (tab == null) {
		      tab = new PageTab(newPage);
		      tabs.getTabs().add(tab);
		    }
		    this.tabs.setSelectedTab(tab);
		  });

		  leftNode.addListener((ChangeListener) (value, oldValue, newValue) -> layoutSplitPanes());
		  rightNode.addListener((ChangeListener) (value, oldValue, newValue) -> layoutSplitPanes());

		  // Every dockable that becomes active is added to its owner station; a null value or a
		  // missing owner is skipped.
		  activeDockable.addListener((ChangeListener) (value, oldValue, newValue) -> {
		    // Each newly active dockable is registered with its owning station.
		    if (newValue == null || ((DockTab2)newValue).getOwner() == null) return;
		    DockStation station = ((DockTab2)newValue).getOwner();
		    station.addDockable((DockTab2)newValue);
		  });

		  bottomTabLocation.addListener((ChangeListener) (value, oldValue, newValue) -> updateLayout());
		  showPages.addListener((ChangeListener) (value, oldValue, newValue) -> updateLayout());

		  // Changes to the page tab list are handed to DockListChangeListener.
		  tabs.getTabs().addListener(new DockListChangeListener(this));

		  // Lay out again once the node has a real width
		  widthProperty().addListener((ChangeListener) (value, oldValue, newValue) -> {
		      if (getWidth() > 100 && !layoutDone) {
		        Platform.runLater(() -> {
		          layoutSplitPanes();
		        });
		      }
		    });

		  // No tabs exist yet, so this removes the tab bar from both the top and the bottom.
		  updateLayout();
		}

		/**
		 * Icon factories and empty lifecycle hooks that subclasses can override; each icon method
		 * returns a fresh get() from the matching DockIcon entry.
		 */
		public Node addTabIcon() { return (DockIcon.ADD_TAB.get());}
		public Node newTabIcon() { return (DockIcon.ADD_TAB.get());}
		public void onShown() {}
		public Node copyIcon() { return (DockIcon.COPY.get());}
		public void onPageAdded(DockPage page) {}
		public Node preferencesIcon() { return (DockIcon.PREFERENCES.get());}
		public void onHidden() {}
		public Node layoutIcon() { return (DockIcon.LAYOUT.get());}
		public void onPageRemoved(DockPage page) {}
		public Node closeIcon() { return (DockIcon.CLOSE.get());}
		public Node closePageIcon() { return (DockIcon.CLOSE.get());}

		/**
		 * Factory used by drops and undocking, so a subclass can supply its own station type.
		 */
		public DockStation createStation() { return new DockStation(); }

		/**
		 * Factory used by fromJSON and readXML to build each restored page.
		 */
		public DockPage createPage() { return new DockPage(this); }

		public boolean isFloating() { return (false); }
		public void onPageClosed(DockPage page) {}
		public void onLayoutChanged() {}
		public void setShowPages(boolean b) { showPages.set(b); }
		public boolean isShowPages() { return (showPages.get()); }
		public BooleanProperty showPagesProperty() { return (showPages); }
		public void setShowTabIcons(boolean showTabIcons) { this.showTabIcons.set(showTabIcons); }
		public boolean isShowTabIcons() { return (showTabIcons.get()); }
		public BooleanProperty showTabIconsProperty() { return (showTabIcons); }
		public PageTabs getTabs() { return (tabs); }

		/**
		 * Wraps around. With three pages and the third current (index 2), the first page is
		 * selected; a null or unknown current page also selects the first page.
		 */
		public void selectNextPage() {
		    DockPage page = getCurrentPage();
		    List<DockPage> pages = getPages();
		    if (isEmpty(pages)) return;
		    DockPage np = null;
		    if (page == null)
		      np = pages.get(0);
		    else {
		      int i = pages.indexOf(page);
		      if (i >= 0 && i < pages.size()-1)
		        np = pages.get(i+1);
		      else
		    	  np = pages.get(0);
		    }
		    tabs.selectPage(np);
		  }

		/**
		 * Wraps the other way. Index 0, or a current page not in the list (-1), selects the last
		 * page; a null current page selects the first page.
		 */
		public void selectPreviousPage() {
		    DockPage page = getCurrentPage();
		    List<DockPage> pages = getPages();
		    if (isEmpty(pages)) return;
		    DockPage pp = null;
		    if (page == null)
		      pp = pages.get(0);
		    else {
		      int i = pages.indexOf(page);
		      if (i <= 0)
		        pp = pages.get(pages.size() -1);
		      else
		    	  pp = pages.get(i-1);
		    }
		    tabs.selectPage(pp);
		  }

		  /** Removes all pages */
		  public void clearPages() {
		    // Listeners are removed before destroy so the destroyed page cannot call back into
		    // this home.
		    for (DockPage page : getPages()) {
		      page.getActiveDockableProperty().removeListener(pageChangeListener);
		      page.removeDockable(closeHandler);
		      page.destroy();
		    }
		    tabs.clearTabs();
		    // Firing the currentPage listener lays out again with a null centre.
		    currentPage.set(null);
		  }

		  @Override
		  public void destroy() {
		    // Pages are cleared before the listener cache is dropped, because page destruction may
		    // still report through closeHandler.
		    clearPages();
		    if (listeners != null) {
		      listeners.clear();
		      listeners = null;
		    }
		  }

		  /** Updates the tab location to match the bottomTabLocation property */
		  final void updateLayout() {
		    boolean bottom = getBottomTabLocation() != Enums.TabLocation.TOP;
		    homePane.setTop(null);
		    homePane.setBottom(null);
		    if (isShowPages() && tabs.getTabs().size() > 1) {
		      homePane.setTop(bottom ? null : tabs);
		      homePane.setBottom(bottom ? tabs : null);
		    }
		  }

		  public void addDockListener(DockListener listener) { listeners.add(listener); }

		  public void removeDockListener(DockListener listener) { listeners.remove(listener); }

		  @Override
		  public List getNVPs() {
		    List pages = new ArrayList<>();
		    for (com.melsanex.common.ui.fx.DockTab dt : new ArrayList<com.melsanex.common.ui.fx.DockTab>(tabs.getTabs())) {
		      DockPage page = (DockPage)dt.getData();
		      if (page != null)
		        pages.add(page.toJSON());
		    }
		    return (toNVPs(jsonPair("tabLocation", getTabLocation()), jsonPair("showPages", isShowPages()), jsonPair("showTabIcons", isShowTabIcons()),
		        jsonPair("pages", pages)));
		  }

		  @Override
		  public void fromJSON(JSONObject obj) {
		    tabs.clearTabs();
		    PageTab selectedTab = null;
		    Set ids = new HashSet<>();
		    for (JSONObject jpage : obj.getObjList("pages")) {
		      DockPage page = createPage();
		      try {
		        page.fromJSON(jpage);
		        if (ids.contains(page.getPageId())) {
		          log.warning("DockHome::fromJSON() duplicate page id: " + page.getTitle() + " changing to new id");
		          page.resetPageId();
		        }
		        ids.add(page.getPageId());
		        PageTab tab = new PageTab(page);
		        tabs.getTabs().add(tab);
		        page.getActiveDockableProperty().addListener(pageChangeListener);
		        page.addDockable(closeHandler);
		        // The first loaded page is selected unless a later page is marked active; the last
		        // active page wins. Example: pages A, B(active), C(active) select C.
		        if (selectedTab == null || jpage.is("active", false))
		          selectedTab = tab;
		      }
		      catch (Exception e) {
		        log.warning("DockHome::fromJSON() error reading page: " + jpage.toString());
		        page.destroy();
		        e.printStackTrace();
		      }
		    }
		    // With no pages this selects null, which leaves currentPage unchanged.
		    tabs.setSelectedTab(selectedTab);
		    DockPage page = getCurrentPage();
		    if (page == null) return;
		    DockStation station = page.getStation();
		    if (station == null) return;
		    // The restored station's active dockable becomes the home's active dockable.
		    activeDockable.set(station.getActiveDockable());
		  }

		  /**
		   * Reads "split_station" children, falling back to "page" children when there are none. A
		   * page that fails to load is skipped by continue, so with firstOnly set the first page
		   * that loads is kept, not necessarily the first element.
		   */
		  public void readXML(Element node, boolean firstOnly) {
		  	  List<Element> pages = getChildElementsByName("split_station", node);
		  	  if (isEmpty(pages))
		  		  pages = getChildElementsByName("page", node);
		      tabs.clearTabs();
		      com.melsanex.common.ui.fx.DockTab selectedTab = null;
		      for (Element pnode : pages) {
		        DockPage page = createPage();
		        try {
		          page.readXML(pnode, this);
		        }
		        catch (Exception e) {
		          e.printStackTrace();
		          log.warning("DockHomeFX::readXML() error loading page: " + pnode.getAttribute("title") + " error: " + e.getMessage());
		          continue;
		        }
		        boolean active = false;
		        if (!isEmpty(pnode.getAttribute("active")))
		          active = isTrue(pnode.getAttribute("active"));
		        // When both attributes exist, "selected" overrides "active"; the last page marked
		        // true wins.
		        if (!isEmpty(pnode.getAttribute("selected")))
		          active = isTrue(pnode.getAttribute("selected"));

		        PageTab tab = new PageTab(page);
		        tabs.getTabs().add(tab);
		        page.getActiveDockableProperty().addListener(pageChangeListener);
		        page.addDockable(closeHandler);
		        if (active)
		          selectedTab = tab;
		        if (firstOnly) break;
		      }
		      // With no page marked, the first tab is selected.
		      if (selectedTab == null && tabs.getTabs().size() > 0)
		        selectedTab = tabs.getTabs().get(0);
		      tabs.setSelectedTab(selectedTab);
		      DockPage page = getCurrentPage();
		      if (page == null) return;
		      DockStation station = page.getStation();
		      if (station == null) return;
		      activeDockable.set(station.getActiveDockable());
		  }

		  /**
		   * Collects the dockables of all pages in page order, with no check for duplicates.
		   */
		  public List getAllDockables() {
		    List list = new ArrayList();
		    for (DockPage page : getPages()) list.addAll(page.getDockables());
		    return (list);
		  }

		  public List getAllStations() {
		    List list = new ArrayList();
		    for (DockPage page : getPages()) list.addAll(page.getStations());
		    return (list);
		  }

		  /**
		   * Matches by identity, not equals; returns the first hit or null.
		   */
		  public DockTab2 findDockableByNode(Node node) {
		    for (DockTab2 t : (List<DockTab2>) getAllDockables())
		      if (t.getNode() == node) return (t);
		    return (null);
		  }

		  /**
		   * Identity search across pages; null when no page holds the dockable.
		   */
		  public DockPage findPageOf(DockTab2 dockable) {
		    for (DockPage page : getPages())
		      for (DockTab2 t : (List<DockTab2>) page.getDockables())
		        if (t == dockable) return (page);
		    return (null);
		  }

		  /**
		   * Searches the stations of every page; the first station holding the exact instance
		   * wins.
		   */
		  public DockStation findStationOf(DockTab2 dockable) {
		    for (DockPage page : getPages())
		      for (DockStation ds : page.getStations())
		        for (DockTab2 t : ds.getDockables())
		          if (t == dockable) return (ds);
		    return (null);
		  }

		  public void setActiveDockable(DockTab2 dockable) { activeDockable.set(dockable); }

		  public DockTab2 getActiveDockable() { return ((DockTab2)activeDockable.get()); }

		  public ReadOnlyObjectProperty activeDockableProperty() { return (activeDockable); }

		  public void setCurrentPage(DockPage page) { currentPage.set(page); }

		  public DockPage getCurrentPage() { return ((DockPage)currentPage.get()); }

		  public ReadOnlyObjectProperty currentPageProperty() { return (currentPage); }

		  /**
		   * Negative indexes are ignored and large ones clamp to the last page: with three pages,
		   * index 7 selects index 2.
		   */
		  public void selectPageAt(int index) {
		    List<DockPage> pages = getPages();
		    if (isEmpty(pages) || index < 0) return;
		    if (index >= pages.size()) index = pages.size() -1;
		    setCurrentPage(pages.get(index));
		  }

		  /** Sets the node for the left column */
		  public void setLeftNode(Node node) { leftNode.set(node); }

		  public Node getLeftNode() { return ((Node)leftNode.get()); }

		  public ObjectProperty leftNodeProperty() { return (leftNode); }

		  public void setRightNode(Node node) { rightNode.set(node); }

		  public Node getRightNode() { return ((Node)rightNode.get()); }

		  public ObjectProperty rightNodeProperty() { return (rightNode); }

		  public Enums.TabLocation getTabLocation() { return ((Enums.TabLocation)tabLocation.get()); }

		  public void setTabLocation(Enums.TabLocation tab) { tabLocation.set(tab); }

		  public ObjectProperty tabLocationProperty() { return (tabLocation); }

		  public Enums.TabLocation getBottomTabLocation() { return ((Enums.TabLocation)bottomTabLocation.get()); }

		  public void setBottomTabLocation(Enums.TabLocation bottomTabLocation) { this.bottomTabLocation.set(bottomTabLocation); }

		  public ObjectProperty bottomTabLocationProperty() { return (bottomTabLocation); }

		  /** Lays out the left, center (current page), and right node. */
		  private void layoutSplitPanes() {
		    if (getWidth() <= 0) return;
		    layoutDone = true;
		    Node l = (Node)leftNode.get();
		    DockPage center = getCurrentPage();
		    Node r = (Node)rightNode.get();
		    // With no side nodes the page goes straight into the centre, and a null page empties
		    // it.
		    if (l == null && r == null) {  // No left or right panel, just show the page
		      homePane.setCenter(center);
		    }
		    else {
		      List<Node> nodes = new ArrayList<>();
		      if (l != null) {
		        nodes.add(l);
		        SplitPane.setResizableWithParent(l, false);
		      }
		      if (center != null) {
		        nodes.add(center);
		        SplitPane.setResizableWithParent(center, true);
		      }
		      if (r != null) {
		        nodes.add(r);
		        SplitPane.setResizableWithParent(r, false);
		      }
		      SplitPane splitPane = new SplitPane(nodes.toArray(new Node[0]));
		      splitPane.setOrientation(Orientation.HORIZONTAL);
		      // Divider positions are set for the current width.
		      UIUtil.setSplitWidth(splitPane, getWidth());
		      homePane.setCenter(splitPane);
		    }
		  }

	      /**
	       * Rebuilt from the tab data on each call, so edits to the returned list do not change
	       * the tabs.
	       */
	      public List<DockPage> getPages() {
		    List list = new ArrayList();
		    for (Object tab : tabs.getTabs()) list.add(((DockPage)((com.melsanex.common.ui.fx.DockTab)tab).getData()));
		    return (list);
		  }

		  public void addPage(DockPage page) {
		    tabs.getTabs().add(new PageTab(page));
		    // Removing before adding leaves exactly one registration of each listener, even for a
		    // page added twice. The tab itself is added regardless.
		    page.removeDockable(closeHandler);
		    page.addDockable(closeHandler);
		    page.getActiveDockableProperty().removeListener(pageChangeListener);
		    page.getActiveDockableProperty().addListener(pageChangeListener);
		  }

		  /**
		   * All tabs are added in one addAll call, so tab list listeners see a single change.
		   */
		  public void addPages(List pages) {
		    List newTabs = new ArrayList();
		    for (DockPage page : (List<DockPage>)pages) {
		      newTabs.add(new PageTab(page));
		      page.removeDockable(closeHandler);
		      page.addDockable(closeHandler);
		      page.getActiveDockableProperty().removeListener(pageChangeListener);
		      page.getActiveDockableProperty().addListener(pageChangeListener);
		    }
		    tabs.getTabs().addAll(newTabs);
		  }

		  /** Replaces the pages with the same title, adding the page if there is none */
		  public void replacePage(DockPage page) {
		    // Holds the tab index of the last page whose title matches, so the replacement takes
		    // that position. Every page with the same title is detached and destroyed, and the tab
		    // of each earlier match is removed.
		    int i = -1;
		    for (DockPage p : getPages()) {
		      if (areEqual(p.getTitle(), page.getTitle())) {
		        for (Object t : tabs.getTabs()) {
		          if (((com.melsanex.common.ui.fx.DockTab)t).getData() == p) {
		            // Example: matching tabs at indexes 1 and 3. The first match sets i to 1. The
		            // second removes index 1, and its own tab moves to index 2, so i becomes 2.
		            // After the loop index 2 is replaced by the new page's tab.
		            if (i >= 0) tabs.getTabs().remove(i);
		            i = tabs.getTabs().indexOf(t);
		            break;
		          }
		        }
		        detachPage(p);
		        p.destroy();
		      }
		    }
		    if (i >= 0) {
		      tabs.getTabs().remove(i);
		      tabs.getTabs().add(i, new PageTab(page));
		    }
		    else
		      tabs.getTabs().add(new PageTab(page));
		    page.removeDockable(closeHandler);
		    page.addDockable(closeHandler);
		    page.getActiveDockableProperty().removeListener(pageChangeListener);
		    page.getActiveDockableProperty().addListener(pageChangeListener);
		  }

		  public Pane getDropPane() { return (dropPane); }

		  public void setDropPane(Pane dropPane) { this.dropPane = dropPane; }

		  /**
		   * Unhooks the page's listeners but leaves its tab in place; callers remove or replace
		   * the tab. Afterwards the current page's active dockable is republished.
		   */
		  void detachPage(DockPage page) {
		    page.getActiveDockableProperty().removeListener(pageChangeListener);
		    page.removeDockable(closeHandler);
		    DockPage p = getCurrentPage();
		    if (p != null) {
		      DockStation stn = p.getStation();
		      if (stn != null)
		        activeDockable.set(stn.getActiveDockable());
		    }
		  }

		  /**
		   * A page tab is only remembered as hoverTarget. Only a DockTab from this package whose
		   * station is dockable and unlocked gets a translucent snapshot that follows the pointer.
		   */
		  protected void onDragDetected(MouseEvent evt) {
		    double x = evt.getScreenX();
		    double y = evt.getScreenY();
		    com.melsanex.common.ui.fx.DockTab dt = UIUtil.findAncestor(evt.getTarget(), com.melsanex.common.ui.fx.DockTab.class);
		    if (dt == null) return;
		    if (dt instanceof PageTab)
		      hoverTarget = dt;
		    if (!(dt instanceof DockTab)) return;
		    DockTab tile = (DockTab)dt;
		    if (!tile.getStation().isDockable() || tile.getStation().isLocked()) {
		      // The station cannot be dragged
		      hideInsertIndicator();
		      setDropTarget(null);
		      return;
		    }
		    dragOffset = tile.screenToLocal(x, y);
		    WritableImage img = null;
		    try {
		      
		      SnapshotParameters parms = new SnapshotParameters();
		      parms.setFill(Color.TRANSPARENT);
		      // If the snapshot throws, the error is printed and the ImageView is built with a
		      // null image.
		      img = tile.snapshot(parms, null);
		    } 
		    catch (Throwable e) { e.printStackTrace(); }
		    dragImage = new ImageView(img);
		    dragImage.setOpacity(0.8);
		    getDropPane().getChildren().add(dragImage);
		    Point2D loc = getDropPane().screenToLocal(x, y);
		    if (loc == null) {
		      log.severe("DockHomeFX::handle() loc is null!");
		      return;
		    }
		    dragImage.setX(loc.getX() - dragOffset.getX());
		    dragImage.setY(loc.getY() - dragOffset.getY());
		    hoverTarget = dt;
		  }

		  /**
		   * Runs on every drag movement. Page tabs only get an insert line. Dock tabs move the
		   * drag image, then either show an insert line over a tab or choose an area drop target.
		   */
		  protected void onMouseDragged(MouseEvent evt) {
		    double x = evt.getScreenX(), y = evt.getScreenY();
		    Pane pane = getDropPane();
		    PageTab pt = UIUtil.findAncestor(evt.getTarget(), PageTab.class);
		    if (pt == null && hoverTarget instanceof PageTab)
		      pt = (PageTab)hoverTarget;
		    if (pt != null) {
		      PageTab match = UIUtil.findAt(this, PageTab.class, x, y);
		      if (match == null) {
		        getScene().setCursor(NO_ACTION_CURSOR);
		        hideInsertIndicator();
		        return;
		      }
		      getScene().setCursor(Cursor.MOVE);
		      if (match == pt) {
		        hideInsertIndicator();
		        return;
		      }
		      Point2D tPt = UIUtil.convertPoint(match, pane);
		      double midPoint = match.getWidth()/2;
		      double pos = match.localToScreen(0, 0).getX() + midPoint;
		      double left = pt.localToScreen(0, 0).getX();
		      double right = left + pt.getWidth();

		      // The line is shown only if the drop would change the order. Dragged tab at screen x
		      // 100–180, match at 180–260 (midPoint 40, pos 220): at x=200, 200−40=160 lies inside
		      // the dragged tab, so no line is shown. At x=240, 240+40=280 lies outside, so the
		      // line goes on the match's right edge.
		      if (x < pos && !inRange(x-midPoint, left, right))
		        showInsertIndicator(tPt.getX(), tPt.getY(), match.getHeight());
		      else if (x > pos && !inRange(x+midPoint, left, right))
		        showInsertIndicator(tPt.getX() + match.getWidth(), tPt.getY(), match.getHeight());
		      else
		        hideInsertIndicator();
		      return;
		    }
		    Point2D loc = pane.screenToLocal(x, y);
		    if (dragImage != null && loc != null) {
		      dragImage.setX(loc.getX() - dragOffset.getX());
		      dragImage.setY(loc.getY() - dragOffset.getY());
		    }
		    DockTab tile = UIUtil.findAncestor(evt.getTarget(), DockTab.class);
		    if (tile == null && hoverTarget instanceof DockTab)
		    	tile = (DockTab)hoverTarget;
		    if (tile == null) return;
		    DockStation station = tile.getStation();
		    // Tabs of a station that is not dockable, or is locked, never get a drop target.
		    if (station != null && (!station.isDockable() || station.isLocked())) return;
		    DockTab match = UIUtil.findAt(this, DockTab.class, x, y);
		    // A station that refuses drops or is hidden still allows reordering within its own
		    // bar; any other position is refused.
		    if (station != null && (!station.isDropAllowed() || station.isHidden()) && (match == null || match.getTabBar() != tile.getTabBar())) {
		      hideInsertIndicator();
		      getScene().setCursor(NO_ACTION_CURSOR);
		      setDropTarget(null);
		      return;
		    }
		    if (match == null) {
		      hideInsertIndicator();
		      DockPage page = station == null ? null : station.getPage();
		      // The only tab of a station that fills the whole page has nowhere to go, so no drop
		      // is offered.
		      if (page != null && station != null && page.getContent() == station && ((TabBar)station.getBar()).getTabs().size() == 1) {
		        getScene().setCursor(NO_ACTION_CURSOR);
		        setDropTarget(null);
		        return;
		      }
		      DockPage p = getCurrentPage();
		      DockStation ds = UIUtil.findAt(this, DockStation.class, x, y);
		      // With floating enabled, only another station under the pointer, with the pointer
		      // outside the dragged tab's own station, becomes a centre target. Any other position
		      // gets no target, and the release may float the tab.
		      if (p.getFloatingEnabled() && station != null) {
		        Point2D sloc = station.screenToLocal(x, y);
		        if (ds != null && ds != station && !station.contains(sloc))
		          setDropTarget(new DockTabIndicator(ds, null));
		        else {
		        	setDropTarget(null);
		        }
		      }
		      else {
		        Point2D ploc = p.screenToLocal(x, y);
		        // Bands 30 pixels wide along the page edges target a whole-page split on that
		        // side.
		        int v = 30;
		        if (ploc.getX() < v)
		        	setDropTarget(new DockTabIndicator(p, Side.LEFT));
		        else if (ploc.getX() > p.getWidth() - v)
		        	setDropTarget(new DockTabIndicator(p, Side.RIGHT));
		        else if (ploc.getY() < v)
		        	setDropTarget(new DockTabIndicator(p, Side.TOP));
		        else if (ploc.getY() > p.getHeight()- v)
		        	setDropTarget(new DockTabIndicator(p, Side.BOTTOM));
		        else if (ds != null) {
		          Point2D n = ds.screenToLocal(x, y);
		          double w = ds.getWidth();
		          double h = ds.getHeight();
		          if (((TabBar)ds.getBar()).getTabs().size() == 1 && ((TabBar)ds.getBar()).getTabs().get(0) == tile) {
		            // This station has only one tab which is the tab being dragged, so no drop is offered here.
		            getScene().setCursor(NO_ACTION_CURSOR);
		            setDropTarget(null);
		          }
		          else if (n.getX() < w / 4)
		        	  setDropTarget(new DockTabIndicator(ds, Side.LEFT));
		          else if (n.getX() > w - (w/4))
		        	  setDropTarget(new DockTabIndicator(ds, Side.RIGHT));
		          else if (n.getY() < h /4)
		        	  setDropTarget(new DockTabIndicator(ds, Side.TOP));
		          else if (n.getY() > h - (h/4))
		        	  setDropTarget(new DockTabIndicator(ds, Side.BOTTOM));
		          else
		        	  setDropTarget(new DockTabIndicator(ds, null));
		        }
		        else {
		        	getScene().setCursor(NO_ACTION_CURSOR);
		        	setDropTarget(null);
		        }
		      }
		      return;
		    }
		    // Over a tab, only insert-line placement applies, so any area target is cleared.
		    getScene().setCursor(Cursor.MOVE);
		    setDropTarget(null);
		    if (match == tile) {
		      hideInsertIndicator();
		      return;
		    }
		    Point2D tPt = UIUtil.convertPoint(match, pane);
		    double midPoint = match.getWidth()/2;
		    double pos = match.localToScreen(0, 0).getX() + midPoint;
		    Point2D screen = tile.localToScreen(0, 0);
		    if (screen == null) return;
		    double left = screen.getX();
		    double right = left + tile.getWidth();
		    if (match.getTabBar() == tile.getTabBar()) {
		      if (x < pos && !inRange(x-midPoint, left, right))
		        showInsertIndicator(tPt.getX(), tPt.getY(), match.getHeight());
		      else if (x > pos && !inRange(x+midPoint, left, right))
		        showInsertIndicator(tPt.getX() + match.getWidth(), tPt.getY(), match.getHeight());
		      else
		        hideInsertIndicator();
		    }
		    else {
		      // For a different bar every position changes the layout, so a line is always shown
		      // on the nearer edge of the match.
		      if (x < pos)
		        showInsertIndicator(tPt.getX(), tPt.getY(), match.getHeight());
		      else
		        showInsertIndicator(tPt.getX() + match.getWidth(), tPt.getY(), match.getHeight());
		    }
		  }

		  protected void reorderTab(MouseEvent evt, PageTab item) {
		    double x = evt.getScreenX(), y = evt.getScreenY();
		    // Read before hideInsertIndicator resets it; a release with no visible line does
		    // nothing.
		    boolean kill = inserting;
		    hideInsertIndicator();
		    getScene().setCursor(Cursor.DEFAULT);
		    if (!kill) return;
		    PageTab match = UIUtil.findAt(this, PageTab.class, x, y);
		    if (match == null || match == item || item.getTabBar() != match.getTabBar())
		      return;
		    TabBar tabBar = item.getTabBar();
		    ObservableList tabs = tabBar.getTabs();
		    int idx = tabs.indexOf(match);
		    double pos = match.getWidth()/2;
		    if (x > match.localToScreen(0, 0).getX() + pos) idx++;
		    int oldIdx = tabs.indexOf(item);
		    // Removing the tab shifts later indexes down. Tabs [A,B,C,D] with A dropped on C's
		    // right half: idx 3 becomes 2, and A is inserted after C, giving [B,C,A,D].
		    if (oldIdx < idx) idx--;
		    tabs.remove(item);
		    if (idx >= tabs.size())
		      tabs.add(item);
		    else
		      tabs.add(idx, item);
		    tabBar.setSelectedTab(item);
		  }

		  @SuppressWarnings("unchecked")
		  protected final void dropDockTile(MouseEvent evt, DockTab item) {
		    double x = evt.getScreenX(), y = evt.getScreenY();
		    boolean kill = inserting;
		    hideInsertIndicator();
		    getScene().setCursor(Cursor.DEFAULT);
		    if (kill) {
		      DockTab match = UIUtil.findAt(this, DockTab.class, x, y);
		      if (match == null || match == item) return;
		      DockBar oldBar = (DockBar)item.getTabBar();
		      DockBar newBar = (DockBar)match.getTabBar();
		      ObservableList tabs = newBar.getTabs();
		      int idx = tabs.indexOf(match);
		      double pos = match.getWidth()/2;
		      if (x > match.localToScreen(0, 0).getX() + pos) idx++;
		      int oldIdx = oldBar.getTabs().indexOf(item);
		      // The index is adjusted only within one bar, because removing from another bar does
		      // not shift the target list.
		      if (oldIdx < idx && oldBar == newBar) idx--;
		      oldBar.getTabs().remove(item);
		      if (oldBar == newBar) {
		        newBar.getTabs().add(idx, item);
		        newBar.setSelectedTab(item);
		        DockStation newStn = newBar.getStation();
		        item.setStation(newStn);
		      }
		      else {
		        // A station left with no tabs is removed from its page and destroyed.
		        if (oldBar.getTabs().size() == 0) {
		          // The previous station has now become empty so clean it up
		          DockStation oldStation = oldBar.getStation();
		          if (oldStation != null && oldStation.getPage() != null) {
		        	oldStation.getPage().removeNode(oldStation);
		            oldStation.destroy();
		          }
		        }
		        if (idx >= newBar.getTabs().size())
		          newBar.getTabs().add(item);
		        else
		          newBar.getTabs().add(idx, item);
		        newBar.setSelectedTab(item);
		        DockStation newStn = newBar.getStation();
		        item.setStation(newStn);
		        DockPage page = getCurrentPage();
		        page.setActiveStation(newStn);
		      }
		    }
		    else if (dropTarget != null) {
		      DockPage page = getCurrentPage();
		      DockTabIndicator ti = dropTarget;
		      DockBar oldBar = (DockBar)item.getTabBar();
		      oldBar.getTabs().remove(item);
		      if (oldBar.getTabs().size() == 0) {
		        // The previous station has now become empty so clean it up
		        DockStation oldStation = oldBar.getStation();
		        if (oldStation != null && oldStation.getPage() != null) {
		        	oldStation.getPage().removeNode(oldStation);
		        	oldStation.getBar().clearTrailingItems();
		          oldStation.destroy();
		        }
		      }
		      if (ti.side == null) {   // Dropped on the center of a station
		        DockStation station = (DockStation)ti.region;
		        DockBar bar = station.getBar();
		        // The tab is inserted just after the target station's selected tab, or appended
		        // when that is the last tab.
		        int i = bar.getTabs().indexOf(bar.getSelectedTab()) + 1;
		        if (i >= bar.getTabs().size())
		          bar.getTabs().add(item);
		        else
		          bar.getTabs().add(i, item);
		        bar.setSelectedTab(item);
		        item.setStation(bar.getStation());
		        station.updateLayout();
		        station.toFront();
		        page.setActiveStation(station);
		      }
		      else {
		        // The new station inherits the tab list factory and follows tabLocation, then is
		        // inserted beside the target region on the chosen side.
		        DockStation station = createStation();
		        station.setTabListFactory(tabListFactory);
		        station.tabLocationProperty().bind(tabLocation);
		        station.getBar().getTabs().add(item);
		        item.setStation(station);
		        station.addDockable(((DockTab2)item.getData()));
		        station.updateLayout();
		        // A page target splits beside the page's whole content rather than one station.
		        if (ti.region == page) // Dropped on an edge of the current page
		          page.insertStation(station, page.getContent(), ti.side);
		        else {
		          page.insertStation(station, ti.region, ti.side);
		        }
		        page.setActiveStation(station);
		      }
		    }
		    else if (getCurrentPage() != null && getCurrentPage().getFloatingEnabled()) { // Undock the window
		      undockTile(evt, item);
		    }
		  }

		  /** Dockable is being undocked and floated */
		  protected void undockTile(MouseEvent evt, DockTab item) {
		    double x = evt.getScreenX(), y = evt.getScreenY();
		    DockStation station = item.getStation();
		    if (station == null) return;
		    Point2D loc = station.screenToLocal(x, y);
		    if (station.getBar().getTabs().size() > 1 && !station.contains(loc)) {
		        station.getBar().getTabs().remove(item);
		        DockPage page = getCurrentPage();
		        DockStation newStn = createStation();
		        newStn.setTabListFactory(getTabListFactory());
		        newStn.tabLocationProperty().bind(tabLocationProperty());
		        newStn.getBar().getTabs().add(item);
		        item.setStation(newStn);
		        newStn.addDockable(((DockTab2)item.getData()));
		        Point2D ploc = page.getContent().screenToLocal(x, y);
		        page.addFloatingStation(newStn, ploc.getX() - 50, ploc.getY() -15, station.getWidth(), station.getHeight());
		        newStn.toFront();
		        page.setActiveStation(newStn);
		    }
		  }

		  /**
		   * Removes the drag image and hands the release to reorderTab for page tabs, or to
		   * dropDockTile for dock tabs of unlocked stations. The finally block resets the drag
		   * state on every exit, including early returns and exceptions.
		   */
		  protected void onMouseReleased(MouseEvent evt) {
		    try {
		      if (dragImage != null) {
		        getDropPane().getChildren().remove(dragImage);
		        dragImage = null;
		      }
		      PageTab tab = UIUtil.findAncestor(evt.getTarget(), PageTab.class);
		      if (tab == null && hoverTarget instanceof PageTab)
		    	  tab = (PageTab)hoverTarget;
		      if (tab != null) {
		        reorderTab(evt, tab);
		        return;
		      }
		      DockTab dock = UIUtil.findAncestor(evt.getTarget(), DockTab.class);
		      if (dock == null && hoverTarget instanceof DockTab)
		    	  dock = (DockTab)hoverTarget;
		      if (dock != null && !dock.getStation().isLocked())
		        dropDockTile(evt, dock);
		    }
		    finally {
		      hoverTarget = null;
		      setDropTarget(null);
		      hideInsertIndicator();
		    }
		  }

		  /**
		   * Other mouse event types pass through untouched.
		   */
		  private void dispatchMouseEvent(MouseEvent evt) {
		    if (MouseEvent.DRAG_DETECTED.equals(evt.getEventType())) onDragDetected(evt);
		    else if (MouseEvent.MOUSE_DRAGGED.equals(evt.getEventType())) onMouseDragged(evt);
		    else if (MouseEvent.MOUSE_RELEASED.equals(evt.getEventType())) onMouseReleased(evt);
		  }

		  com.melsanex.common.ui.fx.DockTab getHoverTarget() { return hoverTarget; }

		  /**
		   * The line is inset 2 pixels from the top and bottom of the target tab and kept inside
		   * the pane. With y=0, height 30 and a pane 20 high, it runs from y 2 to 18. Index 0
		   * keeps it beneath the drag image.
		   */
		  private void showInsertIndicator(double x, double y, double height) {
		    double y2 = y + height - 2;
		    Pane pane = getDropPane();
		    if (y2 > pane.getHeight()- 2) y2 = pane.getHeight()-2;
		    double y1 = y + 2;
		    if (x < 2) x = 2;
		    if (y1 < 2) y1 = 2;
		    inserting = true;
		    if (insertLine == null) {
		      insertLine = new Line(x, y1, x, y2);
		      insertLine.getStyleClass().add("insert-indicator");
		      pane.getChildren().add(0, insertLine);
		    }
		    else {
		      // An existing line is moved only when its x changes; a new y at the same x keeps the
		      // old ends.
		      if (x == insertLine.getStartX()) return;
		      insertLine.setStartX(x);
		      insertLine.setStartY(y1);
		      insertLine.setEndX(x);
		      insertLine.setEndY(y2);
		    }
		  }

		  private void hideInsertIndicator() {
		    // The flag is cleared even when no line is showing.
		    inserting = false;
		    if (insertLine == null) return;
		    getDropPane().getChildren().remove(insertLine);
		    insertLine = null;
		  }

		  private void setDropTarget(DockTabIndicator target) {
		    // The check is by identity; drag moves build a new indicator each time, so the
		    // rectangle is normally laid out again on every move.
		    if (dropTarget == target) return;
		    dropTarget = target;
		    Pane pane = getDropPane();
		    if (dropTarget == null)
		      pane.getChildren().remove(insertArea);
		    else {
		      getScene().setCursor(Cursor.MOVE);
		      if (insertArea == null) {
		        insertArea = new Rectangle();
		        insertArea.getStyleClass().add("insert-area");
		      }
		      // The indicator sizes and positions the shared rectangle, which is added to the pane
		      // once at index 0.
		      dropTarget.layoutIndicator(insertArea);
		      if (!pane.getChildren().contains(insertArea))
		        pane.getChildren().add(0, insertArea);
		    }
		  }

		  public void setTabListFactory(DockFactoryRegistry factory) { this.tabListFactory = factory; }

		  public DockFactoryRegistry getTabListFactory() { return (tabListFactory); }

		  //
		  // Global settings
		  //
		  private static boolean dragEnabled = true;
		  /**
		   * Static, so these settings are shared by every DockHome in the application.
		   */
		  private static boolean tabsEnabled = true;
		  private static int defaultSize = 40;
		  public static boolean isDragEnabled() { return (dragEnabled); }
		  public static void setDragEnabled(boolean b) { dragEnabled = b; }
		  public static int getDefaultSize() { return (defaultSize);}
		  public static void setDefaultSize(int size) { defaultSize = size; }
		  public static boolean isTabsEnabled() { return (tabsEnabled); }
		  public static void setTabsEnabled(boolean b) { tabsEnabled = b; }

		  /** The page shown */
		  public DockPage getSelectedPage() { return (DockPage) currentPage.get(); }
		  /**
		   * Same result as getSelectedPage and getCurrentPage.
		   */
		  public DockPage getPage() { return getSelectedPage(); }
		  /** Shows the page */
		  public void selectPage(Object page) { setCurrentPage((DockPage) page); }
}
