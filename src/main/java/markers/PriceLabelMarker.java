/*
 * Sets up a price-label marker, taking its fill from the bar theme's price-marker colour and its
 * outline from the marker line colour the other markers share.
 */
package markers;

import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Custom marker that renders a price label marker.
 *
 */
public class PriceLabelMarker extends MarkerComponent
{

    public PriceLabelMarker(DrawableArea parentArea)
    {
        super(parentArea);
        getMarkerSettings().setType(Enums$MarkerType.PRICE_LABEL);
        getMarkerSettings().setFillColor(getBarTheme().getPriceMarkerFill());
        getMarkerSettings().setLineColor(this.getBarTheme().getMarkerLine());
    }
}
