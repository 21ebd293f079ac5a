/*
 * Fills a row's notes cell, first from notes supplied by the data source and, failing that, from
 * label settings the table groups by integer price. Both sources are looked up by exact price
 * first. When tick grouping merges several raw prices into one row, the lookup falls back to
 * rounding each stored price to the row's price. A note always wins over a label on the same row.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.DOMNote;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;
import java.util.List;
import java.util.Map;

class NotesColumn extends ColumnBase {
  final DomTable study;

  NotesColumn(DomTable study) {
    super(study, "notes", BarAggregator.getString("LBL_NOTES"), 100.0D);
    this.study = study;
  }

  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rn, CellSize cellSize) {
    DOMNote note = null;

    Map<Float, List<DOMNote>> r = this.study.dataSource.getDomData();
    if (r != null) {
      // Notes are keyed by raw float price, so this lookup only finds a note stored at exactly the
      // row's price.
      note = (DOMNote) CommonUtil.first((List) r.get(Float.valueOf(row.price)));
      // With grouping above 1, several raw prices round onto one row. Each key is rounded and
      // compared, and the first matching key that has a note wins, in the map's own iteration
      // order.
      if ((note == null) && (this.study.tickGrouping > 1)) {
        for (Float key : r.keySet()) {
          double k = this.study.roundPrice(key.floatValue(), null);
          if (k == row.price) {
            note = (DOMNote) CommonUtil.first((List) r.get(key));
            if (note != null)
              break;
          }
        }
      }
      if (note != null) {
        fillBackground(g, note.getBackground(), cellSize, -1);
        if (!CommonUtil.isEmpty(note.getText())) {
          drawCellText(g, note.getText(), cellSize, this.study.settings.getNotesAlign(), null, note.getBackground());
        }
        // Returning here means a label is never drawn on a row that already has a note.
        return;
      }
    }

    Map<Integer, List<LabelSettings>> m = this.study.getOrdersByPrice();
    LabelSettings dls = (LabelSettings) CommonUtil.first((List) m.get(Integer.valueOf(row.intPrice)));
    if ((dls == null) && (this.study.tickGrouping > 1)) {
      MWInstrument ins = this.study.ticker.getInstrument();
      for (Integer key : m.keySet()) {
        // Integer keys are turned back into prices through the instrument, so they can be rounded
        // the same way row prices are.
        float price = ins.priceFromInt(key.intValue());
        if (this.study.roundPrice(price, null) == row.price) {
          dls = (LabelSettings) CommonUtil.first((List) m.get(key));
          if (dls != null)
            break;
        }
      }
    }
    if (dls == null)
      return;
    ColorInfo color = dls.getBackground();
    // The background is filled only when enabled. The same condition decides whether its colour is
    // passed to drawLabelText below.
    if (color.isEnabled())
      fillBackground(g, color.getValue(), cellSize, rn);
    if (!CommonUtil.isEmpty(dls.getLabel())) {
      TextStyle labelStyle = null;
      ColorInfo tc = null;
      // A text colour is taken only when the label's font setting is enabled and its style has a
      // colour. Otherwise tc stays null.
      if (dls.getFont().isEnabled()) {
        labelStyle = dls.getFont().getTextStyle();
        if ((labelStyle != null) && (labelStyle.getColor() != null)) {
          tc = new ColorInfo(labelStyle.getColor());
        }
      }
      drawLabelText(g, dls.getLabel(), cellSize, this.study.settings.getNotesAlign(), labelStyle, color.isEnabled() ? color.getValue() : null, tc);
    }
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
