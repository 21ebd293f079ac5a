/*
 * Holds one chart's display and data settings. Most of them are overrides of the application-wide
 * chart, renko, graph and wave settings: a null field or property means the global value applies.
 * Most setters store null when handed the current global value, so later global changes still
 * reach the chart. JavaFX properties carry the values views bind to, getProperty looks many of
 * them up by name, and destroy unbinds most of them. Settings arrive from XML through readXml or
 * from JSON through applyJson and readJson, leave as JSON name/value entries through getNVPs, and
 * return to the defaults through reset. A model built for a CompositeGraph reads its instrument,
 * current time, bar series and graphs through that context, and the later part of the class adds
 * alternate accessor names that forward to the main getters and setters.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.QueryPropertySupport;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.util.Identifiable;
import com.melsanex.common.util.JsonSerializable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$BarScheme;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$ChartShade;
import com.melsanex.platform.common.Enums$ChartSymbol;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$LineChartLabel;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.common.Enums$PFDisplay;
import com.melsanex.platform.common.Enums$PercentChangeBar;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.common.Enums$TradeHistoryDisplay;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveVisibility;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.databean.IndicatorSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.databean.TimeAxisSettings;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;
import com.melsanex.platform.databean.orderflow.VolumeProfileSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.service.ServiceManager;
import app.bars2.TickData;
import app.drawing.AnalysisModel;
import app.drawing.ChartLabelSettings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Chart-specific settings.
 * Chart-specific values will override global application values at runtime.
 */
public class ChartSettingsModel extends CloneableBase implements Destroyable, Identifiable, SettingsJsonUtil {
  /**
   * Per-chart indicator settings. Null means the chart uses the global indicator settings (see
   * getIndicators), and setIndicators stores null when given settings equal to the global ones.
   */
  private ObjectProperty indicatorsProperty = new SimpleObjectProperty();
  /**
   * Per-chart time axis, where null means the global time axis applies. applyJson fills it either
   * from a full timeAxis object or by patching a clone of the global time axis with separate
   * top-level keys.
   */
  private ObjectProperty timeAxisProperty = new SimpleObjectProperty();
  /**
   * Roll settings of the chart's instrument. getRollSettings applies no global fallback, so a null
   * here is handed as is to the instrument in isPersistent.
   */
  private ObjectProperty rollSettingsProperty = new SimpleObjectProperty();

  /**
   * Null reads as false in isShowLabel. getNVPs writes it inside the nested data entry.
   */
  private Boolean showLabel = null;

  private boolean suppressed = false;
  /**
   * When true, getCrLoc returns null whatever crLoc holds.
   */
  private boolean disableCopyright = false;
  private Enums$Location crLoc;

  /**
   * The boxed fields from here on follow the override rule: null means the application value
   * applies. For example, with the global calendar-days flag true, setCalendarDays(true) stores
   * null and isCalendarDays then follows any later change to the global flag, while
   * setCalendarDays(false) stores false and sticks.
   */
  private Boolean calendarDays = null;
  private Boolean showWatermark = null;
  private Font watermarkSymbolFont = null;
  private Font watermarkDescFont = null;
  private Boolean watermarkShowDesc = null;
  private Boolean watermarkShowSymbol = null;
  private Enums$Location watermarkLocation = null;
  /**
   * Null means the default image location from AppSettings. hideImageWatermark makes
   * getImageWatermarkLocation return null regardless of this value.
   */
  private Enums$Location imageWatermarkLocation;
  private boolean hideImageWatermark = false;
  private Color watermarkColor = null;
  private Boolean watermarkUseDefaultColor;
  /**
   * Null means the chart default named wmOpacity.
   */
  private Integer watermarkOpacity = null;

  /**
   * Chart labels, where null means the application's default labels. readXml keeps only enabled
   * labels and one per label type, while the JSON readers add every entry they find.
   */
  private List labels = null;

  /**
   * Null means the current global theme, looked up on each call through getChartTheme and
   * getBarTheme.
   */
  private ChartTheme chartTheme = null;
  private BarTheme barTheme = null;
  /**
   * Null means the chart default named chartSymbol. setChartSymbol stores null when handed that
   * default.
   */
  private ObjectProperty chartSymbolProperty = new SimpleObjectProperty();
  private ObjectProperty lineChartLabelProperty = new SimpleObjectProperty();

  private Boolean showFuturePoints = null;
  private Boolean showWaveLines = null;
  /**
   * Unlike the boxed overrides, this property holds a concrete value taken from the chart default
   * when the model is built. Later changes to that default reach it only through reset or a
   * reload.
   */
  private BooleanProperty rangeOutlineProperty = new SimpleBooleanProperty(getDefaultBoolean("rangeOutline"));
  private Boolean renkoTails = null;
  private Boolean horizontalRenkoTails = null;
  private Boolean normalizeHorizontalRenko = null;
  private Boolean restartDaily = null;
  private Boolean useHistorical = null;
  private Boolean zoomBarSize = null;
  private Enums$PFDisplay pfDisplay = null;

  private Integer priceAxisSpacing = null;
  private Boolean showGartleyLines = null;

  /**
   * Starts at the chart default bar type, and applyJson falls back to the same default when
   * barType is absent.
   */
  private ObjectProperty barTypeProperty = new SimpleObjectProperty((Enums$BarType)getDefault("barType"));
  private ObjectProperty barInputProperty = new SimpleObjectProperty(BarInput.CLOSE);
  /**
   * getNVPs writes this as pcBar and pcTime, but only while the bar type is PERCENT_CHANGE and
   * this is not null.
   */
  private Enums$PercentChangeBar percentChangeBar;
  private long percentChangeTime = 0;
  private Enums$BarScheme barScheme;
  /**
   * MIDPOINT is only the starting value; the constructor replaces it according to what the
   * instrument supports.
   */
  private ObjectProperty barDataProperty = new SimpleObjectProperty(BarData.MIDPOINT);
  private Enums$TradeHistoryDisplay tradeHistoryDisplay;
  private Enums$Size size;
  private Boolean studyLabels = null;
  private Enums$ChartShade chartShade = null;

  /**
   * These five visibility switches start on. getNVPs does not write them, and applyJson and
   * readXml do not read them, so they last only for the life of the model; getProperty exposes
   * them by name.
   */
  private BooleanProperty showAnalysisProperty = new SimpleBooleanProperty(true);
  private BooleanProperty showCommentary = new SimpleBooleanProperty(true);
  private BooleanProperty showTrendLinesProperty = new SimpleBooleanProperty(true);
  private BooleanProperty showStudiesProperty = new SimpleBooleanProperty(true);
  private BooleanProperty showStudyGraphsProperty = new SimpleBooleanProperty(true);

  /**
   * Plain copy of semiLogProperty, kept in step by the listener added at the end of the
   * constructor. isSemiLog reads this copy instead of the property.
   */
  private boolean semiLogValue = getDefaultBoolean("semiLog");
  private BooleanProperty semiLogProperty = new SimpleBooleanProperty(getDefaultBoolean("semiLog"));
  private BooleanProperty ofaModeProperty = new SimpleBooleanProperty(false);
  /**
   * Starts from the trade settings' show-history flag. applyJson and reset do not touch it.
   */
  private BooleanProperty showHistoryProperty = new SimpleBooleanProperty(AppSettings.getTradeSettings().isShowHistory());
  private BooleanProperty showPositionsProperty = new SimpleBooleanProperty(AppSettings.getTradeSettings().isShowHistory());
  /**
   * Starts from the global extended-data flag. The constructor then narrows it to what the
   * instrument asks for and supports.
   */
  private BooleanProperty showExtendedDataProperty = new SimpleBooleanProperty(AppSettings.getChartSettings().isExtendedData());
  private BooleanProperty showGridProperty = new SimpleBooleanProperty(getDefaultBoolean("grid"));
  private BooleanProperty showOrdersProperty = new SimpleBooleanProperty(true);
  /**
   * Trade and market-depth display start off and, like orders, are not written by getNVPs.
   */
  private BooleanProperty showTradesProperty = new SimpleBooleanProperty(false);
  private BooleanProperty showMarketDepthProperty = new SimpleBooleanProperty(false);
  private Boolean plLadder = null;
  private Boolean showExchange = null;
  private Boolean showSymbol = null;
  private Boolean showBarSize = null;
  private Boolean showAnalysisName = null;

