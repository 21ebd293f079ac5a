/*
 * Holds volume profile display settings: value area and cluster percentages, a color logic, four
 * show flags, and buy, sell and neutral colors for each of the POC, cluster, value area and VWAP
 * parts. getNVPs writes them as name-value pairs, and fromJSON reads them back under the same
 * keys; the JSON constructor simply calls fromJSON. A null color field means the default: each
 * color getter substitutes a static default, and each setter keeps the field null while the chosen
 * color equals that default. A few extra getters pass selected values through under other names.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;

import java.awt.Color;
import java.util.List;

import org.json.JSONObject;

public class VolumeProfileSettings implements Callback2 {
  /**
   * A new instance keeps the field initializers: 70 and 30 for the percentages, every show flag
   * on, color logic NONE and every color on its default.
   */
  public VolumeProfileSettings() {
  }

  public VolumeProfileSettings(JSONObject obj) {
    fromJSON(obj);
  }

  @Override
  public List getNVPs() {
    // Colors are passed as the raw fields, not through the getters, so a color still on its
    // default goes to nvp as null. A null color logic is written as an empty string.
    return CommonUtil.listOf(
        nvp("valueAreaPercent", CommonUtil.round(valueAreaPercent,3)),
        nvp("clusterAreaPercent", CommonUtil.round(clusterAreaPercent, 3)),
        nvpString("colorLogic", colorLogic == null ? "" : colorLogic.name()),
        nvp("showPoc", showPoc),
        nvp("showCluster", showCluster),
        nvp("showValueArea", showValueArea),
        nvp("showVwap", showVwap),
        nvp("pocBuyColor", pocBuyColor),
        nvp("pocSellColor", pocSellColor),
        nvp("pocNeutralColor", pocNeutralColor),
        nvp("clusterBuyColor", clusterBuyColor),
        nvp("clusterSellColor", clusterSellColor),
        nvp("clusterNeutralColor", clusterNeutralColor),
        nvp("valueBuyColor", valueBuyColor),
        nvp("valueSellColor", valueSellColor),
        nvp("valueNeutralColor", valueNeutralColor),
        nvp("vwapBuyColor", vwapBuyColor),
        nvp("vwapSellColor", vwapSellColor),
        nvp("vwapNeutralColor", vwapNeutralColor)
    );
  }

  @Override
  public void fromJSON(JSONObject obj) {
    // The second arguments 70, 30 and true are the same values as the field initializers.
    valueAreaPercent = obj.getDouble("valueAreaPercent", 70);
    clusterAreaPercent = obj.getDouble("clusterAreaPercent", 30);
    colorLogic = OFAEnums.ColorLogic.read(obj.str("colorLogic"));
    showPoc = obj.is("showPoc", true);
    showCluster = obj.is("showCluster", true);
    showValueArea = obj.is("showValueArea", true);
    showVwap = obj.is("showVwap", true);
    pocBuyColor = obj.getColor("pocBuyColor");
    pocSellColor = obj.getColor("pocSellColor");
    pocNeutralColor = obj.getColor("pocNeutralColor");
    clusterBuyColor = obj.getColor("clusterBuyColor");
    clusterSellColor = obj.getColor("clusterSellColor");
    clusterNeutralColor = obj.getColor("clusterNeutralColor");
    valueBuyColor = obj.getColor("valueBuyColor");
    valueSellColor = obj.getColor("valueSellColor");
    valueNeutralColor = obj.getColor("valueNeutralColor");
    vwapBuyColor = obj.getColor("vwapBuyColor");
    vwapSellColor = obj.getColor("vwapSellColor");
    vwapNeutralColor = obj.getColor("vwapNeutralColor");
  }

  public double getValueAreaPercent() {
    return valueAreaPercent;
  }

  public void setValueAreaPercent(double valueAreaPercent) {
    this.valueAreaPercent = valueAreaPercent;
  }

  public double getClusterAreaPercent() {
    return clusterAreaPercent;
  }

  public void setClusterAreaPercent(double clusterAreaPercent) {
    this.clusterAreaPercent = clusterAreaPercent;
  }

  public OFAEnums.ColorLogic getColorLogic() {
    // setColorLogic and fromJSON can both leave the field null, and this getter reports that as
    // NONE.
    return colorLogic == null ? OFAEnums.ColorLogic.NONE : colorLogic;
  }

  public void setColorLogic(OFAEnums.ColorLogic colorLogic) {
    this.colorLogic = colorLogic;
  }

  public boolean isShowPoc() {
    return showPoc;
  }

  public void setShowPoc(boolean showPoc) {
    this.showPoc = showPoc;
  }

  public boolean isShowCluster() {
    return showCluster;
  }

  public void setShowCluster(boolean showCluster) {
    this.showCluster = showCluster;
  }

  public boolean isShowValueArea() {
    return showValueArea;
  }

  public void setShowValueArea(boolean showValueArea) {
    this.showValueArea = showValueArea;
  }

  public boolean isShowVwap() {
    return showVwap;
  }

  public void setShowVwap(boolean showVwap) {
    this.showVwap = showVwap;
  }

  public Color getPocBuyColor() {
    // A null field falls back to the static default, so callers get defaultPocBuyColor in place of
    // null.
    return pocBuyColor == null ? defaultPocBuyColor : pocBuyColor;
  }

  public void setPocBuyColor(Color pocBuyColor) {
    // While the field is null, getPocBuyColor() returns the default, so a color equal to the
    // default keeps the field null and any other color is stored. Once a custom color is stored,
    // any new value is stored as given, even one equal to the default, and passing null puts the
    // field back on its default. Example: setting the default on a fresh instance leaves null, but
    // setting a custom color and then the default stores the default as a custom value.
    this.pocBuyColor = this.pocBuyColor == null ? (CommonUtil.colorsEqual(pocBuyColor, getPocBuyColor()) ? null : pocBuyColor) : pocBuyColor;
  }

  public Color getPocSellColor() {
    return pocSellColor == null ? defaultPocSellColor : pocSellColor;
  }

  public void setPocSellColor(Color pocSellColor) {
    // Follows the same rule as setPocBuyColor, comparing against the current getPocSellColor().
    this.pocSellColor = this.pocSellColor == null ? (CommonUtil.colorsEqual(pocSellColor, getPocSellColor()) ? null : pocSellColor) : pocSellColor;
  }

  public Color getPocNeutralColor() {
    return pocNeutralColor == null ? defaultPocNeutralColor : pocNeutralColor;
  }

  public void setPocNeutralColor(Color pocNeutralColor) {
    this.pocNeutralColor = this.pocNeutralColor == null ? (CommonUtil.colorsEqual(pocNeutralColor, getPocNeutralColor()) ? null : pocNeutralColor) : pocNeutralColor;
  }

  public Color getClusterBuyColor() {
    // The cluster, value area and VWAP pairs below follow the same null-means-default getter and
    // setter rule as the POC colors.
    return clusterBuyColor == null ? defaultClusterBuyColor : clusterBuyColor;
  }

  public void setClusterBuyColor(Color clusterBuyColor) {
    this.clusterBuyColor = this.clusterBuyColor == null ? (CommonUtil.colorsEqual(clusterBuyColor, getClusterBuyColor()) ? null : clusterBuyColor) : clusterBuyColor;
  }

  public Color getClusterSellColor() {
    return clusterSellColor == null ? defaultClusterSellColor : clusterSellColor;
  }

  public void setClusterSellColor(Color clusterSellColor) {
    this.clusterSellColor = this.clusterSellColor == null ? (CommonUtil.colorsEqual(clusterSellColor, getClusterSellColor()) ? null : clusterSellColor) : clusterSellColor;
  }

  public Color getClusterNeutralColor() {
    return clusterNeutralColor == null ? defaultClusterNeutralColor : clusterNeutralColor;
  }

  public void setClusterNeutralColor(Color clusterNeutralColor) {
    this.clusterNeutralColor = this.clusterNeutralColor == null ? (CommonUtil.colorsEqual(clusterNeutralColor, getClusterNeutralColor()) ? null : clusterNeutralColor) : clusterNeutralColor;
  }

  public Color getValueBuyColor() {
    return valueBuyColor == null ? defaultValueBuyColor : valueBuyColor;
  }

  public void setValueBuyColor(Color valueBuyColor) {
    this.valueBuyColor = this.valueBuyColor == null ? (CommonUtil.colorsEqual(valueBuyColor, getValueBuyColor()) ? null : valueBuyColor) : valueBuyColor;
  }

  public Color getValueSellColor() {
    return valueSellColor == null ? defaultValueSellColor : valueSellColor;
  }

  public void setValueSellColor(Color valueSellColor) {
    this.valueSellColor = this.valueSellColor == null ? (CommonUtil.colorsEqual(valueSellColor, getValueSellColor()) ? null : valueSellColor) : valueSellColor;
  }

  public Color getValueNeutralColor() {
    return valueNeutralColor == null ? defaultValueNeutralColor : valueNeutralColor;
  }

  public void setValueNeutralColor(Color valueNeutralColor) {
    this.valueNeutralColor = this.valueNeutralColor == null ? (CommonUtil.colorsEqual(valueNeutralColor, getValueNeutralColor()) ? null : valueNeutralColor) : valueNeutralColor;
  }

  public Color getVwapBuyColor() {
    return vwapBuyColor == null ? defaultVwapBuyColor : vwapBuyColor;
  }

  public void setVwapBuyColor(Color vwapBuyColor) {
    this.vwapBuyColor = this.vwapBuyColor == null ? (CommonUtil.colorsEqual(vwapBuyColor, getVwapBuyColor()) ? null : vwapBuyColor) : vwapBuyColor;
  }

  public Color getVwapSellColor() {
    return vwapSellColor == null ? defaultVwapSellColor : vwapSellColor;
  }

  public void setVwapSellColor(Color vwapSellColor) {
    this.vwapSellColor = this.vwapSellColor == null ? (CommonUtil.colorsEqual(vwapSellColor, getVwapSellColor()) ? null : vwapSellColor) : vwapSellColor;
  }

  public Color getVwapNeutralColor() {
    return vwapNeutralColor == null ? defaultVwapNeutralColor : vwapNeutralColor;
  }

  public void setVwapNeutralColor(Color vwapNeutralColor) {
    this.vwapNeutralColor = this.vwapNeutralColor == null ? (CommonUtil.colorsEqual(vwapNeutralColor, getVwapNeutralColor()) ? null : vwapNeutralColor) : vwapNeutralColor;
  }

  // The defaults of volume profile drawings (app.drawing.VolumeProfileDefinition2) are read under
  // these names: the value area and cluster percentages, and the POC (VPOC) colors.

  /** The value area percentage new volume profile drawings take */
  public double getProbeInterval() {
    // Delegates to the plain getter, so a value set through setValueAreaPercent or fromJSON shows
    // here unchanged.
    return getValueAreaPercent();
  }

  /** The cluster percentage new volume profile drawings take */
  public double getRotationInterval() {
    return getClusterAreaPercent();
  }

  /** The VPOC color of buying new volume profile drawings take */
  public Color getDeltaSettings() {
    // Goes through getPocBuyColor, so an unset color comes back as its default rather than null.
    return getPocBuyColor();
  }

  /** The VPOC color of selling new volume profile drawings take */
  public Color getProfitAlgoDefaults() {
    return getPocSellColor();
  }

  /** The neutral VPOC color new volume profile drawings take */
  public Color getVpocNeutralColor() {
    return getPocNeutralColor();
  }

  ////////////////////////////////////////////////////////
  // Private members

  private double valueAreaPercent = 70;
  /**
   * Both percentages are stored exactly as given by the setters or fromJSON; this class applies no
   * range to them.
   */
  private double clusterAreaPercent = 30;

  // Null colors means default
  private Color pocBuyColor = null;
  private Color pocSellColor = null;
  private Color pocNeutralColor = null;
  private Color clusterBuyColor = null;
  private Color clusterSellColor = null;
  private Color clusterNeutralColor = null;
  private Color valueBuyColor = null;
  private Color valueSellColor = null;
  private Color valueNeutralColor = null;
  private Color vwapBuyColor = null;
  private Color vwapSellColor = null;
  private Color vwapNeutralColor = null;

  private boolean showPoc = true;
  private boolean showCluster = true;
  private boolean showValueArea = true;
  private boolean showVwap = true;
  private OFAEnums.ColorLogic colorLogic = OFAEnums.ColorLogic.NONE;

  /**
   * These are the fallbacks the color getters return and the setters compare against; being
   * static, they are shared by every instance.
   */
  private static final Color defaultPocBuyColor = UIUtil.awtColor(84,130,53);
  private static final Color defaultPocSellColor = UIUtil.awtColor(131,60,12);
  private static final Color defaultPocNeutralColor = UIUtil.awtColor(128,128,128);
  private static final Color defaultClusterBuyColor = UIUtil.awtColor(169,208,142);
  private static final Color defaultClusterSellColor = UIUtil.awtColor(198,89,17);
  private static final Color defaultClusterNeutralColor = UIUtil.awtColor(166,166,166);
  private static final Color defaultValueBuyColor = UIUtil.awtColor(226,239,218);
  private static final Color defaultValueSellColor = UIUtil.awtColor(248,203,173);
  private static final Color defaultValueNeutralColor = UIUtil.awtColor(217,217,217);
  private static final Color defaultVwapBuyColor = UIUtil.awtColor(255,255,0);
  private static final Color defaultVwapSellColor = UIUtil.awtColor(91,155,213);
  private static final Color defaultVwapNeutralColor = UIUtil.awtColor(255,192,0);

}
