/*
 * Displays one ratio level as an enable checkbox, a percentage field and an edit button. Changes
 * stay in the controls until `commit` writes the enabled flag and the parsed percentage back to
 * the level. The edit button opens `RatioSettingsDialog` on the level itself and then refreshes
 * the field from it. `updateState` greys out the field and button when the row is disabled or
 * unchecked.
 */
package app.ui.dialogs;

import app.drawing.RatioLevel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;

import app.ui.Refreshable;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public class RatioValueRow extends HBox implements Refreshable {
  private TextField valueField;
  private CheckBox enabledBox;
  private Button editButton;
  private RatioLevel ratio;

  public RatioValueRow(RatioLevel ratio) {
    setSpacing(0);
    setAlignment(Pos.CENTER_LEFT);
    this.ratio = ratio;
    
    enabledBox = createCheckBox("",  this.ratio.isEnabled());
    valueField = createTextField(formatPercent(this.ratio.getRatio()), false);
    editButton = createIconButton(Enums$Icon.PENCIL, event -> {
      // The dialog edits the level directly, so the field is reloaded afterwards; the enable
      // checkbox is not reloaded.
      new RatioSettingsDialog(this.ratio).showAndWait();
      valueField.setText(formatPercent(this.ratio.getRatio()));
    });
    getChildren().addAll(enabledBox, createSpacer(3), valueField, createSpacer(2), createLabel("%"), createSpacer(5), editButton);
  }

  @Override
  public void commit() {
    ratio.setEnabled(enabledBox.isSelected());
    // Uses `parsePercent`, so an unparsable entry commits a ratio of 0.
    ratio.setRatio(parsePercent(valueField.getText()));
  }

  @Override
  public void updateState() {
    // The checkbox itself stays usable unless the whole row is disabled, so a level can be
    // re-enabled.
    valueField.setDisable(isDisable() || !enabledBox.isSelected());
    editButton.setDisable(isDisable() || !enabledBox.isSelected());
    enabledBox.setDisable(isDisable());
  }

  public void setEnabledChecked(boolean b) {
    enabledBox.setSelected(b);
  }

  public boolean isEnabledChecked() {
    return enabledBox.isSelected();
  }

  public RatioLevel getRatio() {
    return ratio;
  }

  /**
   * Points the row at a different level and reloads both controls from it, discarding any
   * uncommitted edits.
   */
  public void setRatio(RatioLevel ratio) {
    this.ratio = ratio;
    setEnabledChecked(ratio.isEnabled());
    valueField.setText(formatPercent(ratio.getRatio()));
  }

  /**
   * Multiplies by 100 and rounds to 5 decimals, so 0.236 becomes "23.6".
   */
  private String formatPercent(double d) {
    return CommonUtil.round(d * 100, 5) + "";
  }

  private double parsePercent(String s) {
    // Unparsable text falls back to 0. Otherwise the value is divided by 100 and rounded to 5
    // decimals, so "61.8" becomes 0.618.
    double d = CommonUtil.parseDouble(s, 0);
    return CommonUtil.round(d / 100.0, 5);
  }
}
