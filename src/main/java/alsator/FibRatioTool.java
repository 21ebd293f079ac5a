/*
 * Collects four clicks into a four-anchor ratio drawing, with no live preview. Clicks one to three
 * each store an anchor, put a numbered label at the spot and switch to the next cursor. The fourth
 * click builds the component from the three stored points and itself, applies the line settings
 * and the default preset, commits it to the graph and selects it.
 */
package alsator;

import app.studies.presets.FourPointPitchforkPreset;
import app.chart.tools.MultiPointTool;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.AnchorPoint;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;

public class FibRatioTool extends MultiPointTool
{
  public FibRatioTool(CompositeGraph owner)
  {
    super(owner);
    firstCursor = Enums$Cursor.FIB_RATIO_CURSOR1;
    secondCursor = Enums$Cursor.FIB_RATIO_CURSOR2;
    thirdCursor = Enums$Cursor.FIB_RATIO_CURSOR3;
    fourthCursor = Enums$Cursor.FIB_RATIO_CURSOR4;
  }

  @Override
  public void onPointPlaced(Graph graph, Point2D p)
  {
    pointCount++;
    AnchorPoint pt = graph.toAnchorPoint(p);
    if (pointCount == 1)
    {
      placing = true;
      anchor = pt;
      addLabel(graph, "1", p);
      setCursor(secondCursor);
    }
    else if (pointCount == 2)
    {
      secondPoint = pt;
      addLabel(graph, "2", p);
      setCursor(thirdCursor);
    }
    else if (pointCount == 3)
    {
      thirdPoint = pt;
      addLabel(graph, "3", p);
      setCursor(fourthCursor);
    }
    else
    {
      // The counter is reset before the component is built, so the next click starts a fresh
      // placement.
      pointCount = 0;
      resetClickTracking();
      FourPointPitchforkPreset tool = new FourPointPitchforkPreset(graph, anchor, secondPoint, thirdPoint, pt);
      tool.getDataModel().setShowSrcLines(AppSettings.isShowSrcLines());
      tool.getDataModel().setShowRangeLines(AppSettings.isShowRangeLines());
      // The preset is applied after the AppSettings flags are set, which is the reverse of the
      // order the expansion tool uses.
      RatioPreset preset = RatioPreset.getDefault(tool.getRatioComponent());
      if (preset != null)
        preset.apply(tool.getDataModel());
      prepareComponent(tool);
      graph.commitComponent(tool);
      // Cleared so that a following placement cannot reuse points from this one.
      thirdPoint = secondPoint = anchor = null;

      graph.select(tool, false);
      placing = false;
      finish();
    }
  }

  private AnchorPoint secondPoint = null;
  private AnchorPoint thirdPoint = null;
  private Enums$Cursor secondCursor, thirdCursor, fourthCursor;
}
