/*
 * Manages one page of a docking layout as a BorderPane. Its center is a single DockStation, a tree
 * of SplitPanes with stations at the leaves, or a DockContainer of floating stations once floating
 * is enabled. Two shared listeners tie the stations to the page: stationChangeListener copies the
 * active station's dockable into activeDockable, and closeListener forwards close events to every
 * registered DockListener. insertStation and removeNode rebuild the split tree by converting
 * divider positions to per-node weights and back, while setMaximized swaps one station into the
 * center and keeps the station list in savedStations. toJSON and nodeToJSON save the layout,
 * fromJSON restores it, and readXML reads the XML form.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.util.DomXmlUtil;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.geometry.Rectangle2D;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.SplitPane;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Region;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Implements QueryProperty so that title, showTabs and activeDockable can be reached by name, and
 * Destroyable so that destroy tears down the page's stations and listener store.
 */
public class DockPage extends BorderPane implements QueryProperty, Destroyable, Callback2 {
    /**
     * Creates each station and supplies the tab list factory, tab location and tab icon settings
     * that newStation and readStation give to new stations.
     */
    protected DockHome manager;
    /**
     * Each instance starts with a fresh id; fromJSON overwrites it with the saved pageId when one
     * is present.
     */
    private String pageId = CommonUtil.createId();
    /**
     * Raw list of app.tools.ActionControl entries from addEventHandler and addHandler; the page
     * only stores them and hands them out through getHandlers.
     */
    private List handlers = new ArrayList();
    /**
     * Switching this on makes the constructor listener replace the content with a new, empty
     * DockContainer; switching it off leaves the content alone. addFloatingStation and
     * redockStation do nothing while it is false.
     */
    private BooleanProperty floatingEnabled = new SimpleBooleanProperty(false);

    private StringProperty title = new SimpleStringProperty();
    private ObjectProperty icon = new SimpleObjectProperty();
    /**
     * Holds the DockListeners registered through addDockable; closeListener walks its getAll() to
     * pass on each close, and destroy destroys it.
     */
    private BarCache dockables = new BarCache();
    /**
     * Each station's showTabsProperty is bound to this property, so one change shows or hides the
     * tabs on all stations of the page.
     */
    private BooleanProperty showTabs = new SimpleBooleanProperty(true);

    /**
     * Follows the dockable of the active station only; setActiveStation, bindStations and
     * stationChangeListener write it.
     */
    private ObjectProperty activeDockable = new SimpleObjectProperty();
    /**
     * One instance is shared by all stations. A change in an inactive station is ignored, so the
     * selection in a background station never becomes the page's active dockable. A null new value
     * is also ignored, so the page keeps its last active dockable.
     */
    private ChangeListener stationChangeListener = (v, ov, nv) -> {
        DockTab2 dockable = (DockTab2)nv;
        if (dockable != null && dockable.getStation().isActive()) activeDockable.set(dockable);
    };

    /**
     * Marks the dockable as closing before any listener runs, so each listener sees the flag
     * already set. The same instance is shared by all stations, and every wiring site removes it
     * before adding it so that no station holds it twice.
     */
    private DockListener closeListener = new DockListener() {
        @Override
        public void closed(DockTab dockable) {
            dockable.setClosing(true);
            for (DockListener listener : (List<DockListener>)dockables.getAll()) {
                listener.closed(dockable);
            }
        }
    };

    private Node content;       // center of the page: a DockStation, SplitPane or DockContainer

    /**
     * While true, getStations returns a copy of savedStations instead of walking the layout,
     * because the maximized station has been taken out of the split tree.
     */
    boolean maximized = false;
    /**
     * When maximizing starts the list always includes the maximized station; it is set back to
     * null when maximizing ends or the page is reset.
     */
    List savedStations; // set when maximizing a view so we know which stations we maximized

    /**
     * Only the page's own state is set up here; content stays null until setContent, readXML,
     * fromJSON or enabling floating provides it.
     */
    public DockPage(DockHome manager) {
        this.manager = manager;
        // fromJSON relies on this listener: it turns floating on and then treats content as a
        // DockContainer. Setting true again when floating is already on fires no change and keeps
        // the current container.
        floatingEnabled.addListener((ChangeListener)(v, ov, nv) -> {
            if ((Boolean)nv) setContent(new DockContainer(this));
        });
    }

    /**
     * Name lookup for the three queryable properties; any other name, icon included, gives null.
     */
    @Override
    public Property getProperty(String name) {
        switch(name) {
            case "title": return title;
            case "showTabs": return showTabs;
            case "activeDockable": return activeDockable;
        }
        return null;
    }
    
    /**
     * Wraps the item and handler in an app.tools.ActionControl and stores it; nothing here
     * installs the handler on a node.
     */
    public void addEventHandler(app.tools.ActionItem item, EventHandler handler) {
        handlers.add(new app.tools.ActionControl(item, handler));
    }
    public void addHandler(app.tools.ActionControl control) {handlers.add(control);}
    public List getHandlers() {return handlers;}
    public DockHome getManager() { return manager; }

    public boolean getFloatingEnabled() {return floatingEnabled.get();}
    public void setFloatingEnabled(boolean enable) {floatingEnabled.set(enable);}

    /** Returns a string that can be used to uniquely identify this page across restarts. */
    public String getPageId() {return pageId;}
    /** This method should not be called unless you know what you are doing. */
    public void resetPageId() {pageId = CommonUtil.createId();}
    
    public String getTitle() {return title.get();}
    public void setTitle(String title) {this.title.set(title);}
    public StringProperty titleProperty() {return title;}

