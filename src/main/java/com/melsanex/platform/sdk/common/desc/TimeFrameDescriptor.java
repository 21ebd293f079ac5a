package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.TimeFrameSettingPane;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.TimeFrame;

import javafx.scene.Node;

/** A period of the day (start and end in milliseconds from midnight), stored as a TimeFrame. */
public class TimeFrameDescriptor extends SettingDescriptor
{
  public TimeFrameDescriptor(String id, String label, int startTime, int endTime, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new TimeFrame(startTime, endTime, enabled));
    setSupportsDisable(supportsDisable);
  }

  private TimeFrame tf() { return (TimeFrame)getDefaultValue(); }

  public int getStartTime() { return tf().getStartTime(); }
  public int getEndTime() { return tf().getEndTime(); }
  @Override
  public boolean isEnabled() { return tf().isEnabled(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new TimeFrameSettingPane(this, settings, readOnly);
  }
}
