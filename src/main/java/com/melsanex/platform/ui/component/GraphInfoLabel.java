/*
 * Builds the one-line readout that follows the mouse over a chart: the chart calls update with the
 * area, the drawable under the cursor and the cursor location, and the label's text is replaced
 * with time and price. When a bar is found there, open, high, low, close, volume and range are
 * added. Two kinds of area are handled: a bird's-eye overview, which shows only time and value,
 * and any other area, which is cast to Graph. clear empties the text when the cursor leaves.
 */
package com.melsanex.platform.ui.component;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.AreaListener;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import app.bars2.BaseBar;
import app.chart.birdseye.BirdsEyeView;
import app.datacontext.InstrumentOverlay;
import app.ui.Refreshable;

import java.awt.geom.Point2D;
import java.util.TimeZone;

import javafx.scene.control.Label;

/**
 * Displays current cursor position (bar time and value) on the graph.  Also displays the OHLC
 * values for the bar you are hovering over if there is one.
 */
public class GraphInfoLabel extends Label implements AreaListener, Refreshable {
    /**
     * The "clock" style class gives the label its look from the stylesheet; no text is set until
     * the first update.
     */
    public GraphInfoLabel() {
        getStyleClass().add("clock");
    }

    /**
     * Any area that is not a BirdsEyeView is cast to Graph, so passing another area type fails
     * with a ClassCastException. When no data point or position lies under the cursor, the
     * previous text is left as it was rather than cleared.
     */
    @Override
    public void update(DrawableArea area, AbstractDrawable drawable, Point2D location) {
        if (area instanceof BirdsEyeView) {
            BirdsEyeView chart = (BirdsEyeView) area;
            LinkedPosition pos = chart.getDataPointAt(location);
            if (pos == null)
                return;
            VerticalAxis axis = chart.getPriceAxis();
            if (axis == null)
                return;
            setText(BarAggregator.formatDateTime(pos.getTime(), chart.getTimeZone()) + ", " + axis.formatValue(pos.getValue()));
        } else {
            Graph graph = (Graph) area;
            VerticalAxis axis = graph.getVerticalAxis();
            TimeZone tz = graph.getSettings().getTimeZone();
            LinkedPosition cursorPos = graph.getPositionAt(location);
            if (cursorPos == null)
                return;
            double price = cursorPos.getPrice(graph);
            HoverPopupItem hoverItem = null;
            String label = "";
            // The bar is sought first from the drawable itself, then from a figure inside an
            // instrument overlay at the exact point, and last from whatever graph item sits at the
            // cursor's x pixel, so hovering anywhere in a bar's column still finds it.
            if (drawable instanceof HoverPopupItem)
                hoverItem = (HoverPopupItem) drawable;
            else if (drawable instanceof InstrumentOverlay)
                hoverItem = ((InstrumentOverlay) drawable).findFigureAt(location.getX(), location.getY());
            else
                hoverItem = graph.findItemAt((int) location.getX());
            if (hoverItem != null) {
                BaseBar b = hoverItem.getBar();
                MWInstrument inst = hoverItem.getInstrument();
                // Round the cursor price to the instrument's precision
                price = inst.round(price);
                String time = null;
                // Intraday bars show date and time; longer bars show only a date formatted for the
                // instrument.
                if (b.getBarSize().isIntraday())
                    time = BarAggregator.formatDateTime(b.getStartTime(), tz);
                else
                    time = BarAggregator.formatBarDate(b.getStartTime(), inst, tz);

                ChartSettingsModel m = graph.getSettings();
                BarData barData = m.getBarData();
                Enums$BarType barType = m.getBarType();
                if (barType == Enums$BarType.NO_BARS)
                    barType = Enums$BarType.CANDLESTICK; // With no bars shown, use candlestick values.
                float high = b.getHigh(barData, barType);
                float low = b.getLow(barData, barType);
                // For range or reversal bars with the matching setting on, the stored true high
                // and low replace the drawn ones; a value of zero is treated as absent and leaves
                // the drawn value in place.
                if ((b.isRangeType() && m.isShowRangeExtremes()) || (b.isReversalType() && m.isShowReversalExtremes())) {
                    if (b.getTrueHigh() != 0)
                        high = b.getTrueHigh();
                    if (b.getTrueLow() != 0)
                        low = b.getTrueLow();
                }
                float open = b.getOpen(barData, barType);
                float close = b.getClose(barData, barType);
                // Only completed reversal bars are adjusted: the open is placed one reversal
                // distance from the close, on the side of the original open. For example, point
                // size 0.25 and reverse interval 4 give adj 1.0, and a close of 100 above an open
                // of 98 makes the open 99. If that open falls outside the high-low span, the span
                // is widened to include it.
                if (b.isReversalType() && m.isAdjustReversalOpen() && b.isComplete()) {
                    float adj = inst.round((float) inst.getPointSize() * b.getBarSize().getReverseInterval());
                    open = close > open ? inst.round(close-adj) : inst.round(close+adj);
                    if (open < low)
                        low = open;
                    if (open > high)
                        high = open;
                }
                label = time + "," + axis.formatValue(price) +
                        " O:" + inst.formatValue(open) +
                        " H:" + inst.formatValue(high) +
                        " L:" + inst.formatValue(low) +
                        " C:" + inst.formatValue(close);
                // Index instruments and bars with zero volume show no V field.
                if (!inst.isIndex() && b.getVolume() > 0)
                    label += " V:" + formatVolume(b.getVolume());

                // The range is rounded first so that float noise does not leave a tiny nonzero
                // value, and a zero range omits the R field. In points mode, used only for cash
                // instruments, a range of 2.5 with point size 0.25 shows as R:10.0.
                float range = inst.round(high - low);
                if (range != 0) {
                    if (graph.isRangeInPoints() && inst.getType() == Enums$InstrumentType.CASH)
                        label += " R:" + CommonUtil.formatDecimal(range / inst.getPointSize(), 1);
                    else
                        label += " R:" + inst.formatValue(range);
                }
            } else if (graph.getTimeAxis().isSessionRelative()) {
                // With no bar and a session-relative time axis, the time is shifted by a fixed
                // 36,000,000 ms and shown as a date only, and the price is not rounded to the
                // instrument.
                label = BarAggregator.formatDate(cursorPos.getTime()+(10*60*60*1000), null) + ", " + axis.formatValue(price);
            } else {
                // With no bar on an ordinary axis, the price is rounded to the graph's own
                // instrument and the time format follows the chart's bar size.
                price = graph.getInstrument().round(price);
                if (graph.getSettings().getBarSize().isIntraday())
                    label = BarAggregator.formatDateTime(cursorPos.getTime(), graph.getSettings().getTimeZone()) + ", " + axis.formatValue(price);
                else
                    label = BarAggregator.formatDate(cursorPos.getTime(), null) + ", " + axis.formatValue(price);
            }
            setText(label);
        }
    }

    @Override
    public void clear(DrawableArea area, Object cursor) {
        setText("");
    }

    /**
     * Picks the largest of the T, B, M and K steps that v reaches and prints v divided by that
     * step with one decimal place; 1,234,567 gives an M value near 1.2, and exactly 1000 already
     * takes the K step. Below 1000 the fractional part is dropped, so 999.7 shows as 999.
     */
    private static String formatVolume(double v) {
        String label;
        if (v >= 1000000000000.0)
            label = CommonUtil.formatDecimal(CommonUtil.roundTo(v/1000000000000.0, 1), 1) + "T";
        else if (v >= 1000000000.0)
            label = CommonUtil.formatDecimal(CommonUtil.roundTo(v/1000000000, 1), 1) + "B";
        else if (v >= 1000000.0)
            label = CommonUtil.formatDecimal(CommonUtil.roundTo(v/1000000, 1), 1) + "M";
        else if (v >= 1000.0)
            label = CommonUtil.formatDecimal(CommonUtil.roundTo(v/1000, 1), 1) + "K";
        else
            label = "" + (int)v;
        return label;
    }
}