    public void setIcon(FXIcon icon) {this.icon.set(icon);}
    public FXIcon getIcon() {return (FXIcon)icon.get();}
    public ObjectProperty iconProperty() {return icon;}

    public DockTab2 getActiveDockable() {return (DockTab2)activeDockable.get();}
    /** The dockable shown in the page's active station; as getActiveDockable */
    public DockTab2 getSelectedDockable() {return getActiveDockable();}

    private boolean linked;
    private List linkGroup;

    /**
     * Whether the charts of this page are linked: a linked page keeps a link group that the
     * charts opened in it join.
     */
    public boolean isLinked() {return linked;}
    /**
     * Turning linking on keeps an existing group or creates an empty one; turning it off drops the
     * group, so linking again later starts from an empty group.
     */
    public void setLinked(boolean linked) {
        this.linked = linked;
        linkGroup = linked ? (linkGroup == null ? new ArrayList() : linkGroup) : null;
    }
    /** The members (charts) of the page's link group; null when the page is not linked */
    public List getLinkGroup() {return linkGroup;}
    public ReadOnlyObjectProperty activeDockableProperty() {return activeDockable;}
    public ReadOnlyObjectProperty getActiveDockableProperty() {return activeDockable;}
    /** The active station of the page; as findActiveStation */
    public DockStation getStation() {return findActiveStation();}

    public boolean getShowTabs() {return showTabs.get();}
    public void setShowTabs(boolean show) {showTabs.set(show);}
    public BooleanProperty showTabsProperty() {return showTabs;}

    /**
     * Both report false whatever floatingEnabled holds.
     */
    public boolean canDock() {return false;}
    public boolean canFloat() {return false;}

    /**
     * Registers a DockListener that closeListener notifies whenever a dockable in any wired
     * station of this page closes.
     */
    public void addDockable(DockListener listener) {
        dockables.add(listener);
    }

    public void removeDockable(DockListener listener) {
        dockables.remove(listener);
    }

    /**
     * Destroys the stations that getStations returns (the saved list while maximized), then the
     * listener store. Unlike reset, it leaves listeners attached and the content in place.
     */
    @Override
    public void destroy() {
        for (DockStation station : getStations()) {
            station.destroy();
        }
        if (dockables != null) dockables.destroy();
    }

    /** Reset the page completely. */
    public void reset() {
        // Each station is unhooked from both page listeners before it is destroyed, so events
        // fired while it is torn down no longer reach this page.
        for (DockStation station : getStations()) {
            station.removeDockListener(closeListener);
            station.activeDockableProperty().removeListener(stationChangeListener);
            station.destroy();
        }
        // The maximize state is cleared before setContent(null). Otherwise getStations would still
        // return the saved list, and bindStations would rewire the stations that were just
        // destroyed.
        activeDockable.set(null);
        maximized = false;
        maximizedStation = null;
        savedStations = null;
        setContent(null);
    }

    /** Only one station per page can be active. */
    public void setActiveStation(DockStation station) {
        // A station that is not attached, such as one pulled out by maximizing, cannot be
        // activated this way; the call returns and the current active station stays.
        if (station != null && !station.isAttached()) return;
        // Deactivating every other station keeps at most one active, which findActiveStation and
        // bindStations depend on.
        for (DockStation ds : getStations()) {
            if (ds != station) {
                ds.setActive(false);
            }
        }
        // Passing null deactivates every station and clears the page's active dockable.
        if (station == null)
            activeDockable.set(null);
        else {
            station.setActive(true);
            activeDockable.set(station.getActiveDockable());
        }
    }

    /** Returns the single active station or null if there is none. */
    public DockStation findActiveStation() {
        // Returns the first active station in getStations order; setActiveStation makes sure there
        // is at most one.
        for (DockStation station : getStations()) {
            if (station.isActive()) return station;
        }
        return null;
    }

    /** Returns a List of all stations in this page. */
    public List<DockStation> getStations() {
        // While maximized the live layout no longer holds the maximized station, so a copy of the
        // saved list is returned. Each call builds a new list, so callers may change the result
        // without touching the layout.
        if (maximized && savedStations != null) return new ArrayList(savedStations);
        List stations = new ArrayList();
        Node top = content;
        // No content gives an empty list; a single station as content is the whole list.
        if (top == null) {return stations;}
        if (top instanceof DockStation) {
            stations.add(top);
            return stations;
        }
        // Otherwise traverse the layout to find the stations
        for (Node node : (List<Node>)UIUtil.findChildren((Parent)top, DockStation.class)) {
            if (node instanceof DockStation) {
                stations.add(node);
            }
        }
        // In a floating layout the container's own station list is merged in as well. Stations the
        // container knows about but that were not found among its child nodes are still included,
        // and none is listed twice.
        if (getFloatingEnabled() && content instanceof DockContainer) {
            List floating = ((DockContainer)content).getStations();
            for (DockStation ds : (List<DockStation>)floating) {
                if (!stations.contains(ds)) stations.add(ds);
            }
        }
        return stations;
    }
    
    /** Whether any station of this page, docked or floating, holds a dockable. */
    public boolean hasDocks() {
        // Stops at the first station with a non-empty dockable list; a page without stations gives
        // false.
        for (DockStation station : getStations()) {
            if (!CommonUtil.isEmpty(station.getDockables())) return true;
        }
        return false;
    }

    /**
     * Joins the dockables of all stations in station order; duplicates across stations are kept.
     */
    public List getDockables() {
        List list = new ArrayList();
        for (DockStation station : getStations()) {
            list.addAll(station.getDockables());
        }
        return list;
    }

