package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.TabLocation;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.util.FXIcon;
import app.tools.ActionItem;
import app.tools.SimpleActionItem;
import app.licensing.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DockableWindow;

import app.ui.ChartWindow;
import app.ui.Refreshable;
import app.tools.ActionControl;
import app.tools.ControlFactory;

import javafx.beans.property.BooleanProperty;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * Base tab for console content. By default it wraps a BorderPane so content can be swapped in the
 * center. It registers as a config listener until destroy().
 */
public class ConsoleDockable extends DockTab2 implements ConfigListener, Refreshable {
    private ChartWindow window;

    public ConsoleDockable() {
        this(new BorderPane());
        wrapped = true;
    }

    public ConsoleDockable(String title) {
        this(title, new BorderPane());
        wrapped = true;
    }

    /**
     * A null title is passed to the superclass, while the String constructors resolve the title
     * through Messages.
     */
    public ConsoleDockable(Node node) {
        super(null, node);
        AppSettings.addConfigListener(this);
    }

    public ConsoleDockable(String title, Node node) {
        super(Messages.get(title), node);
        AppSettings.addConfigListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        AppSettings.removeConfigListener(this);
        // Drops the cached window so a destroyed tab holds no reference to its stage.
        window = null;
    }

    /**
     * Assumes the node is a BorderPane, which holds only for the constructors that create one; a
     * custom node fails the cast.
     */
    @Override
    public Node setContent(Node n) {
        ((BorderPane)getNode()).setCenter(n);
        return n;
    }

    @Override
    public Node getContent() {
        Node n = getNode();
        if (n==null) return null;
        // Only the BorderPane the tab made to wrap its content is unwrapped; another node is its own content.
        if (wrapped) return ((BorderPane)n).getCenter();
        return n;
    }

    /** The tab's settings and model are its content (the pane inside the tab's wrapper). */
    @Override
    public Object getSettings() { return getContent(); }

    @Override
    public Object getModel() { return getContent(); }

    protected void styleStation(DockStation tabs) {
        // The top border is styled only when console tabs sit at the top; other locations keep the
        // default style.
        if (AppSettings.getConsoleSettings().getTabLoc()==TabLocation.TOP)
            setStationStyle(tabs, "-fx-border-color: -fx-base; -fx-border-insets: 1 0 0 0;");
    }

    /**
     * Creates a fixed nested station: embedded, compact and headerless, with no closing, dragging,
     * dropping, floating, menu or add button.
     */
    protected DockStation createStation() {
        DockStation tabs =  new DockStation();
        tabs.setClosable(false);
        tabs.setDraggable(false);
        tabs.setDropTarget(false);
        tabs.setShowMenu(false);
        tabs.setShowAddButton(false);
        tabs.setEmbedded(true);
        tabs.setShowHeader(false);
        tabs.setFloatable(false);
        tabs.setCompact(true);
        styleStation(tabs);
        return tabs;
    }

    @Override
    public void setNode(Node o) { super.setNode(o); if (o!=null) initNode(o); }

    @Override
    public void updated(Enums$ConfigOption opt) {
    }

    /**
     * Ends the tab's own items of a context menu with a separator, so the standard items that
     * follow (chart, DOM, instrument) stand apart; an empty menu or one ending in a separator
     * gets none.
     */
    public void addStandardItems(javafx.scene.control.ContextMenu menu) {
        java.util.List<javafx.scene.control.MenuItem> items = menu.getItems();
        if (items.isEmpty() || items.get(items.size() - 1) instanceof javafx.scene.control.SeparatorMenuItem) return;
        addSeparator(menu);
    }


    /**
     * Caches the window once the node is in a scene. Before that it falls back to the active
     * DockableWindow or the console and caches nothing, so a later call can find the real window.
     */
    @Override
    public ChartWindow getWindow() {
        if (window != null) return window;
        Scene scene = getNode().getScene();
        if (scene == null) {
            CommonUtil.log.warning("MDockable::getStage() scene is null using active stage");
            Stage stage = UIUtil.getActiveStage();
            if (stage != null && stage instanceof DockableWindow)
                return (DockableWindow)stage;
            return Console.getInstance();
        }
        window = (ChartWindow)scene.getWindow();
        return window;
    }

    public void addAction(ActionItem a, EventHandler eh) {
        addActionControl(new ActionControl(a, eh));
    }

    public void addFactoryAction(String title, ControlFactory factory, EventHandler eh) {
        addActionControl(new ActionControl(new SimpleActionItem(title), factory, eh));
    }

    public void addFactoryItem(String title, ControlFactory factory) {
        addActionControl(new ActionControl(new SimpleActionItem(title), factory));
    }

    public void addIconAction(String name, FXIcon icon, EventHandler eh) {
        addActionControl(new ActionControl(new SimpleActionItem(name, icon), eh));
    }

    public void addFeatureAction(String name, FXIcon icon, Enums$Feature feature, EventHandler eh) {
        addActionControl(new ActionControl(new SimpleActionItem(name, icon, feature), eh));
    }

    public void addToggleAction(String name, FXIcon icon, BooleanProperty prop) {
        addActionControl(new ActionControl(new SimpleActionItem(name, icon), prop));
    }

    public void addFeatureToggleAction(String name, FXIcon icon, Enums$Feature feature, BooleanProperty prop) {
        addActionControl(new ActionControl(new SimpleActionItem(name, icon, feature), prop));
    }

    public void addToggleActionWithHandler(String name, FXIcon icon, BooleanProperty prop, EventHandler eh) {
        addActionControl(new ActionControl(new SimpleActionItem(name, icon), prop, eh));
    }