  /**
   * Starts as a linear bar size using the default value for no particular instrument. readXml and
   * applyJson replace it and fall back to a linear size of 15 when the size they read is not
   * valid.
   */
  private ObjectProperty barSizeProperty = new SimpleObjectProperty(BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarSizeValue((MWInstrument)null)));
  private IntegerProperty barWidthProperty = new SimpleIntegerProperty(AppSettings.getDefaultBarWidth());
  /**
   * setBarLineWidth rebuilds barStroke from this width, so painting can reuse one Stroke object.
   */
  private float barLineWidth;
  private Stroke barStroke;
  /**
   * The chart this model belongs to. While it is set, getInstrument, getCursorTime, getChart,
   * getGraph and getLastTickTime read through it; destroy clears it.
   */
  private CompositeGraph analysisContext;
  /**
   * Used by getInstrument only while analysisContext is null. The CompositeGraph constructor
   * clears it.
   */
  private MWInstrument instrument;
  private Boolean resolveTrendLines;
  /**
   * Wave visibility and the two degree limits hold concrete values rather than overrides.
   * applyJson resets them to these same starting values when their keys are absent.
   */
  private Enums$WaveVisibility waveVisibility = Enums$WaveVisibility.AUTO_HIDE;
  private Enums$WaveDegree hideBelowDegree = Enums$WaveDegree.PICO, hideAboveDegree = Enums$WaveDegree.SUPER_MILLENNIUM;
  /**
   * Null means the default time zone from AppSettings.
   */
  private TimeZone timeZone;
  /**
   * Null limits mean the chart defaults of the same names, read with a fallback of 0 when the
   * global setting is missing.
   */
  private Integer minBars = null, maxLinearBars = null, maxNonLinearBars = null, maxTickDays = null;
  private Boolean maxTickDaysEnabled = null;
  /**
   * Null means the global displayBars value, or 0.75 when that setting is missing.
   */
  private Double displayBars = null;
  /**
   * Name-to-property map filled in the constructor; getProperty looks names up here.
   */
  private QueryPropertySupport queryProperties = new QueryPropertySupport();
  /**
   * Order-flow settings. A null makes the getters return the AlgoSettings defaults, and applyJson
   * replaces these only when their keys are present.
   */
  private OrderFlowSettings2 ofaSettings;
  private VolumeProfileSettings ofaColorSettings;
  private OrderFlowSettings ofaDeltaSettings;

  /**
   * Requires a non-null instrument, because the extended-data line calls it directly. Bar data,
   * bar line width and extended data are taken from the global settings and adjusted to the
   * instrument, then the named properties are registered for getProperty.
   */
  public ChartSettingsModel(MWInstrument instrument) {
    this.instrument = instrument;
    ChartSettings settings = AppSettings.getChartSettings();
    // Bar data choice: an instrument with price support gets PRICE. One with only bid/ask support
    // gets the global barData unless that is PRICE, in which case it keeps MIDPOINT; one with
    // neither keeps MIDPOINT. For example, global barData ASK on a bid/ask-only instrument gives
    // ASK.
    if (ServiceManager.supportsPrice(instrument))
      barDataProperty.set(BarData.PRICE);
    else if (ServiceManager.supportsBidAsk(instrument)) {
      var data = (BarData)settings.get("barData");
      if (data != BarData.PRICE)
        barDataProperty.set((BarData)settings.get("barData"));
    }
    // The global value may be missing, hence the 0f fallback. The stroke is built from the same
    // width so the two start in step.
    barLineWidth = (Float)settings.get("barLineWidth", 0f);
    barStroke = new BasicStroke(barLineWidth);
    // Extended data is on only when the instrument asks for it and supports it, whatever the
    // global flag used at field initialization said.
    showExtendedDataProperty.set(instrument.isShowExtendedData() && instrument.isExtendedDataSupported());

    // These names are the keys accepted by getProperty.
    queryProperties.put("showAnalysis", getShowAnalysisProperty());
    queryProperties.put("showTrendLines", getShowTrendLinesProperty());
    queryProperties.put("showCommentary", getShowCommentaryProperty());
    queryProperties.put("showStudies", getShowStudiesProperty());
    queryProperties.put("showStudyGraphs", getShowStudyGraphsProperty());
    queryProperties.put("semiLog", getSemiLogProperty());
    // Several names share a property: showAlertHistory and showPositions both reach the positions
    // property, and showAlerts and showHistory both reach the history property.
    queryProperties.put("showAlertHistory", getShowPositionsProperty());
    queryProperties.put("rangeOutline", rangeOutlineProperty());
    queryProperties.put("extendedData", getShowExtendedDataProperty());
    queryProperties.put("barSize", getBarSizeProperty());
    queryProperties.put("barData", getBarDataProperty());
    queryProperties.put("ofaMode", getOfaModeProperty());
    queryProperties.put("showGrid", getShowGridProperty());
    queryProperties.put("barType", barTypeProperty());
    queryProperties.put("showOrders", getShowOrdersProperty());
    queryProperties.put("showHistory", getShowHistoryProperty());
    queryProperties.put("showPositions", getShowPositionsProperty());
    queryProperties.put("showAlerts", getShowHistoryProperty());

    // Keeps semiLogValue equal to the property after every change. Both start from the same chart
    // default, so they agree from construction on.
    semiLogProperty.addListener((v, oldValue, newValue) -> semiLogValue = newValue);
  }

  /**
   * Runs the instrument constructor with the context's instrument, which therefore must not be
   * null, then clears the instrument field. From then on getInstrument reads the context's current
   * instrument instead of the one captured at construction.
   */
  public ChartSettingsModel(CompositeGraph analysisContext) {
    this(analysisContext.getInstrument());
    this.analysisContext = analysisContext;
    instrument = null;
  }

  @Override
  public void destroy() {
    // unbind removes only a one-way binding; bidirectional bindings made on these properties stay.
    // The chart-symbol, line-chart-label, roll-settings, bar-input and bar-width properties and
    // the later display switches are not unbound here.
    showAnalysisProperty.unbind();
    showTrendLinesProperty.unbind();
    showCommentary.unbind();
    showStudiesProperty.unbind();
    showStudyGraphsProperty.unbind();
    rangeOutlineProperty.unbind();
    showGridProperty.unbind();
    semiLogProperty.unbind();
    showExtendedDataProperty.unbind();
    showPositionsProperty.unbind();
    ofaModeProperty.unbind();
    barTypeProperty.unbind();
    barSizeProperty.unbind();
    showOrdersProperty.unbind();
    showTradesProperty.unbind();
    showMarketDepthProperty.unbind();
    barDataProperty.unbind();
    showHistoryProperty.unbind();
    indicatorsProperty.unbind();
    timeAxisProperty.unbind();
    // After this, getInstrument falls back to the instrument field, which is null for a model
    // built from a CompositeGraph, so getInstrument then returns null.
    analysisContext = null;
  }

  public MWInstrument getInstrument() {
    return analysisContext == null ? instrument : analysisContext.getInstrument();
  }

  /**
   * Cycles CANDLESTICK, OHLC, LINE and back. Any other type, or null, is not in the list, so
   * indexOf gives -1, the index becomes 0 and the chart switches to CANDLESTICK. From LINE the
   * index 3 is past the end and also wraps to 0.
   */
  public void applyNextBarType() {
    var types = CommonUtil.toList(Enums$BarType.CANDLESTICK, Enums$BarType.OHLC, Enums$BarType.LINE);
    int idx = types.indexOf(barTypeProperty.get()) + 1;
    if(idx < 0 || idx >= types.size()) idx = 0;
    barTypeProperty.set(types.get(idx));
  }

  /** Load Chart Settings from XML dom element */
  public void readXml(Element e, MWInstrument instrument) {
    // Attributes are applied only when present and non-empty, so absent ones keep the model's
    // current values. Bar size and bar data are always set, and barWidth is set from whatever
    // parseInt makes of the attribute even when it is missing. An enum attribute with an unknown
    // name throws from valueOf and stops the read, unless its line catches it as barScheme, shade
    // and the watermark location do.
    String tmp = "";
    // The bar size comes from a barSize child element when there is one, otherwise from the
    // attributes of the element itself.
    Element n = DomXmlUtil.findChildElement("barSize", e);
    if(n != null)
      barSizeProperty.set(BarAggregator.readBarSize(n));
    else
      barSizeProperty.set(BarAggregator.readBarSize(e));
    // An invalid size falls back to a linear size of 15.
    if(!BarAggregator.isValidBarSize(getBarSize()))
      barSizeProperty.set(BarSize.getBarSize(BarSizeType.LINEAR, 15));

    tmp = e.getAttribute("timeZone");
    // TimeZone.getTimeZone returns GMT for an ID it does not know, so a bad name gives GMT rather
    // than an error.
    if(!CommonUtil.isNullOrEmpty(tmp)) timeZone = TimeZone.getTimeZone(tmp);

    tmp = e.getAttribute("barTheme");
    if(!CommonUtil.isNullOrEmpty(tmp)) barTheme = BarTheme.getTheme(tmp);
    tmp = e.getAttribute("chartTheme");
    if(!CommonUtil.isNullOrEmpty(tmp)) chartTheme = ChartTheme.getTheme(tmp);

    tmp = e.getAttribute("percentChangeBar");
    if(!CommonUtil.isNullOrEmpty(tmp)) percentChangeBar = Enums$PercentChangeBar.valueOf(tmp);
    tmp = e.getAttribute("percentChangeTime");
    if(!CommonUtil.isNullOrEmpty(tmp)) percentChangeTime = CommonUtil.parseLong(tmp);

    tmp = e.getAttribute("barInput");
    if(!CommonUtil.isNullOrEmpty(tmp)) setBarInput(BarInput.valueOf(tmp));

    setBarWidth(CommonUtil.parseInt(e.getAttribute("barWidth")));
    tmp = e.getAttribute("barLineWidth");
    if(!CommonUtil.isNullOrEmpty(tmp)) setBarLineWidth(CommonUtil.parseFloat(tmp));
    tmp = e.getAttribute("barType");
    if(!CommonUtil.isNullOrEmpty(tmp)) setBarType(Enums$BarType.valueOf(tmp));
    tmp = e.getAttribute("barScheme");
    if(!CommonUtil.isNullOrEmpty(tmp)) try { setBarScheme(Enums$BarScheme.valueOf(tmp)); } catch(Exception ex) { ex.printStackTrace(); }
    tmp = e.getAttribute("barData");
    // The bar data is corrected for the instrument passed in, not the model's: PRICE without price
    // support becomes MIDPOINT, and BID, ASK or MIDPOINT without bid/ask support becomes PRICE.
    // For example, barData="BID" on a price-only instrument ends as PRICE.
    if(!CommonUtil.isNullOrEmpty(tmp)) {
      BarData barData = BarData.valueOf(tmp);
      if(barData == BarData.PRICE && !ServiceManager.supportsPrice(instrument))
        barData = BarData.MIDPOINT;
      else if(CommonUtil.isOneOf(barData, BarData.ASK, BarData.BID, BarData.MIDPOINT) && !ServiceManager.supportsBidAsk(instrument))
        barData = BarData.PRICE;
      setBarData(barData);
    }
    else {
      // Without the attribute, the application's default bar data goes through the same
      // correction.
      BarData barData = AppSettings.getDefaultBarData();
      if(barData == BarData.PRICE && !ServiceManager.supportsPrice(instrument))
        barData = BarData.MIDPOINT;
      else if(CommonUtil.isOneOf(barData, BarData.ASK, BarData.BID, BarData.MIDPOINT) && !ServiceManager.supportsBidAsk(instrument))
        barData = BarData.PRICE;
      setBarData(barData);
    }

    tmp = e.getAttribute("calendarDays");
    if(!CommonUtil.isNullOrEmpty(tmp)) setCalendarDays(CommonUtil.toBoolean(tmp));

    tmp = e.getAttribute("minBars");
    if(!CommonUtil.isNullOrEmpty(tmp)) setMinBars(CommonUtil.parseInt(tmp));

    tmp = e.getAttribute("showGrid");
    if(!CommonUtil.isNullOrEmpty(tmp)) setShowGrid(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("resolveTrendLines");
    if(!CommonUtil.isNullOrEmpty(tmp)) setResolveTrendLines(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("priceAxisSpacing");
    if(!CommonUtil.isNullOrEmpty(tmp)) setPriceAxisSpacing(CommonUtil.parseInt(tmp));
    // Later shade attributes win: shadeHorizontal and shadeVertical both true give VERTICAL, and a
    // valid shade attribute overrides both. These lines assign chartShade directly, so a value
    // equal to the default is stored instead of null.
    tmp = e.getAttribute("shadeHorizontal");
    if(!CommonUtil.isNullOrEmpty(tmp) && CommonUtil.toBoolean(tmp)) chartShade = Enums$ChartShade.HORIZONTAL;
    tmp = e.getAttribute("shadeVertical");
    if(!CommonUtil.isNullOrEmpty(tmp) && CommonUtil.toBoolean(tmp)) chartShade = Enums$ChartShade.VERTICAL;
    tmp = e.getAttribute("shade");
    if(!CommonUtil.isNullOrEmpty(tmp)) try { chartShade = Enums$ChartShade.valueOf(tmp); } catch(Exception ex) { ex.printStackTrace(); }
    tmp = e.getAttribute("logarithmic");
    // The XML name for the semi-log scale is "logarithmic".
    if(!CommonUtil.isNullOrEmpty(tmp)) setSemiLog(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("showPriceBars");
    // Runs after barType, so showPriceBars="false" replaces any bar type with NO_BARS.
    // showPriceBars="true" leaves the bar type alone.
    if(!CommonUtil.isNullOrEmpty(tmp) && !CommonUtil.toBoolean(tmp)) setBarType(Enums$BarType.NO_BARS);
    tmp = e.getAttribute("plLadder");
    if(!CommonUtil.isNullOrEmpty(tmp)) setPlLadder(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("showExchange");
    if(!CommonUtil.isNullOrEmpty(tmp)) setShowExchange(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("rth");
    // rth is the inverse of extended data: rth="true" turns extended data off.
    if(!CommonUtil.isNullOrEmpty(tmp)) setExtendedData(!CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("studyLabels");
    if(!CommonUtil.isNullOrEmpty(tmp)) setStudyLabels(CommonUtil.toBoolean(tmp));

    tmp = e.getAttribute("showFuturePoints");
    if(!CommonUtil.isNullOrEmpty(tmp)) setShowFuturePoints(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("showWaveLines");
    if(!CommonUtil.isNullOrEmpty(tmp)) setShowWaveLines(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("showGartleyLines");
    if(!CommonUtil.isNullOrEmpty(tmp)) setShowGartleyLines(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("waveVisibility");
    if(!CommonUtil.isNullOrEmpty(tmp)) setWaveVisibility(Enums$WaveVisibility.valueOf(tmp));
    tmp = e.getAttribute("hideAbove");
    if(!CommonUtil.isNullOrEmpty(tmp)) setHideAboveDegree(Enums$WaveDegree.valueOf(tmp));
    tmp = e.getAttribute("hideBelow");
    if(!CommonUtil.isNullOrEmpty(tmp)) setHideBelowDegree(Enums$WaveDegree.valueOf(tmp));

    tmp = e.getAttribute("rangeOutline");
    if(!CommonUtil.isNullOrEmpty(tmp)) setRangeOutline(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("showRenkoTails");
    if(!CommonUtil.isNullOrEmpty(tmp)) setRenkoTails(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("showHRenkoTails");
    if(!CommonUtil.isNullOrEmpty(tmp)) setHorizontalRenkoTails(CommonUtil.toBoolean(tmp));
    tmp = e.getAttribute("normalizeHRenko");
    if(!CommonUtil.isNullOrEmpty(tmp)) setNormalizeHorizontalRenko(CommonUtil.toBoolean(tmp));

    tmp = e.getAttribute("showChartTitle");
    // showChartTitle="true" maps to TITLE, and any other present value maps to SYMBOL.
    if(!CommonUtil.isNullOrEmpty(tmp)) setChartSymbol(CommonUtil.toBoolean(tmp) ? Enums$ChartSymbol.TITLE : Enums$ChartSymbol.SYMBOL);

    tmp = e.getAttribute("ofaMode");
    if(!CommonUtil.isNullOrEmpty(tmp)) setOfaMode(CommonUtil.toBoolean(tmp));

    Element labels = DomXmlUtil.findChildElement("chart_labels", e);
    // A chart_labels element replaces the current list even when it holds no enabled labels. An
    // empty list is not null, so getLabels then returns it instead of the defaults.
    if(labels != null) {
      this.labels = new ArrayList();
      List nodes = DomXmlUtil.getChildElementsByName("chart_label", labels);
      for(Iterator it = nodes.iterator(); it.hasNext();) {
        Element gn = (Element)it.next();
        try {
          tmp = gn.getAttribute("enabled");
          // A label is skipped unless its enabled attribute is present and toBoolean reads it as
          // true.
          if(CommonUtil.isNullOrEmpty(tmp) || !CommonUtil.toBoolean(tmp)) continue;
          ChartLabelSettings cl = new ChartLabelSettings(gn);
          boolean exists = false;
          // Only the first enabled label of each type is kept. A label whose construction throws
          // is printed and skipped without stopping the loop.
          for(Iterator it2 = this.labels.iterator(); it2.hasNext();) {
            ChartLabelSettings cl2 = (ChartLabelSettings)it2.next();
            if(cl2.getType() == cl.getType()) {
              exists = true; break;
            }
          }
          if(!exists) this.labels.add(cl);
        }
        catch(Exception ex) { ex.printStackTrace(); }
      }
    }

    Element watermark = DomXmlUtil.findChildElement("symbol_watermark", e);
    if(watermark != null) {
      // The enabled flag is applied even when the attribute is missing, using whatever toBoolean
      // makes of it. setShowWatermark stores null when the flag equals the global one.
      setShowWatermark(CommonUtil.toBoolean(watermark.getAttribute("enabled")));
      tmp = watermark.getAttribute("showDesc");
      if(!CommonUtil.isNullOrEmpty(tmp)) setWatermarkShowDesc(CommonUtil.toBoolean(tmp));
      tmp = watermark.getAttribute("showSymbol");
      if(!CommonUtil.isNullOrEmpty(tmp)) setWatermarkShowSymbol(CommonUtil.toBoolean(tmp));
      tmp = watermark.getAttribute("useDefaultColor");
      if(!CommonUtil.isNullOrEmpty(tmp)) setWatermarkUseDefaultColor(CommonUtil.toBoolean(tmp));
      tmp = watermark.getAttribute("opacity");
      if(!CommonUtil.isNullOrEmpty(tmp)) setWatermarkOpacity(CommonUtil.parseInt(tmp));
      tmp = watermark.getAttribute("location");
      // An unknown location name is ignored silently.
      if(!CommonUtil.isNullOrEmpty(tmp)) try { setWatermarkLocation(Enums$Location.valueOf(tmp)); } catch(Exception ex) {}
      // Fonts and color go through their setters, which store null when the value equals the
      // default.
      setWatermarkSymbolFont(UIUtil.readFont(DomXmlUtil.findChildElement("symbolFont", watermark)));
      setWatermarkDescFont(UIUtil.readFont(DomXmlUtil.findChildElement("descFont", watermark)));
      setWatermarkColor(CommonUtil.parseColor(DomXmlUtil.findChildElement("color", watermark)));
    }
  }

  /** Returns the settings as a list of JSON name/value entries */
  @Override
  public List getNVPs() {
    // Returns one string per entry, built by the SettingsJsonUtil helpers. Overrides held as null
    // are passed as null, and the three-argument calls pass a default value along with the current
    // one. Some entries use the resolved getters (bar data, bar scheme, study labels, semi-log,
    // extended data, wave settings), the rest the raw fields.
    List tmp = CommonUtil.toList(
      field("barSize", getBarSize()),
      field("barType", barTypeProperty.get()),
      field("barLineWidth", barLineWidth, 1f),
      field("barWidth", getBarWidth(), 6),
      field("barInput", barInputProperty.get(), BarInput.CLOSE),
      field("barData", getBarData(), BarData.PRICE),
      field("barScheme", getBarScheme(), Enums$BarScheme.NORMAL),
      field("calendarDays", calendarDays),
      field("minBars", minBars),
      field("maxLinearBars", maxLinearBars),
      field("maxNonLinearBars", maxNonLinearBars),
      field("maxTickDays", maxTickDays),
      field("maxTickDaysEnabled", maxTickDaysEnabled),
      field("showGrid", showGridProperty.get(), false),
      field("resolveTrendLines", resolveTrendLines),
      field("priceAxisSpacing", priceAxisSpacing),
      field("shade", chartShade),
      field("plLadder", plLadder),
      field("showExchange", showExchange),
      field("showSymbol", showSymbol),
      field("showBarSize", showBarSize),
      field("showAnalysisName", showAnalysisName),
      field("rangeOutline", rangeOutlineProperty.get(), true),
      field("showRenkoTails", renkoTails),
      field("showHRenkoTails", horizontalRenkoTails),
      field("normalizeHRenko", normalizeHorizontalRenko),
      field("restartDaily", restartDaily),
      field("useHistorical", useHistorical),
      field("pfDisplay", pfDisplay),
      field("studyLabels", isStudyLabels()),
      field("semiLog", isSemiLog(), false),
      flagField("ext", isExtendedData()),
      field("chartSymbol", chartSymbolProperty.get()),
      field("showFuturePoints", showFuturePoints),
      field("showWaveLines", showWaveLines),
      field("showGartleyLines", showGartleyLines),
      field("waveVisibility", getWaveVisibility(), Enums$WaveVisibility.AUTO_HIDE),
      field("hideAbove", getHideAboveDegree(), Enums$WaveDegree.SUPER_MILLENNIUM),
      field("hideBelow", getHideBelowDegree(), Enums$WaveDegree.PICO),
      textField("chartTheme", chartTheme == null ? null : chartTheme.getID()),
      textField("barTheme", barTheme == null ? null : barTheme.getId()),
      textField("timeZone", timeZone == null ? null : timeZone.getID()),
      field("disableCopyright", disableCopyright, false),
      field("crLoc", crLoc),
      field("displayBars", displayBars),
      field("lineChartLabel", lineChartLabelProperty.get()),
      field("timeAxis", (JsonSerializable)timeAxisProperty.get()),
      field("zoomBarSize", zoomBarSize));
    // An indicator entry that comes out empty is replaced by "indicators: {}". The key is
    // therefore still written, and applyJson still builds an IndicatorSettings on reload.
    if(indicatorsProperty.get() != null) {
      String ind = field("indicators", (JsonSerializable)indicatorsProperty.get());
      if(CommonUtil.isEqual(ind, "")) ind = "indicators: {}";
      tmp.add(ind);
    }
    // The percent-change entries are written only for the PERCENT_CHANGE bar type with a bar
    // chosen; otherwise pcBar and pcTime are left out.
    if(getBarType() == Enums$BarType.PERCENT_CHANGE && percentChangeBar != null)
      CommonUtil.addAll(tmp,
        field("pcBar", percentChangeBar),
        field("pcTime", percentChangeTime));
    // ofaMode and the three order-flow entries are added after the list is built. The settings
    // entries hold the raw fields, which are null when the defaults apply.
    tmp.add(field("ofaMode", isOfaMode(), false));
    tmp.add(field("ofaSettings", ofaSettings));
    tmp.add(field("ofaColorSettings", ofaColorSettings));
    tmp.add(field("ofaDeltaSettings", ofaDeltaSettings));

    // Null or empty label lists are left out, and applyJson then keeps whatever labels the model
    // already had.
    if(!CommonUtil.isEmptyCollection(labels)) {
      List labelList = CommonUtil.toList();
      for(Iterator it = labels.iterator(); it.hasNext();) {
        ChartLabelSettings cls = (ChartLabelSettings)it.next();
        labelList.add(cls.toJSON());
      }
      tmp.add(field("labels", labelList));
    }
    // The watermark object is written only when at least one watermark override is set, and its
    // enabled entry uses the resolved isShowWatermark value. The name useDefautColor must match
    // the key applyJson reads, or the setting is lost on reload.
    if(showWatermark != null || watermarkShowDesc != null || watermarkShowSymbol != null || watermarkUseDefaultColor != null ||
       watermarkOpacity != null || watermarkSymbolFont != null || watermarkDescFont != null || watermarkColor != null ||
       watermarkLocation != null)
      tmp.add(textField("watermark", fieldList(
        field("enabled", isShowWatermark(), true),
        field("showDesc", watermarkShowDesc),
        field("showSymbol", watermarkShowSymbol),
        field("useDefautColor", watermarkUseDefaultColor),
        field("opacity", watermarkOpacity),
        field("location", watermarkLocation),
        field("symbolFont", watermarkSymbolFont),
        field("descFont", watermarkDescFont),
        field("color", watermarkColor))));
    // imgWMLoc and hideImgWM sit at the top level, not inside the watermark object.
    CommonUtil.addAll(tmp, field("imgWMLoc", imageWatermarkLocation), field("hideImgWM", hideImageWatermark, false));

    // Roll settings and showLabel travel inside a nested data object, and a null showLabel is
    // written as false.
    tmp.add(textField("data", fieldList(
        field("rollSettings", (SettingsBase)rollSettingsProperty.get()),
        field("showLabel", CommonUtil.orDefault(showLabel, false), false))));
    return tmp;
  }

  /**
   * Partial load. Only themes, bar size (when loadBarSize is set), bar type, bar scheme, extended
   * data, semi-log and labels are read. Absent keys keep their current values, whereas applyJson
   * resets them, and unknown enum names throw from valueOf.
   */
  public void readJson(JSONObject json, boolean loadBarSize) {
    String tmp = json.str("chartTheme");
    // A theme ID the registry does not know is ignored instead of clearing the theme.
    if(!CommonUtil.isNullOrEmpty(tmp) && ChartTheme.getTheme(tmp) != null)
      setChartTheme(ChartTheme.getTheme(tmp));
    tmp = json.str("barTheme");
    if(!CommonUtil.isNullOrEmpty(tmp) && BarTheme.getTheme(tmp) != null)
      setBarTheme(BarTheme.getTheme(tmp));

    // The bar size is taken only when asked for and valid; an invalid one leaves the current size.
    if(json.has("barSize") && loadBarSize) {
      BarSize barSize = readBarSize(json, "barSize");
      if(BarAggregator.isValidBarSize(barSize))
        setBarSize(barSize);
    }
    if(json.has("barType")) {
      Enums$BarType barType = Enums$BarType.valueOf(json.str("barType"));
      // Unsupported bar types are ignored.
      if(barType.isSupported()) barTypeProperty.set(barType);
    }
    if(json.has("barScheme")) {
      Enums$BarScheme barScheme = Enums$BarScheme.valueOf(json.str("barScheme"));
      // The scheme is parsed before the feature check, so an unknown name throws even when the
      // feature is off. The scheme is stored directly, with no null-for-default step.
      if(FeatureFlags.hasFeature(Enums$Feature.BAR_SCHEMES))
        this.barScheme = barScheme;
    }
    if(json.has("ext"))
      setExtendedData(json.is("ext"));
    if(json.has("semiLog"))
      setSemiLog(json.is("semiLog"));
    if(json.has("labels")) {
      labels = new ArrayList();
      for(JSONObject labelObj : json.getObjList("labels"))
        labels.add(new ChartLabelSettings(labelObj));
    }
  }

  @Override
  public void fromJSON(JSONObject json) {
    applyJson(json, true);
  }

  /**
   * Full load in which almost every field is assigned. A key missing from json clears the override
   * or sets a fixed fallback instead of keeping the old value, and loadBarSize false keeps the
   * current bar size. Many enum reads sit in try blocks that keep the previous value on an unknown
   * name; the wave-setting and location reads do not.
   */
  public void applyJson(JSONObject json, boolean loadBarSize) {
    if(json == null) return;

    if(loadBarSize) {
      // The bar size is replaced first, then forced to a linear size of 15 when it fails
      // isValidBarSize.
      setBarSize(readBarSize(json, "barSize"));
      if(!BarAggregator.isValidBarSize(getBarSize()))
        setBarSize(BarSize.getBarSize(BarSizeType.LINEAR, 15));
    }

    ChartSettings defaults = AppSettings.getChartSettings();

    // disableCopyright falls back to false, and the crLoc and displayBars overrides are cleared
    // when their keys are absent.
    disableCopyright = json.is("disableCopyright", false);
    try { crLoc = json.has("crLoc") ? Enums$Location.valueOf(json.str("crLoc")) : null; } catch(Exception ex) {}
    displayBars = json.getDoubleObj("displayBars");

    // These lines assign directly, so a theme or time zone equal to the global one is stored
    // instead of null. A missing key clears the override.
    timeZone = json.has("timeZone") ? TimeZone.getTimeZone(json.str("timeZone")) : null;
    barTheme = json.has("barTheme") ? BarTheme.getTheme(json.str("barTheme")) : null;
    chartTheme = json.has("chartTheme") ? ChartTheme.getTheme(json.str("chartTheme")) : null;

    // The name is upper-cased first, so "close" is accepted, and a missing key falls back to
    // CLOSE.
    try { barInputProperty.set(json.has("barInput") ? BarInput.valueOf(json.str("barInput").toUpperCase()) : BarInput.CLOSE); } catch(Exception ex) {}
    // Unlike readJson, the bar type is not checked with isSupported, and the next line takes the
    // scheme without the bar-scheme feature check.
    try { barTypeProperty.set(json.has("barType") ? Enums$BarType.valueOf(json.str("barType")) : (Enums$BarType)defaults.get("barType")); } catch(Exception ex) {}
    try { barScheme = json.has("barScheme") ? Enums$BarScheme.valueOf(json.str("barScheme")) : Enums$BarScheme.NORMAL; } catch(Exception ex) {}
    try { percentChangeBar = json.has("pcBar") ? Enums$PercentChangeBar.valueOf(json.str("pcBar")) : null; } catch(Exception ex) {}
    percentChangeTime = json.getLong("pcTime");
    // Fixed fallbacks of 6 and 1 apply when the keys are missing, and setBarLineWidth also
    // rebuilds the stroke.
    setBarWidth(json.getInt("barWidth", 6));
    setBarLineWidth(json.getFloat("barLineWidth", 1f));

    BarData barData = AppSettings.getDefaultBarData();
    try { barData = json.has("barData") ? BarData.valueOf(json.str("barData")) : AppSettings.getDefaultBarData(); } catch(Exception ex) {}
    // The instrument comes from getInstrument, so a model built from a bare instrument uses its
    // own instrument for the support checks here.
    MWInstrument instrument = getInstrument();
    // Same correction as readXml, but against getInstrument(). For example, a saved BID on a
    // price-only instrument becomes PRICE, and a saved PRICE on a bid/ask-only instrument becomes
    // MIDPOINT.
    if(barData == BarData.PRICE && !ServiceManager.supportsPrice(instrument))
      barData = BarData.MIDPOINT;
    else if(CommonUtil.isOneOf(barData, BarData.ASK, BarData.BID, BarData.MIDPOINT) && !ServiceManager.supportsBidAsk(instrument))
      barData = BarData.PRICE;
    setBarData(barData);

    calendarDays = json.getBoolean("calendarDays");
    minBars = json.getInteger("minBars");
    maxLinearBars = json.getInteger("maxLinearBars");
    maxNonLinearBars = json.getInteger("maxNonLinearBars");
    maxTickDays = json.getInteger("maxTickDays");
    maxTickDaysEnabled = json.getBoolean("maxTickDaysEnabled");
    // Grid, semi-log and range outline fall back to fixed values (false, false, true) rather than
    // the chart defaults the fields started from.
    showGridProperty.set(json.is("showGrid", false));
    resolveTrendLines = json.getBoolean("resolveTrendLines");
    priceAxisSpacing = json.getInteger("priceAxisSpacing");
    try { chartShade = json.has("shade") ? Enums$ChartShade.valueOf(json.str("shade")) : null; } catch(Exception ex) {}
    // Set through the property so the constructor's listener also updates semiLogValue.
    semiLogProperty.set(json.is("semiLog", false));
    plLadder = json.getBoolean("plLadder");
    showExchange = json.getBoolean("showExchange");
    showSymbol = json.getBoolean("showSymbol");
    showBarSize = json.getBoolean("showBarSize");
    showAnalysisName = json.getBoolean("showAnalysisName");
    rangeOutlineProperty.set(json.is("rangeOutline", true));
    renkoTails = json.getBoolean("showRenkoTails");
    horizontalRenkoTails = json.getBoolean("showHRenkoTails");
    normalizeHorizontalRenko = json.getBoolean("normalizeHRenko");
    restartDaily = json.getBoolean("restartDaily");
    useHistorical = json.getBoolean("useHistorical");
    zoomBarSize = json.getBoolean("zoomBarSize");
    try { pfDisplay = json.has("pfDisplay") ? Enums$PFDisplay.valueOf(json.str("pfDisplay")) : null; } catch(Exception ex) {}
    studyLabels = json.getBoolean("studyLabels");
    // Extended data changes only when ext is present.
    if(json.has("ext")) setExtendedData(json.is("ext"));
    // showChartTitle takes precedence over chartSymbol: true gives SYMBOL and false gives TITLE.
    // setChartSymbol then stores null when the result equals the default.
    if(json.has("showChartTitle")) setChartSymbol(json.is("showChartTitle") ? Enums$ChartSymbol.SYMBOL : Enums$ChartSymbol.TITLE);
    else if(json.has("chartSymbol")) setChartSymbol(Enums$ChartSymbol.valueOf(json.str("chartSymbol")));

    if(json.has("lineChartLabel")) setLineChartLabel(Enums$LineChartLabel.valueOf(json.str("lineChartLabel")));

    showFuturePoints = json.getBoolean("showFuturePoints");
    showWaveLines = json.getBoolean("showWaveLines");
    showGartleyLines = json.getBoolean("showGartleyLines");
    // These valueOf calls are not caught, so an unknown name throws out of applyJson and the
    // remaining keys are not read.
    waveVisibility = json.has("waveVisibility") ? Enums$WaveVisibility.valueOf(json.str("waveVisibility")) : Enums$WaveVisibility.AUTO_HIDE;
    hideAboveDegree = json.has("hideAbove") ? Enums$WaveDegree.valueOf(json.str("hideAbove")) : Enums$WaveDegree.SUPER_MILLENNIUM;
    hideBelowDegree = json.has("hideBelow") ? Enums$WaveDegree.valueOf(json.str("hideBelow")) : Enums$WaveDegree.PICO;

    // Order-flow mode is off unless the key says otherwise.
    setOfaMode(json.is("ofaMode", false));

    // Labels are replaced only when present. Each entry is added without the enabled and
    // one-per-type filtering that readXml applies.
    if(json.has("labels")) {
      labels = new ArrayList();
      for(JSONObject labelObj : json.getObjList("labels"))
        labels.add(new ChartLabelSettings(labelObj));
    }
    // Only enabled goes through its setter; the other watermark fields are assigned directly, so
    // values equal to the defaults are stored instead of null. Without a watermark key, the
    // existing watermark overrides are kept.
    if(json.has("watermark")) {
      JSONObject watermark = json.obj("watermark");
      setShowWatermark(watermark.is("enabled", true));
      watermarkShowDesc = watermark.getBoolean("showDesc");
      watermarkShowSymbol = watermark.getBoolean("showSymbol");
      watermarkUseDefaultColor = watermark.getBoolean("useDefautColor");
      watermarkOpacity = watermark.getInteger("opacity");
      watermarkSymbolFont = watermark.getFont("symbolFont");
      watermarkDescFont = watermark.getFont("descFont");
      watermarkColor = watermark.getColor("color");
      watermarkLocation = watermark.has("location") ? Enums$Location.valueOf(watermark.str("location")) : null;
    }
    // imgWMLoc is cleared when absent, and hideImgWM falls back to false.
    imageWatermarkLocation = json.has("imgWMLoc") ? Enums$Location.valueOf(json.str("imgWMLoc")) : null;
    hideImageWatermark = json.is("hideImgWM", false);
    // Order-flow, indicator and time axis settings are replaced only when present; absent keys
    // keep the previous objects.
    if(json.has("ofaSettings"))
      ofaSettings = new OrderFlowSettings2(json.obj("ofaSettings"));
    if(json.has("ofaColorSettings"))
      ofaColorSettings = new VolumeProfileSettings(json.obj("ofaColorSettings"));
    if(json.has("ofaDeltaSettings")) {
      ofaDeltaSettings = new OrderFlowSettings();
      ofaDeltaSettings.fromJSON(json.obj("ofaDeltaSettings"));
    }
    if(json.has("indicators"))
      indicatorsProperty.set(new IndicatorSettings(json.obj("indicators")));
    if(json.has("timeAxis"))
      timeAxisProperty.set(new TimeAxisSettings(json.obj("timeAxis")));
    else if(json.has("timeAxisSpacing", "majorTimes", "showRollLines")) {
      TimeAxisSettings self = (TimeAxisSettings)timeAxisProperty.get();
      if(self == null) {
        self = (TimeAxisSettings)AppSettings.getChartSettings().getTimeAxis().clone();
        timeAxisProperty.set(self);
      }
      if(json.has("timeAxisSpacing"))
        self.set("axisSpacing", json.getInt("timeAxisSpacing"));
      if(json.has("majorTimes"))
        self.set("showLines", json.is("majorTimes"));
      if(json.has("showRollLines"))
        self.set("showRollLines", json.is("showRollLines", false));
    }
    if(json.has("data")) {
      JSONObject dataJson = json.obj("data");
      // Flat roll keys build a fresh RollSettings, and an unknown method name leaves that part as
      // new RollSettings holds it. Otherwise a nested rollSettings object is read.
      if(dataJson.has("rollMethod", "adjustMethod", "daysBeforeExpiry")) {
        RollSettings irs = new RollSettings();
        if(dataJson.has("rollMethod"))
          try { irs.setRollMethod(Enums$RollMethod.valueOf(dataJson.str("rollMethod"))); } catch(Exception ex) {}
        if(dataJson.has("adjustMethod"))
          try { irs.setAdjustMethod(Enums$BackAdjustMethod.valueOf(dataJson.str("adjustMethod"))); } catch(Exception ex) {}
        if(dataJson.has("daysBeforeExpiry"))
          irs.setDays(dataJson.getInteger("daysBeforeExpiry"));
        rollSettingsProperty.set(irs);
      }
      else if(dataJson.has("rollSettings"))
        rollSettingsProperty.set(new RollSettings(dataJson.obj("rollSettings")));
      // showLabel changes only when the key is present.
      if(dataJson.has("showLabel"))
        showLabel = dataJson.is("showLabel", false);
    }
  }

  public List getLabels() {
    // A chart with no list of its own reads the application's default labels on every call.
    if(labels == null) return AppSettings.getDefaultLabels();
    return labels;
  }

  public void setLabels(List labels) {
    // A list that isSameList finds equal to the defaults is stored as null, so the chart keeps
    // following the defaults. Any other list is kept as given.
    if(CommonUtil.isSameList(labels, AppSettings.getDefaultLabels()))
      this.labels = null;
    else
      this.labels = labels;
  }

  public boolean isShowWatermark() {
    // The watermark accessors below follow the override rule against the global chart settings:
    // the getter resolves null to the global value, and the setter turns the global value into
    // null.
    return showWatermark == null ? AppSettings.getChartSettings().isShowWM() : showWatermark;
  }

  public void setShowWatermark(boolean b) {
    showWatermark = (b == AppSettings.getChartSettings().isShowWM()) ? null : b;
  }

  public Font getWatermarkSymbolFont() {
    return watermarkSymbolFont == null ? getDefaultFont("wmSymbolFont") : watermarkSymbolFont;
  }

  public void setWatermarkSymbolFont(Font watermarkSymbolFont) {
    this.watermarkSymbolFont = CommonUtil.isEqual(watermarkSymbolFont, getDefaultFont("wmSymbolFont")) ? null : watermarkSymbolFont;
  }

  public Font getWatermarkDescFont() {
    return watermarkDescFont == null ? getDefaultFont("wmDescFont") : watermarkDescFont;
  }

  public void setWatermarkDescFont(Font watermarkDescFont) {
    this.watermarkDescFont = CommonUtil.isEqual(watermarkDescFont, getDefaultFont("wmDescFont")) ? null : watermarkDescFont;
  }

  public boolean isWatermarkShowDesc() {
    return watermarkShowDesc == null ? getDefaultBoolean("wmShowDesc") : watermarkShowDesc;
  }

  public void setWatermarkShowDesc(boolean b) {
    watermarkShowDesc = b == getDefaultBoolean("wmShowDesc") ? null : b;
  }

  public boolean isWatermarkShowSymbol() {
    return watermarkShowSymbol == null ? getDefaultBoolean("wmShowSymbol") : watermarkShowSymbol;
  }

  public void setWatermarkShowSymbol(boolean b) {
    watermarkShowSymbol = b == getDefaultBoolean("wmShowSymbol") ? null : b;
  }

  public Color getWatermarkColor() {
    // Color resolution has three steps: the chart's override, then the global wmColor, then the
    // theme's CHART_WATERMARK color.
    if(watermarkColor != null) return watermarkColor;
    if(getDefaultColorOf("wmColor") != null) return getDefaultColorOf("wmColor");
    return getChartTheme().CHART_WATERMARK;
  }

  public void setWatermarkColor(Color c) {
    // A color equal to either fallback is stored as null. For example, with no global wmColor,
    // choosing exactly the theme's watermark color clears the override, so a later theme change
    // also changes the watermark.
    if(CommonUtil.isEqual(getChartTheme().CHART_WATERMARK, c)) c = null;
    if(CommonUtil.isEqual(getDefaultColorOf("wmColor"), c)) c = null;
    this.watermarkColor = c;
  }

  public boolean isWatermarkUseDefaultColor() {
    return watermarkUseDefaultColor == null ? getDefaultBoolean("wmUseDefColor") : watermarkUseDefaultColor;
  }

  public void setWatermarkUseDefaultColor(boolean b) {
    watermarkUseDefaultColor = b == getDefaultBoolean("wmUseDefColor") ? null : b;
  }

  public int getWatermarkOpacity() {
    return watermarkOpacity == null ? getDefaultInt("wmOpacity") : watermarkOpacity;
  }

  public void setWatermarkOpacity(int i) {
    watermarkOpacity = i == getDefaultInt("wmOpacity") ? null : i;
  }

  public Enums$Location getWatermarkLocation() {
    return watermarkLocation == null ? (Enums$Location)getDefault("wmLoc") : watermarkLocation;
  }

  public void setWatermarkLocation(Enums$Location watermarkLocation) {
    if(watermarkLocation == getDefault("wmLoc"))
      this.watermarkLocation = null;
    else
      this.watermarkLocation = watermarkLocation;
  }

  public Enums$Location getImageWatermarkLocation() {
    // A hidden image watermark reports no location at all, whatever was chosen.
    if(hideImageWatermark) return null;
    return imageWatermarkLocation == null ? AppSettings.getDefaultImageLocation() : imageWatermarkLocation;
  }

  public void setImageWatermarkLocation(Enums$Location imageWatermarkLocation) {
    // Identity comparison against the default location; any other value is stored.
    if(imageWatermarkLocation == AppSettings.getDefaultImageLocation())
      this.imageWatermarkLocation = null;
    else
      this.imageWatermarkLocation = imageWatermarkLocation;
  }

  public boolean isHideImageWatermark() {
    return hideImageWatermark;
  }

  public void setHideImageWatermark(boolean hideImageWatermark) {
    this.hideImageWatermark = hideImageWatermark;
  }

  public Enums$ChartSymbol getChartSymbol() {
    return chartSymbolProperty.get() == null ? (Enums$ChartSymbol)getDefault("chartSymbol") : (Enums$ChartSymbol)chartSymbolProperty.get();
  }

  public void setChartSymbol(Enums$ChartSymbol chartSymbol) {
    this.chartSymbolProperty.set(chartSymbol == getDefault("chartSymbol") ? null : chartSymbol);
  }

  public Enums$LineChartLabel getLineChartLabel() {
    // Null falls back to the global line chart label, and the setter compares with that label by
    // identity.
    return lineChartLabelProperty.get() == null ? AppSettings.getChartSettings().getLineChartLabel() : (Enums$LineChartLabel)lineChartLabelProperty.get();
  }

  public void setLineChartLabel(Enums$LineChartLabel lineChartLabel) {
    this.lineChartLabelProperty.set(lineChartLabel == AppSettings.getChartSettings().getLineChartLabel() ? null : lineChartLabel);
  }

  public boolean isShowFuturePoints() {
    return showFuturePoints == null ? AppSettings.getGraphSettings().isShowFuturePoints() : showFuturePoints;
  }

  public void setShowFuturePoints(boolean b) {
    showFuturePoints = (b == AppSettings.getGraphSettings().isShowFuturePoints()) ? null : b;
  }

  public boolean isShowWaveLines() {
    return showWaveLines == null ? AppSettings.getGraphSettings().isShowWaveLines() : showWaveLines;
  }

  public void setShowWaveLines(boolean b) {
    showWaveLines = (b == AppSettings.getGraphSettings().isShowWaveLines()) ? null : b;
  }

  public boolean isShowGartleyLines() {
    return showGartleyLines == null ? AppSettings.getWaveSettings().isShowLines() : showGartleyLines;
  }

  public void setShowGartleyLines(boolean b) {
    showGartleyLines = (b == AppSettings.getWaveSettings().isShowLines()) ? null : b;
  }

  public boolean isRangeOutline() {
    // Returns the concrete property value; range outline has no null override.
    return rangeOutlineProperty.get();
  }

  public void setRangeOutline(boolean rangeOutline) {
    rangeOutlineProperty.set(rangeOutline);
  }

  public BooleanProperty rangeOutlineProperty() {
    return rangeOutlineProperty;
  }

  public boolean isRenkoTails() {
    // The renko-family accessors below resolve against the renko settings in AppSettings rather
    // than the chart settings.
    return renkoTails == null ? AppSettings.getRenkoSettings().is("showRenkoTails") : renkoTails;
  }

  public void setRenkoTails(boolean renkoTails) {
    this.renkoTails = renkoTails == AppSettings.getRenkoSettings().is("showRenkoTails") ? null : renkoTails;
  }

  public boolean isHorizontalRenkoTails() {
    return horizontalRenkoTails == null ? AppSettings.getRenkoSettings().is("showHRenkoTails") : horizontalRenkoTails;
  }

  public void setHorizontalRenkoTails(boolean horizontalRenkoTails) {
    this.horizontalRenkoTails = horizontalRenkoTails == AppSettings.getRenkoSettings().is("showHRenkoTails") ? null : horizontalRenkoTails;
  }

  public boolean isNormalizeHorizontalRenko() {
    return normalizeHorizontalRenko == null ? AppSettings.getRenkoSettings().is("normalizeHRenko") : normalizeHorizontalRenko;
  }

  public void setNormalizeHorizontalRenko(boolean normalizeHorizontalRenko) {
    this.normalizeHorizontalRenko = normalizeHorizontalRenko == AppSettings.getRenkoSettings().is("normalizeHRenko") ? null : normalizeHorizontalRenko;
  }

  public boolean isRestartDaily() {
    return restartDaily == null ? AppSettings.getRenkoSettings().isRestartDaily() : restartDaily;
  }

  public void setRestartDaily(boolean restartDaily) {
    this.restartDaily = restartDaily == AppSettings.getRenkoSettings().isRestartDaily() ? null : restartDaily;
  }

  public boolean isZoomBarSize() {
    return zoomBarSize == null ? AppSettings.getChartSettings().isZoomBarSize() : zoomBarSize;
  }

  public void setZoomBarSize(boolean zoomBarSize) {
    this.zoomBarSize = zoomBarSize == AppSettings.getChartSettings().isZoomBarSize() ? null : zoomBarSize;
  }

  public boolean isUseHistorical() {
    return useHistorical == null ? AppSettings.getRenkoSettings().isUseHistorical() : useHistorical;
  }

  public void setUseHistorical(boolean useHistorical) {
    this.useHistorical = useHistorical == AppSettings.getRenkoSettings().isUseHistorical() ? null : useHistorical;
  }

  public Enums$PFDisplay getPfDisplay() {
    return pfDisplay == null ? (Enums$PFDisplay)AppSettings.getRenkoSettings().get("pfDisplay") : pfDisplay;
  }

  public void setPfDisplay(Enums$PFDisplay pfDisplay) {
    this.pfDisplay = pfDisplay == AppSettings.getRenkoSettings().get("pfDisplay") ? null : pfDisplay;
  }

  public boolean isCalendarDays() {
    return calendarDays == null ? AppSettings.getChartSettings().isCalendarDays() : calendarDays;
  }

  public void setCalendarDays(boolean b) {
    calendarDays = b == AppSettings.getChartSettings().isCalendarDays() ? null : b;
  }

  public boolean isShowGrid() {
    // A concrete property value; the grid has no null override.
    return showGridProperty.get();
  }

  public void setShowGrid(boolean b) {
    showGridProperty.set(b);
  }

  public BooleanProperty getShowGridProperty() {
    return showGridProperty;
  }

  public int getPriceAxisSpacing() {
    return priceAxisSpacing == null ? AppSettings.getChartSettings().getPriceAxisSpacing() : priceAxisSpacing;
  }

  public void setPriceAxisSpacing(int priceAxisSpacing) {
    this.priceAxisSpacing = (priceAxisSpacing == AppSettings.getChartSettings().getPriceAxisSpacing() ? null : priceAxisSpacing);
  }

  public void setChartShade(Enums$ChartShade shade) {
    // The setter compares with the chart default named shade, while the getter falls back to the
    // global getShade().
    this.chartShade = shade == getDefault("shade") ? null : shade;
  }

  public Enums$ChartShade getChartShade() {
    return chartShade == null ? AppSettings.getChartSettings().getShade() : chartShade;
  }

  public ChartTheme getTheme() {
    return getChartTheme();
  }

  public ChartTheme getChartTheme() {
    // Null means whatever ChartTheme.getTheme() returns at the time of the call, so the chart
    // follows a change of the global theme.
    return chartTheme == null ? ChartTheme.getTheme() : chartTheme;
  }

  public void setChartTheme(ChartTheme chartTheme) {
    // Identity comparison: only the very object the global lookup returns is turned into null.
    if(chartTheme == ChartTheme.getTheme()) chartTheme = null;
    this.chartTheme = chartTheme;
  }

  public BarTheme getBarTheme() {
    return barTheme == null ? BarTheme.getTheme() : barTheme;
  }

  public void setBarTheme(BarTheme barTheme) {
    if(barTheme == BarTheme.getTheme()) barTheme = null;
    this.barTheme = barTheme;
  }

  public boolean isPlLadder() {
    return plLadder == null ? AppSettings.getChartSettings().isPlLadder() : plLadder;
  }

  public void setPlLadder(boolean b) {
    if(b == AppSettings.getChartSettings().isPlLadder()) plLadder = null; else plLadder = b;
  }

  public boolean isShowExchange() {
    return showExchange == null ? AppSettings.getChartSettings().isShowExchange() : showExchange;
  }

  public void setShowExchange(boolean b) {
    if(b == AppSettings.getChartSettings().isShowExchange()) showExchange = null; else showExchange = b;
  }

  public boolean isShowSymbol() {
    return showSymbol == null ? AppSettings.getChartSettings().isShowSymbol() : showSymbol;
  }

  public void setShowSymbol(boolean b) {
    if(b == AppSettings.getChartSettings().isShowSymbol()) showSymbol = null; else showSymbol = b;
  }

  public boolean isShowBarSize() {
    return showBarSize == null ? AppSettings.getChartSettings().isShowBarSize() : showBarSize;
  }

  public void setShowBarSize(boolean b) {
    if(b == AppSettings.getChartSettings().isShowBarSize()) showBarSize = null; else showBarSize = b;
  }

  public boolean isShowAnalysisName() {
    return showAnalysisName == null ? AppSettings.getChartSettings().isShowAnalysisName() : showAnalysisName;
  }

  public void setShowAnalysisName(boolean b) {
    if(b == AppSettings.getChartSettings().isShowAnalysisName()) showAnalysisName = null; else showAnalysisName = b;
  }

  public boolean isShowCommentary() {
    return showCommentary.get();
  }

  public void setShowCommentary(boolean b) {
    showCommentary.set(b);
  }

  public BooleanProperty getShowCommentaryProperty() {
    return showCommentary;
  }

  public boolean isSemiLog() {
    // Reads the mirror field kept by the constructor's listener, not the property.
    return semiLogValue;
  }

  public void setSemiLog(boolean b) {
    semiLogProperty.set(b);
  }

  public BooleanProperty getSemiLogProperty() {
    return this.semiLogProperty;
  }

  public boolean isShowAnalysis() {
    return showAnalysisProperty.get();
  }

  public void setShowAnalysis(boolean b) {
    showAnalysisProperty.set(b);
  }

  public BooleanProperty getShowAnalysisProperty() {
    return this.showAnalysisProperty;
  }

  public boolean isShowTrendLines() {
    return showTrendLinesProperty.get();
  }

  public void setShowTrendLines(boolean b) {
    showTrendLinesProperty.set(b);
  }

  public BooleanProperty getShowTrendLinesProperty() {
    return showTrendLinesProperty;
  }

  public boolean isShowStudies() {
    return showStudiesProperty.get();
  }

  public void setShowStudies(boolean b) {
    showStudiesProperty.set(b);
  }

  public BooleanProperty getShowStudiesProperty() {
    return showStudiesProperty;
  }

  public boolean isShowStudyGraphs() {
    return showStudyGraphsProperty.get();
  }

  public void setShowStudyGraphs(boolean b) {
    showStudyGraphsProperty.set(b);
  }

  public BooleanProperty getShowStudyGraphsProperty() {
    return showStudyGraphsProperty;
  }

  public boolean isShowOrders() {
    return showOrdersProperty.get();
  }

  public BooleanProperty getShowOrdersProperty() {
    return showOrdersProperty;
  }

  public boolean isShowTrades() {
    return showTradesProperty.get();
  }

  public BooleanProperty getShowTradesProperty() {
    return showTradesProperty;
  }

  public boolean isShowMarketDepth() {
    return showMarketDepthProperty.get();
  }

  public BooleanProperty getShowMarketDepthProperty() {
    return showMarketDepthProperty;
  }

  public Enums$BarScheme getBarScheme() {
    // Without the bar-scheme feature, every chart reports NORMAL whatever is stored.
    if(!FeatureFlags.isBarSchemesAvailable()) return Enums$BarScheme.NORMAL;
    return barScheme == null ? (Enums$BarScheme)getDefault("barScheme") : barScheme;
  }

  public void setBarScheme(Enums$BarScheme barScheme) {
    // Stored as given, with no null-for-default step; a null makes the getter use the chart
    // default.
    this.barScheme = barScheme;
  }

  /**
   * True when edits of the chart's bars are kept with the instrument's own data: the chart's
   * instrument is not rolled (by the chart's roll settings, else its own) into a continuous series.
   */
  public boolean isPersistent() {
    MWInstrument inst = getInstrument();
    // A model with no instrument counts as persistent. The chart's roll settings, possibly null,
    // are handed to the instrument, which decides the roll method.
    return inst == null || inst.getRollMethod(getRollSettings()) == Enums$RollMethod.NONE;
  }

  /** The time the chart is at: the replay time while it replays, else the current time. */
  public long getCursorTime() {
    CompositeGraph graph = getAnalysisContext();
    // Without a context there is no replay, so the service's current time is used.
    return graph == null ? com.melsanex.platform.service.ServiceManager.getCurrentTime() : graph.getCurrentTime();
  }

  public AnalysisModel getChart() {
    CompositeGraph graph = getAnalysisContext();
    // Without a context there is no analysis to return.
    if(graph == null) return null;
    return graph.getAnalysis();
  }

  public Graph getGraph(String id) {
    CompositeGraph graph = getAnalysisContext();
    if(graph == null) return null;
    // Looks the graph up by id in the context; returns null without a context.
    return graph.findGraph(id);
  }

  public Enums$BarType getBarType() {
    return (Enums$BarType)barTypeProperty.get();
  }

  public void setBarType(Enums$BarType type) {
    this.barTypeProperty.set(type);
  }

  public ObjectProperty barTypeProperty() {
    return barTypeProperty;
  }

  public Enums$PercentChangeBar getPercentChangeBar() {
    return percentChangeBar;
  }

  public void setPercentChangeBar(Enums$PercentChangeBar percentChangeBar) {
    this.percentChangeBar = percentChangeBar;
  }

  public long getPercentChangeTime() {
    return percentChangeTime;
  }

  public void setPercentChangeTime(long percentChangeTime) {
    this.percentChangeTime = percentChangeTime;
  }

  public BarData getBarData() {
    return (BarData)barDataProperty.get();
  }

  public void setBarData(BarData barData) {
    this.barDataProperty.set(barData);
  }

  public ObjectProperty getBarDataProperty() {
    return barDataProperty;
  }

  /**
   * No range check: any int, including 0 or a negative value, is stored. getInterval clamps to 1
   * when reading.
   */
  public void setBarWidth(int barWidth) {
    barWidthProperty.set(barWidth);
  }

  public int getBarWidth() {
    return barWidthProperty.get();
  }

  public IntegerProperty barWidthProperty() {
    return barWidthProperty;
  }

  public void setBarLineWidth(float width) {
    // Width and stroke are always set together here, so painting uses a stroke of the stored
    // width.
    barLineWidth = width;
    barStroke = new BasicStroke(width);
  }

  public float getBarLineWidth() {
    return barLineWidth;
  }

  public Stroke getBarStroke() {
    return barStroke;
  }

  public BarSize getBarSize() {
    return (BarSize)barSizeProperty.get();
  }

  public void setBarSize(BarSize barSize) {
    // Stores any size without the isValidBarSize check the loaders apply.
    barSizeProperty.set(barSize);
  }

  public ObjectProperty getBarSizeProperty() {
    return this.barSizeProperty;
  }

  public TimeZone getTimeZone() {
    return timeZone == null ? AppSettings.getDefaultTimeZone() : timeZone;
  }

  public void setTimeZone(TimeZone timeZone) {
    // Identity comparison: a different TimeZone object for the same zone is stored as an override,
    // and isDefaultTimeZone then reports false.
    this.timeZone = timeZone == AppSettings.getDefaultTimeZone() ? null : timeZone;
  }

  public boolean isDefaultTimeZone() {
    // True only while no override is stored, even if a stored override equals the default in
    // value.
    return timeZone == null;
  }

  public Enums$TradeHistoryDisplay getTradeHistoryDisplay() {
    // Trade history display and size follow the override rule against the AppSettings defaults,
    // compared by identity.
    return tradeHistoryDisplay == null ? AppSettings.getDefaultTradeHistoryDisplay() : tradeHistoryDisplay;
  }

  public void setTradeHistoryDisplay(Enums$TradeHistoryDisplay display) {
    this.tradeHistoryDisplay = display == AppSettings.getDefaultTradeHistoryDisplay() ? null : display;
  }

  public Enums$Size getSize() {
    return size == null ? AppSettings.getDefaultSize() : size;
  }

  public void setSize(Enums$Size display) {
    this.size = display == AppSettings.getDefaultSize() ? null : display;
  }

  public boolean isStudyLabels() {
    return studyLabels == null ? AppSettings.getChartSettings().isStudyLabels() : studyLabels;
  }

  public void setStudyLabels(boolean b) {
    this.studyLabels = b == AppSettings.getChartSettings().isStudyLabels() ? null : b;
  }

  public boolean isShowPositions() {
    return showPositionsProperty.get();
  }

  public void setShowPositions(boolean b) {
    showPositionsProperty.set(b);
  }

  public BooleanProperty getShowPositionsProperty() { return showPositionsProperty; }

  public boolean isShowHistory() {
    return showHistoryProperty.get();
  }

  public void setShowHistory(boolean b) {
    showHistoryProperty.set(b);
  }

  public BooleanProperty getShowHistoryProperty() {
    return showHistoryProperty;
  }

  public Enums$WaveVisibility getWaveVisibility() {
    // The wave accessors read and write the concrete fields directly, with no defaults involved.
    return waveVisibility;
  }

  public void setWaveVisibility(Enums$WaveVisibility waveVisibility) {
    this.waveVisibility = waveVisibility;
  }

  public Enums$WaveDegree getHideBelowDegree() {
    return hideBelowDegree;
  }

  public void setHideBelowDegree(Enums$WaveDegree hideBelowDegree) {
    this.hideBelowDegree = hideBelowDegree;
  }

  public Enums$WaveDegree getHideAboveDegree() {
    return hideAboveDegree;
  }

  public void setHideAboveDegree(Enums$WaveDegree hideAboveDegree) {
    this.hideAboveDegree = hideAboveDegree;
  }

  public boolean hideBelowDegreeIfLower(Enums$WaveDegree hideBelowDegree) {
    // Acts only in HIDE_BELOW mode, with a current degree set and a non-null argument; otherwise
    // nothing changes and false is returned.
    if(hideBelowDegree == null || getWaveVisibility() != Enums$WaveVisibility.HIDE_BELOW || getHideBelowDegree() == null) return false;
    // The threshold only moves down. When isLower says the given degree is lower than the current
    // one, it replaces it and true is returned; otherwise the threshold stays and false is
    // returned.
    if(hideBelowDegree.isLower(getHideBelowDegree())) {
      setHideBelowDegree(hideBelowDegree);
      return true;
    }
    return false;
  }

  public int getMinBars() {
    // The bar limits follow the override rule against the chart defaults of the same names;
    // getDefaultInt gives 0 when a default is missing.
    return minBars == null ? getDefaultInt("minBars") : minBars;
  }

  public void setMinBars(int i) {
    minBars = i == getDefaultInt("minBars") ? null : i;
  }

  public int getMaxLinearBars() {
    return maxLinearBars == null ? getDefaultInt("maxLinearBars") : maxLinearBars;
  }

  public void setMaxLinearBars(int i) {
    maxLinearBars = i == getDefaultInt("maxLinearBars") ? null : i;
  }

  public int getMaxNonLinearBars() {
    return maxNonLinearBars == null ? getDefaultInt("maxNonLinearBars") : maxNonLinearBars;
  }

  public void setMaxNonLinearBars(int i) {
    maxNonLinearBars = i == getDefaultInt("maxNonLinearBars") ? null : i;
  }

  public int getMaxTickDays() {
    return maxTickDays == null ? getDefaultInt("maxTickDays") : maxTickDays;
  }

  public void setMaxTickDays(int i) {
    maxTickDays = i == getDefaultInt("maxTickDays") ? null : i;
  }

  public boolean isMaxTickDaysEnabled() {
    return maxTickDaysEnabled == null ? getDefaultBoolean("maxTickDaysEnabled") : maxTickDaysEnabled;
  }

  public void setMaxTickDaysEnabled(boolean b) {
    // Null is stored only when the value equals the default and no maxTickDays override is set.
    // Example: with the default true and maxTickDays set to 5, setMaxTickDaysEnabled(true) stores
    // true rather than null.
    maxTickDaysEnabled = (b == getDefaultBoolean("maxTickDaysEnabled") && maxTickDays == null) ? null : b;
  }

  public boolean isExtendedData() {
    // A concrete property value, set from the instrument in the constructor and from ext or rth by
    // the loaders.
    return showExtendedDataProperty.get();
  }

  public void setExtendedData(boolean b) {
    showExtendedDataProperty.set(b);
  }

  public BooleanProperty getShowExtendedDataProperty() {
    return showExtendedDataProperty;
  }

  /** The chart the settings belong to, null for settings of no chart. */
  public CompositeGraph getOwner() {
    return analysisContext;
  }

  public CompositeGraph getAnalysisContext() {
    return analysisContext;
  }

  /** Returns the time of the current tick of the bar series while it is active, otherwise the service's current time. */
  public long getLastTickTime() {
    // Replay state comes from the context's bar series; no context or no series means no replay.
    DataManager tradeSeries = getAnalysisContext() == null ? null : getAnalysisContext().getBarSeries();
    if(tradeSeries == null || !tradeSeries.isReplayActive()) return ServiceManager.currentTimeMillis();
    TickData tick = tradeSeries.getCurrentTick();
    // Even during replay, a missing current tick falls back to the service's time.
    if(tick != null) return tick.getTime();
    return ServiceManager.currentTimeMillis();
  }

  public boolean isResolveTrendLines() {
    return resolveTrendLines == null ? getDefaultBoolean("resolveTrendLines") : resolveTrendLines;
  }

  public void setResolveTrendLines(Boolean resolveTrendLines) {
    // Compares the boxed Boolean with the primitive default, which unboxes it, so a null argument
    // throws NullPointerException.
    this.resolveTrendLines = getDefaultBoolean("resolveTrendLines") == resolveTrendLines ? null : resolveTrendLines;
  }

  public BarInput getBarInput() {
    return (BarInput)barInputProperty.get();
  }

  public void setBarInput(BarInput input) {
    this.barInputProperty.set(input);
  }

  public boolean isOfaMode() {
    return ofaModeProperty.get();
  }

  public void setOfaMode(boolean b) {
    ofaModeProperty.set(b);
  }

  public BooleanProperty getOfaModeProperty() {
    return ofaModeProperty;
  }

  public OrderFlowSettings2 getOfaSettings() {
    // Null returns the AlgoSettings default. setOfaSettings and setOfaColorSettings store whatever
    // they are given, while setOfaDeltaSettings turns defaults into null.
    return ofaSettings == null ? AlgoSettings.getDefaultOrderFlow() : ofaSettings;
  }

  public void setOfaSettings(OrderFlowSettings2 ofaSettings) {
    this.ofaSettings = ofaSettings;
  }

  public VolumeProfileSettings getOfaColorSettings() {
    return ofaColorSettings == null ? AlgoSettings.getDefaultVolumeProfile() : ofaColorSettings;
  }

  public void setOfaColorSettings(VolumeProfileSettings ofaColorSettings) {
    this.ofaColorSettings = ofaColorSettings;
  }

  public OrderFlowSettings getOfaDeltaSettings() {
    return ofaDeltaSettings == null ? AlgoSettings.getDefaultDeltaSettings() : ofaDeltaSettings;
  }

  public void setOfaDeltaSettings(OrderFlowSettings ofaDeltaSettings) {
    // Null, or settings equal to the default delta settings, are stored as null.
    if(ofaDeltaSettings == null || CommonUtil.isEqual(ofaDeltaSettings, AlgoSettings.getDefaultDeltaSettings()))
      this.ofaDeltaSettings = null;
    else
      this.ofaDeltaSettings = ofaDeltaSettings;
  }

  public ChartSettingsModel copy() {
    // Calls CloneableBase's clone directly rather than this class's clone(), which itself calls
    // copy, so there is no loop. Any exception gives null.
    try { return (ChartSettingsModel)super.clone(); }
    catch(Exception ex) {
      return null;
    }
  }

  /** Reset all values so they use the system-wide defaults */
  public void reset() {
    timeZone = null;
    barTheme = null;
    chartTheme = null;
    chartSymbolProperty.set(null);
    lineChartLabelProperty.set(null);
    showFuturePoints = null;
    showWaveLines = null;
    renkoTails = null;
    horizontalRenkoTails = null;
    normalizeHorizontalRenko = null;
    pfDisplay = null;
    restartDaily = null;
    useHistorical = null;
    zoomBarSize = null;
    showGartleyLines = null;
    showExchange = null;
    resolveTrendLines = null;
    chartShade = null;
    priceAxisSpacing = null;
    labels = null;
    showWatermark = null;
    watermarkSymbolFont = null;
    watermarkColor = null;
    watermarkDescFont = null;
    watermarkOpacity = null;
    watermarkLocation = null;
    imageWatermarkLocation = null;
    crLoc = null;
    hideImageWatermark = false;
    watermarkUseDefaultColor = null;
    watermarkShowDesc = null;
    watermarkShowSymbol = null;

    calendarDays = null;
    maxTickDays = null;
    maxNonLinearBars = null;
    maxLinearBars = null;
    minBars = null;
    maxTickDaysEnabled = null;
    // Order-flow mode goes off, while the concrete properties below return to the current chart
    // defaults, the same sources they were initialized from.
    ofaModeProperty.set(false);

    rangeOutlineProperty.set(getDefaultBoolean("rangeOutline"));
    showExtendedDataProperty.set(AppSettings.getChartSettings().isExtendedData());
    showGridProperty.set(getDefaultBoolean("grid"));
    barTypeProperty.set((Enums$BarType)getDefault("barType"));
    semiLogProperty.set(getDefaultBoolean("semiLog"));
    // barLineWidth comes from the chart default, with a fallback of 1.0 when it is missing.
    barLineWidth = getDefaultFloat("barLineWidth");
    // The bar scheme is set to the default value itself, not to null.
    barScheme = (Enums$BarScheme)getDefault("barScheme");

    // This reads the instrument through getInstrument, so a context is not required. With
    // bid/ask support, a PRICE default is turned into MIDPOINT; otherwise the current bar data
    // is left as it is.
    if(ServiceManager.supportsBidAsk(getInstrument())) {
      BarData barData = AppSettings.getDefaultBarData();
      if(barData == BarData.PRICE)
        barData = BarData.MIDPOINT;
      setBarData(barData);
    }

    // Order-flow settings, display share, roll settings, the label flag, indicators and time axis
    // go back to null, so their getters return the global values again (roll settings stay null).
    ofaSettings = null;
    ofaColorSettings = null;
    ofaDeltaSettings = null;
    displayBars = null;
    rollSettingsProperty.set(null);
    showLabel = null;
    indicatorsProperty.set(null);
    timeAxisProperty.set(null);
  }

  public Property getProperty(String jsonString) {
    // The names are those registered in the constructor. The returned property is the live one, so
    // setting it changes this model.
    return queryProperties.get(jsonString);
  }

  public boolean isSuppressed() {
    return suppressed;
  }

  public void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  public boolean isDisableCopyright() {
    return disableCopyright;
  }

  public void setDisableCopyright(boolean disableCopyright) {
    this.disableCopyright = disableCopyright;
  }

  public Enums$Location getCrLoc() {
    if(disableCopyright) return null;
    return crLoc == null ? AppSettings.getChartSettings().getCrLoc() : crLoc;
  }

  public void setCrLoc(Enums$Location crLoc) {
    if(crLoc == AppSettings.getChartSettings().getCrLoc())
      this.crLoc = null;
    else
      this.crLoc = crLoc;
  }

  public double getDisplayBars() {
    // With no override the global displayBars is used, or 0.75 when that setting is missing. The
    // setter compares the exact double, so setDisplayBars(0.75) with no global value stores null.
    return displayBars == null ? ((Double)AppSettings.getChartSettings().get("displayBars", 0.75)).doubleValue() : displayBars;
  }

  public void setDisplayBars(double displayBars) {
    this.displayBars = displayBars == ((Double)AppSettings.getChartSettings().get("displayBars", 0.75)).doubleValue() ? null : displayBars;
  }

  public IndicatorSettings getIndicators() {
    return isIndicatorsDefault() ? AppSettings.getChartSettings().getIndicators() : (IndicatorSettings)indicatorsProperty.get();
  }

  public void setIndicators(IndicatorSettings indicators) {
    // isEqual compares with the global indicators. Equal settings clear the override, so the chart
    // follows later global changes.
    indicatorsProperty.set(CommonUtil.isEqual(indicators, AppSettings.getChartSettings().getIndicators()) ? null : indicators);
  }

  public boolean isIndicatorsDefault() {
    return indicatorsProperty.get() == null;
  }

  public ObjectProperty indicatorsProperty() {
    return indicatorsProperty;
  }

  public TimeAxisSettings getTimeAxis() {
    return isTimeAxisDefault() ? AppSettings.getChartSettings().getTimeAxis() : (TimeAxisSettings)timeAxisProperty.get();
  }

  public void setTimeAxis(TimeAxisSettings timeAxis) {
    // Same rule for the time axis: settings equal to the global time axis clear the override.
    timeAxisProperty.set(CommonUtil.isEqual(timeAxis, AppSettings.getChartSettings().getTimeAxis()) ? null : timeAxis);
  }

  public boolean isTimeAxisDefault() {
    return timeAxisProperty.get() == null;
  }

  /** The chart's time axis follows the defaults (what the time axis settings page shows). */
  public boolean isUseDefaults() {
    return isTimeAxisDefault();
  }

  public ObjectProperty timeAxisProperty() {
    return timeAxisProperty;
  }

  public RollSettings getRollSettings() {
    return (RollSettings)rollSettingsProperty.get();
  }

  public void setRollSettings(RollSettings d) {
    // A value is set only when isEqual says it differs, so the property's listeners are not told
    // about an equal replacement. There is no null-for-default step.
    if(!CommonUtil.isEqual(d, getRollSettings()))
      rollSettingsProperty.set(d);
  }

  public ObjectProperty rollSettingsProperty() {
    return rollSettingsProperty;
  }

  public boolean isShowLabel() {
    return showLabel == null ? false : showLabel;
  }

  public void setShowLabel(boolean showLabel) {
    this.showLabel = showLabel;
  }

  /**
   * These helpers read the global chart settings by key on every call. getDefaultInt falls back to
   * 0 and getDefaultFloat to 1.0 when the key is missing, while the color, font and object readers
   * return whatever get gives.
   */
  private static Color getDefaultColorOf(String name) {
    return (Color)AppSettings.getChartSettings().get(name);
  }

  private static Font getDefaultFont(String name) {
    return (Font)AppSettings.getChartSettings().get(name);
  }

  private static int getDefaultInt(String name) {
    return (Integer)AppSettings.getChartSettings().get(name, 0);
  }

  private static float getDefaultFloat(String name) {
    return (Float)AppSettings.getChartSettings().get(name, 1.0f);
  }

  private static boolean getDefaultBoolean(String name) {
    // Boolean defaults are read through is(name).
    return AppSettings.getChartSettings().is(name);
  }

  private static Object getDefault(String name) {
    return AppSettings.getChartSettings().get(name);
  }


  //--------------------------------------------------------------------------
  // The names the graphs, panels and dialogs read the settings by

  /** The price the bars are built from (last, bid, ask or midpoint). */
  public BarData getPriceOption() { return getBarData(); }
  public BarData getBarDataType() { return getBarData(); }
  /** The price of a tick the chart reads: last trade, bid, ask or mid, as its bar data. */
  public BarData getPriceType() { return getBarData(); }
  /**
   * These return the same live properties as the getX forms, so bindings made through either name
   * act on one property.
   */
  public ObjectProperty barDataProperty() { return getBarDataProperty(); }
  public ObjectProperty barSizeProperty() { return getBarSizeProperty(); }
  public BooleanProperty showGridProperty() { return getShowGridProperty(); }

  /**
   * All five names read or write the one extended-data property.
   */
  public boolean isExtendedHours() { return isExtendedData(); }
  public boolean isShowExtendedHours() { return isExtendedData(); }
  public boolean getExtData() { return isExtendedData(); }
  public void setExtendedHours(boolean b) { setExtendedData(b); }
  public BooleanProperty extendedHoursProperty() { return getShowExtendedDataProperty(); }

  public boolean isLogScale() { return isSemiLog(); }
  /** The pixels a bar takes, the bar width. */
  public int getBarSpacing() { return getBarWidth(); }
  public int getPixelsPerBar() { return getBarWidth(); }
  /** The chart paints no background of its own when the theme's (plain) background is fully transparent. */
  public boolean isTransparent() {
    ChartTheme t = getTheme();
    // Gradient themes never count as transparent. A plain theme counts only when its background
    // has alpha 0, for example new Color(0, 0, 0, 0).
    return t != null && !t.isGradient() && t.BACKGROUND != null && t.BACKGROUND.getAlpha() == 0;
  }
  public boolean isShowStudyLabels() { return isStudyLabels(); }
  /** The legends (the titles of the studies in the graphs) follow the study labels switch. */
  public boolean isShowLegend() { return isStudyLabels(); }
  public boolean isLegendVisible() { return isStudyLabels(); }
  public void setShowStudyLabels(boolean b) { setStudyLabels(b); }
  public Enums$LineChartLabel getLineChartLabel2() { return getLineChartLabel(); }
  public List getChartLabels() { return getLabels(); }
  public void setChartLabels(List<ChartLabelSettings> labels) { setLabels(labels); }
  public BooleanProperty getSemiLogSettings() { return getSemiLogProperty(); }
  public MWInstrument getInstrument9() { return getInstrument(); }
  /** A template applies its settings with or without its bar size. */
  public void fromJSON(JSONObject json, boolean loadBarSize) { applyJson(json, loadBarSize); }
  /** Range and reversal bars: extremes shown and reversal bar opens adjusted, as the chart defaults say. */
  public boolean isShowRangeExtremes() { return getDefaultBoolean("showRangeExtremes"); }
  public boolean isShowReversalExtremes() { return getDefaultBoolean("showReversalExtremes"); }
  public boolean isAdjustReversalOpen() { return getDefaultBoolean("adjustReversalOpen"); }
  public void nextBarType() { applyNextBarType(); }

  // Bar drawing
  public boolean isShowRangeOutline() { return isRangeOutline(); }
  public void setShowRangeOutline(boolean b) { setRangeOutline(b); }
  /**
   * Both the tails and the wicks names read the renko-tails override; the hybrid names use the
   * horizontal-renko-tails override.
   */
  public boolean isShowTails() { return isRenkoTails(); }
  public void setShowTails(boolean b) { setRenkoTails(b); }
  public boolean isShowRenkoWicks() { return isRenkoTails(); }
  public boolean isShowHybridTails() { return isHorizontalRenkoTails(); }
  public void setShowHybridTails(boolean b) { setHorizontalRenkoTails(b); }
  public boolean isNormalize() { return isNormalizeHorizontalRenko(); }
  public void setNormalize(boolean b) { setNormalizeHorizontalRenko(b); }
  public Enums$PFDisplay getPFDisplay() { return getPfDisplay(); }
  public void setPFDisplay(Enums$PFDisplay d) { setPfDisplay(d); }

  // Data
  public TimeAxisSettings getTimeAxisSettings() { return getTimeAxis(); }

  // Watermark
  public boolean isShowWatermarkDesc() { return isWatermarkShowDesc(); }
  /**
   * Watermark aliases that forward to the override-aware setters and getters above.
   */
  public void setShowWatermarkDesc(boolean b) { setWatermarkShowDesc(b); }
  public boolean isShowWatermarkSymbol() { return isWatermarkShowSymbol(); }
  public void setShowWatermarkSymbol(boolean b) { setWatermarkShowSymbol(b); }
  public boolean isUseDefaultWatermarkColor() { return isWatermarkUseDefaultColor(); }
  public void setUseDefaultWatermarkColor(boolean b) { setWatermarkUseDefaultColor(b); }

  // The bar display switches, adjustments and loading state the chart binds to
  private final BooleanProperty showVolumeProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty showSessionsProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty showRolloverProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty showGapsProperty = new SimpleBooleanProperty(getDefaultBoolean("showGaps"));
  private final BooleanProperty showBidProperty = new SimpleBooleanProperty(getDefaultBoolean("showBid"));
  private final BooleanProperty showAskProperty = new SimpleBooleanProperty(getDefaultBoolean("showAsk"));
  private final BooleanProperty showLastProperty = new SimpleBooleanProperty(getDefaultBoolean("showLast"));
  private final BooleanProperty showHighLowProperty = new SimpleBooleanProperty(getDefaultBoolean("showHighLow"));
  private final BooleanProperty showOpenProperty = new SimpleBooleanProperty(getDefaultBoolean("showOpen"));
  private final BooleanProperty splitAdjustedProperty = new SimpleBooleanProperty(getDefaultBoolean("splitAdjusted"));
  private final BooleanProperty dividendAdjustedProperty = new SimpleBooleanProperty(getDefaultBoolean("dividendAdjusted"));
  private final BooleanProperty backAdjustedProperty = new SimpleBooleanProperty(getDefaultBoolean("backAdjusted"));
  private final BooleanProperty fullHistoryProperty = new SimpleBooleanProperty(getDefaultBoolean("fullHistory"));
  /**
   * Has no default: it is null until set, and nothing here saves it.
   */
  private Integer barsToDisplay;
  private String context;
  /**
   * Only written and read through setRendering and isRendering here.
   */
  private boolean rendering = false;

  public BooleanProperty showVolumeProperty() { return showVolumeProperty; }
  public BooleanProperty showSessionsProperty() { return showSessionsProperty; }
  public BooleanProperty showRolloverProperty() { return showRolloverProperty; }
  public BooleanProperty showGapsProperty() { return showGapsProperty; }
  public BooleanProperty showBidProperty() { return showBidProperty; }
  public BooleanProperty showAskProperty() { return showAskProperty; }
  public BooleanProperty showLastProperty() { return showLastProperty; }
  public BooleanProperty showHighLowProperty() { return showHighLowProperty; }
  public BooleanProperty showOpenProperty() { return showOpenProperty; }
  public BooleanProperty splitAdjustedProperty() { return splitAdjustedProperty; }
  public BooleanProperty dividendAdjustedProperty() { return dividendAdjustedProperty; }
  public BooleanProperty backAdjustedProperty() { return backAdjustedProperty; }
  public BooleanProperty fullHistoryProperty() { return fullHistoryProperty; }

  /** The pixels from one bar to the next (the bar width the chart is zoomed to); never below 1. */
  public int getInterval() { return Math.max(1, getBarWidth()); }
  /**
   * Values below 1 are raised to 1, so setInterval(0) stores width 1.
   */
  public void setInterval(int i) { setBarWidth(Math.max(1, i)); }
  /** Zooming steps through bar sizes (doubling/halving) rather than intervals. */
  public boolean isStepping() { return getDefaultBoolean("stepping"); }

  /** The zoom level is the pixels a bar takes, the bar width. */
  public int getZoomLevel() { return getBarWidth(); }
  /**
   * Unlike setInterval there is no clamp, so setZoomLevel(0) stores 0 while getInterval still
   * reports 1.
   */
  public void setZoomLevel(int i) { setBarWidth(i); }
  /** The share of the computed visible bars that is shown. */
  public double getVisibleRatio() { return getDisplayBars(); }

  public Integer getBarsToDisplay() { return barsToDisplay; }
  public void setBarsToDisplay(Integer i) { barsToDisplay = i; }
  /** The analysis context the settings were made for, as JSON. */
  public String getContext() { return context; }
  public void setContext(String s) { context = s; }
  /** True while the chart is painted into an image with these settings. */
  public boolean isRendering() { return rendering; }
  public void setRendering(boolean b) { rendering = b; }

  /** The most bars loaded for the current bar size. */
  public int getMaxBars() {
    BarSize bs = getBarSize();
    // A null or non-linear bar size uses the non-linear limit; only a linear size uses the linear
    // one.
    return bs != null && bs.isLinear() ? getMaxLinearBars() : getMaxNonLinearBars();
  }
  /**
   * isShowGraphs reads the study-graphs switch, and isExtendedDataDisabled is the inverse of
   * extended data.
   */
  public boolean isShowGraphs() { return isShowStudyGraphs(); }
  public boolean isExtendedDataDisabled() { return !isExtendedData(); }
  /**
   * The same full applyJson load as fromJSON(json, loadBarSize).
   */
  public void load(JSONObject json, boolean loadBarSize) { applyJson(json, loadBarSize); }
  public void loadXml(Element e, MWInstrument instrument) { readXml(e, instrument); }

  // The JSON pieces of getNVPs
  private String flagField(String name, boolean value) { return nvp(name, value); }
  private String textField(String name, Object value) { return nvp(name, value); }
  private JSONObject fieldList(String... pairs) { return new JSONObject(toObject(pairs)); }

  @Override
  public Object clone() {
    return copy();
  }
}