    /**
     * Steps forward through getStations order and wraps around. Example: with three stations and s
     * at index 2, the index becomes 3 and wraps to 0. A station not in the list gives -1, which
     * steps to 0, so the first station is returned.
     */
    public DockStation nextStation(DockStation s) {
        List stations = getStations();
        if (CommonUtil.isEmpty(stations)) return null;
        int idx = stations.indexOf(s);
        if (++idx>=stations.size()) idx=0;
        return (DockStation)stations.get(idx);
    }

    /**
     * Steps backward and wraps: index 0 becomes -1 and then the last index. A station not in the
     * list gives -1, which steps to -2, so the last station is returned.
     */
    public DockStation previousStation(DockStation s) {
        List stations = getStations();
        if (CommonUtil.isEmpty(stations)) return null;
        int idx = stations.indexOf(s);
        if (--idx<0) idx=stations.size()-1;
        return (DockStation)stations.get(idx);
    }

    /**
     * Replaces the center, rewires every station found in the new content, then activates the
     * first station that is not hidden. If all are hidden, any active station bindStations found
     * stays active. Passing null empties the page but leaves activeDockable unchanged.
     */
    public void setContent(Node center) {
        content = center;
        this.setCenter(content);
        bindStations();
        if (content != null && !CommonUtil.isEmpty(getStations())) {
            for (DockStation ds : getStations()) {
                if (ds.isHidden()) continue;
                setActiveStation(ds);
                return;
            }
        }
    }

    public Node getContent() {return content;}

    /** Returns the size of the content area. */
    public Dimension getContentSize() {
        // In a floating layout the container's center region is measured rather than the container
        // itself. Sizes are cut to int, so a width of 640.7 gives 640.
        if (content == null) return new Dimension(0,0);
        Region r = (Region)content;
        if (content instanceof DockContainer) r = (Region)((DockContainer)content).getCenter();
        return new Dimension((int)r.getWidth(), (int)r.getHeight());
    }

    /**
     * Each listener is removed and then added, so calling this after every setContent never
     * registers one twice. Destroyed stations are skipped. The page's active dockable comes from
     * the last active station found and is left unchanged when none is active.
     */
    private void bindStations() {
        DockStation activeStation = null;
        for (DockStation ds : getStations()) {
            if (ds.isDestroyed()) continue;
            if (ds.isActive()) activeStation = ds;
            ds.activeDockableProperty().removeListener(stationChangeListener);
            ds.activeDockableProperty().addListener(stationChangeListener);
            ds.removeDockListener(closeListener);
            ds.addDockListener(closeListener);
            // bind replaces any earlier binding of the station's showTabs property, so binding
            // again on every layout change is harmless.
            ds.showTabsProperty().bind(showTabsProperty());
            ds.getDockPane().onLayoutChanged();
        }
        if (activeStation != null) {
            activeDockable.set(activeStation.getActiveDockable());
        }
    }

    public void addFloatingStation(DockStation station, Rectangle2D bounds) {
        addFloatingStation(station, bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight());
    }
    /**
     * Wires the station the same way bindStations does, marks it floating at the given bounds, and
     * adds it to the DockContainer in the center. It is ignored when floating is disabled.
     */
    public void addFloatingStation(DockStation station, double x, double y, double width, double height) {
        if (!getFloatingEnabled()) return;
        station.setPage(this);
        station.showTabsProperty().bind(showTabsProperty());
        station.activeDockableProperty().removeListener(stationChangeListener);
        station.activeDockableProperty().addListener(stationChangeListener);
        station.removeDockListener(closeListener);
        station.addDockListener(closeListener);
        station.setFloating(true);
        station.setBounds(x, y, width ,height);
        DockContainer container = (DockContainer)content;
        container.addStation(station);
        station.getDockPane().onLayoutChanged();
    }

