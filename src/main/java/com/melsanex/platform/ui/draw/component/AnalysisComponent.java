package com.melsanex.platform.ui.draw.component;

import app.drawing.ComponentModel;
import app.tools.ActionControl;
import app.tools.ActionItem;
import app.ui.ChartActions;

import chart.style.DrawingSettings;
import com.melsanex.platform.sdk.common.NVP;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CloneableBase;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

/**
 * Base of the analysis drawn on a graph (lines, ratios, studies...): a figure bound to a graph
 * whose settings are kept in the graph's model, with the feature that licenses it, its range of
 * values, hover state and the common context menu.
 */
public abstract class AnalysisComponent extends FeatureFigure
{
  private Graph graph;
  // Hidden components stay in the model but are not drawn
  protected boolean hidden = false;
  protected boolean boundsReady = false;
  protected TextBox hoverPopup;
  protected float strokeWidth = 1f;
  protected Color hoverFill;
  // The range of values the component covers
  protected double minY, maxY;
  private boolean hovering = false;
  // True while the component is selected or under the mouse: it is drawn bold
  protected boolean handled = false;
  private boolean modified = false;

  protected AnalysisComponent(DrawingSettings data, Graph graph, Enums$Feature feature)
  {
    super(data, graph, feature);
    this.graph = graph;
    this.hidden = data != null && data.isHidden();
  }

  protected AnalysisComponent(DrawingSettings data, Graph graph)
  {
    this(data, graph, null);
  }

  protected AnalysisComponent(Graph graph, Enums$Feature feature)
  {
    this(new DrawingSettings(), graph, feature);
  }

  @Override
  public Graph getGraph()
  {
    return graph;
  }

  /** The graph whose time and price axes place the component. */
  public Graph getCoordinateSystem()
  {
    return graph;
  }

  public void setGraph(DrawableArea area)
  {
    this.graph = (Graph)area;
    setDrawableArea(area);
  }

  /** The settings of the component as kept in the graph's model (the kinds' getData come back here). */
  public DrawingSettings getModel()
  {
    return super.getData();
  }

  public DrawingSettings getSettings()
  {
    return super.getData();
  }

  /** Runs the action on the graph's thread of updates, then repaints the component. */
  public void runOnGraph(Runnable action)
  {
    Graph g = graph;
    if (g == null || g.isDestroyed()) { action.run(); return; }
    g.beginUpdate();
    try { action.run(); }
    finally { g.endUpdate(); }
    refreshSilently();
    notifyChanged();
  }

  /** Applies the change to the component's settings as one update of its graph (and repaints it). */
  protected void handleAdded(FigureAction change)
  {
    runOnGraph(() -> change.apply(this));
  }

  /** Repaints the component where it is, e.g. after its handles were added or taken away. */
  public void refresh()
  {
    refreshSilently();
  }

  // Names

  /** The display name of the kind of component, e.g. "Trend Line". */
  public String getTypeName()
  {
    DrawingSettings d = getData();
    return d == null ? getClass().getSimpleName() : Enums.localize("TYPE_" + d.getTypeName().toUpperCase());
  }

  public String getDescription()
  {
    return getTypeName();
  }

  /** The localized text for the key with the arguments put in. */
  public static String format(String key, String... args)
  {
    return BarAggregator.format(key, (Object[])args);
  }

  public static String localize(String key)
  {
    return Enums.localize(key);
  }

  /** The localized text for the key with the arguments put in. */
  public static String localize(String key, Object... args)
  {
    return BarAggregator.localize(key, args);
  }

  /** The localized name for the key (a kind of component's type name). */
  protected String translate(String key)
  {
    return localize(key);
  }

  public static String getString(String key)
  {
    return Enums.localize(key);
  }

  public static String getString(String key, Object... args)
  {
    return localize(key, args);
  }

  // State

  public boolean isAvailable()
  {
    return !isDestroyed() && !disabled && graph != null;
  }

  public boolean isDisplayable()
  {
    return isAvailable() && !hidden;
  }

