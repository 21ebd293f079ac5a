/*
 * Holds the display and alert settings for an order-flow view: colors, fonts, line styles for
 * outlines and wicks, on/off flags and a few integer thresholds. Values come in through fromJSON,
 * which the JSON constructor also calls, and go out as name/value pairs from getNVPs. Most color,
 * font and line-style fields are nullable, and null means "use the default" that the getter
 * supplies, in several cases chosen by ChartTheme.dark() each time the getter is called. The
 * setters keep a field null when the value given equals the current default, so an untouched
 * setting keeps following the theme.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.themes.ChartTheme;

import chart.style.LineStyle;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import org.json.JSONObject;

public class OrderFlowSettings2 implements Callback2 {
  
  /**
   * Leaves every field at its initializer: display flags on, print alerts off, both print
   * sequences 3, trade size filter 0, and every nullable style null so the getters return
   * defaults.
   */
  public OrderFlowSettings2() { }

  /**
   * Starts from the same initial values and then applies fromJSON, so keys that fromJSON reads
   * only when present keep those initial values.
   */
  public OrderFlowSettings2(JSONObject obj) {
    fromJSON(obj);
  }

  /**
   * Lists every stored setting under the same key that fromJSON reads. Entries with a third
   * argument pass the fallback the getter or field initializer uses (defaultActiveFill, false, 3).
   * The nullable fields are passed raw, so an unset one goes out as null rather than as its
   * resolved default.
   */
  @Override
  public List getNVPs() {
    return CommonUtil.toList(
        nvp("activeFill", activeFill, defaultActiveFill),
        nvp("fillGradient", fillGradient),
        nvp("hideFillOFAMode", hideFillOFAMode),
        nvp("showZeroValues", showZeroValues),
        nvp("bidAlertEnabled", bidAlertEnabled),
        nvp("offerAlertEnabled", offerAlertEnabled),
        nvp("ltHighlightEnabled", ltHighlightEnabled),
        nvp("bidHighlightEnabled", bidHighlightEnabled),
        nvp("offerHighlightEnabled", offerHighlightEnabled),
        nvp("upOutline", upOutline),
        nvp("downOutline", downOutline),
        nvp("neutralOutline", neutralOutline),
        nvp("wickUp", wickUp),
        nvp("wickDown", wickDown),
        nvp("wickNeutral", wickNeutral),
        nvp("upFillColor", upFillColor),
        nvp("downFillColor", downFillColor),
        nvp("neutralFillColor", neutralFillColor),
        nvp("printColor", printColor),
        nvp("printFont", printFont),
        nvp("bidAlertColor", bidAlertColor),
        nvp("bidAlertFont", bidAlertFont),
        nvp("offerAlertColor", offerAlertColor),
        nvp("offerAlertFont", offerAlertFont),
        nvp("ltHighlightColor", ltHighlightColor),
        nvp("bidHighlightColor", bidHighlightColor),
        nvp("offerHighlightColor", offerHighlightColor),
        nvp("bidPrintAlertColor", bidPrintAlertColor),
        nvp("offerPrintAlertColor", offerPrintAlertColor),
        nvp("showBidPrintAlert", showBidPrintAlert, false),
        nvp("showOfferPrintAlert", showOfferPrintAlert, false),
        nvp("bidPrintSequence", bidPrintSequence, 3),
        nvp("offerPrintSequence", offerPrintSequence, 3),
        nvp("syntheticFilterEnabled", syntheticFilterEnabled, false),
        nvp("tradeSizeFilter", tradeSizeFilter));
  }

  /**
   * Reads the keys written by getNVPs. activeFill and the six line styles are assigned only when
   * their key exists and otherwise keep their current value. The other colors and fonts, and the
   * trade size filter, are assigned whatever the getColor, getFont or getInt lookup returns, so a
   * value set earlier is replaced even when its key is absent.
   */
  @Override
  public void fromJSON(JSONObject obj) {
    if (obj.has("activeFill")) activeFill = obj.getColor("activeFill");
    // Display flags fall back to true when missing, matching their field initializers; the
    // print-alert flags further down fall back to false.
    fillGradient = obj.is("fillGradient", true);
    hideFillOFAMode = obj.is("hideFillOFAMode", true);
    showZeroValues = obj.is("showZeroValues", true);
    bidAlertEnabled = obj.is("bidAlertEnabled", true);
    offerAlertEnabled = obj.is("offerAlertEnabled", true);
    
    ltHighlightEnabled = obj.is("ltHighlightEnabled", true);
    bidHighlightEnabled = obj.is("bidHighlightEnabled", true);
    offerHighlightEnabled = obj.is("offerHighlightEnabled", true);
    // Each line style is rebuilt from its nested JSON object rather than kept as a reference to
    // the input.
    if (obj.has("upOutline")) upOutline = new LineStyle(obj.obj("upOutline"));
    if (obj.has("downOutline")) downOutline = new LineStyle(obj.obj("downOutline"));
    if (obj.has("neutralOutline")) neutralOutline = new LineStyle(obj.obj("neutralOutline"));
    if (obj.has("wickUp")) wickUp = new LineStyle(obj.obj("wickUp"));
    if (obj.has("wickDown")) wickDown = new LineStyle(obj.obj("wickDown"));
    if (obj.has("wickNeutral")) wickNeutral = new LineStyle(obj.obj("wickNeutral"));
    upFillColor = obj.getColor("upFillColor");
    downFillColor = obj.getColor("downFillColor");
    neutralFillColor = obj.getColor("neutralFillColor");
    printColor = obj.getColor("printColor");
    printFont = obj.getFont("printFont");
    bidAlertColor = obj.getColor("bidAlertColor");
    bidAlertFont = obj.getFont("bidAlertFont");
    offerAlertColor = obj.getColor("offerAlertColor");
    offerAlertFont = obj.getFont("offerAlertFont");
    ltHighlightColor = obj.getColor("ltHighlightColor");
    bidHighlightColor = obj.getColor("bidHighlightColor");
    offerHighlightColor = obj.getColor("offerHighlightColor");
    bidPrintAlertColor = obj.getColor("bidPrintAlertColor");
    offerPrintAlertColor = obj.getColor("offerPrintAlertColor");
    showBidPrintAlert = obj.is("showBidPrintAlert", false);
    showOfferPrintAlert = obj.is("showOfferPrintAlert", false);
    offerPrintSequence = obj.getInt("offerPrintSequence", 3);
    bidPrintSequence = obj.getInt("bidPrintSequence", 3);
    syntheticFilterEnabled = obj.is("syntheticFilterEnabled", false);
    // Read with no fallback argument, unlike the two print sequences, which fall back to 3.
    tradeSizeFilter = obj.getInt("tradeSizeFilter");
  }

  public boolean isBidAlertEnabled() {
    return bidAlertEnabled;
  }

  public void setBidAlertEnabled(boolean bidAlertEnabled) {
    this.bidAlertEnabled = bidAlertEnabled;
  }

  public boolean isOfferAlertEnabled() {
    return offerAlertEnabled;
  }

  public void setOfferAlertEnabled(boolean offerAlertEnabled) {
    this.offerAlertEnabled = offerAlertEnabled;
  }

  /**
   * Resolves null to the fixed defaultActiveFill, which is the value setActiveFill compares
   * against.
   */
  public Color getActiveFill() {
    return activeFill == null ? defaultActiveFill : activeFill;
  }

  /**
   * While the field is null, a color equal to the current default leaves it null so the default
   * keeps applying, and any other color is stored. Once a color is stored, the next call stores
   * its argument as given, even one equal to the default, and passing null resets the field so the
   * getter falls back again. The other color, font and line-style setters follow this same rule.
   */
  public void setActiveFill(Color color) {
    activeFill = activeFill == null ? (CommonUtil.isEqual(color, getActiveFill()) ? null : color) : color;
  }

  /**
   * With no stored color the print color follows the theme: white when ChartTheme.dark() is true,
   * black otherwise, checked on every call.
   */
  public Color getPrintColor() {
    return printColor == null ? (ChartTheme.dark() ? ColorConstants.WHITE : ColorConstants.BLACK) : printColor;
  }

  /**
   * Example: in the dark theme with no stored color, setPrintColor(WHITE) keeps the field null, so
   * a later switch to the light theme shows black. setPrintColor(RED) stores red, which then stays
   * red in either theme.
   */
  public void setPrintColor(Color color) {
    printColor = printColor == null ? (CommonUtil.isEqual(color, getPrintColor()) ? null : color) : color;
  }

  /**
   * Font defaults are fixed and do not depend on the theme.
   */
  public Font getPrintFont() {
    return printFont == null ? defaultPrintFont : printFont;
  }

  public void setPrintFont(Font f) {
    printFont = printFont == null ? (CommonUtil.isEqual(f, getPrintFont()) ? null : f) : f;
  }

  public Font getBidAlertFont() {
    return bidAlertFont == null ? defaultBidAlertFont : bidAlertFont;
  }

  public void setBidAlertFont(Font f) {
    bidAlertFont = bidAlertFont == null ? (CommonUtil.isEqual(f, getBidAlertFont()) ? null : f) : f;
  }

  /**
   * Bid alerts use the red pair, brightRed in the dark theme and darkRed otherwise; offer alerts
   * below use the green pair the same way.
   */
  public Color getBidAlertColor() {
    return bidAlertColor == null ? (ChartTheme.dark() ? brightRed : darkRed) : bidAlertColor;
  }

  public void setBidAlertColor(Color color) {
    bidAlertColor = bidAlertColor == null ? (CommonUtil.isEqual(color, getBidAlertColor()) ? null : color) : color;
  }

  public Font getOfferAlertFont() {
    return offerAlertFont == null ? defaultOfferAlertFont : offerAlertFont;
  }

  public void setOfferAlertFont(Font f) {
    offerAlertFont = offerAlertFont == null ? (CommonUtil.isEqual(f, getOfferAlertFont()) ? null : f) : f;
  }

  public Color getOfferAlertColor() {
    return offerAlertColor == null ? (ChartTheme.dark() ? brightGreen : darkGreen) : offerAlertColor;
  }

  public void setOfferAlertColor(Color color) {
    offerAlertColor = offerAlertColor == null ? (CommonUtil.isEqual(color, getOfferAlertColor()) ? null : color) : color;
  }
  

  /**
   * While unset, this builds a new LineStyle of width 1.0 in the theme's green on every call.
   * Changing the returned object therefore has no lasting effect unless it is passed back to
   * setUpOutline. Because the default is a new object each time, the setter's check can only find
   * a value equal to it by comparing values, not identity.
   */
  public LineStyle getUpOutline() {
    return upOutline == null ? new LineStyle("upOutline", ChartTheme.dark() ? brightGreen : darkGreen, 1.0f, null) : upOutline;
  }

  public void setUpOutline(LineStyle lineStyle) {
    upOutline = upOutline == null ? (CommonUtil.isEqual(lineStyle, getUpOutline()) ? null : lineStyle) : lineStyle;    
  }  

  public LineStyle getDownOutline() {
    return downOutline == null ? new LineStyle("downOutline", ChartTheme.dark() ? brightRed : darkRed, 1.0f, null) : downOutline;
  }

  public void setDownOutline(LineStyle lineStyle) {
    downOutline = downOutline == null ? (CommonUtil.isEqual(lineStyle, getDownOutline()) ? null : lineStyle) : lineStyle;    
  }

  /**
   * Neutral styles use lightGray in the dark theme and darkGray otherwise.
   */
  public LineStyle getNeutralOutline() {
    return neutralOutline == null ? new LineStyle("neutralOutline", ChartTheme.dark() ? lightGray : darkGray, 1.0f, null) : neutralOutline;
  }

  public void setNeutralOutline(LineStyle lineStyle) {
    neutralOutline = neutralOutline == null ? (CommonUtil.isEqual(lineStyle, getNeutralOutline()) ? null : lineStyle) : lineStyle;    
  }

  /**
   * Wicks use the same theme colors as the matching outlines but width 2.0 instead of 1.0.
   */
  public LineStyle getWickUp() {
    return wickUp == null ? new LineStyle("wickUp", ChartTheme.dark() ? brightGreen : darkGreen, 2.0f, null) : wickUp;
  }

  public void setWickUp(LineStyle lineStyle) {
    wickUp = wickUp == null ? (CommonUtil.isEqual(lineStyle, getWickUp()) ? null : lineStyle) : lineStyle;    
  }  

  public LineStyle getWickDown() {
    return wickDown == null ? new LineStyle("wickDown", ChartTheme.dark() ? brightRed : darkRed, 2.0f, null) : wickDown;
  }

  public void setWickDown(LineStyle lineStyle) {
    wickDown = wickDown == null ? (CommonUtil.isEqual(lineStyle, getWickDown()) ? null : lineStyle) : lineStyle;    
  }

  public LineStyle getWickNeutral() {
    return wickNeutral == null ? new LineStyle("wickNeutral", ChartTheme.dark() ? lightGray : darkGray, 2.0f, null) : wickNeutral;
  }

  public void setWickNeutral(LineStyle lineStyle) {
    wickNeutral = wickNeutral == null ? (CommonUtil.isEqual(lineStyle, getWickNeutral()) ? null : lineStyle) : lineStyle;    
  }

  public boolean isFillGradient() {
    return fillGradient;
  }

  public void setFillGradient(boolean fillGradient) {
    this.fillGradient = fillGradient;
  }

  public boolean isHideFillOFAMode() {
    return hideFillOFAMode;
  }

  public void setHideFillOFAMode(boolean hideFillOFAMode) {
    this.hideFillOFAMode = hideFillOFAMode;
  }  

  /**
   * All three fill colors share one fixed gray default that ignores the theme.
   */
  public Color getUpFillColor() {
    return upFillColor == null ? gray : upFillColor;
  }

  public void setUpFillColor(Color color) {
    upFillColor = upFillColor == null ? (CommonUtil.isEqual(color, getUpFillColor()) ? null : color) : color;
  }

  public Color getDownFillColor() {
    return downFillColor == null ? gray : downFillColor;
  }

  public void setDownFillColor(Color color) {
    downFillColor = downFillColor == null ? (CommonUtil.isEqual(color, getDownFillColor()) ? null : color) : color;
  }

  public Color getNeutralFillColor() {
    return neutralFillColor == null ? gray : neutralFillColor;
  }

  public void setNeutralFillColor(Color color) {
    neutralFillColor = neutralFillColor == null ? (CommonUtil.isEqual(color, getNeutralFillColor()) ? null : color) : color;
  }

  public boolean isShowZeroValues() {
    return showZeroValues;
  }

  public void setShowZeroValues(boolean showZeroValues) {
    this.showZeroValues = showZeroValues;
  }  
  
  public boolean isLtHighlightEnabled() {
    return ltHighlightEnabled;
  }

  public void setLtHighlightEnabled(boolean ltHighlightEnabled) {
    this.ltHighlightEnabled = ltHighlightEnabled;
  }
  
  /**
   * The highlight and print-alert colors from here on also fall back to fixed defaults that ignore
   * the theme.
   */
  public Color getLtHighlightColor() {
    return ltHighlightColor == null ? defaultLtHighlight : ltHighlightColor;
  }

  public void setLtHighlightColor(Color color) {
    ltHighlightColor = ltHighlightColor == null ? (CommonUtil.isEqual(color, getLtHighlightColor()) ? null : color) : color;
  }  
  
  public boolean isBidHighlightEnabled() {
    return bidHighlightEnabled;
  }

  public void setBidHighlightEnabled(boolean bidHighlightEnabled) {
    this.bidHighlightEnabled = bidHighlightEnabled;
  }
  
  public Color getBidHighlightColor() {
    return bidHighlightColor == null ? defaultBidHighlight : bidHighlightColor;
  }

  public void setBidHighlightColor(Color color) {
    bidHighlightColor = bidHighlightColor == null ? (CommonUtil.isEqual(color, getBidHighlightColor()) ? null : color) : color;
  }
  
  public boolean isOfferHighlightEnabled() {
    return offerHighlightEnabled;
  }

  public void setOfferHighlightEnabled(boolean offerHighlightEnabled) {
    this.offerHighlightEnabled = offerHighlightEnabled;
  }

  public Color getOfferHighlightColor() {
    return offerHighlightColor == null ? defaultOfferHighlight : offerHighlightColor;
  }

  public void setOfferHighlightColor(Color color) {
    offerHighlightColor = offerHighlightColor == null ? (CommonUtil.isEqual(color, getOfferHighlightColor()) ? null : color) : color;
  }

  public Color getBidPrintAlertColor() {
    return bidPrintAlertColor == null ? defaultBidPrintAlert : bidPrintAlertColor;
  }
  
  public void setBidPrintAlertColor(Color color) {
    bidPrintAlertColor = bidPrintAlertColor == null ? (CommonUtil.isEqual(color, getBidPrintAlertColor()) ? null : color) : color;
  }

  public Color getOfferPrintAlertColor() {
    return offerPrintAlertColor == null ? defaultOfferPrintAlert : offerPrintAlertColor;
  }

  public void setOfferPrintAlertColor(Color color) {
    offerPrintAlertColor = offerPrintAlertColor == null ? (CommonUtil.isEqual(color, getOfferPrintAlertColor()) ? null : color) : color;
  }

  public boolean isShowBidPrintAlert() {
    return showBidPrintAlert;
  }

  public void setShowBidPrintAlert(boolean showBidPrintAlert) {
    this.showBidPrintAlert = showBidPrintAlert;
  }

  public boolean isShowOfferPrintAlert() {
    return showOfferPrintAlert;
  }

  public void setShowOfferPrintAlert(boolean showOfferPrintAlert) {
    this.showOfferPrintAlert = showOfferPrintAlert;
  }

  public int getOfferPrintSequence() {
    return offerPrintSequence;
  }

  /**
   * No range check; any int is stored as given.
   */
  public void setOfferPrintSequence(int offer) {
    offerPrintSequence = offer;
  }

  public int getBidPrintSequence() {
    return bidPrintSequence;
  }

  public void setBidPrintSequence(int bid) {
    bidPrintSequence = bid;
  }

  public boolean isSyntheticFilterEnabled() {
    return syntheticFilterEnabled;
  }

  public void setSyntheticFilterEnabled(boolean syntheticFilterEnabled) {
    this.syntheticFilterEnabled = syntheticFilterEnabled;
  }
  
  public int getTradeSizeFilter() {
    return tradeSizeFilter;
  }

  /**
   * Stored without validation; it starts at 0 and is carried as a plain int by fromJSON and
   * getNVPs.
   */
  public void setTradeSizeFilter(int tradeSizeFilter) {
    this.tradeSizeFilter = tradeSizeFilter;
  }

  /**
   * For the Color, Font and LineStyle fields, null means "use the getter's default"; the booleans
   * and ints hold their value directly.
   */
  private Color activeFill = null;
  private boolean showZeroValues = true;
  private Color printColor = null;
  private Font printFont = null;
  private boolean bidAlertEnabled = true;
  private boolean offerAlertEnabled = true;  
  private Color bidAlertColor = null;
  private Font bidAlertFont = null;
  private Color offerAlertColor = null;
  private Font offerAlertFont = null;
  
  private boolean ltHighlightEnabled = true;
  private Color ltHighlightColor = null;
  private boolean bidHighlightEnabled = true;
  private Color bidHighlightColor = null;
  private boolean offerHighlightEnabled = true;
  private Color offerHighlightColor = null;
  
  /**
   * Left null at first, so the getters build theme-colored defaults until a style is set or
   * loaded.
   */
  private LineStyle upOutline, downOutline, neutralOutline; 
  private LineStyle wickUp, wickDown, wickNeutral; 
  
  private boolean fillGradient = true;  
  private boolean hideFillOFAMode = true;
  private Color upFillColor = null;
  private Color downFillColor = null;
  private Color neutralFillColor = null; 
  private Color bidPrintAlertColor = null;
  private Color offerPrintAlertColor = null;
  private boolean showBidPrintAlert = false;
  private boolean showOfferPrintAlert = false;
  private int bidPrintSequence = 3;
  private int offerPrintSequence = 3;
  private boolean syntheticFilterEnabled = false;
  private int tradeSizeFilter = 0;
  
  /**
   * Shared defaults that the getters return when a field is null; they are built once, when the
   * class loads.
   */
  private final static Color defaultActiveFill = UIUtil.deriveColor(ColorConstants.CYAN, 80);
  private final static Color brightRed = ColorConstants.RED;
  private final static Color darkRed = UIUtil.createColor(128, 0, 0);
  private final static Color brightGreen = ColorConstants.GREEN;
  private final static Color darkGreen = UIUtil.createColor(0, 128, 0);
  private final static Color lightGray = UIUtil.createColor(217, 217, 217);
  private final static Color darkGray = UIUtil.createColor(60, 60, 60);
  private final static Color gray = UIUtil.createColor(160, 160, 160);
  private final static Color defaultLtHighlight = UIUtil.createColor(255,255,0);
  private final static Color defaultBidPrintAlert = UIUtil.createColor(255,255,0);
  private final static Color defaultOfferPrintAlert = UIUtil.createColor(0,0,255);
  private final static Color defaultBidHighlight = UIUtil.createColor(255,165,0);
  private final static Color defaultOfferHighlight = UIUtil.createColor(255,165,0);  
  /**
   * Default fonts are not sent by getNVPs; only a font actually stored in its field is written
   * out.
   */
  private final static Font defaultPrintFont = UIUtil.createFont("Arial", Font.PLAIN, 9, "Default", Font.PLAIN, 9);
  private final static Font defaultBidAlertFont = UIUtil.createFont("Arial", Font.PLAIN, 11, "Default", Font.PLAIN, 11);
  private final static Font defaultOfferAlertFont = UIUtil.createFont("Arial", Font.PLAIN, 11, "Default", Font.PLAIN, 11);
}
