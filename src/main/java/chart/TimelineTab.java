/*
 * General tab for timelines, holding one combo bound to the timelineType property of the owning
 * TimelineSettings.
 */
package chart;

import com.melsanex.platform.common.Enums$TimelineType;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

/** The general settings tab */
class TimelineTab extends FormPage
{
  final TimelineSettings owner;

  public TimelineTab(TimelineSettings owner, TabDialog parent) {
    super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    // The combo lists every Enums$TimelineType constant in declaration order.
    addLabeledRow("LBL_TYPE", comboBox(owner.getSettings(), "timelineType", Enums$TimelineType.values()));
  }
}