    /** Adds the station to the layout on the given side of the existing node. */
    void insertStation(DockStation station, Node existingNode, Side side) {
        // Wires the station, then places it beside existingNode. TOP and LEFT put it before the
        // node, BOTTOM and RIGHT after it; TOP and BOTTOM need a vertical split, LEFT and RIGHT a
        // horizontal one. There are three cases: existingNode is the root, its parent split
        // already runs the needed way, or it does not and the node is wrapped in a new two-item
        // split.
        station.setPage(this);
        station.showTabsProperty().bind(showTabsProperty());
        station.activeDockableProperty().removeListener(stationChangeListener);
        station.activeDockableProperty().addListener(stationChangeListener);
        station.removeDockListener(closeListener);
        station.addDockListener(closeListener);
        boolean beginning = side==Side.TOP || side==Side.LEFT;
        Orientation orientation = CommonUtil.isOneOf(side, Side.TOP, Side.BOTTOM)? Orientation.VERTICAL:Orientation.HORIZONTAL;
        try {
            // Is existing node the root node?  If so we can just reset it.
            if (existingNode == content) {
                // Is existing node a split with the right orientation?
                if (existingNode instanceof SplitPane && ((SplitPane)existingNode).getOrientation()==orientation) {
                    // The root split already runs the right way. Each existing weight gives up
                    // 0.25/n and the new station takes 0.25. Example: [0.5, 0.5] loses 0.125 each
                    // to [0.375, 0.375], and the station's 0.25 is added first or last, so the
                    // three weights still sum to 1.
                    SplitPane split = (SplitPane)existingNode;
                    List weights = getDividerWeights(split);
                    double reduce = 0.25/weights.size();
                    for (int i=0; i<weights.size(); i++) {
                        Double w = (Double)weights.get(i);
                        weights.set(i, w - reduce);
                    }
                    double weight = 0.25;
                    // Yes, add it in correctly
                    // Before or after?
                    if (beginning) {
                        weights.add(0, weight);
                        split.getItems().add(0, station);
                    } else {
                        weights.add(weight);
                        split.getItems().add(station);
                    }
                    setDividerWeights(split, weights);
                    return;
                }
                // Not a split or the wrong orientation
                SplitPane split = new SplitPane();
                split.setOrientation(orientation);
                boolean isStation = existingNode instanceof DockStation;
                if (beginning) {
                    split.getItems().setAll(station, existingNode);
                    split.setDividerPositions(isStation?0.5:0.25);
                }
                else {
                    split.getItems().setAll(existingNode, station);
                    split.setDividerPositions(isStation?0.5:0.75);
                }
                // setContent makes the new split the root and rewires all stations, which
                // activates the first visible one.
                this.setContent(split);
                return;
            }
            // Not the root node: find the split pane that holds it
            SplitPane root = findParentSplitPane(existingNode);
            if (root == null) {
                CommonUtil.log.warning("Page::add() split pane not found for existing node: " + existingNode);
                return;
            }
            int index = root.getItems().indexOf(existingNode);
            // No, split pane is the wrong orientation
            if (root.getOrientation() != orientation) {
                SplitPane split = new SplitPane();
                split.setOrientation(orientation);
                if (beginning) split.getItems().setAll(station, existingNode);
                else split.getItems().setAll(existingNode, station);
                split.setDividerPositions(0.5);
                double[] weights = root.getDividerPositions();
                root.getItems().set(index, split);
                root.setDividerPositions(weights);
                return;
            }
            // Yes, split pane is the correct orientation.  We can now add the node to it
            List weights = getDividerWeights(root);
            double weight = (Double)weights.get(index);
            weights.set(index, weight/2);
            weights.add(index, weight/2);
            if (beginning) { root.getItems().add(index, station); }
            else {
                if (index>=root.getItems().size()) root.getItems().add(station);
                else root.getItems().add(index+1, station);
            }
            setDividerWeights(root, weights);
        } finally {
            // This runs on every exit, the early returns included, so every dock pane lays itself
            // out again after any change.
            for (DockStation ds : getStations()) {
                ds.getDockPane().onLayoutChanged();
            }
        }
    }

    /** Removes the passed in node from the page and re-balances other nodes so they take the place of the removed node. */
    void removeNode(Node node) {
        // A station leaving the page is unmaximized and unhooked from both page listeners first,
        // whether it sits in a split or in a container.
        if (node instanceof DockStation) {
            DockStation station = (DockStation)node;
            if (station.isMaximized()) {
                station.setMaximized(false);
            }
            station.removeDockListener(closeListener);
            station.activeDockableProperty().removeListener(stationChangeListener);
        }
        // Removing the root empties the page; setContent(null) does the rewiring, and the
        // rebalancing below is skipped.
        if (content == node) {
            setContent(null);
            return;
        }
        if (content instanceof DockStation) return;   // Only one station so nothing to do

        // If content is a DockContainer and we pass in a station, then call container method
        if (content instanceof DockContainer && node instanceof DockStation) {
            // Floating layout: the container drops the station. If no active station is left, the
            // first visible remaining one, taken from a copy of the station list, becomes active.
            DockContainer container = (DockContainer)content;
            container.removeStation((DockStation)node);
            if (findActiveStation() == null && !CommonUtil.isEmpty(getStations())) {
                for (DockStation ds : CommonUtil.copyList(getStations())) {
                    if (ds.isHidden()) continue;
                    setActiveStation(ds);
                    break;
                }
            }
            for (DockStation ds : getStations()) {
                ds.getDockPane().onLayoutChanged();
            }
            return;
        }

        // Otherwise remove the node from its parent split pane and rebalance
        SplitPane parent = findParentSplitPane(node);
        if (parent == null) {
            CommonUtil.log.warning("Page::remove() parent is not a split pane: " + node);
            return;
        }
        // Weights are read before the item is removed, so that index still points at the removed
        // node's weight.
        try {
            int index = parent.getItems().indexOf(node);
            if (index<0) return;
            List weights = getDividerWeights(parent);
            parent.getItems().remove(node);
            // If parent has two or more children, then just fill in the gap with an updated weights
            if (parent.getItems().size()>1) {
                // With two or more items left, the removed weight is shared equally among the
                // rest. Example: [0.2, 0.3, 0.5] without index 0 leaves [0.3, 0.5]; each gains
                // 0.1, giving [0.4, 0.6].
                double w = (Double)weights.get(index);
                weights.remove(index);
                double adjust = w/weights.size();
                for (int i=0; i<weights.size(); i++) {
                    double wt = (Double)weights.get(i);
                    weights.set(i, wt+adjust);
                }
                setDividerWeights(parent, weights);
                return;
            }
            // A split left empty is itself removed from its own parent through a recursive call.
            if (parent.getItems().size() == 0) {
                removeNode(parent);
                return;
            }
            // The remaining node that is left in above situation
            Node replacementNode = parent.getItems().get(0);
            // One item is left. The split is cleared so that item is detached before it is moved
            // up to take the split's place.
            parent.getItems().clear();
            // If the split pane was the root, the remaining node becomes the content
            if (parent == content) {
                setContent(replacementNode);
                return;
            }
            // The remaining node takes the split's slot in the enclosing split, whose divider
            // positions are set back after the swap.
            SplitPane root = findParentSplitPane(parent);
            if (root == null) {
                return;
            }
            int onlyIndex = root.getItems().indexOf(parent);
            double[] rootWeights = root.getDividerPositions();
            root.getItems().set(onlyIndex, replacementNode);
            root.setDividerPositions(rootWeights);
        } finally {
            // As in the floating case, a page left without an active station activates its first
            // visible one, and every dock pane lays itself out again.
            if (findActiveStation() == null && !CommonUtil.isEmpty(getStations())) {
                for (DockStation ds : CommonUtil.copyList(getStations())) {
                    if (ds.isHidden()) continue;
                    setActiveStation(ds);
                    break;
                }
            }
            for (DockStation ds : getStations()) {
                ds.getDockPane().onLayoutChanged();
            }
        }
    }

