/*
 * A panel showing how a ratio preset is drawn, placed in the Display tab of RatioPresetDialog. The
 * constructor seeds every control from the owner's preset, lays them out in a grid and sets the
 * initial enable states. applyToPreset later writes each control back into the same preset object.
 * updateEnabledStates keeps the dependent controls in step with their check boxes.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.Enums$RatioOrigin;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;

import app.ui.ColorMenuButton2;
import app.ui.LineDashEditor;
import app.ui.LineStyleSelector;
import app.ui.Refreshable;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

class RatioDisplayPane extends BorderPane implements Refreshable
{
  private CheckBox showLabelsCheck, showSourceLinesCheck, extendLeftCheck, extendRightCheck,
    fillCheck, showPriceCheck, labelColorEnabled, alternatingColorsCheck;
  private ComboBox labelAlignCombo, originCombo, outlineStyleCombo;
  private Spinner fillAlphaSpinner;
  private LineStyleSelector lineWidthField;
  private LineDashEditor lineDashField;
  private ColorMenuButton2 lineColorPicker, labelColorPicker;
  /**
   * The owning dialog holds the preset: it is read through dlg in the constructor and written
   * through owner in applyToPreset.
   */
  final RatioPresetDialog owner;

  RatioDisplayPane(RatioPresetDialog dlg)
  {
    owner = dlg;
    showLabelsCheck = addCheckBox("LBL_SHOW_RATIO_LABELS", dlg.preset.isShowLabels());
    showSourceLinesCheck = addCheckBox("LBL_SHOW_SRC_LINES", dlg.preset.isShowSrcLines());
    extendLeftCheck = addCheckBox("LBL_EXTEND_RATIO_LEFT", dlg.preset.isExtendLeft());
    extendRightCheck = addCheckBox("LBL_EXTEND_RATIO_RIGHT", dlg.preset.isExtendRight());
    // Label alignment offers only the choices from Enums$Align.leftMidRight().
    labelAlignCombo = createComboBox(Enums$Align.leftMidRight(), dlg.preset.getLabelAlign());
    fillCheck = addCheckBox("LBL_FILL_RATIOS", dlg.preset.isFill());
    showPriceCheck = addCheckBox("LBL_SHOW_RATIO_PRICE", dlg.preset.isShowPrice());
    originCombo = createComboBox(Enums$RatioOrigin.values(), dlg.preset.getOrigin());
    // Fill alpha is limited to 1 through 255.
    fillAlphaSpinner = createSpinner(dlg.preset.getFillAlpha(), 1, 255, 1);
    outlineStyleCombo = createComboBox(Enums$OutlineStyle.values(), dlg.preset.getOutlineStyle());
    labelColorPicker = createColorButton(dlg.preset.getLabelColor());
    // A null label color means no custom color. The box starts ticked only when the preset has
    // one, and applyToPreset stores null whenever the box is cleared.
    labelColorEnabled = addCheckBox("LBL_ENABLED", dlg.preset.getLabelColor() != null);
    lineWidthField = new LineStyleSelector(dlg.preset.getLineWidth());
    lineDashField = new LineDashEditor(dlg.preset.getLineDash());
    lineColorPicker = createColorButton(dlg.preset.getLineColor());
    alternatingColorsCheck = addCheckBox("LBL_ALTERNATING_COLORS", dlg.preset.isAltColors());

    GridPane main = newGrid();
    // r counts grid rows, so each addRow call lands one row below the previous one.
    int r = 0;
    main.addRow(r++, label("LBL_RATIO_ORIGIN"), originCombo);
    main.addRow(r++, label("LBL_LABEL_ALIGN"), labelAlignCombo);
    main.addRow(r++, label("LBL_RATIO_OUTLINE"), outlineStyleCombo);
    main.addRow(r++, label("LBL_LABEL_COLOR"), hbox(labelColorPicker, labelColorEnabled));
    main.addRow(r++, label("LBL_LINE"), hbox(lineWidthField, lineDashField, lineColorPicker, alternatingColorsCheck));
    main.addRow(r++, label("LBL_FILL_ALPHA"), hbox(fillAlphaSpinner, fillCheck));
    GridPane optionGrid = createGrid(15, 5);
    main.addRow(r++, plainLabel(""), optionGrid);
    int o = 0;
    optionGrid.addRow(o++, showLabelsCheck, showPriceCheck, showSourceLinesCheck);
    optionGrid.addRow(o++, extendLeftCheck, extendRightCheck);
    // The top margin of 10 separates the option boxes from the rows above.
    GridPane.setMargin(optionGrid, insets(10, 0, 0, 0));
    setCenter(main);
    // Sets the starting enable states from the seeded values.
    updateEnabledStates();
  }

  @Override
  public void updateEnabledStates()
  {
    fillAlphaSpinner.setDisable(!fillCheck.isSelected());
    // This rule is inverted: turning on alternating colors disables the single line color.
    lineColorPicker.setDisable(alternatingColorsCheck.isSelected());
    labelColorPicker.setDisable(!labelColorEnabled.isSelected());
  }

  void applyToPreset()
  {
    owner.preset.setExtendLeft(extendLeftCheck.isSelected());
    owner.preset.setExtendRight(extendRightCheck.isSelected());
    owner.preset.setFill(fillCheck.isSelected());
    owner.preset.setFillAlpha(CommonUtil.toInt(fillAlphaSpinner.getValue()));
    owner.preset.setShowLabels(showLabelsCheck.isSelected());
    owner.preset.setShowPrice(showPriceCheck.isSelected());
    owner.preset.setShowSrcLines(showSourceLinesCheck.isSelected());
    owner.preset.setLabelAlign((Enums$Align)labelAlignCombo.getValue());
    owner.preset.setOrigin((Enums$RatioOrigin)originCombo.getValue());
    // With the box cleared, a null label color is stored even if the picker shows a color.
    owner.preset.setLabelColor(labelColorEnabled.isSelected() ? labelColorPicker.getAwtColor() : null);
    // The line color is stored even while alternating colors has its picker disabled.
    owner.preset.setLineColor(lineColorPicker.getAwtColor());
    owner.preset.setLineWidth(lineWidthField.getValue());
    owner.preset.setLineDash(lineDashField.getValue());
    owner.preset.setAltColors(alternatingColorsCheck.isSelected());
    owner.preset.setOutlineStyle((Enums$OutlineStyle)outlineStyleCombo.getValue());
  }
}
