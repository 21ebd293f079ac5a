package app.licensing;

import com.melsanex.common.Enums.TabLocation;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$AxisStyle;
import com.melsanex.platform.common.Enums$MouseClick;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.databean.Settings;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>One group of application preferences, read and written by name</p>
 * Each group (display, trading, mouse, ...) is a named settings set with its own defaults; the
 * accessors below read the keys the platform asks for most. Values not set fall back to the
 * defaults given when the group was made, then to the accessor's own fallback.
 */
public class PreferenceSet extends Settings
{
  private final String name;
  private final Definition definition;

  public PreferenceSet(String name) { this(name, (Map<String, Object>)null); }

  public PreferenceSet(String name, Map<String, Object> defaults)
  {
    this.name = name;
    final Map<String, Object> defs = defaults == null ? new LinkedHashMap<>() : new LinkedHashMap<>(defaults);
    this.definition = new Definition() {
      @Override
      protected void doMapping() {
        for (Map.Entry<String, Object> e : defs.entrySet()) map(e.getKey(), e.getValue());
      }
    };
  }

  /** A group whose defaults are those of the definition */
  public PreferenceSet(String name, Definition definition)
  {
    this.name = name;
    this.definition = definition;
  }

  @Override
  protected Definition getDefinition() { return definition; }

  /** The name of the group, also the name its values are saved under */
  public String getName() { return name; }

  /** The value of the key as a number, or def when it has none */
  public int getInt(String key, int def) { return get(key, def); }

  /** Stores the value and tells the application that preferences changed */
  public void store(String key, Object value) {
    set(key, value);
    AppSettings.fireConfigChanged(null);
  }

  /** The values as one JSON string */
  public String toJsonStr() { return toJSON(); }

  public String toJson() { return toJSON(); }

  private Color color(String key, Color def) {
    Object v = get(key);
    if (v instanceof String) v = com.melsanex.common.CommonUtil.parseColor((String)v); // as saved (a group without a default for it)
    return v instanceof Color ? (Color)v : def;
  }

  @SuppressWarnings("unchecked")
  private <E extends Enum<E>> E enumValue(String key, E def) {
    Object v = get(key);
    if (def == null) return v instanceof Enum ? (E)v : null;
    if (def.getDeclaringClass().isInstance(v)) return (E)v;
    if (v instanceof String) {
      try { return Enum.valueOf(def.getDeclaringClass(), (String)v); } catch (Exception ex) { }
    }
    return def;
  }

  // ---- alerts ----
  public boolean isShowAlert() { return is("showAlert", true); }
  public boolean isPlaySound() { return is("playSound", true); }
  public boolean isSendEmail() { return is("sendEmail"); }
  public boolean isAttachImage() { return is("attachImage"); }
  public boolean isClearHistory() { return is("clearHistory", true); }
  public boolean isOrderWarning() { return is("orderWarning", true); }
  public Enums$AlertOperator getOperator() { return enumValue("operator", Enums$AlertOperator.CROSSES); }

  // ---- display ----
  public int getDividerSize() { return get("dividerSize", 4); }
  public boolean isBirdsEyeLines() { return is("birdsEyeLines", true); }
  public int getPriceBarSpacing() { return get("priceBarSpacing", 2); }
  public int getPriceAxisSpacing() { return get("priceAxisSpacing", 4); }
  public boolean isDrawCandleOutline() { return is("drawCandleOutline", true); }
  public int getLabelInset() { return get("labelInset", 2); }
  public Enums$AxisStyle getAxisStyle() { return enumValue("axisStyle", Enums$AxisStyle.SIMPLE); }
  public Color getBackgroundColor() { return color("backgroundColor", Color.WHITE); }
  public Color getSelectionColor() { return color("selectionColor", new Color(51, 153, 255)); }
  public Color getSelection() { return getSelectionColor(); }
  public Color getTableBackground() { return color("tableBackground", Color.WHITE); }
  public Color getTableAltBackground() { return color("tableAltBackground", new Color(242, 242, 242)); }
  public Color getTableHeaderBackground() { return color("tableHeaderBackground", new Color(230, 230, 230)); }
  public Color getTableSelectedBackground() { return color("tableSelectedBackground", new Color(51, 153, 255)); }
  public int getObnoViaRowLimit() { return get("obnoViaRowLimit", 500); }