    /**
     * Depth-first search of the split tree for the station. Its slot is filled with a placeholder
     * so the layout keeps its shape while the station is shown maximized. Divider positions are
     * set back at once and again through UIUtil.runLater.
     */
    private void detachStation(SplitPane parent, DockStation station) {
        for (int i=0; i<parent.getItems().size(); i++) {
            Node n = parent.getItems().get(i);
            if (n == station) {
                double[] weights = parent.getDividerPositions();
                parent.getItems().set(i, UIUtil.createPlaceholder());
                parent.setDividerPositions(weights);
                UIUtil.runLater(() -> {parent.setDividerPositions(weights);});
                return;
            }
            if (n instanceof SplitPane) {
                detachStation((SplitPane)n, station);
            }
        }
    }

    /**
     * Reverse of detachStation: puts the station into the first slot that is neither a station nor
     * a split, such as the placeholder that detachStation leaves. Divider positions are set back
     * at once and again through UIUtil.runLater with a delay of 200.
     */
    private void attachStation(SplitPane parent, DockStation station) {
        for (int i=0; i<parent.getItems().size(); i++) {
            Node n = parent.getItems().get(i);
            if (n instanceof DockStation) continue;
            if (!(n instanceof SplitPane)) {
                double[] weights = parent.getDividerPositions();
                parent.getItems().set(i, station);
                parent.setDividerPositions(weights);
                UIUtil.runLater(() -> {parent.setDividerPositions(weights);}, 200L);
                return;
            }
            attachStation((SplitPane)n, station);
        }
    }

    /**
     * Hands the station back to the DockContainer; nothing happens when floating is disabled.
     */
    public void redockStation(DockStation station) {
        if (!getFloatingEnabled()) return;
        DockContainer container = (DockContainer)content;
        container.redockStation(station);
    }

    /**
     * Non-null only during a save in toJSON or a load in fromJSON, so nodeToJSON can flag the
     * maximized station and fromJSON can maximize it after all stations exist.
     */
    DockStation maximizedStation;
    /**
     * The station list is taken before the station leaves the split tree, and the station is added
     * to it, so getStations keeps returning it while maximized. In a split layout the station's
     * slot becomes a placeholder and the station becomes the center. In a floating layout the
     * station stops floating and becomes the center. content itself is kept and is set as the
     * center again when maximizing ends.
     */
    void setMaximized(DockStation station, boolean maximize) {
        if (maximize && !maximized) {
            savedStations = getStations();
            if (!savedStations.contains(station)) savedStations.add(station);
        }
        if (!maximize) savedStations = null;
        maximized = maximize;
        if (maximize) {
            if (getCenter() == station) return;
            if (content instanceof SplitPane) {
                detachStation((SplitPane)content, station);
                setCenter(station);
            }
            else if (content instanceof DockContainer) {
                station.resetFloating();
                station.setFloating(false);
                setCenter(station);
            }
            // The station is activated before it is marked not attached, because setActiveStation
            // ignores stations that are not attached.
            setActiveStation(station);
            station.setAttached(false);
        } else {
            // Unmaximizing puts content back as the center, marks the station attached, and
            // returns it either to its placeholder slot or to the container as a floating station.
            setCenter(content);
            station.setAttached(true);
            if (content instanceof SplitPane)
                attachStation((SplitPane)content, station);
            else if (content instanceof DockContainer) {
                station.setFloating(true);
                station.dockBack();
                DockContainer container = (DockContainer)content;
                container.addStation(station);
            }
        }
    }

    /** Detaches a floating station and activates the next visible one. */
    void removeStation(DockStation station) {
        // Only a floating layout supports this. The container detaches the station, and the first
        // visible remaining station becomes active, or none when all are hidden.
        if (!(content instanceof DockContainer)) return;
        ((DockContainer)content).detachStation(station);
        for (DockStation ds : CommonUtil.copyList(getStations())) {
            if (ds.isHidden()) continue;
            setActiveStation(ds);
            return;
        }
        setActiveStation(null);
    }

    @Override
    public List getNVPs() {
        // The saved active flag tells whether the page is currently inside a DockHome in the scene
        // graph; it does not refer to a station.
        boolean active = UIUtil.findAncestor(this, DockHome.class) != null;
        return CommonUtil.toMutableList(stringNvp("pageId", pageId), textNvp("title", getTitle()), boolNvp("active", active, false),
                boolNvp("tabs", getShowTabs()));
    }

    /* Saves as JSON */
    @Override
    public String toJSON() {
        // A floating page saves its stations as a list; any other page saves its layout tree under
        // content.
        List nvps = getNVPs();
        if (getFloatingEnabled()) {
            nvps.add(listNvp("stations", getStations()));
        } else {
            if (maximized && getCenter() instanceof DockStation) {  // We need to convert to non-maximized layout so we can get positions of all components.  Save which station was maximized by recording in maximizedStation var
                // Unmaximizing, saving and maximizing again happen in one runNow block. The
                // station is back in its slot when nodeToJSON runs, so the saved tree holds every
                // station in its place, with the maximized one flagged.
                UIUtil.runNow(() -> {
                    DockStation station = (DockStation)getCenter();
                    maximizedStation = station; // cheat here to save which one is maximized
                    setMaximized(station, false);
                    nvps.add(stringNvp("content", nodeToJSON(getCenter())));
                    setMaximized(station, true);
                    maximizedStation = null;
                });
            } else nvps.add(stringNvp("content", nodeToJSON(getCenter())));
        }
        return toJson(nvps);
    }

