/*
 * Builds the general settings page for an arrow component: an arrowhead checkbox and a size combo
 * share one labelled row, and an info checkbox sits below. Each control is bound by property name
 * to the owning dialog's settings.
 */
package chart;

import com.melsanex.platform.common.Enums$Size;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.platform.common.Enums;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

class ArrowGeneralTab extends FormPage {
  final CommentarySettings panel;

  public ArrowGeneralTab(CommentarySettings panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    CheckBox showArrowBox = addCheckBox(panel.getSettings(), "showArrow", "LBL_SHOW_ARROWHEAD");
    ComboBox size = addComboBox(panel.getSettings(), "size", new Enums$Size[] {Enums$Size.SMALL, Enums$Size.MEDIUM, Enums$Size.LARGE, Enums$Size.EXTRA_LARGE });
    addLabeledRow("LBL_ARROW_SIZE", createHBox(new Node[] {size, showArrowBox}));
    addLabeledRow("", addCheckBox(panel.getSettings(), "info", "LBL_SHOW_INFO"));
    // Size only matters when an arrowhead is drawn, so the size combo is greyed out whenever the
    // arrowhead checkbox is cleared.
    setUpdatedListener(() -> size.setDisable(!showArrowBox.isSelected()));
  }
}
