/*
 * Shows a small dialog for adding a linear bar size to a list dialog, where the user picks an
 * interval type and a count. Changing the type resets the count's range and default value. Each
 * update rebuilds the candidate BarSize and disables OK when the list already holds it. OK hands
 * the bar size to the list dialog and closes.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import app.ui.BaseDialog;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class NewBarSizeDialog extends BaseDialog {
  public NewBarSizeDialog(BarSizeListDialog listDlg) {
    super(false);
    setTitle(translate("TITLE_NEW_BAR_SIZE", new Object[0]));
    setIcon(Enums$Icon.PLUS);
    setMessage("MSG_NEW_BAR_SIZE", 400);
    setButtons(new ButtonBase[] { createCancelButton(), createOkButton() });
    // SECOND and MILLISECOND are offered only when FeatureFlags.hasSecondBars() is true. MINUTE is
    // preselected in both cases.
    ComboBox<IntervalType> intervalBox = addComboBox(FeatureFlags.hasSecondBars() ? (Enum[])new IntervalType[] { IntervalType.MONTH, IntervalType.WEEK, IntervalType.DAY, IntervalType.HOUR, IntervalType.MINUTE, IntervalType.SECOND, IntervalType.MILLISECOND }:(Enum[])new IntervalType[] { IntervalType.MONTH, IntervalType.WEEK, IntervalType.DAY, IntervalType.HOUR, IntervalType.MINUTE }, IntervalType.MINUTE);
    // Starts at 15 to match the preselected MINUTE. This first range tops out at 9999999, while a
    // type change resets the top to 999999.
    Spinner intervalSpinner = addSpinner(15, 1, 9999999, 1);
    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, new Node[] { (Node)createLabel("LBL_INTERVAL_TYPE"), (Node)intervalBox });
    grid.addRow(row++, new Node[] { (Node)createLabel("LBL_INTERVAL"), (Node)intervalSpinner });
    setContent((Node)grid);
    intervalBox.setOnAction(e -> {
          IntervalType type = intervalBox.getValue();
          // The minimum becomes 20 for MILLISECOND and 1 for every other type. The spinner's
          // current value is passed in, then replaced by the per-type default below.
          UIUtil.setSpinnerRange(intervalSpinner, CommonUtil.toInt(intervalSpinner.getValue()), (type == IntervalType.MILLISECOND) ? 20 : 1, 999999, 1);
          switch (type) {
            case MONTH:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(1));
              break;
            case WEEK:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(1));
              break;
            case DAY:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(1));
              break;
            case HOUR:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(1));
              break;
            case MINUTE:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(15));
              break;
            case SECOND:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(30));
              break;
            case MILLISECOND:
              intervalSpinner.getValueFactory().setValue(Integer.valueOf(500));
              break;
            default:
              break;
          } 
          // Re-runs the listener so OK reflects the new type and count.
          fireUpdated();
        });
    this.okButton.setOnAction(e -> {
          listDlg.addBarSize(BarSize.getBarSize(BarSizeType.LINEAR, intervalBox.getValue(), CommonUtil.toInt(intervalSpinner.getValue())));
          closeDialog(false);
        });
    // Example: with MINUTE 15 already in the list, the rebuilt BarSize matches and OK is disabled,
    // so a duplicate cannot be added through OK.
    setUpdatedListener(() -> {
          BarSize barSize = BarSize.getBarSize(BarSizeType.LINEAR, intervalBox.getValue(), CommonUtil.toInt(intervalSpinner.getValue()));
          this.okButton.setDisable(listDlg.containsBarSize(barSize));
        });
    // Runs the listener once so OK is correct for the initial MINUTE 15 before any user action.
    fireUpdated();
  }
}