    /**
     * Keeps only floating stations whose content is in keepStations, so the test is on station
     * content rather than on the station. getStations returns a new list, so removing from it
     * leaves the layout alone; the loop walks a copy because the list changes inside it.
     */
    public String toJSONWithStations(List keepStations) {
        if (!getFloatingEnabled()) return toJSON();
        List nvps = getNVPs();
        List stations = getStations();
        for (DockStation ds : new ArrayList<DockStation>(stations)) {
            if (!keepStations.contains(ds.getContent())) stations.remove(ds);
        }
        nvps.add(listNvp("stations", stations));
        return toJson(nvps);
    }

    /**
     * The page as JSON with only the floating stations whose station ids are listed (a page that
     * is not floating is saved whole, as toJSON).
     */
    public String toJSONForStations(List<String> stationIds) {
        if (!getFloatingEnabled()) return toJSON();
        List nvps = getNVPs();
        List stations = new ArrayList();
        // A null id list keeps no stations; the saved order follows getStations, not stationIds.
        for (DockStation ds : getStations()) {
            if (stationIds != null && stationIds.contains(ds.getStationId())) stations.add(ds);
        }
        nvps.add(listNvp("stations", stations));
        return toJson(nvps);
    }

    /** Converts content (typically a SplitPane or DockStation) to JSON. */
    private String nodeToJSON(Node node) {
        // Recursive. A station becomes a station object with its own toJSON as content. A split
        // becomes a split object with its orientation, divider positions and one entry per child.
        // An empty string means nothing to save.
        if (node instanceof DockStation) {
            DockStation station = (DockStation)node;
            if (station.isDestroyed()) return "";  // Don't save destroyed stations
            return objectJson(
                stringNvp("type", "station"),
                boolNvp("active", station.isActive(), false),
                boolNvp("maximized", maximizedStation==station, false),
                stringNvp("content", station.toJSON()));
        }
        if (node instanceof SplitPane) {
            SplitPane split = (SplitPane)node;
            // An empty split saves nothing and a one-item split saves only its child, so every
            // saved split object has at least two entries.
            if (CommonUtil.isEmpty(split.getItems())) return "";
            if (split.getItems().size() == 1) return nodeToJSON(split.getItems().get(0));
            List nodes = CommonUtil.toMutableList();
            for (Node item : split.getItems()) {
                nodes.add(nodeToJSON(item));
            }
            return objectJson(stringNvp("type", "split"), boolNvp("vertical", split.getOrientation() == Orientation.VERTICAL),
                              arrayNvp("dividers", split.getDividerPositions()), listNvp("nodes", nodes));
        }
        // Any other node type is saved as an empty string.
        return "";
    }

    /** Loads the page from a JSON string. */
    @Override
    public void fromJSONString(String json) {
        // Errors thrown while parsing or loading are logged with the input and stack trace and are
        // not rethrown.
        try {
            fromJSON(new JSONObject(json));
        } catch (JSONException ex) {
            CommonUtil.log.warning("Page::fromJSON() error loading json: " + ex.getMessage() + " " + json);
            ex.printStackTrace();
        }
    }

    @Override
    public void fromJSON(JSONObject obj) {
        // pageId is restored only when it was saved; otherwise the fresh id stays.
        if (obj.has("pageId")) pageId = obj.str("pageId");
        setTitle(obj.str("title"));
        setShowTabs(obj.is("tabs"));
        // Only a floating page is saved with a station list, so the list turns floating on.
        if (obj.has("stations")) setFloatingEnabled(true);
        // Floating load. Each saved station is built by newStation, loaded, and added to the
        // container at its saved bounds, falling back to restoreBounds and then to 800 by 600 at
        // (10, 10). The last station saved as active is activated, unless a maximized station was
        // found, which is maximized instead. With neither, setActiveStation(null) deactivates all
        // stations.
        if (getFloatingEnabled()) {
            DockStation active = null;
            DockStation maximized = null;
            List<JSONObject> stations = obj.getObjList("stations");
            for (JSONObject so : stations) {
                if (so == null) continue;
                DockStation station = newStation();
                station.setFloating(true);
                station.fromJSON(so);
                station.showTabsProperty().bind(showTabs);
                // A maximized station is not added to the container here; setMaximized puts it in
                // the center later. A minimized station is added hidden, as it was saved.
                if (station.isMaximized()) maximized = station;
                else {
                    Rectangle2D b = so.getRectangle2DFX("bounds");
                    if (b == null) b = so.getRectangle2DFX("restoreBounds");
                    if (b == null) b = new Rectangle2D(10,10, 800, 600);
                    DockContainer container = (DockContainer)content;
                    container.addStation(station);
                    station.setBounds(b);
                    station.getDockPane().onLayoutChanged();
                    if (so.is("active", false)) active = station;
                }
            }
            if (maximized != null) setMaximized(maximized, true);
            else setActiveStation(active);
            return;
        }
        // Split load: a station root is loaded directly, and any other root is read as a split
        // tree.
        JSONObject root = obj.obj("content");
        if (root == null) return;
        Node node = CommonUtil.equal(root.str("type"), "station")?stationFromJSON(root):nodeFromJSON(root);
        setContent(node);
        // Bind all stations and find the station marked as maximized
        for (DockStation station : getStations()) {
            station.showTabsProperty().bind(showTabs);
            station.getDockPane().onLayoutChanged();
            if (CommonUtil.equal(station.getUserData(), "maximized")) {  // stationFromJSON marks the station to maximize; maximizing waits until all stations have been added
                maximizedStation = station;
                station.setUserData(null);
            }

        }
        // maximizedStation serves as a temporary holder here. The station is flagged maximized,
        // moved into the center, activated, and the field is cleared so later saves start without
        // it. If several stations carried the mark, the last one in getStations order wins.
        if (maximizedStation != null) {
            maximizedStation.setMaximized(true);
            setMaximized(maximizedStation, true);
            maximizedStation.getDockPane().onLayoutChanged();
            setActiveStation(maximizedStation);
            maximizedStation = null;
        }
    }

