/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged TARGET, with the theme's
 * purple line and dark purple text; no fill colour or dash pattern is set here.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Purple Target Price Line
 */
public class PurpleTargetPriceLine extends PriceLabel {
  public PurpleTargetPriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setLineColor(getTheme().PURPLE);
    getPriceLabelSettings().setTextColor(colorDarkPurple);
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.TARGET);
  }
}
