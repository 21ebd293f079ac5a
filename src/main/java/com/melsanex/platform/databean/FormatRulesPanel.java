package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$AxisStyle;
import com.melsanex.platform.common.Enums$ChartShade;
import com.melsanex.platform.common.Enums$ClickShortcut;
import com.melsanex.platform.common.Enums$LineChartLabel;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.common.Enums$RollAdjustMethod;
import com.melsanex.platform.common.Enums$TimeMethod;

import com.melsanex.platform.sdk.common.Enums.PriceBarType;
import com.melsanex.platform.sdk.common.FontInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.TimeZone;

/**
 * The defaults of the chart settings (ChartSettings): the values its cached fields start with,
 * the chart options of the preference pages, the click shortcuts, and the indicator and time axis
 * settings new charts take.
 */
class FormatRulesPanel extends Settings.Definition
{
  @Override
  protected void doMapping() {
    // the values ChartSettings caches
    map("priceBarSpacing", 2);
    map("priceAxisSpacing", 25);
    map("barWidth", 6);
    map("calendarDays", false);
    map("studyLabels", true);
    map("drawCandleOutline", true);
    map("showWM", false);
    map("studyTitleSimple", true);
    map("hoverPopupEnabled", true);
    map("crEnabled", false);
    map("plLadder", false);
    map("showExchange", false);
    map("showSymbol", true);
    map("showBarSize", true);
    map("showAnalysisName", true);
    map("autoScalePriceOnly", false);
    map("doubleCrossHair", true);
    map("globalCrossHair", false);
    map("birdsEyeLines", true);
    map("hidePrimaryName", true);
    map("solidCrossHair", false);
    map("extendedData", true);
    map("autoMoveBar", true);
    map("gridDash", true);
    map("showQuickEdit", true);
    map("snapOpenClose", true);
    map("overlayVolume", true);
    map("linkMinRestore", true);
    map("autoBidAskInd", true);
    map("autoLoadStudies", true);
    map("confirmExit", true);
    map("zoomBarSize", true);
    map("timeZone", TimeZone.getDefault());
    map("axisStyle", Enums$AxisStyle.INSIDE);
    map("shade", Enums$ChartShade.NONE);
    map("lineChartLabel", Enums$LineChartLabel.SYMBOL);
    map("timeMethod", Enums$TimeMethod.TRADING);

    // the other chart options
    map("untitled", false);
    map("tradeVisible", false);
    map("showOrders", true);
    map("showTrades", true);
    map("DOMVisible", false);
    map("orderBookVisible", false);
    map("grid", true);
    map("buttons", true);
    map("crossHair", false);
    map("autoScale", true);
    map("semiLog", false);
    map("lockScroll", false);
    map("lockStudies", false);
    map("lockBarSize", false);
    map("infoOnSelect", true);
    map("info", false);
    map("rangeOutline", true);
    map("middleLine", false);
    map("eraseRuler", true);
    map("barSizeSelector", true);
    map("birdsEyeView", true);
    map("resolveTrendLines", false);
    map("doubleClickProperties", true);
    map("groupStudies", false);
    map("studyBarUpdates", true);
    map("studyDockLongNames", false);
    map("studyUseAccountPosition", false);
    map("studyLegendValues", true);
    map("useLastImageName", false);
    map("showVolume", true);
    map("displayBars", 0.75d);
    map("hoverPopupDelay", 0);
    map("imageFormat", "png");
    map("crLoc", Enums$Location.BOTTOM_LEFT);
    map("crFont", new FontInfo(new Font(Font.SANS_SERIF, Font.PLAIN, 10), null));
    map("crInsets", new Insets(5, 5, 5, 5));
    // the watermark's fonts (charts read them as fonts); its location and color have no default
    map("wmSymbolFont", new Font(Font.SANS_SERIF, Font.BOLD, 48));
    map("wmDescFont", new Font(Font.SANS_SERIF, Font.PLAIN, 20));
    map("wmLoc", Enums$Location.class);
    map("wmColor", Color.class);
    map("priceBarType", PriceBarType.CANDLESTICK);
    map("labelMargin", 10d);
    // how a future is rolled to its next contract (RollContractDialog): no price shift by default
    map("rollAdjustMethod", Enums$RollAdjustMethod.NONE);
    map("rollAdjustAmount", 0f);

    // what a click with a modifier key does on a chart
    map("ctrlClick", Enums$ClickShortcut.PRICE_GUIDE);
    map("shiftClick", Enums$ClickShortcut.TIME_GUIDE);
    map("ctrlAltClick", Enums$ClickShortcut.NO_ACTION);

    map("indicators", new IndicatorSettings());
    map("timeAxis", new TimeAxisSettings());
  }
}
