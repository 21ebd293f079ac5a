package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;

/**
 * Makes the controls of some settings (the targets) depend on the values of others (the sources):
 * the targets are enabled, or shown when hideControl is set, only while the conditions are met.
 */
public abstract class InputDependency
{
  private final List<String> sources;
  private final List<String> targets;
  private boolean hideControl;
  private boolean reversed;
  private SettingsDescriptor settingsDescriptor;

  protected InputDependency(Collection<String> sources, Collection<String> targets)
  {
    this.sources = new ArrayList<>(sources);
    this.targets = new ArrayList<>(targets);
  }

  public List<String> getSources() { return sources; }
  public List<String> getTargets() { return targets; }
  /** @return true if the targets are hidden, not only disabled, while the conditions are not met */
  public boolean isHideControl() { return hideControl; }
  public void setHideControl(boolean hideControl) { this.hideControl = hideControl; }
  /** @return true if the conditions are inverted */
  public boolean isReversed() { return reversed; }
  public void setReversed(boolean reversed) { this.reversed = reversed; }
  public SettingsDescriptor getSettingsDescriptor() { return settingsDescriptor; }
  public void setSettingsDescriptor(SettingsDescriptor settingsDescriptor) { this.settingsDescriptor = settingsDescriptor; }

  /** @return true if the value of the source meets the condition of this dependency */
  protected abstract boolean isMet(SettingsBase settings, String source);

  /** @return true if the targets are to be enabled for the current values of the settings */
  public boolean areConditionsMet(SettingsBase settings)
  {
    boolean met = true;
    for (String source : sources) {
      if (!isMet(settings, source)) { met = false; break; }
    }
    return reversed ? !met : met;
  }

  /** Enables or disables the target controls (keyed by setting id) after a source changed */
  public void onSourceUpdated(SettingsBase settings, Map controls)
  {
    boolean met = areConditionsMet(settings);
    for (String target : targets) {
      Object control = controls == null ? null : controls.get(target);
      if (control instanceof Node) ((Node)control).setDisable(!met);
    }
  }
}
