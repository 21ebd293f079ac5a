package app.bars;

import app.bars2.BaseBar;
import app.bars2.BarAggregator;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Point and Figure charts use a 1 dimensional price chart to show increases and decreases in price. When
 * price skips several boxes at once, the skipped boxes are filled in with additional bars.
 */
public class PointFigureBuilder extends AbstractBarBuilder {
    float baseSize, boxSize;

    PointFigureBuilder(BarBuildContext ctx) {
        var barSize = ctx.getBarSize();
        var inst = ctx.getInstrument();
        baseSize = ctx.getBaseUnit();
        // Box size is the interval in base units converted to a rounded price, e.g. interval 3 at
        // 0.25 gives 0.75.
        boxSize = inst.round(baseSize * barSize.getInterval());
    }

	@Override
	public BaseBar[] build(TickData data, BaseBar current, BarBuildContext ctx) {
        var inst = ctx.getInstrument();
    	var bar = (BarAggregator)current;
		float value = data.getPrice(ctx.getBarData());
		if (bar == null) {
			var tmp = BarAggregator.createRangeBar(inst, data.getTime(), ctx.getBarSize(), value, value, data.getVolumeAsFloat());
			tmp.setEndTime(data.getTime());
			tmp.setComplete(false);
			return new BaseBar[] { tmp };
		}
		else {
			var prev = (BarAggregator)bar.getPreviousBar();
			boolean closeOnly = false;
			// A completed bar means this tick starts a new column opening at the previous close,
			// and the new bar must be returned even if nothing else happens.
			if (bar.isComplete()) {
				// Create a new range bar
				prev = bar;
				bar = BarAggregator.createRangeBar(inst, data.getTime(), ctx.getBarSize(), prev.getClose(), value, data.getVolumeAsFloat());
				if (bar.getStartTime() <= prev.getStartTime()) bar.setStartTime2(prev.getStartTime() + 1);
				bar.setPrevious(prev);
				bar.setComplete(false);
				closeOnly = true;
			}
			else {
				bar.addVolume(data.getVolumeAsFloat());
			}
			bar.setEndTime(data.getTime());

			// Begin by trying to find the starting box
			bar.reset();
			boolean okay = false;
			if (prev != null) {
				// Try setting the open to the current value, if there is room
				float low = prev.getLow();
				float high = prev.getHigh();
				if (value < low) {
					// Open on the previous range low
					bar.setOpenPrice(low);
				}
				else if (value > high) {
					bar.setOpenPrice(high);
				}
				// A price within the previous range opens there and keeps the bar open without
				// closing a box.
				if (value <= high && value >= low) {
					bar.setOpenPrice(value);
					okay = true;
				}
			}
			// Okay, now we have a valid opening range
			// Let's expand the range
			float newHigh = CommonUtil.max(bar.getHigh(), value);
			float newLow = CommonUtil.min(bar.getLow(), value);
			// The bar stays incomplete until the range covers a full box.
			if (okay || inst.round(newHigh-newLow) < boxSize) {
				bar.setClosePrice(value);
				// Keep track of the extremes
				if (bar.getLowPrice() == 0 || value < bar.getLowPrice()) bar.setLow(value);
				if (bar.getHighPrice() == 0 || value > bar.getHighPrice()) bar.setHigh(value);
				return closeOnly ? new BaseBar[] { bar } : null;
			}

			// Close one box away from the open in the direction of the price
			if (value > bar.getOpen())
				bar.setClosePrice(inst.round(bar.getOpen() + boxSize));
			else
				bar.setClosePrice(inst.round(bar.getOpen() - boxSize));

			bar.setComplete(true);
			float lastClose = bar.getClose();
			var last = bar;

			// Okay, now we have a complete range bar, but it may have skipped over several boxes
			int num = (int)Math.ceil(Math.abs(value-lastClose) / boxSize);
			// Handle the simple case
			if (num <= 1 && !closeOnly) {
				// Just create a new bar
		    	var newBar = BarAggregator.createRangeBar(inst, data.getTime(), ctx.getBarSize(), lastClose, value, data.getVolumeAsFloat());
		    	if (newBar.getStartTime() <= last.getStartTime()) newBar.setStartTime2(last.getStartTime() + 1);
		    	newBar.setPrevious(last);
		    	newBar.setEndTime(Math.max(newBar.getStartTime(), data.getTime()));
		    	// A follow-on bar is complete only when it spans exactly one box.
		    	newBar.setComplete(Math.abs(value-lastClose)==boxSize); // Complete only if it spans exactly one box
				return new BaseBar[] { newBar };
			}
			if (num < 1) num = 1;

			// Will set complete field for all bars below. The first bar may already be complete
			List<BaseBar> list = closeOnly ? CommonUtil.toList(new BaseBar[] { bar }) : new ArrayList<>();
			long endTime = last.getEndTime();
			if (endTime <= last.getStartTime()) endTime = last.getStartTime() + 1;
			long step = data.getTime() - endTime;
			// Filler bars are spaced evenly up to this tick's time; at least 1 ms apart.
			if (num > 1) step /= (num - 1);
			if (step <= 0) step = 1;
			// Fill in the skipped boxes
			for (int i=0; i<num; i++) {
				float newClose = value > lastClose ? lastClose + boxSize : lastClose - boxSize;
				// The last filler closes at the actual price rather than on a box boundary.
				if (i == num-1)  newClose = value; // Ensure last close is the value
				bar.setComplete(true);
				bar = BarAggregator.createVolumeBar(inst, endTime, ctx.getBarSize(), lastClose, newClose, 0);
				bar.setPrevious(last);
				bar.reset();
				list.add(bar);
				lastClose = newClose;
				endTime += step;
				last = bar;
			}
			// last becomes the bar before the final filler, for the comparison below.
			if (last == bar) last = (BarAggregator)bar.getPreviousBar();
			// Check to see if the last one fits within the range
			if (Math.abs(bar.getClose()-bar.getOpen())<boxSize)
				bar.setComplete(false);
			if (bar.getHigh() == last.getHigh() || bar.getLow() == last.getLow())
				bar.setComplete(false);
			return list == null ? null : list.toArray(new BaseBar[0]);
		}
	}
}
