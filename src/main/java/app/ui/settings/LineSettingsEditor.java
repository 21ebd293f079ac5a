/*
 * Settings row editing a line's color, width, dash and display flag, showing color, dash and
 * display controls only when the descriptor supports them. save builds a new LineInfo from the
 * controls and puts it in lineProperty, whose listener writes it into the settings; isChanged
 * compares it with the value read at construction.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import app.ui.LineDashEditor;
import app.ui.LineStyleSelector;
import app.ui.ColorMenuButton2;
import settings.LineDescriptor;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;

public class LineSettingsEditor extends BaseSettingsRow {
	private boolean updating = false;
	private LineDescriptor lineDesc;
	private LineInfo originalInfo;

	private ObjectProperty<LineInfo> lineProperty = new SimpleObjectProperty<>();
	private ColorMenuButton2 colorButton;
	private LineStyleSelector widthPicker;
	private LineDashEditor dashPicker;
	private CheckBox displayCheck;

	public LineSettingsEditor(LineDescriptor desc, SettingsBase settings, boolean disable) {
		// A LineInfo must already be stored under the descriptor's id; its fields seed every
		// control.
		LineInfo li = (LineInfo)settings.get(desc.getId());
		originalInfo = li;
		lineProperty.set(li);
		this.lineDesc = desc;
		colorButton = createColorButton(li.getLineColor());
		widthPicker = createLineStyleSelector(li.getWidth());
		dashPicker = createLineDashEditor(li.getDash());
		displayCheck = createCheckBox("LBL_DISPLAY", li.isEnabled());
		rebuildChildren();
		disabledProperty().addListener((obs) -> updateState());
		if (disable) setDisable(true);
		updateState();
		// Registered last, so setting the initial value above does not write back to the settings.
		lineProperty.addListener((obs, oldV, newV) -> {
			settings.set(desc.getId(), newV);
		});
	}

	private void rebuildChildren() {
		// Cleared first so repeated calls do not add the same nodes twice.
		getChildren().clear();
		if (lineDesc.supportsColor()) {
			addNodes(colorButton);
		}
		addNodes(widthPicker);
		if (lineDesc.supportsDash()) {
			addNodes(dashPicker);
		}
		if (lineDesc.isSupportsDisable()) {
			addNodes(displayCheck);
		}
	}

	@Override
	public void save() {
		if (updating) return;
		LineInfo info = lineProperty.get();
		if (info == null) return;
		// Every field comes from the controls, hidden ones included, so an unsupported color or
		// dash is saved with its initial value.
		LineInfo li = new LineInfo(0.0, colorButton.getAwtColor(), widthPicker.getLineWidth(), dashPicker.getLineDash(), displayCheck.isSelected());
		lineProperty.set(li);
	}

	@Override
	public void updateState() {
		// Color, width and dash are enabled only while the line is displayed and the row is
		// enabled; for example, display unchecked greys all three.
		boolean enable = displayCheck.isSelected() && !isDisable();
		colorButton.setDisable(!enable);
		if (widthPicker != null) widthPicker.setDisable(!enable);
		if (dashPicker != null) dashPicker.setDisable(!enable);
		displayCheck.setDisable(isDisable());
	}

	public LineInfo getLineInfo() {
		return lineProperty.get();
	}
	
	public ObjectProperty lineProperty() {
		return lineProperty;
	}
	
	/**
	 * True when the current value differs from the one read at construction.
	 */
	public boolean isChanged() {
		return !CommonUtil.isEqual(originalInfo, getLineInfo());
	}
}
