/*
 * Scrolls the owning PriceGraph back by tolerance, refreshes its scale and redraws it, and repeats
 * every 20 ms while the price is not above the rounded axis minimum plus padding under price-range
 * scaling with a non-percent-change bar type. Whenever it stops, it clears owner.scrollPending.
 */
package app.chart3;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Scaling;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

class PriceLabelTask implements Runnable {
    final double tolerance;
    final float price;
    final MWInstrument instrument;
    final VerticalAxis graph;
    final double padding;
    final PriceGraph owner;

    PriceLabelTask(PriceGraph priceGraph, double tolerance, float price, MWInstrument instrument, VerticalAxis verticalAxis, double padding) {
        this.owner = priceGraph;
        this.tolerance = tolerance;
        this.price = price;
        this.instrument = instrument;
        this.graph = verticalAxis;
        this.padding = padding;
    }

    @Override
    public void run() {
        // When scrolling is locked, scrollBars is never called; a false result from scrollBars
        // also ends the run.
        if (owner.scrollLocked || !owner.scrollBars(-tolerance)) {
            owner.scrollPending = false;
            return;
        }
        owner.refreshScale();
        owner.redraw();
        // The instrument rounds the threshold before the comparison, so a price equal to the
        // rounded minimum plus padding keeps scrolling.
        if (this.price > instrument.round((float) (this.graph.getMinValue() + padding))) {
            owner.scrollPending = false;
        }
        else if (owner.getScaling() == Enums$Scaling.PRICE_RANGE && owner.getBarSettings().getBarType() != Enums$BarType.PERCENT_CHANGE) {
            // run again in 20 ms while price range scaling is in use
            Globals.scheduleTask(this, 20L);
        }
        else {
            owner.scrollPending = false;
        }
    }
}
