/*
 * Shows how far each row's price sits from the position's average price, measured in the
 * position's favour. Long positions count upward and short positions count downward, so a positive
 * number always means profit.
 */
package app.dom;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class PnlPriceColumn extends ColumnBase {
  final DomTable study;

  PnlPriceColumn(DomTable study) {
    super(study, "plPrice", BarAggregator.getString("LBL_PNL_PRICE"), 90.0D);
    this.study = study;
  }

  @Override
  protected String getCellText(DomRow row) {
    if ((this.study.positionQty == 0.0F) || (this.study.positionAvgPrice == 0.0F))
      return "";
    MWInstrument ins = this.study.getActiveInstrument();
    if (ins == null) {
      return "";
    }
    // A positive quantity is treated as long and any other quantity as short. For example, a short
    // with average 50 at row price 48 gives 2.
    float ticks = this.study.positionQty > 0.0F ? row.price - this.study.positionAvgPrice : this.study.positionAvgPrice - row.price;
    return ins.formatShort(ticks);
  }

  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rn, CellSize cellSize) {
    if ((this.study.positionQty == 0.0F) || (this.study.positionAvgPrice == 0.0F))
      return;
    float ticks = this.study.positionQty > 0.0F ? row.price - this.study.positionAvgPrice : this.study.positionAvgPrice - row.price;
    // The row at the average price is left unpainted.
    if (ticks == 0.0F)
      return;
    fillBackground(g, ticks > 0.0F ? this.study.settings.getProfitColor() : this.study.settings.getLossColor(), cellSize, rn);
    // paintRow formats with the ticker's instrument, while getCellText formats with the active
    // instrument.
    drawAlignedText(g, this.study.ticker.getInstrument().formatShort(ticks), cellSize, Enums$Align.RIGHT);
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
