/*
 * Creates a right-aligned PriceLabel tool at toPoint(100, 50), tagged TRIGGER, setting only a
 * light green fill.
 */
package app.pricelabel;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$PriceLabelType;
import app.chart2.PriceLabel;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Default Trigger Price Line
 */
public class TriggerPriceLine extends PriceLabel {
  public TriggerPriceLine(DrawableArea comp) {
    // comp must be a Graph, or the cast throws ClassCastException; line, text and dash settings
    // are not changed afterwards.
    super(new app.drawing.PriceLabel(((Graph) comp).toPoint(100, 50), 200, Enums$Align.RIGHT), (Graph) comp);
    getPriceLabelSettings().setFillColor(colorLightGreen);
    getPriceLabelSettings().setLabelType(Enums$PriceLabelType.TRIGGER);
  }
}
