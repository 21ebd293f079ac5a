package app.prefs;

import com.melsanex.platform.common.Enums$Location;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.ChartSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.FontInfoPicker;

import java.awt.Insets;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;

public class CopyrightPage extends FormPage {
	private Spinner topSpinner, bottomSpinner, leftSpinner, rightSpinner;

	public CopyrightPage(TabDialog dialog) {
		super(dialog, "TITLE_COPYRIGHT", "MSG_COPYRIGHT");
	}

	@Override
	protected void buildContent() {
		ChartSettings cs = AppSettings.getChartSettings();
		CheckBox enabled = createSettingCheckBox(cs, "crEnabled", "LBL_SHOW_COPYRIGHT");
		TextField text = createSettingTextField(cs, "crText", 300, true);
		FontInfoPicker font = createSettingFontPicker(cs, "crFont");
		font.setShowText(true);
		font.setShowBg(false);
		font.setShowEdit(false);
		ComboBox<Enums$Location> loc = createSettingComboBox(cs, "crLoc", Enums$Location.values());
		// The stored value must be a non-null java.awt.Insets, since its fields are read directly;
		// each spinner starts at the matching stored side.
		Insets insets = (Insets)cs.get("crInsets");
		topSpinner = createSpinner(insets.top, 0, 999, 1);
		leftSpinner = createSpinner(insets.left, 0, 999, 1);
		bottomSpinner = createSpinner(insets.bottom, 0, 999, 1);
		rightSpinner = createSpinner(insets.right, 0, 999, 1);

		addLabeledRow("", enabled);
		addLabeledRow("LBL_COPYRIGHT_TEXT", text);
		addLabeledRow("LBL_FONT", font);
		addLabeledRow("LBL_LOCATION", loc);
		addLabeledRow("LBL_INSETS", createHBox(createLabel("LBL_TOP"), topSpinner, createLabel("LBL_LEFT"), leftSpinner, createLabel("LBL_BOTTOM"), bottomSpinner, createLabel("LBL_RIGHT"), rightSpinner));
		
		// All copyright fields are disabled while the copyright is not shown
		setUpdatedListener( ()->{
			boolean disable = !enabled.isSelected();
			text.setDisable(disable);
			font.setDisable(disable);
			loc.setDisable(disable);
			topSpinner.setDisable(disable);
			leftSpinner.setDisable(disable);
			bottomSpinner.setDisable(disable);
			rightSpinner.setDisable(disable);
		});
	}
	
	private Insets getSpinnerInsets() {
		// Arguments follow the java.awt.Insets order top, left, bottom, right. Spinners reading
		// top 5, left 10, bottom 0, right 2 give new Insets(5, 10, 0, 2).
		return new Insets(CommonUtil.toInt(topSpinner.getValue()), CommonUtil.toInt(leftSpinner.getValue()), 
				CommonUtil.toInt(bottomSpinner.getValue()), CommonUtil.toInt(rightSpinner.getValue()));
	}
	
	@Override
	protected void saveChanges() {
		super.saveChanges();
		AppSettings.getChartSettings().set("crInsets", getSpinnerInsets());
		AppSettings.fireConfigChanged(Enums$ConfigOption.COPYRIGHT);
	}

	@Override
	protected boolean hasChanges() {
		if (super.hasChanges()) return true;
		// Insets equality covers all four sides, so a change to any one spinner counts.
		if (!CommonUtil.isEqual(AppSettings.getChartSettings().get("crInsets"), getSpinnerInsets())) return true;
		return false;
	}
}
