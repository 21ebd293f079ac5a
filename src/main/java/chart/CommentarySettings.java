/*
 * Settings dialog for arrow-based comment drawings: createTabs installs an ArrowGeneralTab only
 * when the commentary or general-components feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;

import annotations.ArrowDrawing;

/** The settings dialog for Comments */
public class CommentarySettings extends SettingsPage
{
  public CommentarySettings(ArrowDrawing tool) {
    super(tool);
  }

  @Override
  protected void createTabs() {
    // Both flags must be off for the early return, which leaves generalTab unassigned.
    if (!FeatureFlags.hasFeature(Enums$Feature.COMMENTARY) &&
        !FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS))
        return;
    generalTab = new ArrowGeneralTab(this, this);
  }
}
