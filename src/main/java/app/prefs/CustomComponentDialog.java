/*
 * Dialog that edits a CustomComponentData in place: its name, the built-in component it is based
 * on, four icon colors and an optional JSON block of tool settings. The form is filled from the
 * data, falling back to the base component's icon colors, and nothing is written back until OK is
 * pressed. The Customize button builds a preview chart on first use, creates a component of the
 * chosen base tool on it and keeps that tool's settings as JSON. Changing the base tool resets the
 * colors, and refresh enables only the pickers the new icon supports.
 */
package app.prefs;

import static com.melsanex.common.Enums$Icon.PENCIL;
import static com.melsanex.common.Enums$Icon.PLUS;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.component.BuiltInComponentData;
import com.melsanex.platform.ui.draw.component.ComponentFactory;
import com.melsanex.platform.ui.draw.component.ComponentIcon;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.draw.component.CustomComponentData;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import app.chart3.PriceGraph;
import app.drawing.GraphModel;
import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;
import chart.ComponentSettingsDialog;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class CustomComponentDialog extends BaseDialog {
	private TextField nameField;
	private Button customizeButton;
	private ColorMenuButton2 color1Picker, color2Picker, color3Picker, color4Picker;
	private ComponentMenu baseToolSelector;
	private PriceGraph previewChart;
	/**
	 * Null until the tool settings are customized, or the existing JSON when editing; saved into
	 * the data on OK.
	 */
	private String settingsJson;
	
	public CustomComponentDialog(CustomComponentData cfg, boolean isNew) {
		super(false);
		setTitle(localize(isNew ? "TITLE_ADD_CUSTOM_COMPONENT" : "TITLE_EDIT_CUSTOM_COMPONENT"));
		setDialogIcon(isNew ? PLUS : PENCIL);
		setMessage("MSG_CUSTOM_COMPONENT", 600);
		setButtons(createOkButton(), createCancelButton());
		
		BuiltInComponentData cd = (BuiltInComponentData) ComponentLibrary.getComponent(cfg.getSrcId());
		// An unknown source id falls back to the built-in "line" component, so the form still has
		// a base tool and icon to start from.
		if (cd == null) cd = (BuiltInComponentData) ComponentLibrary.getComponent("line");
		ComponentIcon icon = cd.getIcon();
	
		nameField = createTextField(((ComponentFactory) cfg).getName(), 250, true);
		baseToolSelector = new ComponentMenu(cd);
		color1Picker = createColorButton(cfg.getColor1() == null ? icon.getColor1() : cfg.getColor1());
		color2Picker = createColorButton(cfg.getColor2() == null ? icon.getColor2() : cfg.getColor2());
		color3Picker = createColorButton(cfg.getColor3() == null ? icon.getColor3() : cfg.getColor3());
		color4Picker = createColorButton(cfg.getColor4() == null ? icon.getColor4() : cfg.getColor4());
		// A new component starts without tool settings even if the passed data carries some.
		if (!isNew) settingsJson = cfg.getCustomCfg();

		// Opens the settings of the base tool on a preview chart and keeps them as JSON
		customizeButton = createButton("BTN_CUSTOMIZE", e->{
			// The preview chart is built once and reused; it uses the first instrument from
			// MWInstrument.getAll(), so that list must not be empty.
			if (previewChart == null) {
				previewChart = new PriceGraph(new GraphModel(Enums$Graph.PRICE));
				previewChart.setChartModel(new ChartSettingsModel(MWInstrument.getAll().get(0)));
			}
			ComponentFactory cf = ComponentLibrary.getComponent(((ComponentItem) baseToolSelector.getSelection()).getId());
			LineBasedComponent lb = (LineBasedComponent)(cf == null ? null : cf.createComponent(previewChart));
			// Nothing happens if the selected id has no factory or the factory returns null.
			if (lb == null) return;
			previewChart.addComponent(lb);
			// Earlier settings are loaded first, so the settings dialog opens with the values from
			// the last confirmed customize or from the stored data.
			if (!CommonUtil.isBlank(settingsJson)) lb.getSettings().loadJSON(settingsJson);
			lb.getDataModel().setOwner(null);
			ComponentSettingsDialog dlg = lb.createPopupMenu();
			dlg.showAndWait();
			// Cancelling keeps the previous settingsJson.
			if (dlg.isCancelled()) return;
			settingsJson = lb.getSettings().toJSON();
		});

		GridPane pane = createGridPane();
		pane.addRow(0, createLabel("LBL_NAME"), nameField);
		pane.addRow(1, createLabel("LBL_BASE_TOOL"), baseToolSelector);
		pane.addRow(2, createLabel("LBL_ICON_COLOR1"), color1Picker);
		pane.addRow(3, createLabel("LBL_ICON_COLOR2"), color2Picker);
		pane.addRow(4, createLabel("LBL_ICON_COLOR3"), color3Picker);
		pane.addRow(5, createLabel("LBL_ICON_COLOR4"), color4Picker);
		pane.addRow(6, createPlainLabel(""), customizeButton);
		setContentPane(pane);
		
		okButton.setOnAction(e->{
			// The source id, trimmed name, colors and settings are all written only here, so
			// cancelling the dialog leaves the data untouched.
			cfg.setSrcId(((ComponentItem) baseToolSelector.getSelection()).getId());
			cfg.setName(CommonUtil.trim(nameField.getText()));
			// Colors equal to the default are stored as null
			cfg.setColor1(CommonUtil.isEqual(color1Picker.getColor(), UIUtil.getDefaultColor1()) ? null : color1Picker.getColor());
			cfg.setColor2(CommonUtil.isEqual(color2Picker.getColor(), UIUtil.getDefaultColor2()) ? null : color2Picker.getColor());
			cfg.setColor3(CommonUtil.isEqual(color3Picker.getColor(), UIUtil.getDefaultColor3()) ? null : color3Picker.getColor());
			cfg.setColor4(CommonUtil.isEqual(color4Picker.getColor(), UIUtil.getDefaultColor4()) ? null : color4Picker.getColor());
			cfg.setCustomCfg(settingsJson);
			closeDialog(false);
		});

		baseToolSelector.selectionProperty().addListener((v,o,n)->{
			// The four pickers take the new icon's own colors, replacing any chosen ones; refresh
			// then disables those the icon does not support.
			ComponentIcon i = (ComponentIcon)((ComponentItem)n).getIcon();
			color1Picker.setColor(i.getColor1());
			color2Picker.setColor(i.getColor2());
			color3Picker.setColor(i.getColor3());
			color4Picker.setColor(i.getColor4());
			refresh();
		});
		// The base tool can be changed only for a new component.
		baseToolSelector.setDisable(!isNew);
		setInitialFocus((Node) nameField);
	}
	
	@Override
	public void refresh() {
		super.refresh();
		ComponentItem item = (ComponentItem) baseToolSelector.getSelection();
		// With no selection the pickers keep their current enabled state.
		if (item == null) return;
		ComponentIcon icon = item.data.getIcon();
		color1Picker.setDisable(!icon.supportsColor1());
		color2Picker.setDisable(!icon.supportsColor2());
		color3Picker.setDisable(!icon.supportsColor3());
		color4Picker.setDisable(!icon.supportsColor4());
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// The preview chart exists only after Customize was used, hence the null check; both
		// references are cleared after being destroyed.
		if (previewChart != null) previewChart.destroy();
		if (baseToolSelector != null) baseToolSelector.destroy();
		previewChart = null;
		baseToolSelector = null;
	}
}
