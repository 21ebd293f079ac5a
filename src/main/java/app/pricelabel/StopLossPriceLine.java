/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged STOP_LOSS, styled with the
 * theme's red line, a yellow fill, dark red text and a {3, 3} dash pattern.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Default Stop Loss Price Label
 */
public class StopLossPriceLine extends PriceLabel {
  public StopLossPriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException; the styling below runs only
    // after this base constructor returns.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setLineColor(getTheme().RED_LINE);
    getPriceLabelSettings().setFillColor(colorYellow);
    getPriceLabelSettings().setTextColor(colorDarkRed);
    getPriceLabelSettings().setDashPattern(new float[]{3, 3});
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.STOP_LOSS);
  }
}