  // ---- charts, graphs and waves ----
  public boolean isShowHistory() { return is("showHistory", true); }
  public boolean isShowFuturePoints() { return is("showFuturePoints", true); }
  public boolean isShowWaveLines() { return is("showWaveLines", true); }
  public boolean isShowLines() { return is("showLines", true); }
  public boolean isShowPrice() { return is("showPrice", true); }
  public boolean isQuickTrade() { return is("quickTrade"); }
  public boolean isShowQuickEdit() { return is("showQuickEdit", true); }
  public boolean isShowPFColors() { return is("showPFColors", true); }
  public boolean isRestartDaily() { return is("restartDaily"); }
  public boolean isUseHistorical() { return is("useHistorical", true); }
  public boolean isStudySimpleTitle() { return is("studySimpleTitle"); }
  public boolean isRangeAllowGaps() { return is("rangeAllowGaps"); }
  public boolean isDoubleCrossHair() { return is("doubleCrossHair"); }
  public boolean isSolidCrossHair() { return is("solidCrossHair"); }
  public boolean isGlobalCrossHair() { return is("globalCrossHair"); }
  public boolean isStackLabels() { return is("stackLabels", true); }
  public boolean isShowOrigin() { return is("showOrigin", true); }
  public boolean isShowName() { return is("showName", true); }
  public boolean isSaveLiveTS() { return is("saveLiveTS"); }
  public boolean isNoFuturePoints() { return is("noFuturePoints"); }
  public boolean isDeactivateWarning() { return is("deactivateWarning", true); }
  public boolean isHoverPopupEnabled() { return is("hoverPopupEnabled", true); }
  public boolean isExtendedData() { return is("extendedData"); }

  // ---- accounts and trading ----
  public boolean isMaskAccount() { return is("maskAccount"); }
  public int getMaskChars() { return get("maskChars", 4); }
  public boolean isConfirm() { return is("confirm", true); }
  public void setConfirm(boolean b) { store("confirm", b); }
  public boolean isContractDefaults() { return is("contractDefaults", true); }
  public boolean isBackfillEnabled() { return is("backfillEnabled", true); }
  public boolean isBarChartContinuous() { return is("barChartContinuous"); }

  public RollSettings getRollSettings() {
    Object v = get("rollSettings");
    if (v instanceof RollSettings) return (RollSettings)v;
    RollSettings rs = new RollSettings();
    set("rollSettings", rs);
    return rs;
  }

  public void setRollSettings(RollSettings rs) { store("rollSettings", rs); }

  public com.melsanex.platform.databean.BarBuildSettings getBarBuildSettings() {
    return AppSettings.getHistDataSettings().getBarBuildSettings();
  }

  // ---- console and mouse ----
  public TabLocation getTabLoc() { return enumValue("tabLoc", TabLocation.TOP); }
  public Enums$MouseClick getClickType() { return enumValue("clickType", Enums$MouseClick.SINGLE_CLICK); }

  /** The value of the key of a ratio set (the ratio type's name), an empty list when none is set */
  @SuppressWarnings("unchecked")
  public <T> T getRatioSet(Object type) {
    return (T)get(type == null ? "ratios" : "ratios." + type);
  }

  /** The look of the degree, kept with the Elliott wave settings (the degrees page edits them there) */
  @SuppressWarnings("unchecked")
  public <T> T getDegree(Object degree) { return (T)AppSettings.getSettings().getDegree(degree); }

  @Override
  public PreferenceSet clone() { return (PreferenceSet)super.clone(); }
}
