/*
 * Holds the settings of one price label: text, background, font, line and two show flags. Each is
 * stored in a settings store shaped by a shared descriptor and mirrored in plain fields. onUpdated
 * copies store values into the fields, and each setter writes the store and its field together, so
 * getters read the cached fields. fromJson reads either an older flat key layout or the descriptor
 * layout. id and studyId sit outside the descriptor and are handled only by fromJson and toJson.
 */
package app.dom;

import com.melsanex.platform.common.themes.Colors;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;

import java.util.Map;

import org.json.JSONObject;

import settings.FontDescriptor2;
import settings.FontStyle;
import settings.LineDescriptor;

public class LabelSettings extends SettingsBase {
  /**
   * This descriptor is shared by every instance. Its keys (label, bg, text, line, showLbl,
   * showInd) must match the keys that onUpdated reads and the setters write.
   */
  static SettingsDescriptor DESCRIPTOR = new SettingsDescriptor();

  static {
    // Declares the defaults: an empty label, and both show flags on. The tab and group layout here
    // is what settings editors are built from.
    DESCRIPTOR.addTab("General").add("", new SettingDescriptor[] { new StringDescriptor("label", "Label", ""),
        new ColorDescriptor("bg", "Background", new ColorInfo(Colors.GREEN, false), true),
        new FontDescriptor2("text", "Font", new FontStyle(AppFonts.regularFont13(), false), true, false, null, true), new LineDescriptor("line", "Line", new LineInfo(null, 1.0F, false), false, true, true),
        new BooleanDescriptor("showLbl", "Show Label", Boolean.valueOf(true)), new BooleanDescriptor("showInd", "Show Indicator", Boolean.valueOf(true)) });
  }

  private String label;
  private ColorInfo background;
  private FontStyle font;
  private LineInfo lineInfo;
  /**
   * These start true to match the descriptor defaults until onUpdated has run.
   */
  private boolean showLabel = true;
  private boolean showIndicator = true;
  /**
   * Neither id nor studyId is a descriptor setting, so the settings store never holds them. They
   * persist only through the extra keys that fromJson and toJson handle.
   */
  private String id, studyId;

  public LabelSettings() {
    super(DESCRIPTOR);
  }

  /**
   * this() runs first so the descriptor is in place before fromJson fills it.
   */
  public LabelSettings(Map map) {
    this();
    fromJson(map);
  }

  /**
   * Refreshes the cached fields from the store. A value changed directly in the store is not seen
   * by the getters until this runs.
   */
  protected void onUpdated() {
    this.background = ((ColorInfo) get("bg"));
    this.lineInfo = ((LineInfo) get("line"));
    this.font = ((FontStyle) get("text"));
    this.label = getString("label");
    this.showLabel = is("showLbl");
    this.showIndicator = is("showInd");
  }

  public boolean isBlank() {
    // A label counts as blank when it has no text and its background is disabled or has no colour.
    // For example, an empty label with an enabled background but a null colour is blank. The
    // background field must already be loaded, because it is dereferenced without a check.
    return (CommonUtil.isEmpty(this.label)) && ((!this.background.isEnabled()) || (this.background.getColor() == null));
  }

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getStudyId() {
    return this.studyId;
  }

  public void setStudyId(String studyId) {
    this.studyId = studyId;
  }

  public ColorInfo getBackground() {
    return this.background;
  }

  /**
   * Writing both the store and the field keeps toJson output and the getters in agreement without
   * waiting for onUpdated.
   */
  public void setBackground(ColorInfo background) {
    set("bg", background);
    this.background = background;
  }

  public LineInfo getLine() {
    return this.lineInfo;
  }

  public void setLine(LineInfo lineInfo) {
    set("line", lineInfo);
    this.lineInfo = lineInfo;
  }

  public FontStyle getFont() {
    return this.font;
  }

  public void setFont(FontStyle font) {
    this.font = font;
    set("text", font);
  }

  public String getLabel() {
    return this.label;
  }

  public void setLabel(String label) {
    set("label", label);
    this.label = label;
  }

  /** The text the level's chart line is described by (in the chart's lists and tips): its label */
  public String getDescription() {
    return this.label;
  }

  public boolean isShowLabel() {
    return this.showLabel;
  }

  public void setShowLabel(boolean showLabel) {
    set("showLbl", showLabel);
    this.showLabel = showLabel;
  }

  public boolean isShowIndicator() {
    return this.showIndicator;
  }

  public void setShowIndicator(boolean showIndicator) {
    set("showInd", showIndicator);
    this.showIndicator = showIndicator;
  }

  @Override
  public void fromJson(Map map) {
    // The older flat layout is chosen when hasKeys finds these keys in the map. Otherwise the
    // descriptor layout goes through super.fromJson.
    if (CommonUtil.hasKeys(map, new String[] { "txt", "dash", "le", "lw" })) {
      JSONObject json = new JSONObject(map);
      // In the flat layout the label is always taken from "txt", while the other values are set
      // only when their key is present.
      setLabel(json.str("txt"));
      if (json.has("bg"))
        setBackground(new ColorInfo(json.getColor("bg")));
      // A line is built only when "le" is present. Its width comes from "lw" and its dash from
      // "dash", and it is always marked enabled.
      if (json.has("le"))
        setLine(new LineInfo(null, json.getFloat("lw"), json.getDash("dash"), true));
      if (json.has("showLbl"))
        setShowLabel(json.is("showLbl"));
      if (json.has("showInd"))
        setShowIndicator(json.is("showInd"));
    } else {
      super.fromJson(map);
    }
    // id and studyId are read after either branch, so both layouts can carry them.
    if (map.containsKey("id"))
      this.id = CommonUtil.asString(map.get("id"));
    if (map.containsKey("studyId"))
      this.studyId = CommonUtil.asString(map.get("studyId"));
  }

  @Override
  public Map toJson() {
    // id and studyId are added only when non-empty, so empty values are left out of the map, and
    // fromJson then leaves the fields unchanged.
    Map map = super.toJson();
    if (!CommonUtil.isEmpty(this.id))
      map.put("id", this.id);
    if (!CommonUtil.isEmpty(this.studyId))
      map.put("studyId", this.studyId);
    return map;
  }
}
