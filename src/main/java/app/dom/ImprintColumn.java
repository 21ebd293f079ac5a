package app.dom;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** Imprint column: the volume traded at each price on the bid and on the ask (from the DOM's
 * volume profile), as "bid x ask" over two bars: the bid half from the middle leftward scaled to
 * the largest bid volume, the ask half rightward scaled to the largest ask volume.
 * column name:
 * imprint
 */
class ImprintColumn extends DomColumn {
  final DomTable table;

  ImprintColumn(DomTable parent) {
    super(parent, "imprint", Messages.get("LBL_DOM_IMPRINT"), 120);
    table = parent;
  }

  @Override
  protected String formatValue(DomRow row) {
    ImprintLayer l = table.getLayerForRow(row);
    if (l == null || l.getVolume() == 0) return "";
    return table.formatVolume(l.getBidVolume()) + " x " + table.formatVolume(l.getAskVolume());
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    ImprintLayer l = table.getLayerForRow(row);
    if (l == null || l.getVolume() == 0) return;
    double half = size.getWidth() / 2;
    double bidMax = table.getValueAreaLow();
    double askMax = table.getValueAreaHigh();
    if (bidMax > 0 && l.getBidVolume() > 0) {
      double w = Math.min(half, l.getBidVolume() / bidMax * half);
      gc.setColor(rowColor(table.settings.getSellVolumeColor(), state));
      gc.fill(UIUtil.createRect(half - w, 0, w, size.getHeight()));
    }
    if (askMax > 0 && l.getAskVolume() > 0) {
      double w = Math.min(half, l.getAskVolume() / askMax * half);
      gc.setColor(rowColor(table.settings.getBuyVolumeColor(), state));
      gc.fill(UIUtil.createRect(half, 0, w, size.getHeight()));
    }
    if (table.settings.getHighVolumeColor().isEnabled() && l.isPoc()) {
      gc.setColor(rowColor(table.settings.getHighVolumeColor().getValue(), state));
      gc.fill(UIUtil.createRect(0, size.getHeight() - 2, size.getWidth(), 2));
    }
    paintText(gc, formatValue(row), size, table.settings.getTextStyle(), Enums$Align.MIDDLE, null, table.settings.getTextColor());
  }
}
