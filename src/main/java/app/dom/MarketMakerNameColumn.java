/*
 * Draws the market maker name that each depth row carries as plain cell text.
 */
package app.dom;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class MarketMakerNameColumn extends ColumnBase {
  MarketMakerNameColumn(DomTable study) {
    super(study, "mmName", BarAggregator.getString("LBL_MM_NAME"), 100.0D);
  }

  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rn, CellSize cellSize) {
    // The name is drawn as the row returns it, with no fallback for a missing name.
    drawText(g, row.getMarketMakerName(), cellSize);
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
