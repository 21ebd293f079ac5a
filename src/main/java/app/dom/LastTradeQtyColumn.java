/*
 * Shows the quantity of the last trade, and only in the row whose price equals the table's last
 * traded price. The size shown comes from the table's own recorded volume or from the ticker's
 * last size, depending on a setting. When enabled, the cell background and text are coloured by
 * whether the last tick was at the ask.
 */
package app.dom;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Color;
import java.awt.Graphics2D;

class LastTradeQtyColumn extends ColumnBase {
  final DomTable study;

  LastTradeQtyColumn(DomTable study) {
    super(study, "ltq", BarAggregator.getString("LBL_DOM_LTQ"), 65.0D);
    this.study = study;
  }

  @Override
  protected String getCellText(DomRow row) {
    // This is an exact float comparison, so only the one matching row gets text.
    if (row.price != this.study.lastPriceValue)
      return "";
    // A recorded volume of 0 leaves the cell blank even when the ticker's last size would be shown
    // instead.
    if (this.study.lastPriceVolume != 0.0F)
      return this.study.formatVolume(this.study.settings.useTradeSize() ? (double) this.study.lastPriceVolume : this.study.ticker.getLastSize());
    return "";
  }

  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rn, CellSize cellSize) {
    String val = getCellText(row);
    if (CommonUtil.isEmpty(val))
      return;

    Color color = null;

    // The same colour is used for the background fill and passed to the text drawing. When
    // colouring is off, both get null.
    if (this.study.settings.isColorLtq()) {
      color = this.study.lastTickWasAsk ? this.study.settings.getLtqUpColor() : this.study.settings.getLtqDownColor();
      fillBackground(g, color, cellSize, -1);
    }
    drawCellText(g, val, cellSize, Enums$Align.RIGHT, null, color);
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
