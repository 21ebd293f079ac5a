/*
 * Paints each depth-of-market row's delta as a horizontal bar. The delta comes from the imprint
 * layer that the owning table keeps for that row. The bar's colour is picked by the delta's sign,
 * and bar length is scaled against a table-wide maximum.
 */
package app.dom;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class DeltaVolumeColumn extends VolumeColumn {
  final DomTable study;

  DeltaVolumeColumn(DomTable study) {
    super(study, "deltaVol", BarAggregator.getString("LBL_DOM_DELTA_VOLUME"), 100.0D);
    this.study = study;
    this.minWidth = 60.0D;
  }

  @Override
  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rc, CellSize cellSize) {
    // Rows with no imprint layer are left blank rather than drawn as a zero bar.
    ImprintLayer imprintLayer = this.study.getImprint(row);
    if (imprintLayer == null) {
      return;
    }
    double v = imprintLayer.getDelta();
    double max = Math.max(Math.abs(this.study.getBidAskMax()), Math.abs(this.study.computeFirstVisibleRow()));
    // Only a strictly positive delta takes the positive colour, so a delta of 0 is drawn in the
    // negative colour. For example, v = 4 uses getPositiveDeltaColor, while v = 0 or v = -4 uses
    // getNegativeDeltaColor.
    paintBar(g, row, cellSize, imprintLayer, v, max, this.study.settings.getBarBackground(), this.study.settings.getBarForeground(), v > 0.0D ? this.study.settings.getPositiveDeltaColor() : this.study.settings.getNegativeDeltaColor(), null, rc);
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    // The item must be a DomRow; any other type fails the cast.
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
