package app.draw.tools;

import app.chart.tools.CallbackTool;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * Puts a price label at the price the user clicks; the click snaps to the nearest bar price.
 */
public class PriceLabelTool extends CallbackTool
{
  public PriceLabelTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.PRICE_MARKER_CURSOR, g -> new PriceLabel(g));
  }
}