  /** True when the component is shown: not hidden and allowed on the graph. */
  public boolean isVisible2()
  {
    DrawingSettings d = getData();
    return !hidden && (d == null || !d.isHidden());
  }

  public boolean isVisible()
  {
    return visible && isVisible2();
  }

  /** A component is ready once its graph can map its points. */
  public boolean isReady()
  {
    return graph != null && graph.isReady();
  }

  public boolean isComplete()
  {
    return getData() != null;
  }

  public boolean isValid(String symbol)
  {
    return graph != null && graph.getInstrument() != null && CommonUtil.equal(graph.getInstrument().getSymbol(), symbol);
  }

  public boolean isModified()
  {
    return modified;
  }

  public void setModified(boolean modified)
  {
    this.modified = modified;
    if (modified && graph != null && graph.getGraphModel() != null) graph.getGraphModel().setModified(true);
  }

  /**
   * With true, the component's points changed (e.g. while a tool places it): it counts as
   * modified and works out what it shows again.
   */
  public void setDirty(boolean dirty)
  {
    setModified(dirty);
    if (!dirty || isDestroyed()) return;
    onRefresh();
    onRefresh2();
  }

  public void endEdit()
  {
    commitChanges();
    setModified(true);
  }

  public boolean isInteractive()
  {
    return isAvailable();
  }

  public boolean isClickable()
  {
    return isInteractive();
  }

  public boolean isDraggable()
  {
    return isMovable();
  }

  public boolean isMovable2()
  {
    return isMovable() && !isLocked();
  }

  public boolean isResizable2()
  {
    return isResizable() && !isLocked();
  }

  public boolean isResizable3()
  {
    return isResizable2();
  }

  public boolean isSelectable2()
  {
    return isSelectable();
  }

  public boolean isSelectable3()
  {
    return isSelectable2();
  }

  /** True when the component may be drawn on the graph. */
  public boolean supportsGraph(Graph graph)
  {
    return graph != null;
  }

  /** True when the component may be removed with the chart's data in the given state. */
  public boolean isRemovable(CloneableBase item)
  {
    return !isLocked() && !isReadOnly();
  }

  /** True when the component may be removed while drawn in the given context. */
  public boolean isRemovable(DrawContext context)
  {
    return !isLocked() && !isReadOnly();
  }

  // Values

  /** The largest value the component covers. */
  public double getSpacing()
  {
    return maxY;
  }

  /** The smallest value the component covers. */
  public double getOffset2()
  {
    return minY;
  }

  // Theme

  public ChartTheme getTheme()
  {
    return graph == null ? ChartTheme.getTheme() : graph.getTheme();
  }

  public ChartTheme getChartTheme()
  {
    return getTheme();
  }

  public ChartSettingsModel getChartSettings()
  {
    return graph == null ? null : graph.getChartSettings();
  }

  public boolean isDarkTheme()
  {
    ChartTheme t = getTheme();
    return t != null && t.isDark();
  }

  /** Lightens dark colors on a dark theme and darkens light ones on a light theme. */
  protected Color adjustForTheme(Color c)
  {
    if (c == null) return null;
    float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
    boolean dark = isDarkTheme();
    if (dark && hsb[2] < 0.3f) return c.brighter().brighter();
    if (!dark && hsb[2] > 0.9f && hsb[1] < 0.2f) return c.darker().darker();
    return c;
  }

  public Color getLineColor()
  {
    DrawingSettings d = getData();
    Color c = d == null ? null : d.getLineColor();
    return c == null ? getTheme().LINE : c;
  }

  public Color getLineColor3()
  {
    return getLineColor();
  }

  public Color getTextColor()
  {
    DrawingSettings d = getData();
    Color c = d == null ? null : d.getTextColor();
    return c == null ? getTheme().TEXT_FOREGROUND : c;
  }

  public Color getFillColor()
  {
    DrawingSettings d = getData();
    return d == null ? null : d.getFillColor();
  }

  public Color getFillColor2()
  {
    Color c = getFillColor();
    return c == null ? getTheme().SHAPE_FILL : c;
  }

  // Geometry

