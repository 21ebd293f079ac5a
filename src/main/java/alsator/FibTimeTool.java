/*
 * Places a two-anchor time-ratio drawing either by two clicks or by pressing on empty chart space
 * and dragging. In click mode the first click adds a zero-length RatioTimelineTool at the anchor,
 * mouse moves stretch its end, and the second click sets the end and ends the placement. In drag
 * mode the press only records pressPoint and sets dragState. The first drag event then creates the
 * component with the default FIB_TIME_RANGE preset, later drags move its end, and release ends the
 * placement.
 */
package alsator;

import app.drawing.FibRatioSettings;
import app.studies.presets.RatioTimelineTool;
import app.chart.tools.ControlPoint;
import app.chart.tools.MultiPointTool;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.AnchorPoint;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Point;
import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

public class FibTimeTool extends MultiPointTool
{
  public FibTimeTool(CompositeGraph owner)
  {
    super(owner);
    firstCursor = Enums$Cursor.FIB_TIME_CURSOR;
  }

  @Override
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    pointCount++;
    if (pointCount == 1)
    {
      placing = true;
      anchor = graph.toAnchorPoint(p);
      if (pendingComponent != null) graph.removeComponent(pendingComponent);
      // Start and end are the same anchor here; unlike the drag path, no default preset is
      // applied.
      pendingComponent = new RatioTimelineTool(graph, anchor, anchor);
      prepareComponent((LineBasedComponent)pendingComponent);
      graph.addComponent(pendingComponent);
      graph.refresh();
    }
    else
    {
      updateEnd(graph.toAnchorPoint(p));
      cancel();
      finish();
    }
  }

  @Override
  protected void onMousePressed(DrawableArea graph, MouseEvent me)
  {
    if (!(graph instanceof Graph))
    {
      super.onMousePressed(graph, me);
      return;
    }
    Graph pg = (Graph)graph;
    Point point = getPoint(me);
    // Presses on an existing drawing or on one of its handles are left to the superclass instead
    // of starting a new range.
    if (pg.hitsComponent(point) || pg.hitsHandle(point))
    {
      super.onMousePressed(graph, me);
      return;
    }
    placing = true;
    pressPoint = point;

    // 6: a new range is being dragged out from the press point
    dragState = 6;
    // Cleared so that the first drag event creates the component; a press then release with no
    // drag reaches cancel() and finish() with nothing created.
    pendingComponent = null;
  }

  @Override
  public void onMouseDragged(MouseEvent me)
  {
    if (dragState != 6)
    {
      super.onMouseDragged(me);
      return;
    }

    if (!placing) return;
    
    Graph graph = (Graph)getArea(me);
    Point2D p = getPoint(me);
    
    // Unless snapping is turned off for this event, a nearby control point replaces the raw mouse
    // position as the end.
    if (isSnapDisabled(me))
        clearSnap();
    else
    {
        ControlPoint cp = findControlPoint(me);
        if (cp != null) p = cp.toPoint2D();
    }
    AnchorPoint endPoint = graph.toAnchorPoint(p);
    
    if (pendingComponent == null)
    {
        // The start comes from the press position, not from a drag event, so the range begins
        // exactly where the button went down.
        anchor = graph.toAnchorPoint(pressPoint);
        pendingComponent = new RatioTimelineTool(graph, anchor, endPoint);
        RatioPreset preset = RatioPreset.getDefault(Enums$RatioComponent.FIB_TIME_RANGE);
        if (preset != null)
          preset.apply((FibRatioSettings)pendingComponent.getData());
        prepareComponent((LineBasedComponent)pendingComponent);
        graph.addComponent(pendingComponent);
        graph.refresh();
        
    } else {
        updateEnd(endPoint);
    }
    
  }

  @Override
  public void onMouseReleased(MouseEvent me)
  {
    // In drag mode a release always ends the placement and is not passed to the superclass.
    if (dragState == 6)
    {
      cancel();
      finish();
    }
    else
      super.onMouseReleased(me);
  }

  @Override
  public void onMouseMove(MouseEvent me)
  {
    super.onMouseMove(me);
    if (placing && pendingComponent != null)
    {
      Graph graph = (Graph)getArea(me);
      AnchorPoint p = graph.toAnchorPoint(getPoint(me));
      // Only after the first click of click mode does a move stretch the end; drags are handled
      // separately above.
      if (pointCount == 1)
        updateEnd(p);
    }
  }

  private void updateEnd(AnchorPoint p2)
  {
    if (pendingComponent == null) return;
    ((RatioTimelineTool)pendingComponent).setEnd(p2);
    pendingComponent.setDirty(true);
    // Redraws through the component's own graph.
    pendingComponent.getGraph().refresh();
  }

}
