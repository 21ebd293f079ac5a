package app.ui.settings;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.desc.InputDependency;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows one dependency of a settings panel: when one of its source settings changes, the target
 * controls are enabled or disabled; for a dependency that hides its targets, the panel is laid
 * out again when the targets are to be shown or hidden.
 */
class DependencyHandler implements PropertyChangeListener
{
  private final SettingsPanel panel;
  private final InputDependency dep;
  /** Whether the targets are hidden (only for dependencies that hide their controls) */
  boolean hidden;

  DependencyHandler(SettingsPanel panel, InputDependency dep)
  {
    this.panel = panel;
    this.dep = dep;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (evt.getPropertyName() != null && !dep.getSources().contains(evt.getPropertyName())) return;
    UIUtil.runLater(() -> {
      dep.onSourceUpdated(panel.settings, panel.controls);
      if (!dep.isHideControl()) return;
      boolean nowHidden = !dep.areConditionsMet(panel.settings);
      if (nowHidden == hidden) return;
      hidden = nowHidden;
      panel.rebuildTabs();
    });
  }
}