  @Override
  public List<ResizePoint> getResizePoints()
  {
    List l = super.getResizePoints();
    return l == null ? Collections.emptyList() : (List<ResizePoint>)l;
  }

  /** The shape hit tests use: the bounds of the component. */
  public Shape getShape()
  {
    Rectangle2D b = getBounds();
    return b == null ? new Rectangle2D.Double() : b;
  }

  public void setBounds(Rectangle2D r)
  {
    if (r == null) return;
    setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  public Point2D getPoint(double x, double y)
  {
    return newPoint(x, y);
  }

  /** The graph the component is drawn on, whose model holds its settings. */
  public Graph getOwner()
  {
    return getGraph();
  }

  /** The settings of the component, as saved and as undo edits take them. */
  public DrawingSettings getState()
  {
    return getData();
  }

  /** Shows the component with its settings as they are now (e.g. after a template was loaded). */
  public void applySettings()
  {
    onLoaded();
    notifyChanged();
  }

  /** The area the component is drawn on; a study tied to a drawing gives that drawing instead. */
  public Object getComponent()
  {
    return graph;
  }

  /**
   * The position the target option names: the coordinate with that tag, or the end (else the
   * start) when the option is blank.
   */
  protected LinkedPosition getTargetPosition(String targetOption)
  {
    if (!(getData() instanceof ComponentModel)) return null;
    ComponentModel m = (ComponentModel)getData();
    if (!CommonUtil.isBlank(targetOption)) {
      Enums$Coordinate c = Enums$Coordinate.resolveFromTag(targetOption);
      return c == null ? null : m.getCoordinate(c);
    }
    LinkedPosition end = m.getCoordinate(Enums$Coordinate.END);
    return end != null ? end : m.getCoordinate(Enums$Coordinate.START);
  }

  public Double getValue(String targetOption)
  {
    LinkedPosition p = getTargetPosition(targetOption);
    return p == null ? null : p.getValue();
  }

  public Point2D getPoint(String targetOption)
  {
    LinkedPosition p = getTargetPosition(targetOption);
    return p == null || graph == null ? null : p.getLocation(graph);
  }

  public Point2D toPoint(double x, double y)
  {
    return newPoint(x, y);
  }

  /** True when the location is on the component or one of its points. */
  public boolean isNearPoint(double x, double y)
  {
    return contains(x, y) || hitTestPoints(x, y);
  }

  /** The alert operators the component offers for one of its options (see getChildren); a plain component offers none. */
  public List getValues(NVP option)
  {
    return Collections.EMPTY_LIST;
  }

  /** The components this one is made of; a plain component has none. */
  public List getChildren()
  {
    return Collections.EMPTY_LIST;
  }

  public String getComponentInfo()
  {
    return getDescription();
  }

  // Hover and mouse

  public boolean isHovering()
  {
    return hovering;
  }

  public void setHovering(boolean b)
  {
    boolean changed = hovering != b;
    hovering = b;
    if (changed && supportsHover()) setHovered(b);
    else handled = hovering || isSelected();
  }

  /** True for a component that shows itself hovered (bold, as if handled) while the mouse is over it. */
  protected boolean supportsHover()
  {
    return false;
  }

  /** The mouse came onto or left a component that supports hover: it is drawn bold while over it. */
  protected void setHovered(boolean hovered)
  {
    handled = hovered || isSelected();
  }

  /** The mouse moved over the component; returns true when it must be repainted. */
  public boolean onHover(Point2D p)
  {
    String text = p == null ? null : getHoverText(p);
    boolean popupChanged = showHoverPopup(text, p);
    if (hovering) return popupChanged;
    setHovering(true);
    return true;
  }

  /** The text shown next to the mouse while it is over the point, null for none. */
  protected String getHoverText(Point2D p)
  {
    return null;
  }

  /** Shows the text in a box beside the point (or takes the box away for null). */
  private boolean showHoverPopup(String text, Point2D p)
  {
    TextBox old = hoverPopup;
    if (text == null) {
      hoverPopup = null;
      if (old != null && graph != null && old.getBounds() != null) graph.repaintRegion(old.getBounds());
      return old != null;
    }
    if (old != null && text.equals(old.getText())) return false;
    TextBox tb = TextBox.create(text);
    tb.pack();
    if (tb.getBounds() != null) tb.setLocation(p.getX() + 12, p.getY() + 12);
    hoverPopup = tb;
    return true;
  }

  /** The component's data was refreshed: kinds of component recompute what they show. */
  public void onRefresh()
  {
  }

  /** Runs after onRefresh, once the refreshed values are in place. */
  public void onRefresh2()
  {
  }

  /** Releases what the component holds (listeners, caches) before it is destroyed. */
  public void onCleanup()
  {
  }

  @Override
  public void refreshData()
  {
    super.refreshData();
    if (isDestroyed()) return;
    onRefresh();
    onRefresh2();
  }

  @Override
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    handled = hovering || isSelected();
  }

