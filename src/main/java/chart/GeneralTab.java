/*
 * General tab for time-label components: an alignment combo plus six checkboxes, each bound by
 * property name to the owning ComponentSettings' settings object.
 */
package chart;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class GeneralTab extends FormPage
{
  final ComponentSettings owner;

  public GeneralTab(ComponentSettings owner, TabDialog parent) {
    super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    // Alignment is restricted to TOP and BOTTOM through an explicit array, so no other Enums$Align
    // value can be chosen here.
    addLabeledRow("LBL_ALIGN", comboBox(owner.getSettings(), "align", new Enums$Align[]{Enums$Align.TOP, Enums$Align.BOTTOM}));
    addLabeledRow("", checkBox(owner.getSettings(), "showTime", "LBL_SHOW_TIME"));
    addLabeledRow("", checkBox(owner.getSettings(), "showPrice", "LBL_SHOW_PRICE"));
    addLabeledRow("", checkBox(owner.getSettings(), "showBars", "LBL_SHOW_BARS"));
    addLabeledRow("", checkBox(owner.getSettings(), "outline", "LBL_SHOW_OUTLINE"));
    addLabeledRow("", checkBox(owner.getSettings(), "showLine", "LBL_SHOW_LINE"));
    addLabeledRow("", checkBox(owner.getSettings(), "showEnd", "LBL_SHOW_ENDPOINT"));
  }
};
