/*
 * Turns modified mouse clicks on a chart graph into one-step actions chosen in chart settings:
 * erasing the figure under the cursor, adding a horizontal or vertical line, adding a price or
 * time guide, or placing a text callout and opening an inline editor for it. onMouseClick,
 * getCursorAt and isShortcutActive all resolve the action through getShortcut. getShortcut maps
 * the current Control (Command on macOS), Alt and Shift state to a setting and stores the result
 * in lastShortcut, which isConsuming then reads. When no shortcut applies, or the pointer is over
 * an axis or a control, events go to the parent tool. Mouse moves keep snapPoint current, and the
 * creating actions place their figure at that point when it is set.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import annotations.BalloonCallout;
import annotations.BoxCallout;
import annotations.CommentaryCallout;
import annotations.CommentComponent;
import annotations.CurlyCallout;
import annotations.LineCallout;
import annotations.NoteComponent;
import app.drawing.GraphModel;
import app.drawing.Guide;
import app.drawing.LineDrawing;
import app.licensing.AppSettings;
import app.undo.FigureStateEdit;
import chart.style.DrawingSettings;
import chart.style.TextStyle2;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$ClickShortcut;
import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.common.SettingsProvider;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.List;

import javafx.scene.input.MouseEvent;

public class ShortcutClickTool extends ChartMouseTool {

  public ShortcutClickTool(CompositeGraph cg) { super(cg); }

  @Override
  protected boolean allowsSnap() { return false; }

  @Override
  public void onMouseClick(MouseEvent e) {
    // Only clicks that pass isShortcutActive get here, so NO_ACTION never reaches the switch; each
    // handled case returns so the parent handler is skipped, and any value not listed falls
    // through to it.
    if (isShortcutActive(e)) {
        Enums$ClickShortcut sc = getShortcut(e);
        switch (sc) {
        case ERASE: eraseAt(e); return;
        case HORIZONTAL_LINE: addHorizontalLine(e); return;
        case VERTICAL_LINE: addVerticalLine(e); return;
        case PRICE_GUIDE: addPriceGuide(e); return;
        case TIME_GUIDE: addTimeGuide(e); return;
        case ANNOTATION:
        case NOTE:
        case TEXT:
        case CURLY_ANNOTATION:
        case BOX_CALLOUT:
        case BALLOON_CALLOUT:
        case LINE_CALLOUT:
          addAnnotation(sc, e);
            return;
      }
    }
    super.onMouseClick(e);
  }

  /**
   * Combinations are tested in order: Ctrl+Alt without Shift, then Shift alone, then Ctrl without
   * Shift (Ctrl+Alt was already taken). For example Ctrl+Shift, Alt alone or Shift+Alt match
   * nothing and give NO_ACTION.
   */
  private Enums$ClickShortcut getShortcut(MouseEvent e) {
    ChartSettings cs = SettingsProvider.getChartSettings();
    Enums$ClickShortcut sc = Enums$ClickShortcut.NO_ACTION;
    boolean isMac = (com.melsanex.common.CommonUtil.isMac());
    boolean ctrl = e.isControlDown();
    // On macOS the Command key takes the place of Control
    if (isMac) ctrl = e.isMetaDown();
    if (e.isAltDown() && ctrl && !e.isShiftDown()) sc = cs.getChartCtrlAltClick();
    else if (e.isShiftDown() && !ctrl && !e.isAltDown()) sc = cs.getChartShiftClick();
    else if (ctrl && !e.isShiftDown()) sc = cs.getChartCtrlClick();
    // A missing setting or one reporting itself unsupported is treated as no shortcut.
    if (sc == null || !sc.isSupported()) sc = Enums$ClickShortcut.NO_ACTION;
    // Recorded on every lookup, including lookups from mouse moves and cursor queries, so
    // isConsuming reflects the latest check rather than only the latest click.
    this.lastShortcut = sc;
    return sc;
  }

  private void eraseAt(MouseEvent e) {
    Point wp = new Point((int)e.getX(), (int)e.getY());
    Graph graph = (Graph)getPanelAt(e);
    // The figure at the click point is selected first, and the method then acts on whatever
    // selection results.
    graph.selectAt(wp, false);
    List<Figure> selected = graph.getSelectedFigures();
    if (com.melsanex.common.CommonUtil.isEmpty(selected)) return;
    GraphModel model = graph.getGraphModel();
    // A single RatioComponent is re-checked against the click point under an undo edit, and
    // removed only if the point is inside it. Any other selection is removed through the
    // model.
    if (selected.size() == 1 && selected.get(0) instanceof RatioComponent) {
      try {
        model.beginUpdate();
        RatioComponent fig = (RatioComponent)selected.get(0);
        // The edit is created before the refresh and the removal so it holds the figure's prior
        // state; end() closes it and it is then added to the model.
        FigureStateEdit edit = new FigureStateEdit(fig.getDataModel(), model);
        fig.refreshSilently();
        // The figure is removed only if the refreshed figure still contains the click point; the
        // edit is recorded either way.
        if (fig.containsPoint(toPoint(e))) {
          graph.removeFigure(fig);
        }
        edit.end();
        model.addEdit(edit);
      } finally {
        // endUpdate is paired with beginUpdate even when a removal throws.
        model.endUpdate();
      }
    } else {
      try {
        model.beginUpdate();
      for (Figure f : selected) {
        // Other selections are removed by their data through the model rather than through the
        // graph.
        model.removeData(f.getData());
      }
      } finally {
        model.endUpdate();
      }
    }
  }

  private void addHorizontalLine(MouseEvent e) {
    java.awt.geom.Point2D loc = new Point((int)e.getX(), (int)e.getY());
    if (this.snapPoint != null) loc = snapPoint.getPoint();

    Graph graph = (Graph)getPanelAt(e);
    // The line spans the plot width inset 20 px from each side at the click height; for example,
    // with plot x=0 and width 500 the ends sit at x=20 and x=480.
    java.awt.geom.Point2D p1 = toDataPoint(graph.getPlotBounds().x+20, loc.getY());
    java.awt.geom.Point2D p2 = toDataPoint(graph.getPlotBounds().getMaxX()-20, loc.getY());

    LineDrawing fig = new LineDrawing(graph.getCoordinate(p1), graph.getCoordinate(p2), Enums$LineType.HORIZONTAL);
    // Style comes from the defaults stored under the horizontal-line shortcut key before the
    // drawing is added.
    fig.loadFromDefaults("component;hline_shortcut", graph);
    fig.setParent(null);
    fig.setEnabled(true);
    fig.setVisible(true);
    addFigure(graph, fig);
  }

  private void addVerticalLine(MouseEvent e) {
    java.awt.geom.Point2D loc = new Point((int)e.getX(), (int)e.getY());
    if (this.snapPoint != null) loc = snapPoint.getPoint();
    Graph graph = (Graph)getPanelAt(e);
    // Same as the horizontal case, but spanning the plot height inset 10 px from the top and
    // bottom edges.
    java.awt.geom.Point2D p1 = toDataPoint(loc.getX(), graph.getPlotBounds().y+10);
    java.awt.geom.Point2D p2 = toDataPoint(loc.getX(), graph.getPlotBounds().getMaxY()-10);

    LineDrawing fig = new LineDrawing(graph.getCoordinate(p1), graph.getCoordinate(p2), Enums$LineType.VERTICAL);
    fig.loadFromDefaults("component;vline_shortcut", graph);
    fig.setParent(null);
    fig.setEnabled(true);
    fig.setVisible(true);
    addFigure(graph, fig);
  }

  /** Adds the drawing to the graph's model (the graph shows it from there) and selects it */
  private void addFigure(Graph graph, DrawingSettings drawing) {
    GraphModel model = graph.getGraphModel();
    // Without a model nothing is added, selected or repainted.
    if (model == null) return;
    try {
      model.beginUpdate();
      model.addComponent(drawing);
    } finally {
      model.endUpdate();
    }
    // The figure built from the settings is found by the drawing's id once the update has closed;
    // if no figure is found, the graph is still repainted but nothing is selected.
    Figure f = graph.getFigureById(drawing.getId());
    if (f != null) graph.selectFigure(f, false);
    graph.repaint();
  }

  private void addPriceGuide(MouseEvent e) {
    java.awt.geom.Point2D loc = new Point((int)e.getX(), (int)e.getY());
    if (this.snapPoint != null) loc = snapPoint.getPoint();
    Graph graph = (Graph)getPanelAt(e);
    // Pick a random id that no figure on the graph uses yet
    String id = ""+CommonUtil.randomInt(0, 10000);
    // Redraws until the id is unused on this graph.
    while(graph.containsId(id)) {
      id = ""+CommonUtil.randomInt(0, 10000);
    }
    // The guide's value is the price under the click (or snap) height.
    double price = graph.getPriceAt(loc.getY());

    Guide fig = new Guide(id, price);
    addFigure(graph, fig);
  }

  private void addTimeGuide(MouseEvent e) {
    java.awt.geom.Point2D loc = new Point((int)e.getX(), (int)e.getY());
    if (this.snapPoint != null) loc = snapPoint.getPoint();
    Graph graph = (Graph)getPanelAt(e);
    String id = ""+CommonUtil.randomInt(0, 10000);
    while(graph.containsId(id)) {
      id = ""+CommonUtil.randomInt(0, 10000);
    }
    // The time is read from the chart's main graph, not the clicked one, and setHorizontal(false)
    // makes this guide vertical.
    long tm = chart.getMainGraph().getTimeAt(loc.getX());
    Guide fig = new Guide(id, tm);
    fig.setHorizontal(false);
    addFigure(graph, fig);
  }

  private void addAnnotation(Enums$ClickShortcut sc, MouseEvent e) {
    java.awt.geom.Point2D loc = new Point((int)e.getX(), (int)e.getY());
    if (this.snapPoint != null) loc = snapPoint.getPoint();
    Graph graph = (Graph)getPanelAt(e);

    CommentComponent fig = null;
    // TEXT and any value not listed get a plain CommentComponent.
    switch (sc) {
    case ANNOTATION: fig = new CommentaryCallout(graph); break;
    case BOX_CALLOUT: fig = new BoxCallout(graph); break;
    case BALLOON_CALLOUT: fig = new BalloonCallout(graph); break;
    case CURLY_ANNOTATION: fig = new CurlyCallout(graph); break;
    case LINE_CALLOUT: fig = new LineCallout(graph); break;
    case NOTE: fig = new NoteComponent(graph); break;
    case TEXT: fig = new CommentComponent(graph); break;
    default: fig = new CommentComponent(graph);
    }
    TextStyle2 ts = fig.getTextStyle();
    // A configured comment font replaces the style's font before the defaults load.
    if (AppSettings.getCommentFont() != null) ts.setFont(AppSettings.getCommentFont());
    try {
      // Defaults are keyed by the shortcut name, such as "shortcut;NOTE"; if loading fails, the
      // error is printed and the figure keeps its current settings.
      fig.getModel().loadFromDefaults("shortcut;"+sc.name(), graph);
    } catch(Exception ex) {
      ex.printStackTrace();
    }

    // A 100×50 box centred on the point: a click at (300,200) gives (250,175,100,50).
    Rectangle rect = new Rectangle((int)loc.getX()-50, (int)loc.getY()-25, 100, 50);
    Insets insets = fig.getPadding();
    // Shifted up and left by the padding; with left 4 and top 2 the box moves to (246,173) while
    // keeping its size.
    rect.setRect(rect.getX()-insets.left, rect.getY()-insets.top, rect.getWidth(), rect.getHeight());

    FontMetrics metrics = UIUtil.getFontMetrics(ts.getFont());
    int h = metrics.getHeight();
    int w = metrics.stringWidth("X");
    // The box is never smaller than one line of text high or one "X" wide, so only a large font
    // changes the default 100×50.
    double width = Math.max(rect.getWidth(), w);
    double height = Math.max(rect.getHeight(), h);
    rect.setRect(rect.getX(), rect.getY(), width, height);
    java.awt.geom.Point2D location = toDataPoint(rect.getX(), rect.getY());
    fig.setLocation(location);
    // The figure's size adds the padding back onto the text box.
    fig.setSize(width+insets.left+insets.right, height+insets.top+insets.bottom);
    graph.clearMarquee();
    graph.repaint();

    // The editor writes the text back when it loses focus or on Enter or Escape; the tool resets
    // at once without waiting for that.
    new TextNoteEditor(graph, fig, rect, null).showAt(location);

    resetTool();
  }

  @Override
  public void onMouseMove(MouseEvent e) {
    super.onMouseMove(e);
    // No snapping while state is 2 or while no shortcut would apply.
    if (this.state == 2 || !isShortcutActive(e)) return;
    snapPoint = findSnapPoint(e);
  }

  @Override
  public CursorProvider getCursorAt(MouseEvent e) {
    if (isShortcutActive(e)) return cursorFor(e, getShortcut(e));
    else return super.getCursorAt(e);
  }
  
  private CursorProvider cursorFor(MouseEvent e, Enums$ClickShortcut sc) {
    // Unsupported settings fall back to the parent cursor, mirroring getShortcut.
    if (sc == null || !sc.isSupported()) return super.getCursorAt(e);
    
    switch (sc) {
    case ERASE: return Enums$Cursor.ERASER_CURSOR;
    case ANNOTATION: return Enums$Cursor.ANNOTATION_CURSOR;
    case BOX_CALLOUT: return Enums$Cursor.BOX_CALLOUT_CURSOR;
    case BALLOON_CALLOUT: return Enums$Cursor.BALLOON_CALLOUT_CURSOR;
    case CURLY_ANNOTATION: return Enums$Cursor.CURLY_ANNOTATION_CURSOR;
    case LINE_CALLOUT: return Enums$Cursor.LINE_CALLOUT_CURSOR;
    case NOTE: return Enums$Cursor.NOTE_CURSOR;
    case TEXT: return Enums$Cursor.TEXT_CURSOR;
    case HORIZONTAL_LINE: return Enums$Cursor.HLINE_CURSOR;
    case VERTICAL_LINE: return Enums$Cursor.VLINE_CURSOR;
    // Guides reuse the line cursors: a time guide is vertical and a price guide horizontal.
    case TIME_GUIDE: return Enums$Cursor.VLINE_CURSOR;
    case PRICE_GUIDE: return Enums$Cursor.HLINE_CURSOR;
    default: return super.getCursorAt(e);
    }
  }

  /**
   * The shortcut found by the most recent getShortcut call; null until the first lookup.
   */
  private Enums$ClickShortcut lastShortcut = null;
  
  protected boolean isShortcutActive(MouseEvent e) {
    // Only Graph panels take shortcuts; an axis or control under the pointer also disables them.
    if (!(getPanelAt(e) instanceof Graph)) return false;
    Enums$ClickShortcut sc = getShortcut(e);
    if (sc == Enums$ClickShortcut.NO_ACTION) return false;
    Point wp = new Point((int)e.getX(), (int)e.getY());
    Graph graph = (Graph)getPanelAt(e);
    if (graph.isOverAxis(wp) || graph.isOverControl(wp)) return false;

    if (sc == Enums$ClickShortcut.ERASE) {
      // Erase applies only when a deletable Figure is under the pointer.
      AbstractDrawable drawable = graph.getDrawableAt(wp);
      return drawable != null && drawable instanceof Figure && ((Figure)drawable).isDeletable(); 
    } else {
      // Other shortcuts only apply where no figure is under the cursor
      return CommonUtil.isEmpty(graph.getFiguresAt(wp, true));
    }
  }

  @Override
  public boolean isConsuming() {
    // Only an erase shortcut claims the event.
    return lastShortcut == Enums$ClickShortcut.ERASE;
  }
  
}