  /** The mouse left the component; returns true when it must be repainted. */
  public boolean onHoverExit(Point2D p)
  {
    if (!hovering) return false;
    setHovering(false);
    if (hoverPopup != null) {
      if (graph != null) graph.repaintRegion(hoverPopup.getBounds());
      hoverPopup = null;
    }
    return true;
  }

  public CursorProvider getCursor(Point p)
  {
    return isLocked() ? Enums$Cursor.DEFAULT : Enums$Cursor.MOVE;
  }

  public void onInit()
  {
    refreshData();
  }

  /** Paints the labels shown while the mouse is over the component. */
  protected void paintHoverLabels(Graphics2D g)
  {
    TextBox tb = hoverPopup;
    if (tb != null && hovering) tb.paint(g);
  }

  /** Paints an icon shape scaled and placed at x, y. */
  // Context menu

  /** Adds the item every component has: delete. */
  protected void addDefaultItems(ContextMenu menu)
  {
    addAction(menu, Action.DELETE);
  }

  protected void addCommonItems(ContextMenu menu)
  {
    addDefaultItems(menu);
  }

  protected void addCommonMenuItems(ContextMenu menu)
  {
    addDefaultItems(menu);
  }

  /** Adds an item that applies the action to this component. */
  protected void addAction(Object menu, Action action)
  {
    UIUtil.addMenuItem(menu, action.toString(), e -> applyAction(action));
  }

  /** Locks, hides or deletes the component. */
  protected void applyAction(Action action)
  {
    DrawingSettings d = getData();
    Graph g = graph;
    if (d == null || g == null) return;
    switch (action.name()) {
      case "LOCK_FIGURE": runOnGraph(() -> d.set("locked", !d.isLocked())); break;
      case "HIDE_FIGURE": runOnGraph(() -> d.setHidden(true)); break;
      case "DELETE": g.deleteFigureFromModel(this); break;
      default: break;
    }
  }

  /**
   * Adds an item that runs the handler: an EventHandler, or a FigureAction applied to this
   * component within one update of its graph.
   */
  protected MenuItem addItem(Object menu, String key, Enums$Icon icon, Object handler)
  {
    EventHandler<ActionEvent> h;
    if (handler instanceof FigureAction) {
      FigureAction fa = (FigureAction)handler;
      h = e -> runOnGraph(() -> fa.apply(this));
    }
    else h = (EventHandler<ActionEvent>)handler;
    return UIUtil.addIconItem(menu, localize(key), icon, h);
  }

  protected MenuItem addItem(Object menu, String key, Enums$Icon icon, FigureAction action)
  {
    return addItem(menu, key, icon, (Object)action);
  }

  /** Adds a check item that changes the component's model when chosen. */
  protected MenuItem addItem(Object menu, String text, boolean selected, ModelUpdater updater)
  {
    return UIUtil.addCheckItem(menu, text, selected, e -> runOnGraph(() -> updater.update(getData())));
  }

  protected MenuItem addItem(Object menu, String key, Enums$Icon icon, boolean selected, ModelUpdater updater)
  {
    MenuItem item = addItem(menu, localize(key), selected, updater);
    if (icon != null) item.setGraphic(icon.get());
    return item;
  }

