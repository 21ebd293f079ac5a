package settings;

import app.ui.settings.LineSettingsEditor;

import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import javafx.scene.Node;

/**
 * A line setting whose value is a LineInfo: the width always, the colour and dash where they can
 * be chosen.
 */
public class LineDescriptor extends SettingDescriptor {
  private final boolean colorSupported;
  private final boolean dashSupported;

  public LineDescriptor(String id, String label, LineInfo defaultValue, boolean colorSupported,
      boolean dashSupported, boolean supportsDisable) {
    super(id, label, defaultValue);
    this.colorSupported = colorSupported;
    this.dashSupported = dashSupported;
    setSupportsDisable(supportsDisable);
  }

  public boolean supportsColor() { return colorSupported; }

  public boolean supportsDash() { return dashSupported; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly) {
    return new LineSettingsEditor(this, settings, readOnly);
  }
}
