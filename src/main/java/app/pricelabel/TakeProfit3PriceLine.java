/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged TAKE_PROFIT3, styled with
 * the theme's green line, a yellow fill, dark green text and a {3, 3} dash pattern.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Default Take Profit Price 3 Label
 */
public class TakeProfit3PriceLine extends PriceLabel {
  public TakeProfit3PriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException; the styling below runs only
    // after this base constructor returns.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setLineColor(getTheme().GREEN_LINE);
    getPriceLabelSettings().setFillColor(colorYellow);
    getPriceLabelSettings().setTextColor(colorDarkGreen);
    getPriceLabelSettings().setDashPattern(new float[]{3, 3});
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.TAKE_PROFIT3);
  }
}