    /** Reconstruct the page layout from the XML */
    public void readXML(Element pe, DockHome manager) {
        // Reads two XML forms. In one, node elements with a type attribute are handled by
        // readNode, and only the first is used. In the other, station and split elements are
        // handled by readNodeElement, and the first one that yields a node is used. A blank tabs
        // attribute keeps the current showTabs setting.
        setTitle(pe.getAttribute("title"));
        String tabs = pe.getAttribute("tabs");
        if (!CommonUtil.isBlank(tabs)) setShowTabs(CommonUtil.toBoolean(tabs));

        Node node = null;

        List nodeElems = DomXmlUtil.getChildElementsByName("node", pe);
        if (CommonUtil.isEmpty(nodeElems)) {
            for (Element ne : DomXmlUtil.getChildElements(pe)) {
                if (!CommonUtil.isOneOf(ne.getTagName(), "station", "split")) continue;
                node = readNodeElement(ne, manager);
                if (node != null) break;
            }
        } else {
            if (nodeElems.size() > 1) {
                CommonUtil.log.warning("Page::readXML() more than one model node!");
            }
            Element me = (Element)nodeElems.get(0);
            node = readNode(me, manager);
        }
        setContent(node);
        for (DockStation ds : getStations()) {
            ds.showTabsProperty().bind(showTabs);
            ds.getDockPane().onLayoutChanged();
        }
    }

    /**
     * Leaf nodes become stations built from their tabbed_station child. Split nodes recurse over
     * their child node elements and collect each child's weight attribute when present. A split
     * with one child left collapses to that child, and one with none gives null.
     */
    private static Node readNode(Element ne, DockHome manager) {
        String type = ne.getAttribute("type");
        if (CommonUtil.isBlank(type)) {
            CommonUtil.log.warning("Page::readXML() type not found! ");
            return null;
        }
        Node node = null;
        if (CommonUtil.equal(type, "leaf")) {
            Element station = DomXmlUtil.findChildElement("tabbed_station", ne);
            if (station == null) {
                CommonUtil.log.warning("Page::readNode() tabbed_station element not found!");
                return null;
            }
            node = readStation(station, manager);
        }
        else if (CommonUtil.equal(type, "split")) {
            List childElems = DomXmlUtil.getChildElementsByName("node", ne);
            List nodes = new ArrayList();
            List weights = new ArrayList();
            if (!CommonUtil.isEmpty(childElems)) {
                for (Iterator itr = childElems.iterator(); itr.hasNext();) {
                    Element elem = (Element)itr.next();
                    if (!CommonUtil.isBlank(elem.getAttribute("weight"))) weights.add(CommonUtil.parseDouble(elem.getAttribute("weight")));
                    Node child = readNode(elem, manager);
                    if (child != null) nodes.add(child);
                }
            }
            if (CommonUtil.isEmpty(nodes)) return null;
            if (nodes.size() == 1) return (Node)nodes.get(0);
            boolean horizontal = CommonUtil.toBoolean(ne.getAttribute("rowLayout"));
            SplitPane split = new SplitPane();
            split.setOrientation(horizontal?Orientation.HORIZONTAL:Orientation.VERTICAL);
            split.getItems().setAll(nodes);
            // Weights become running-sum divider positions; example: [0.3, 0.7] sets the single
            // divider to 0.3.
            setDividerWeights(split, weights);
            node = split;
        }
        else if (CommonUtil.equal(type, "divider")) return null;  // Divider elements are ignored
        else {
            CommonUtil.log.warning("Page::readNode4() unknown node type: " + type);
            return null;
        }
        return node;
    }

    /**
     * Every child without type station is read as a nested split, and each result is added in
     * order.
     */
    private Node nodeFromJSON(JSONObject obj) {
        SplitPane split = new SplitPane();
        split.setOrientation(obj.is("vertical")?Orientation.VERTICAL:Orientation.HORIZONTAL);
        List<JSONObject> nodes = obj.getObjList("nodes");
        for (JSONObject o : nodes) {
            String type = o.str("type");
            Node node = CommonUtil.equal(type, "station")?stationFromJSON(o):nodeFromJSON(o);
            split.getItems().add(node);
        }
        // The saved divider positions are set at once and also passed, with the split, to a
        // DefaultInstrumentListener added to the split's scene property.
        if (obj.has("dividers")) {
            double[] dividers = obj.getDoubleArray("dividers");
            split.setDividerPositions(dividers);
            split.sceneProperty().addListener(new DefaultInstrumentListener(split, dividers));
        }
        return split;
    }

