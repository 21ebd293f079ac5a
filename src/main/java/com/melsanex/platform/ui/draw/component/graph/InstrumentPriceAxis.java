/*
 * Price axis that bases its tick spacing, formatting and rounding on the instrument's minimum
 * tick. The tick size is stored as the axis's fixed minor interval, and computeTickSpacing looks
 * up a table of step multipliers keyed by that tick. It walks the table to find the first major
 * interval that fits the available label slots, then subdivides that interval where the ticks are
 * far enough apart in pixels. Percent-change bar types use fixed decimal formatting and rounding
 * in place of the instrument's own. Without an instrument, no spacing is computed and the range is
 * reported invalid.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;

import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Customized VerticalAxis for the price/y-axis of the graph, which takes into account instrument properties such as the tick size and display format
 */
public class InstrumentPriceAxis extends VerticalAxis {
	private MWInstrument instrument = null;

	/**
	 * Maps a tick size to the multipliers tried for the major interval. Lookup uses the exact
	 * double key, so for example 0.25 finds fineSteps and any tick not listed falls back to
	 * defaultSteps.
	 */
	private static Map stepsByTick = new HashMap();
	private static int[] defaultSteps = new int[] { 2, 5, 10, 20, 25, 50, 100, 200, 250, 500, 1000, 2000, 2500, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 250000, 500000, 1000000, 2000000, 2500000, 5000000, 10000000, 20000000, 25000000, 50000000, 100000000, 200000000, 250000000, 500000000, 1000000000 };
	private static int[] fineSteps = new int[] { 4, 8, 20, 40, 80, 200, 400, 800, 2000, 4000, 8000, 20000, 40000, 80000, 200000, 400000, 800000 };
	private static int[] binarySteps = new int[] { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192 };

	static {
		stepsByTick.put(100d, defaultSteps);
		stepsByTick.put(10d, defaultSteps);
		stepsByTick.put(1d, defaultSteps);
		stepsByTick.put(0.1, defaultSteps);
		stepsByTick.put(0.01, defaultSteps);
		stepsByTick.put(0.001, defaultSteps);
		stepsByTick.put(0.0001, defaultSteps);
		stepsByTick.put(0.00001, defaultSteps);
		stepsByTick.put(0.000001, defaultSteps);
		stepsByTick.put(25d, fineSteps);
		stepsByTick.put(2.5, fineSteps);
		stepsByTick.put(0.25, fineSteps);
		stepsByTick.put(0.025, fineSteps);
		stepsByTick.put(0.0025, fineSteps);
		stepsByTick.put(0.00025, fineSteps);
		stepsByTick.put(0.000025, fineSteps);
		stepsByTick.put(1d / 64, binarySteps);
	}

	/**
	 * Constructor
	 */
	public InstrumentPriceAxis(MWInstrument instrument) {
		this.instrument = instrument;
		if (instrument != null) {
			setFixedInterval(instrument.getMinTick());
		}
	}

	/**
	 * Set the underlying instrument so that the appropriate attributes (tick size, display multiplier etc.) are properly used
	 * @param instrument
	 */
	public void setInstrument(MWInstrument instrument) {
		// Skips the work when the instrument is unchanged and the minor interval already equals
		// its tick (or both are null); otherwise the axis is reset to the new tick and
		// invalidated.
		if (this.instrument == instrument && (instrument == null || getMinorInterval() == instrument.getMinTick())) return;
		this.instrument = instrument;
		if (instrument != null) {
			setFixedInterval(instrument.getMinTick());
		}
		invalidate();
	}
	
	/**
	 * Get formatted price value
	 */
	public String formatValue(double value) {
		// Without an instrument, every value formats as the same placeholder.
		if (instrument == null) return "0.0000";
		if (panel != null && panel.getBarType() == Enums$BarType.PERCENT_CHANGE) {
			return CommonUtil.formatDecimal(value, 3);
		}
		return instrument.formatValue((float)value);
	}

	/**
	 * Round a value to the default price axis settings
	 */
	public double roundValue(double value) {
		// The percent-change check runs before the null-instrument check, so percent-change axes
		// round to 5 places even without an instrument.
		if (panel != null && panel.getBarType() == Enums$BarType.PERCENT_CHANGE) {
			return CommonUtil.round(value, 5);
		}
		if (instrument == null) return value;
		return instrument.round(value);
	}

