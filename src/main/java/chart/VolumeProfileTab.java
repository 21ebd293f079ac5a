/*
 * Volume profile tab of the profile settings dialog, binding side, width, colours, bid/ask
 * colours, volume font and the POC line, followed by a nested value area section with its own
 * percentage, colours and range lines. The update listener enables controls in tiers: the show
 * checkbox and page state gate everything, the bid/ask checkbox also gates the two bid/ask colour
 * buttons, and the value area checkbox also gates the value area controls.
 */
package chart;

import com.melsanex.platform.common.Enums$VPSide;
import com.melsanex.platform.common.Enums;

import app.ui.ColorInfoEditor;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class VolumeProfileTab extends FormPage
{
  final ProfileSettings owner;
  
  public VolumeProfileTab(ProfileSettings owner, TabDialog parent) {
    super(parent, "TAB_VOLUME_PROFILE", "");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    CheckBox chkShowVP = checkBox(owner.getSettings(), "showVP", "LBL_SHOW_VOLUME_PROFILE");
    // Side choices are every Enums$VPSide constant, and the width spinner accepts 1 to 999.
    ComboBox cbVPSide = comboBox(owner.getSettings(), "vpSide", Enums$VPSide.values());
    Spinner sVpWidth = spinner(owner.getSettings(), "vpWidth", 1, 999, 1);
    ColorMenuButton2 btBarColor = colorMenuButton(owner.getSettings(), "vpBarColor");
    ColorInfoEditor pocBarColor = colorInfoEditor(owner.getSettings(), "vpPocColor");
    ColorMenuButton2 btBidColor = colorMenuButton(owner.getSettings(), "vpBidColor");
    ColorMenuButton2 btAskColor = colorMenuButton(owner.getSettings(), "vpAskColor");
    CheckBox chkBidAskColors = checkBox(owner.getSettings(), "showVpBA", "LBL_ENABLED");
    LineStyleRow lineStyleVpPocLine = lineStyleRow(owner.getSettings(), "vpPocLine", owner.getChartTheme(), true);
    FontInfoPicker fpVpVolumeFont = fontInfoPicker(owner.getSettings(), "vpVolFont");

    CheckBox chkShowVPVA = checkBox(owner.getSettings(), "showVPVA", "LBL_SHOW_VALUE_AREA");    
    // This percentage is bound to vpVAP, which is separate from the valueAreaPercent property used
    // by the value area tab.
    Spinner sValueAreaPercent = spinner(owner.getSettings(), "vpVAP", 0.1, 100.0, 0.1);
    ColorInfoEditor vaBarColor = colorInfoEditor(owner.getSettings(), "vpVaBarColor");
    ColorInfoEditor vpRangeFill = colorInfoEditor(owner.getSettings(), "vpRangeFill");
    LineStyleRow lineStyleValueAreaRange = lineStyleRow(owner.getSettings(), "vpRangeLines", owner.getChartTheme(), true);
    
    addLabeledRow("", chkShowVP);
    addLabeledRow("LBL_VP_SIDE", cbVPSide);
    addLabeledRow("LBL_PROFILE_WIDTH", sVpWidth);   
    addLabeledRow("LBL_BAR_COLOR", btBarColor);
    addLabeledRow("LBL_POC_BAR_COLOR", pocBarColor);
    addLabeledRow("LBL_BID_ASK_COLORS", row(btBidColor, btAskColor, chkBidAskColors));
    addLabeledRow("LBL_VOLUME_TOTALS", fpVpVolumeFont);
    addLabeledRow("LBL_POC_LINE", lineStyleVpPocLine);
    
    addLabeledRow("", chkShowVPVA);
    addLabeledRow("LBL_VALUE_AREA_PERCENT", sValueAreaPercent);
    addLabeledRow("LBL_BAR_COLOR", vaBarColor);
    addLabeledRow("LBL_RANGE_FILL", vpRangeFill);
    addLabeledRow("LBL_RANGE_LINES", lineStyleValueAreaRange);
    
    setUpdatedListener(()-> {
      // When the page itself is disabled, isDisable() forces every control off whatever the
      // checkboxes say.
      boolean disabled = !chkShowVP.isSelected() || isDisable();
      cbVPSide.setDisable(disabled);
      sVpWidth.setDisable(disabled);
      btBarColor.setDisable(disabled);
      pocBarColor.setDisable(disabled);
      chkBidAskColors.setDisable(disabled);
      // Example: showVP checked and showVpBA unchecked leaves the bid/ask checkbox editable but
      // both colour buttons disabled.
      btBidColor.setDisable(disabled || !chkBidAskColors.isSelected());
      btAskColor.setDisable(disabled || !chkBidAskColors.isSelected());
      lineStyleVpPocLine.setDisable(disabled);
      fpVpVolumeFont.setDisable(disabled);

      // The value area checkbox uses the outer state before disabled is widened, so it stays
      // editable whenever the profile is shown.
      chkShowVPVA.setDisable(disabled);
      // Reassigning disabled affects only the value area controls below; the controls above have
      // already used the outer value.
      disabled = disabled || !chkShowVPVA.isSelected();
      sValueAreaPercent.setDisable(disabled);
      vaBarColor.setDisable(disabled);
      vpRangeFill.setDisable(disabled);
      lineStyleValueAreaRange.setDisable(disabled);           
    });
  }
}
