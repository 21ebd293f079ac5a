/*
 * General form for a regression drawing: regression type, input bar value, lines, confidence level
 * and three display checkboxes. The confidence combo offers fixed standard-deviation multipliers
 * shown through translated labels. The updated listener enables the lines editor and the
 * confidence combo according to the chosen regression type.
 */
package chart;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.sdk.common.Enums.BarInput;

import app.ui.LinesEditor;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.drawing.RegressionSettings;

import javafx.scene.control.ComboBox;

class RegressionGeneralTab extends FormPage {
    final RegressionPage owner;

    public RegressionGeneralTab(RegressionPage owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      RegressionSettings settings = (RegressionSettings)owner.getSettings();
      ComboBox regressionTypeCombo = createEnumComboBox(settings, "regressionType", Enums$RegressionType.values());
      // Eight multipliers are offered. The formatter below matches each one by exact double
      // equality, so the list and the formatter must use the same literals.
      ComboBox stdDevCombo = createComboBox(owner.getSettings(), "stdDev", CommonUtil.toList(new Double[] { 0.67449d, 1d, 1.281552d, 1.644854d, 1.959964d, 2.575829d, 2.81d, 3d }));
      setFormatter(stdDevCombo, value -> {
        double val = CommonUtil.toDouble(value);
        if (val == 0.67449d) return translate("SET_REG_STD_50P");
        if (val == 1d) return translate("SET_REG_STD_10");
        if (val == 1.281552d) return translate("SET_REG_STD_80P");
        if (val == 1.644854d) return translate("SET_REG_STD_90P");
        if (val == 1.959964d) return translate("SET_REG_STD_95P");
        if (val == 2.575829d) return translate("SET_REG_STD_99P");
        if (val == 2.81d) return translate("SET_REG_STD_995P");
        if (val == 3d) return translate("SET_REG_STD_30");
        // A value not in the list, such as a stored 2.5, is shown as its plain number.
        return "" + val;
      });

      LinesEditor linesEditor = createLinesEditor(owner.getSettings(), "lines");
      addLabeledRow("LBL_TYPE", regressionTypeCombo);
      // Input choices are limited to open, high, low, close and midpoint.
      addLabeledRow("LBL_INPUT", createEnumComboBox(settings, "input", new BarInput[] { BarInput.OPEN, BarInput.HIGH, BarInput.LOW, BarInput.CLOSE, BarInput.MIDPOINT }));
      addLabeledRow("LBL_LINES", linesEditor);
      addLabeledRow("LBL_CONFIDENCE", stdDevCombo);
      addRowNodes(createLabel(""), createCheckBox(settings, "info", "LBL_SHOW_INFO"));
      addRowNodes(createLabel(""), createCheckBox(settings, "extended", "LBL_EXTEND"));
      addRowNodes(createLabel(""), createCheckBox(settings, "extendLeft", "LBL_EXTEND_LINE_LEFT"));

      // LINE disables the lines editor, and the confidence combo is enabled only for CHANNEL_STD.
      // So choosing LINE disables both, and choosing CHANNEL_STD enables both.
      setUpdatedListener( () -> {
        Enums$RegressionType type = (Enums$RegressionType)regressionTypeCombo.getValue();
        linesEditor.setDisable(type == Enums$RegressionType.LINE);
        stdDevCombo.setDisable(type != Enums$RegressionType.CHANNEL_STD);
      });
    }
  }
