/*
 * A Runnable that scrolls a PriceGraph to a time and can reschedule itself with
 * Globals.scheduleTask at a delay of 20. It clears the owner's scrollPending and stops when
 * scrolling is locked or scrollBars returns false. It also stops when width is below the rounded
 * span from offset to the axis maximum, or when scaling is not PRICE_RANGE or the bar type is
 * PERCENT_CHANGE.
 */
package app.chart3;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Scaling;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

class DeferredPriceUpdate implements Runnable {
  final double time;
  final float width;
  final MWInstrument instrument;
  final VerticalAxis scale;
  final double offset;
  final PriceGraph owner;
  DeferredPriceUpdate(PriceGraph owner, double time, float width, MWInstrument instrument, VerticalAxis scale, double offset) {
    this.owner = owner;
    this.time = time;
    this.width = width;
    this.instrument = instrument;
    this.scale = scale;
    this.offset = offset;
  }
  @Override
  public void run() {
    // scrollBars is only called when scrolling is not locked.
    if (owner.scrollLocked || !owner.scrollBars(time)) {
      owner.scrollPending = false;
      return;
    }
    owner.updateLayout();
    owner.refresh();
    // The axis span is rounded by the instrument before it is compared with width.
    if (width < instrument.round((float)(scale.getMaxValue() - offset))) {
      owner.scrollPending = false;
      return;
    }
    if (owner.getScaling() == Enums$Scaling.PRICE_RANGE && owner.getBarSettings().getBarType() != Enums$BarType.PERCENT_CHANGE) { // run again shortly
      Globals.scheduleTask(this, 20);
    } else {
      owner.scrollPending = false;
    }
  }
}