  /** Adds a check item that runs the action when chosen. */
  protected MenuItem addItem(Object menu, String key, boolean selected, Runnable action)
  {
    return UIUtil.addCheckItem(menu, localize(key), selected, e -> runOnGraph(action));
  }

  protected MenuItem addToggleItem(Object menu, String key, boolean selected, FigureAction action)
  {
    return UIUtil.addCheckItem(menu, localize(key), selected, e -> runOnGraph(() -> action.apply(this)));
  }

  /** Adds the chart's item for the action, as the chart's actions bind it. */
  protected void addActionItem(Object menu, ActionItem action)
  {
    Graph g = graph;
    ChartActions ca = g == null ? null : g.getChartActions();
    ActionControl control = ca == null || ca.getActionRegistry() == null ? null : ca.getActionRegistry().getControl(action);
    if (control == null) return;
    MenuItem item = control.createMenuItem();
    if (menu instanceof ContextMenu) ((ContextMenu)menu).getItems().add(item);
    else if (menu instanceof Menu) ((Menu)menu).getItems().add(item);
    else if (menu instanceof List) ((List)menu).add(item);
  }

  /** Adds an item named and drawn as the action, that runs the handler. */
  protected MenuItem addActionItem(Object menu, Action action, EventHandler<ActionEvent> handler)
  {
    return UIUtil.addIconItem(menu, action.toString(), action.getIcon(), handler);
  }

  /** Adds an item with the text (already localized) that runs the handler. */
  protected MenuItem addItem(Object menu, String text, EventHandler<ActionEvent> handler)
  {
    return UIUtil.addMenuItem(menu, text, handler);
  }

  protected void addItem(Object menu, ActionItem action)
  {
    addActionItem(menu, action);
  }

  protected MenuItem addMenuItem(Menu menu, String key, EventHandler<ActionEvent> handler)
  {
    return UIUtil.addMenuItem(menu, localize(key), handler);
  }

  protected Menu addSubMenu(ContextMenu menu, String key)
  {
    Menu m = new Menu(localize(key));
    menu.getItems().add(m);
    return m;
  }

  protected Menu addSubmenu(ContextMenu menu, String key)
  {
    return addSubMenu(menu, key);
  }

  /** Adds a check item that runs the handler when chosen. */
  protected MenuItem addCheckItem(Object menu, String key, boolean selected, EventHandler<ActionEvent> handler)
  {
    return UIUtil.addCheckItem(menu, localize(key), selected, handler);
  }

  /** Adds a check item, with the icon, that applies the action to the component's model. */
  protected MenuItem addCheckItem(Object menu, String key, Enums$Icon icon, boolean selected, ComponentAction action)
  {
    return addItem(menu, key, icon, selected, (ModelUpdater)m -> action.apply(m));
  }

  /** Adds the chart's item for the action (as the chart binds it, e.g. a toggle of the figure's fill). */
  protected void addMenuAction(ContextMenu menu, Action action)
  {
    addActionItem(menu, (ActionItem)action);
  }

  protected void addActionMenuItem(ContextMenu menu, Action action)
  {
    addActionItem(menu, (ActionItem)action);
  }

  protected Menu addMenu(ContextMenu menu, String key)
  {
    return addSubMenu(menu, key);
  }

  protected void addSeparator(List<MenuItem> items)
  {
    items.add(new SeparatorMenuItem());
  }

  protected void addSeparator(ContextMenu menu)
  {
    addSeparator(menu.getItems());
  }

  protected void addSeparator(Menu menu)
  {
    addSeparator(menu.getItems());
  }

  /**
   * Called first when the component fills its context menu: true when the menu is to get none of
   * the component's items, as for a read only component.
   */
  public boolean handleContextMenu(ContextMenu menu, Point p)
  {
    return isReadOnly();
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p)
  {
    addDefaultItems(menu);
  }

  @Override
  public synchronized void destroy()
  {
    if (!isDestroyed()) {
      try { onCleanup(); }
      catch (Exception e) { e.printStackTrace(); }
    }
    super.destroy();
    hoverPopup = null;
    graph = null;
  }
}