    // ---- factory, actions and layout ----

    private boolean wrapped;
    private final java.util.List<ActionControl> actionControls = new java.util.ArrayList<>();

    /**
     * Whether the tab runs a strategy that is active (a tab holding one warns and reports true);
     * a plain console tab runs none.
     */
    public boolean checkActiveStrategy() { return false; }

    /** The id of the factory that saves and restores this tab: the tab's id. */
    public void setFactoryId(String id) { setId(id); }

    public String getFactoryId() { return getId(); }

    public void setFactoryName(String id) { setFactoryId(id); }

    /** The window that holds the tab. */
    public ChartWindow getParentWindow() { return getWindow(); }

    /** Adds the action to the tab's tool bar. */
    public void addActionControl(ActionControl control) { actionControls.add(control); }

    /** Adds the control the factory builds to the tab's tool bar, under the name. */
    public void addActionWithType(String name, ControlFactory factory) {
        addActionControl(new ActionControl(new SimpleActionItem(name), factory));
    }

    /** The tool bar controls of the tab, its own actions' after the inherited ones. */
    @Override
    public java.util.List<Node> getControls() {
        java.util.List<Node> list = new java.util.ArrayList<>(super.getControls());
        for (ActionControl c : actionControls) list.add(c.createControl(getNode()));
        return list;
    }

    /** Puts the nodes side by side, for a tool bar. */
    public javafx.scene.layout.HBox wrapNodes(Node... nodes) {
        javafx.scene.layout.HBox box = new javafx.scene.layout.HBox(defaultSpacing(), nodes);
        box.setAlignment(javafx.geometry.Pos.CENTER_LEFT);
        return box;
    }

    /** Sets the CSS style of the station. */
    protected void setStationStyle(DockStation station, String style) {
        station.setStyle(style);
    }

    /** Marks a new content node as console content, for the console's style sheet. */
    protected void initNode(Node node) {
        if (!node.getStyleClass().contains("console-dockable")) node.getStyleClass().add("console-dockable");
    }

    /** Adds the action to the tool bar, enabled while the property is true. */
    public void addActionEnabledBy(ActionItem a, BooleanProperty enabled, EventHandler eh) {
        addActionControl(new ActionControl(a, enabled, eh));
    }

    /** Adds a context menu item with the action's name and icon; hidden actions add none. */
    public javafx.scene.control.MenuItem addContextAction(javafx.scene.control.ContextMenu menu, ActionItem a,
            EventHandler<javafx.event.ActionEvent> eh) {
        if (!a.isAllowed()) return null;
        javafx.scene.control.MenuItem item = new javafx.scene.control.MenuItem(a.getName());
        if (a.getIcon() != null) item.setGraphic(a.getIcon().get());
        item.setOnAction(eh);
        menu.getItems().add(item);
        return item;
    }

    /** Adds an item titled by the key to the context menu. */
    public javafx.scene.control.MenuItem addContextAction(javafx.scene.control.ContextMenu menu, String key,
            EventHandler<javafx.event.ActionEvent> eh) {
        return addMenuItem(menu, key, eh);
    }

    /** Adds a context menu item with an icon. */
    public javafx.scene.control.MenuItem addMenuItem(javafx.scene.control.ContextMenu menu, String key, FXIcon icon,
            EventHandler<javafx.event.ActionEvent> eh) {
        return addMenuItem(menu.getItems(), key, icon, eh);
    }

    public void addSeparator(javafx.scene.control.ContextMenu menu) {
        addSeparator(menu.getItems());
    }

    /** Adds the control the factory builds to the tool bar, under the name. */
    public void addControl(String name, ControlFactory factory) {
        addActionWithType(name, factory);
    }

    /** A tool bar box holding the node. */
    public javafx.scene.layout.HBox wrap(Node node) {
        return wrapNodes(node);
    }

    /** A tool bar of the nodes side by side. */
    public javafx.scene.layout.HBox createToolbar(Node... nodes) {
        javafx.scene.layout.HBox box = wrapNodes(nodes);
        box.setPadding(uniformInsets(defaultSpacing()));
        return box;
    }

    /** The docked-pages window that holds this tab, or null in any other window. */
    public DockableWindow getDockableWindow() {
        ChartWindow w = getWindow();
        return w instanceof DockableWindow ? (DockableWindow) w : null;
    }

    /** The docked-pages window (console or desktop) that holds this tab (getDockableWindow). */
    public DockableWindow getConsole() {
        return getDockableWindow();
    }

    /** Redraws the rows of the table from its items. */
    public void refreshTable(javafx.scene.control.TableView table) {
        if (table != null) table.refresh();
    }

    /** The tab asks its questions through its own confirm and error panes. */
    public Refreshable getDialogService() {
        return this;
    }

    public void showErrorMessage(String titleKey, String messageKey) {
        showError(titleKey, messageKey);
    }

    /** Adds an item to a context menu. */
    public javafx.scene.control.MenuItem addMenuAction(javafx.scene.control.ContextMenu menu, String key,
            EventHandler<javafx.event.ActionEvent> eh) {
        return addMenuItem(menu, key, eh);
    }

    public javafx.scene.control.MenuItem addContextItem(javafx.scene.control.ContextMenu menu, String key,
            EventHandler<javafx.event.ActionEvent> eh) {
        return addMenuItem(menu, key, eh);
    }

    public javafx.scene.control.MenuItem addContextItem(javafx.scene.control.ContextMenu menu, String key, FXIcon icon,
            EventHandler<javafx.event.ActionEvent> eh) {
        return addMenuItem(menu, key, icon, eh);
    }
}
