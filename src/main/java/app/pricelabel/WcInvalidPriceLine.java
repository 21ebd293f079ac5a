/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged WC_INVALID, with the theme's
 * grey line, a light grey fill and text in ColorConstants.BLACK; no dash pattern is set here.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Invalid Price Line
 */
public class WcInvalidPriceLine extends PriceLabel {
  public WcInvalidPriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException; the styling below runs after
    // this returns.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setLineColor(getTheme().GREY);
    getPriceLabelSettings().setFillColor(colorLightGray);
    getPriceLabelSettings().setTextColor(ColorConstants.BLACK);
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.WC_INVALID);
  }
}
