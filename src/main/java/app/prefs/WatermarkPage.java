package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.databean.ChartSettings;

import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;

import java.awt.Font;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

/**
 * The charts' default watermark (the instrument's symbol and description drawn behind the bars):
 * whether it is shown, its opacity, location, color and fonts. A chart that sets none of its own
 * takes these (see its Watermark settings tab).
 */
public class WatermarkPage extends FormPage {

	public WatermarkPage(TabDialog dialog) {
		super(dialog, "TAB_WATERMARK", "MSG_CHART_WATERMARK");
	}

	@Override
	protected void buildContent() {
		ChartSettings cs = AppSettings.getChartSettings();
		CheckBox enabled = createSettingCheckBox(cs, "showWM", "LBL_SHOW_WATERMARK");
		Spinner opacity = createSettingSpinner(cs, "wmOpacity", 0, 100, 1);
		ComboBox<Enums$Location> loc = createSettingComboBox(cs, "wmLoc", Enums$Location.values());
		ColorMenuButton2 color = addColorButton(cs, "wmColor");
		CheckBox useDefaultColor = createSettingCheckBox(cs, "wmUseDefColor", "LBL_USE_DEFAULT");
		// the fonts are kept as plain fonts, as charts read them
		FontInfoPicker symbolFont = addFontPicker((Font)cs.get("wmSymbolFont"), f -> cs.set("wmSymbolFont", f));
		CheckBox showSymbol = createSettingCheckBox(cs, "wmShowSymbol", "LBL_ENABLED");
		FontInfoPicker descFont = addFontPicker((Font)cs.get("wmDescFont"), f -> cs.set("wmDescFont", f));
		CheckBox showDesc = createSettingCheckBox(cs, "wmShowDesc", "LBL_ENABLED");

		addLabeledRow("", enabled);
		addLabeledRow("LBL_OPACITY", opacity);
		addLabeledRow("LBL_LOCATION", loc);
		addLabeledRow("LBL_COLOR", createHBox(color, useDefaultColor));
		addLabeledRow("LBL_SYMBOL_FONT", createHBox(symbolFont, showSymbol));
		addLabeledRow("LBL_DESC_FONT", createHBox(descFont, showDesc));

		// As on a chart's tab: nothing is editable while the watermark is hidden, the color only
		// when the theme's color is not used, and each font only while its part is shown.
		setUpdatedListener(() -> {
			boolean off = !enabled.isSelected();
			opacity.setDisable(off);
			loc.setDisable(off);
			useDefaultColor.setDisable(off);
			color.setDisable(off || useDefaultColor.isSelected());
			showSymbol.setDisable(off);
			showDesc.setDisable(off);
			symbolFont.setDisable(off || !showSymbol.isSelected());
			descFont.setDisable(off || !showDesc.isSelected());
		});
	}

	@Override
	protected void saveChanges() {
		super.saveChanges();
		AppSettings.fireConfigChanged(Enums$ConfigOption.WATERMARK);
	}
}
