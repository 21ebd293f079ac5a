/*
 * Shows, for each row, the profit or loss the open position would have if it were closed at that
 * row's price. The amount is converted by the active instrument into the account's currency.
 * getCellText and paintRow each run the same calculation, so a change to one must be made in the
 * other.
 */
package app.dom;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class PnlColumn extends ColumnBase {
  final DomTable study;

  PnlColumn(DomTable study) {
    super(study, "pl", BarAggregator.getString("LBL_PNL"), 90.0D);
    this.study = study;
  }

  @Override
  protected String getCellText(DomRow row) {
    // A zero quantity or zero average price means there is no position to value, and the cell
    // stays blank.
    if ((this.study.positionQty == 0.0F) || (this.study.positionAvgPrice == 0.0F))
      return "";
    MWInstrument ins = this.study.getActiveInstrument();
    if (ins == null) {
      return "";
    }
    // The price difference from the average, together with the quantity, is handed to the
    // instrument. For example, average 100, row 101 and quantity 2 call calcPnLAndConvert(1, 2,
    // account).
    double pnl = ins.calcPnLAndConvert(row.price - this.study.positionAvgPrice, this.study.positionQty, this.study.getAccount());
    return this.study.currencyFormat.format(pnl);
  }

  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rn, CellSize cellSize) {
    if ((this.study.positionQty == 0.0F) || (this.study.positionAvgPrice == 0.0F))
      return;
    MWInstrument ins = this.study.getActiveInstrument();
    if (ins == null)
      return;
    double pnl = ins.calcPnLAndConvert(row.price - this.study.positionAvgPrice, this.study.positionQty, this.study.getAccount());
    // A result of exactly 0 is not painted. Positive results take the profit colour and negative
    // ones the loss colour.
    if (pnl == 0.0D)
      return;
    fillBackground(g, pnl > 0.0D ? this.study.settings.getProfitColor() : this.study.settings.getLossColor(), cellSize, rn);
    drawAlignedText(g, this.study.currencyFormat.format(pnl), cellSize, Enums$Align.RIGHT);
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
