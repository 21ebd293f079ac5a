/*
 * Builds a three-anchor expansion drawing from three clicks and shows a live preview between them.
 * The first click creates the pending component with every anchor at the click point. It applies
 * the default FIB_EXPANSION preset and the source and range line settings, then adds the component
 * to the graph. Mouse moves then drag the middle and end anchors together. The second click pins
 * the middle anchor at endPoint, so moves drag only the end, and the third click sets the end and
 * closes the placement.
 */
package alsator;

import app.drawing.FibRatioSettings;
import app.studies.presets.ThreePointPatternTool;
import app.chart.tools.MultiPointTool;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.AnchorPoint;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.ExpansionComponent;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

public class FibExpansionTool extends MultiPointTool
{
  public FibExpansionTool(CompositeGraph owner)
  {
    super(owner);
    firstCursor = Enums$Cursor.FIB_EXP_CURSOR1;
    secondCursor = Enums$Cursor.FIB_EXP_CURSOR2;
    thirdCursor = Enums$Cursor.FIB_EXP_CURSOR3;
  }

  @Override
  public void reset()
  {
    // Drops the pinned middle point of any placement that was in progress.
    endPoint = null;
    super.reset();
  }

  @Override
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    pointCount++;
    if (pointCount == 1)
    {
      placing = true;
      anchor = graph.toAnchorPoint(p);
      endPoint = graph.toAnchorPoint(p);
      setCursor(secondCursor);
      // Removes a preview left by an earlier unfinished placement so it does not stay on the graph
      // beside the new one.
      if (pendingComponent != null) graph.removeComponent(pendingComponent);
      pendingComponent = new ThreePointPatternTool(graph, anchor, endPoint, graph.toAnchorPoint(p));
      RatioPreset preset = RatioPreset.getDefault(Enums$RatioComponent.FIB_EXPANSION);
      if (preset != null)
        preset.apply((FibRatioSettings)pendingComponent.getData());
      ((ExpansionComponent)pendingComponent).getModel().setShowSrcLines(AppSettings.isShowSrcLines());
      ((ExpansionComponent)pendingComponent).getModel().setShowRangeLines(AppSettings.isShowRangeLines());
      prepareComponent((ExpansionComponent)pendingComponent);
      graph.addComponent(pendingComponent);
      graph.refresh();
    }
    else if (pointCount == 2)
    {
      endPoint = graph.toAnchorPoint(p);
      setCursor(thirdCursor);
      // Both anchors sit on the pinned point until the next mouse move pulls the end away.
      updatePoints(endPoint, endPoint);
    }
    else
    {
      // The final anchors are written before cancel() and finish() run.
      updatePoints(endPoint, graph.toAnchorPoint(p));
      cancel();
      endPoint = null;
      anchor = null;
      finish();
    }
  }

  @Override
  public void onMouseMove(MouseEvent me)
  {
    super.onMouseMove(me);
    if (placing && pendingComponent != null)
    {
      Graph graph = (Graph)getArea(me);
      AnchorPoint p = graph.toAnchorPoint(getPoint(me));
      // At pointCount 1 the middle and end follow the cursor together; at 2 the middle stays at
      // endPoint and only the end follows; at 3 or more neither branch runs.
      if (pointCount == 1)
        updatePoints(p, p);
      else if (pointCount == 2)
        updatePoints(endPoint, p);
    }
  }

  private void updatePoints(AnchorPoint p1, AnchorPoint p2)
  {
    if (pendingComponent == null) return;
    ((ExpansionComponent)pendingComponent).setMiddleAnchor(p1);
    ((ExpansionComponent)pendingComponent).setEndAnchor(p2);
    pendingComponent.setDirty(true);
    // A component not yet attached to a graph keeps the new anchors but is not redrawn.
    if (pendingComponent.getGraph() == null) return;
    pendingComponent.getGraph().refresh();
  }

  private AnchorPoint endPoint = null;
  private Enums$Cursor secondCursor, thirdCursor;
}