    /**
     * In this form the tag name gives the type. Station elements load stations. Split elements
     * recurse into all child elements, skip any that give null, and set one divider per value of
     * the comma-separated dividers attribute; example: "0.3,0.6" sets dividers 0 and 1. Unknown
     * tags are logged and give null.
     */
    private static Node readNodeElement(Element ne, DockHome manager) {
        Node node = null;
        String type = ne.getTagName();
        if (CommonUtil.equal(type, "station")) node = readStation(ne, manager);
        else if (CommonUtil.equal(type, "split")) {
            SplitPane split = new SplitPane();
            split.setOrientation(CommonUtil.toBoolean(ne.getAttribute("vertical"))?Orientation.VERTICAL:Orientation.HORIZONTAL);
            List list = DomXmlUtil.getChildElements(ne);
            for (Iterator itr = list.iterator(); itr.hasNext();) {
                Element e = (Element)itr.next();
                Node n = readNodeElement(e, manager);
                if (n != null) split.getItems().add(n);
            }
            String dividers = ne.getAttribute("dividers");
            List svals = CommonUtil.splitString(dividers, ',');
            for (int i=0; i<svals.size(); i++)
                split.setDividerPosition(i, CommonUtil.parseDouble((String)svals.get(i)));
            node = split;
        } else {
            CommonUtil.log.warning("Page::readNode() unknown node: " + type);
        }
        return node;
    }

    /**
     * Static, so readNode and readNodeElement can call it. The station gets the manager's tab list
     * factory and is bound to its tab settings before its XML is read. Unlike newStation it
     * attaches no page listeners; the bindStations run by readXML's setContent adds them later.
     */
    static DockStation readStation(Element e, DockHome manager) {
        DockStation station = manager.createStation();
        station.setTabListFactory(manager.getTabListFactory());
        station.tabLocationProperty().bind(manager.tabLocationProperty());
        station.showTabIconsProperty().bind(manager.showTabIconsProperty());
        station.readXML(e);
        if (CommonUtil.isEmpty(station.getDockables())) { // Mark empty stations with a placeholder tab
            station.setEmptyTab(new EmptyDockTab("Empty"));
        }
        if (CommonUtil.isTrue(e.getAttribute("active"))) station.setActive(true);
        return station;
    }

    /**
     * Builds a station configured by the manager, already wired to this page's listeners and
     * assigned to this page; the JSON loaders use it.
     */
    DockStation newStation() {
        DockStation station = manager.createStation();
        station.setTabListFactory(manager.getTabListFactory());
        station.tabLocationProperty().bind(manager.tabLocationProperty());
        station.showTabIconsProperty().bind(manager.showTabIconsProperty());
        station.activeDockableProperty().removeListener(stationChangeListener);
        station.activeDockableProperty().addListener(stationChangeListener);
        station.removeDockListener(closeListener);
        station.addDockListener(closeListener);
        station.setPage(this);
        return station;
    }

    /**
     * A station with no dockables gets an Empty placeholder tab. The active flag takes effect at
     * once, while the maximized flag is only noted and later acted on by fromJSON; both are false
     * when absent.
     */
    DockStation stationFromJSON(JSONObject obj) {
        DockStation station = newStation();
        if (obj.has("content")) station.fromJSON(obj.obj("content"));
        if (CommonUtil.isEmpty(station.getDockables())) { // Mark empty stations with a placeholder tab
            station.setEmptyTab(new EmptyDockTab("Empty"));
        }
        if (obj.is("active", false)) station.setActive(true);
        if (obj.is("maximized", false)) station.setUserData("maximized");  // Can't maximize until all stations added so cheat and set some data we can use later
        station.setPage(this);
        return station;
    }

    /** Finds the split pane that holds this node. */
    private SplitPane findParentSplitPane(Node node) {
        // The search starts at the node's parent, so a split passed in finds the split around it
        // rather than itself; if that finds nothing, the item lists are searched from content
        // downward.
        SplitPane parent = UIUtil.findAncestor(node.getParent(), SplitPane.class);
        if (parent != null) return parent;
        if (content instanceof SplitPane) {
            return findSplitPane((SplitPane)content, node);
        }
        return null;
    }

    /**
     * Depth-first search through item lists instead of the scene graph. It returns the split whose
     * items directly contain the node, or null.
     */
    SplitPane findSplitPane(SplitPane root, Node node) {
        if (root == null) return null;
        if (root.getItems().contains(node)) return root;
        for (Iterator itr = root.getItems().iterator(); itr.hasNext();) {
            Node n = (Node)itr.next();
            if (n instanceof SplitPane) {
                SplitPane sp = findSplitPane((SplitPane)n, node);
                if (sp != null) return sp;
            }
        }
        return null;
    }

    /** Sets the divider positions from a list of weights, one per node. */
    private static void setDividerWeights(SplitPane split, List weights) {
        // Divider positions are running sums of every weight but the last, which is whatever
        // remains. Example: [0.25, 0.25, 0.5] sets the dividers to 0.25 and 0.5.
        double pos = 0;
        for (int i=0; i<weights.size()-1; i++) {
            Double d = (Double)weights.get(i);
            pos += d;
            split.setDividerPosition(i, pos);
        }
    }

    /** Returns a List of weights (Double) with size nodes */
    private static List getDividerWeights(SplitPane split) {
        // Reverse of setDividerWeights: the gaps between consecutive positions, plus what remains
        // after the last one. Example: positions [0.3, 0.7] give [0.3, 0.4, 0.3]; a split with no
        // dividers gives [1.0].
        List ret = new ArrayList();
        Double prev = null;
        double[] positions = split.getDividerPositions();
        for (double d : positions) {
            if (prev == null) ret.add(d);
            else {
                ret.add(d - prev);
            }
            prev = d;
        }
        ret.add(1.0-(prev == null?0:prev));
        return ret;
    }
    
    /**
     * Empty hook; subclasses may override this protected method to react to context menu requests.
     */
    protected void onContextMenu(ContextMenuEvent ev) {

    }


    /** Whether the page lays its stations out freely (floating) rather than in splits */
    public boolean isFloating() { return getFloatingEnabled(); }
}
