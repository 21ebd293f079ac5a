package app.chart.tools;

import app.drawing.ComponentModel;

import chart.style.FigureEditor;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * A tool that edits the figures of a chart with the mouse (select, move, resize, select in a
 * rectangle) and, when it has a component factory, creates a figure where the user clicks.
 */
public class CallbackTool extends ChartMouseTool
{
  /** Creates the figure a tool draws on the graph. */
  public interface Callback
  {
    public Figure call(Graph graph);
  }

  protected static final int STATE_NONE = 0, STATE_SELECT = 1, STATE_MOVE = 3, STATE_RESIZE = 4;

  protected Callback componentFactory;
  private ResizePoint resizing;

  public CallbackTool(CompositeGraph chart)
  {
    this(chart, Enums$Cursor.DEFAULT, null);
  }

  public CallbackTool(CompositeGraph chart, Enums$Cursor cursor, Callback callback)
  {
    super(chart, cursor);
    this.componentFactory = callback;
  }

  /**
   * True when a press on a figure takes it to move it; the tools that draw or select bars with a
   * drag (zones, zoom and pattern ranges) start their rectangle there too.
   */
  protected boolean isPrimaryDragEnabled()
  {
    return true;
  }

  /** Gives a new figure of this tool the defaults of the tool's label. */
  protected void registerComponent(Figure f)
  {
    if (!(f instanceof AnalysisComponent)) return;
    AnalysisComponent c = (AnalysisComponent)f;
    if (c.getData() instanceof ComponentModel) applyLabel((ComponentModel)c.getData(), c.getGraph());
  }

  /** Marks the model as made by this tool, so it takes the tool's defaults. */
  protected void applyLabel(ComponentModel comp, Graph graph)
  {
    if (comp == null || CommonUtil.isBlank(getLabel())) return;
    comp.setSrcId(getLabel());
  }

  @Override
  public void onMousePressed(MouseEvent e)
  {
    onMouseDown(getPanelAt(e), e);
  }

  protected void onMousePressed(DrawableArea area, MouseEvent e)
  {
    onMouseDown(area, e);
  }

  /**
   * A press on a handle starts resizing its figure, on a figure selects it for moving (with
   * primary drag), and elsewhere starts the tool's rectangle; the tool is active until the drag ends.
   * A locked figure is selected but neither resized nor moved.
   */
  protected void onMouseDown(DrawableArea area, MouseEvent e)
  {
    if (area == null) return;
    active = true;
    Point2D p = toGraphPoint(e, area);
    dragStart = p;
    ResizePoint rp = area.getResizePointAt(p);
    if (rp != null && rp.getFigure() != null && !rp.getFigure().isLocked()) {
      resizing = rp;
      rp.getFigure().onResizeStart(rp);
      state = STATE_RESIZE;
      return;
    }
    Object fig = area.getFigureAt(p);
    if (isPrimaryDragEnabled() && fig instanceof Figure && ((Figure)fig).isMovable()) {
      area.selectFigure((Figure)fig, e.isShiftDown());
      for (Object o : area.getSelectedFigures()) ((Figure)o).setOffset(p.getX(), p.getY());
      state = ((Figure)fig).isLocked() ? STATE_NONE : STATE_MOVE;
      return;
    }
    startSelectionRect(area, e);
  }

  /**
   * The press becomes a drag (MouseDispatcher replays it here before the first drag): each moved
   * figure keeps its state from before the move, for the undo of the move. A press that ends as a
   * click begins no change, so none is left pending for a later edit to post.
   */
  @Override
  public void onMouseClickRaw(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (state == STATE_MOVE && area != null) for (Object o : area.getSelectedFigures()) ((Figure)o).beginChange();
  }

  protected void startSelectionRect(DrawableArea area, MouseEvent e)
  {
    Point2D p = toGraphPoint(e, area);
    area.clearSelection();
    area.startMarquee((int)p.getX(), (int)p.getY(), 0, 0);
    dragStart = p;
    state = STATE_SELECT;
  }

  @Override
  public void onMouseDrag(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (area == null || dragStart == null) return;
    Point2D p = toGraphPoint(e, area);
    switch (state) {
      case STATE_SELECT:
        area.updateMarquee(new Rectangle2D.Double(Math.min(p.getX(), dragStart.getX()), Math.min(p.getY(), dragStart.getY()),
            Math.abs(p.getX() - dragStart.getX()), Math.abs(p.getY() - dragStart.getY())));
        area.requestRepaint();
        break;
      case STATE_MOVE:
        area.moveFigures(area.getSelectedFigures(), p);
        break;
      case STATE_RESIZE:
        if (resizing != null) resizing.resize(p);
        break;
      default:
        break;
    }
  }

  @Override
  public void onMouseDragEnd(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (area != null) {
      switch (state) {
        case STATE_SELECT:
          selectFiguresInRect(e, area);
          area.clearMarquee();
          break;
        case STATE_MOVE:
          area.endMove();
          // the moves go to the undo history as one step
          area.getModel().beginUpdate();
          for (Object o : area.getSelectedFigures()) ((Figure)o).commitChanges();
          area.getModel().endUpdate();
          break;
        case STATE_RESIZE:
          if (resizing != null && resizing.getFigure() != null) {
            resizing.getFigure().onResizeEnd(resizing);
            // the resize goes to the undo history as one step, as a move does
            FigureEditor model = resizing.getFigure().getDrawableArea().getModel();
            model.beginUpdate();
            resizing.getFigure().commitChanges();
            model.endUpdate();
          }
          break;
        default:
          break;
      }
      area.requestRepaint();
    }
    resizing = null;
    state = STATE_NONE;
    dragStart = null;
    active = false;
  }

  /** Selects the figures inside the selection rectangle. */
  protected void selectFiguresInRect(MouseEvent e, DrawableArea area)
  {
    Rectangle2D r = area.getMarqueeBounds();
    if (r == null) return;
    List list = new ArrayList();
    for (Object o : area.getPrimaryFigures()) {
      Figure f = (Figure)o;
      if (f.isSelectable() && f.getBounds() != null && r.contains(f.getBounds())) list.add(f);
    }
    if (!list.isEmpty()) area.selectFigures(list, (Figure)list.get(0));
  }

  /** With a component factory, a click creates the tool's figure at the mouse. */
  @Override
  public void onMouseClick(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (componentFactory == null || !(area instanceof Graph)) return;
    Graph g = (Graph)area;
    Figure f = componentFactory.call(g);
    if (f == null) return;
    registerComponent(f);
    Point2D p = snapPoint != null && !hasModifierKey(e) ? snapPoint.getPoint() : toGraphPoint(e, g);
    // translate puts the corner of the figure's box on the point: it is offset so that the figure's
    // first handle (a marker's centre, a line's start) lands on the point instead
    Rectangle2D b = f.getShapeBounds();
    Point2D a = CommonUtil.isEmpty(f.getResizePoints()) ? new Point2D.Double(b.getX(), b.getY()) : ((ResizePoint)f.getResizePoints().get(0)).getLocation();
    f.translate(p.getX() + b.getX() - a.getX(), p.getY() + b.getY() - a.getY());
    g.addFigure(f);
    g.selectFigure(f, false);
    g.refresh();
    finish();
  }
}
