/*
 * Shows a dialog that edits how a session is drawn: the colour, width, dash and visibility of the
 * start and end lines, plus a fill colour with its own visibility. The controls start from the
 * TimeFrame, showing the Defaults line or fill colour where a colour is null. Apply writes every
 * control back into the TimeFrame and closes the dialog. A colour equal to its default is stored
 * as null, the same value that selects the default when the dialog opens. refreshState greys each
 * part's style controls while its display box is unchecked.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.TimeFrame;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import app.ui.LineDashEditor;
import app.ui.LineStyleSelector;

import java.awt.Color;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;

public class SessionPropertiesDialog extends BaseDialog
{
  public SessionPropertiesDialog(final TimeFrameSettingsRow row, final TimeFrame timeFrame, final Defaults defaults)
  {
    super(false);
    this.timeFrame = timeFrame;
    this.defaults = defaults;
    setTitle(localize("TITLE_SESSION_PROPERTIES"));
    setMessage("MSG_SESSION_PROPERTIES", 400);

    // The buttons are set before the controls exist; the apply handler reads the fields only when
    // clicked, and by then the constructor has filled them.
    setButtons(new ButtonBase[] { createApplyButton(e -> {
      applyChanges();
      closeDialog(false);
    }), createCancelButton() });

    // The start and end lines both fall back on the defaults' line colour, while the fill falls
    // back on the fill colour.
    startColorPicker = createColorButton(this.timeFrame.getStartColor() == null ? this.defaults.getLineColor() : this.timeFrame.getStartColor());
    startWidthPicker = new LineStyleSelector(this.timeFrame.getStartWidth());
    startDashPicker = new LineDashEditor(this.timeFrame.getStartDash());
    showStartBox = createCheckBox("LBL_DISPLAY", this.timeFrame.isShowStart());

    endColorPicker = createColorButton(this.timeFrame.getEndColor() == null ? this.defaults.getLineColor() : this.timeFrame.getEndColor());
    endWidthPicker = new LineStyleSelector(this.timeFrame.getEndWidth());
    endDashPicker = new LineDashEditor(this.timeFrame.getEndDash());
    showEndBox = createCheckBox("LBL_DISPLAY", this.timeFrame.isShowEnd());

    fillColorPicker = createColorButton(this.timeFrame.getFillColor() == null ? this.defaults.getFillColor() : this.timeFrame.getFillColor());
    showFillBox = createCheckBox("LBL_DISPLAY", this.timeFrame.isShowFill());

    GridPane pane = createGridPane();
    setMainContent(pane);

    int ii = 0;
    // Each grid row pairs a label with the controls of one part, grouped by createRow.
    pane.addRow(ii++, createLabel("LBL_START_LINE"), createRow(startColorPicker, startWidthPicker, startDashPicker, showStartBox));
    pane.addRow(ii++, createLabel("LBL_END_LINE"), createRow(endColorPicker, endWidthPicker, endDashPicker, showEndBox));
    pane.addRow(ii++, createLabel("LBL_FILL_COLOR"), createRow(fillColorPicker, showFillBox));
  }


  /**
   * The values are written into the TimeFrame given to the constructor. From TimeFrameSettingsRow
   * that is its edited copy, which reaches the original only through the row's apply.
   */
  public void applyChanges()
  {
    Color color = startColorPicker.getAwtColor();
    // For example, if the defaults' line colour is grey and the start picker is left on grey, null
    // is stored; any other colour is stored as picked.
    timeFrame.setStartColor(CommonUtil.isEqual(color, defaults.getLineColor()) ? null : color);
    timeFrame.setStartDash(startDashPicker.getDash());
    timeFrame.setStartWidth(startWidthPicker.getLineWidth());
    timeFrame.setShowStart(showStartBox.isSelected());

    color = endColorPicker.getAwtColor();
    timeFrame.setEndColor(CommonUtil.isEqual(color, defaults.getLineColor()) ? null : color);
    timeFrame.setEndDash(endDashPicker.getDash());
    timeFrame.setEndWidth(endWidthPicker.getLineWidth());
    timeFrame.setShowEnd(showEndBox.isSelected());

    color = fillColorPicker.getAwtColor();
    timeFrame.setFillColor(CommonUtil.isEqual(color, defaults.getFillColor()) ? null : color);
    timeFrame.setShowFill(showFillBox.isSelected());
  }

  @Override
  public void refreshState()
  {
    // Only colour, width and dash follow each display box; the box itself stays editable so that a
    // line can be turned back on.
    startColorPicker.setDisable(!showStartBox.isSelected());
    startWidthPicker.setDisable(!showStartBox.isSelected());
    startDashPicker.setDisable(!showStartBox.isSelected());

    endColorPicker.setDisable(!showEndBox.isSelected());
    endWidthPicker.setDisable(!showEndBox.isSelected());
    endDashPicker.setDisable(!showEndBox.isSelected());

    fillColorPicker.setDisable(!showFillBox.isSelected());
  }

  private ColorMenuButton2 startColorPicker, endColorPicker, fillColorPicker;
  private LineStyleSelector startWidthPicker, endWidthPicker;
  private LineDashEditor startDashPicker, endDashPicker;
  private CheckBox showStartBox, showEndBox, showFillBox;
  private TimeFrame timeFrame;
  private Defaults defaults;
}
