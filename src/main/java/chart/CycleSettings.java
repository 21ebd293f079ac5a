/*
 * Settings dialog for time-cycle tools: when the cycle feature is enabled, createTabs fills
 * extraTab with a CycleTab bound to the page's component, and otherwise leaves it unassigned.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

import app.studies.presets.TimeCycleTool;

/** Time Cycle Settings */
public class CycleSettings extends SettingsPage
{
  public CycleSettings(TimeCycleTool line) {
    super(line);
  }

  @Override
  protected void createTabs() {
    if (!FeatureFlags.hasFeature(Enums$Feature.CYCLE))
      return;
    extraTab = new CycleTab(this, this, getComponent());
  }
}
