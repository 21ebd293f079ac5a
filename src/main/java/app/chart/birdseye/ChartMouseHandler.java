package app.chart.birdseye;

import com.melsanex.platform.common.Enums$Cursor;
import app.chart.tools.InputHandlerBase;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.Figure;

import java.awt.Point;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.input.MouseEvent;

/**
 * Mouse input handler for the bird's eye view: drags the visible area and passes clicks on to the figures.
 */
public class ChartMouseHandler extends InputHandlerBase
{
  private BirdsEyeView chart;
  // True while the view rectangle is dragged
  private boolean dragging = false;
  
  /**
   * Constructor
   *
   * @param chart the chart
   */
  public ChartMouseHandler(BirdsEyeView chart)
  {
    super(chart.getNode());
    this.chart = chart;
  }
  
  /**
   * On popup trigger.
   *
   * @param event the event
   */
  @Override
  public void onPopupTrigger(MouseEvent event)
  {
    // Popup menus are suppressed in this view.
    return;
  }
  
  /**
   * On mouse click raw.
   *
   * @param event the event
   */
  @Override
  public void onMouseClickRaw(MouseEvent event)
  {
    // While the chart panel is busy, no drag is started and the cursor is left unchanged.
    if (chart.getChartPanel().isBusy()) return;
    // Set before startDrag so getCursorAt returns the drag cursor.
    dragging = true;
    chart.startDrag(toPoint(event));
    setCursor(getCursorAt(event));
  }

  @Override
  public void onMouseDrag(MouseEvent event)
  {
    chart.drag(toPoint(event));
  }
  
  @Override
  public void onMouseDragEnd(MouseEvent event)
  {
    dragging = false;
    chart.endDrag(toPoint(event));
    setCursor(getCursorAt(event));
  }

  @Override
  public void onMouseClick(MouseEvent event)
  {
    Point p = toPoint(event);
    List<Figure> figs = chart.getFiguresAt(p);
    if (!CommonUtil.isEmpty(figs))
    {
      for(Figure fig : figs)
        fig.onMousePressed(p, getMouseModifiers(event));
    }
  }
  
  @Override
  public void onMousePressed(MouseEvent event)
  {
    if(chart.isInView(toPoint(event)))
      setCursor(Enums$Cursor.HAND_DRAG_CURSOR);
    else setCursor(getCursorAt(event));
  }

  /**
   * On mouse up.
   *
   * @param event the event
   */
  @Override
  public void onMouseUp(MouseEvent event)
  {
    if (dragging)
    {
      // A release that ends a drag is not passed on as a click to figures.
      dragging = false;
      setCursor(getCursorAt(event));
      return;
    }
    
    setCursor(getCursorAt(event));

    Point p = toPoint(event);
    List<Figure> figs = chart.getFiguresAt(p);
    if (CommonUtil.isEmpty(figs))
      return;
    
    // Pick the top one
    Figure fig = figs.get(figs.size() - 1);
    fig.onMouseClicked(p, getMouseModifiers(event));
  }

  /**
   * On mouse move.
   *
   * @param event the event
   */
  @Override
  public void onMouseMove(MouseEvent event)
  {
    setCursor(getCursorAt(event));
    chart.updateHover(new Point((int)event.getX(), (int)event.getY()), event.isAltDown());
  }
  
  /**
   * On mouse leaving chart
   * @param event
   */
  @Override
  public void onMouseExited(MouseEvent event) 
  {
    // Guarded because leaving the node can be reported without a chart.
    if(chart != null) chart.onNodePicked(event.getPickResult().getIntersectedNode());
  }


  /**
   * Gets the cursor at.
   *
   * @param event the event
   * @return the cursor at
   */
  @Override
  public CursorProvider getCursorAt(MouseEvent event)
  {
    // Inside the view rectangle the hand cursor shows, closed while dragging.
    if (chart.isInView(toPoint(event)))
      return dragging ? Enums$Cursor.HAND_DRAG_CURSOR : Enums$Cursor.HAND_CURSOR;
    
    return Enums$Cursor.DEFAULT;
  }
  
  @Override
  public void refreshCursor()
  {
    Point2D loc = UIUtil.getMouseLocation(chart.getNode());
    if (chart.isInView(new Point((int)loc.getX(), (int)loc.getY())))
      setCursor(dragging ? Enums$Cursor.HAND_DRAG_CURSOR : Enums$Cursor.HAND_CURSOR);
    else
      setCursor(Enums$Cursor.DEFAULT);
  }

  protected boolean isDarkBackground()
  {
    // With no chart or no theme a dark background is assumed.
    if (chart == null) return true;
    if (chart.getTheme() == null) return true;
    return chart.getTheme().isDark();
  }
}
