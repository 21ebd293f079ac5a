package settings;

import app.ui.settings.FontColorSettingPane;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import javafx.scene.Node;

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

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly) {
    return new FontColorSettingPane(this, settings, readOnly);
  }
}
