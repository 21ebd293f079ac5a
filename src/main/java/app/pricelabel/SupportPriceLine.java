/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged SUPPORT, with the theme's
 * blue line and dark blue text; no fill colour or dash pattern is set here.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Default Support Price Line Initializer
 */
public class SupportPriceLine extends PriceLabel {
  public SupportPriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setLineColor(getTheme().BLUE_LINE);
    getPriceLabelSettings().setTextColor(colorDarkBlue);
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.SUPPORT);
  }
}
