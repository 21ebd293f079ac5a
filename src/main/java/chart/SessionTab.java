/*
 * Sessions tab of the profile settings dialog, pairing three time-frame editors with colour
 * editors on one labeled row each. The update listener disables a session's time frame whenever
 * the whole page is disabled or that session's colour is turned off.
 */
package chart;

import app.ui.ColorInfoEditor;
import app.ui.TimeFrameEditor;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class SessionTab extends FormPage
{
  final ProfileSettings owner;
  
  public SessionTab(ProfileSettings owner, TabDialog parent) {
    super(parent, "TAB_SESSIONS", "");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    TimeFrameEditor tfSession1 = timeFrameEditor(owner.getSettings(), "session1", false);
    ColorInfoEditor session1Color = colorInfoEditor(owner.getSettings(), "session1Color");
    
    TimeFrameEditor tfSession2 = timeFrameEditor(owner.getSettings(), "session2", false);
    ColorInfoEditor session2Color = colorInfoEditor(owner.getSettings(), "session2Color");
    
    TimeFrameEditor tfSession3 = timeFrameEditor(owner.getSettings(), "session3", false);
    ColorInfoEditor session3Color = colorInfoEditor(owner.getSettings(), "session3Color");

    addLabeledRow("LBL_SESSION1", row(tfSession1, session1Color));
    addLabeledRow("LBL_SESSION2", row(tfSession2, session2Color));
    addLabeledRow("LBL_SESSION3", row(tfSession3, session3Color));       
    
    setUpdatedListener(()-> {
      // isDisable() is checked first, so a disabled page keeps every time frame locked even when
      // its colour is enabled.
      tfSession1.setDisable(isDisable() || !session1Color.getColorInfo().isEnabled());
      tfSession2.setDisable(isDisable() || !session2Color.getColorInfo().isEnabled());
      tfSession3.setDisable(isDisable() || !session3Color.getColorInfo().isEnabled());
    });
  }
}
