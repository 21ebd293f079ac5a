/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged AVG_ENTRY, with the theme's
 * blue line colour and a {3, 3} dash pattern; no fill or text colour is set here.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Default Average Entry Price Line drawing tool
 */
public class AvgEntryPriceLine extends PriceLabel {
  public AvgEntryPriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setLineColor(getTheme().BLUE_LINE);
    getPriceLabelSettings().setDashPattern(new float[]{3, 3});
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.AVG_ENTRY);
  }
}