	/**
	 * Get the default width of the axis based on the width of the formatted values
	 */
	public int getDefaultWidth() {
		// Width is the largest of the maximum label width, the top tick formatted (or, when the
		// maximum is at most 0.001, the minimum tick or "0000"), and a negative bottom tick, plus
		// 13 pixels. When the NO_LABELS bit is set, a fixed 15 is returned.
		if ((sides&NO_LABELS) == 0) {
			int w = getMaxLabelWidth();
			FontMetrics metrics = UIUtil.getFontMetrics(getWidestFont());
			int width;
			if (getMaxValue() > 0.001) width = metrics.stringWidth(formatValue(getTopTickValue()));
			else if (instrument != null) width = metrics.stringWidth(formatValue(instrument.getMinTick()));
			else width = metrics.stringWidth("0000");
			if (width > w) w = width;
			if (getBottomTickValue() < 0) {
				int wd = metrics.stringWidth(formatValue(getBottomTickValue()));
				if (wd> w) w = wd;
			}
			return w+13;
		}
		return 15;
	}

	
	protected AxisInfo computeTickSpacing() {
		if (instrument == null) return null;
		Rectangle2D bounds = getBounds();
		FontMetrics metrics = UIUtil.getFontMetrics(getFont());

		int spacing = panel==null?AppSettings.getInstance().getPriceAxisSpacing():panel.getPriceAxisSpacing();
		// Label slots are the axis height divided by one text row plus spacing, with at least 2.
		// For example, a 400-pixel height with 12-pixel ascent and 28 spacing gives 10 slots.
		int labels = (int)bounds.getHeight() / (metrics.getMaxAscent()+spacing);
		double max = getMaxValue();
		double min = getMinValue();
		if (labels < 2) labels = 2;
		double range = max - min;
		double tick = getMinorInterval();
		// The step table is chosen before a zero tick is replaced by 0.1, so a zero tick uses
		// defaultSteps.
		int[] steps = (int[])stepsByTick.get(tick);
		if (steps == null) steps = defaultSteps;
		if (tick == 0) {
			tick = 0.1d;
		}
		
		AxisInfo spacing2 = new AxisInfo(this);
		if (tickSpacing == null) tickSpacing = spacing2;
		
		int limit = 6;
		// Log scale sizes labels over the lower half only, from the minimum up to the value at
		// mid-height (scaled by the display multiplier), using half the slots.
		if (isLogSupported()) {
			double mid = pixelToValue(bounds.getHeight()/2d);
			if (instrument != null && instrument.getDisplayMultiplier() > 1.0e-5) {
				mid = mid * instrument.getDisplayMultiplier();
				mid = CommonUtil.round(mid, 8);
			}
			double mrange = mid-min;
			double areaPerLabel = mrange / (labels/2);
			spacing2.interval = steps[0]*tick;
			for (int i : steps) {
				if (areaPerLabel <= i*tick) {
					spacing2.interval = i*tick;
					break;
				}
			}			
			// Subdivide the interval only if the divisions are far enough apart
			long m = Math.round(spacing2.interval / tick);
			double pixelsPerTick = bounds.getHeight()/2d / (mrange/tick);
			List divisors = getDivisors(m);
			spacing2.minorInterval = spacing2.interval;
			for (Iterator it = divisors.iterator(); it.hasNext(); )  {
				long divisor = (Long)it.next();
				if (m/divisor * pixelsPerTick > limit) {
					spacing2.minorInterval = spacing2.interval/divisor;
					spacing2.minorInterval = CommonUtil.round(spacing2.minorInterval, CommonUtil.getDecimalPlaces(tick));
					break;
				}
			}
		} else {
			// Picks the first step whose interval covers one slot's share of the range, and keeps
			// the first step if none does. With range 5, tick 0.25 and 10 slots, the share is 0.5;
			// fineSteps starts at 4, so the interval is 1.0 and m is 4.
			double areaPerLabel = range / labels;
			spacing2.interval = steps[0]*tick;
			for (int i : steps) {
				if (areaPerLabel <= i*tick) {
					spacing2.interval = i*tick;
					break;
				}
			}			
			// Subdivide the interval only if the divisions are far enough apart
			int m = (int)Math.round(spacing2.interval / tick);
			// pixelsPerTick above is 400/(5/0.25)=20. A divisor is used when the resulting
			// sub-interval spans more than 6 pixels; the division m/divisor is integer division,
			// and the result is rounded to the tick's decimal places.
			double pixelsPerTick = bounds.getHeight() / (range/tick);
			List divisors = getDivisors(m);
			spacing2.minorInterval = spacing2.interval;
			for (Iterator it = divisors.iterator(); it.hasNext(); )  {
				long divisor = (Long)it.next();
				if (m/divisor * pixelsPerTick > limit) {
					spacing2.minorInterval = spacing2.interval/divisor;
					spacing2.minorInterval = CommonUtil.round(spacing2.minorInterval, CommonUtil.getDecimalPlaces(tick));
					break;
				}
			}
		}

		// Decimal places follow the tick, or 0.1 when the tick was zero.
		spacing2.decimalPlaces = CommonUtil.getDecimalPlaces(tick);
		return spacing2;
	}

	protected boolean isLogSupported() {
		if (panel == null) return false;
		return panel.isLogScale();
	}

	public boolean hasValidRange() {
		return instrument != null && super.hasValidRange();
	}
}
