package settings;

import app.ui.settings.FontColorSettingPane;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import java.util.Map;

import javafx.scene.Node;

import org.json.JSONObject;

/**
 * A font setting whose value is a FontStyle: the font, and its text and fill colours where they
 * can be chosen.
 */
public class FontDescriptor2 extends SettingDescriptor {
  private final boolean textColorSupported;
  private final boolean fillColorSupported;
  private final String sampleText;

  /**
   * @param sampleText the text the font is shown with; the font's name when null
   * @param supportsDisable whether the font can be switched off
   */
  public FontDescriptor2(String id, String label, FontStyle defaultValue, boolean textColorSupported,
      boolean fillColorSupported, String sampleText, boolean supportsDisable) {
    super(id, label, defaultValue);
    this.textColorSupported = textColorSupported;
    this.fillColorSupported = fillColorSupported;
    this.sampleText = sampleText;
    setSupportsDisable(supportsDisable);
  }

  public boolean isTextColorSupported() { return textColorSupported; }

  public boolean isFillColorSupported() { return fillColorSupported; }

  public String getSampleText() { return sampleText; }

  /** A FontStyle is written as its font, colours and whether it is on. */
  @Override
  public Object toJson(Object value) {
    if (!(value instanceof FontStyle)) return super.toJson(value);
    FontStyle f = (FontStyle) value;
    return new JSONObject().put("font", f.getFont()).put("textColor", f.getTextColor()).put("fillColor", f.getFillColor())
        .put("enabled", f.isEnabled()).toMap();
  }

  @Override
  public Object fromJson(Object json) {
    if (json == null || json instanceof FontStyle) return json;
    try {
      JSONObject o = json instanceof Map ? new JSONObject((Map) json) : new JSONObject(json.toString());
      return new FontStyle(o.getFont("font"), o.getColor("textColor"), o.getColor("fillColor"), o.is("enabled", true));
    }
    catch (RuntimeException e) {
      return getDefaultValue();
    }
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly) {
    return new FontColorSettingPane(this, settings, readOnly);
  }
}
