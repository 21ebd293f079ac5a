/*
 * Builds a dialog that saves the chart's studies as a named template, optionally with a chosen
 * subset of its chart settings. A table lists the stored templates. Selecting a row copies its
 * name into the name field and ticks the setting boxes whose keys appear in its stored settings
 * JSON. Dragging rows stores the new order, and double-clicking a row fires the OK button.
 * saveTemplate looks the template up by its sanitized name, asks before overwriting, writes the
 * studies and the ticked settings, registers the template and closes. refreshState greys out the
 * setting boxes while the include box is unticked.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.Columns$Template;
import com.melsanex.platform.databean.TableConfig;

import app.drawing.ChartLabelSettings;
import app.ui.BaseDialog;

import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import org.json.JSONObject;

public class SaveTemplateDialog extends BaseDialog {
	private TextField nameField;
	private CheckBox includeSettings, themeCheck, barSizeCheck, barTypeCheck, barSchemeCheck, extDataCheck, semiLogCheck, labelsCheck;
	private CompositeGraph chart;

	public SaveTemplateDialog(CompositeGraph chart) {
		super(false);
		setTitle(localize("TITLE_SAVE_AS_TEMPLATE"));
		setIcon(Enums$Icon.SAVE_AS);
		setMessage("MSG_SAVE_AS_TEMPLATE", 700);
		this.chart = chart;

		nameField = createTextField("", 300, true);
		addNode(nameField);

		themeCheck = createCheckBox("LBL_TPL_INCLUDE_THEME", true);
		barSizeCheck = createCheckBox("LBL_TPL_INCLUDE_BAR_SIZE", false);
		barTypeCheck = createCheckBox("LBL_TPL_INCLUDE_BAR_TYPE", false);
		barSchemeCheck = createCheckBox("LBL_TPL_INCLUDE_BAR_SCHEME", false);
		extDataCheck = createCheckBox("LBL_TPL_INCLUDE_EXT_DATA", false);
		semiLogCheck = createCheckBox("LBL_TPL_INCLUDE_SEMI_LOG", false);
		labelsCheck = createCheckBox("LBL_TPL_INCLUDE_LABELS", false);
		// Settings are included by default only when chart.hasContent() is false.
		includeSettings = createCheckBox("LBL_INCLUDE_CHART_SETTINGS", !chart.hasContent());
		// the name enables Save As, the include box the settings' checks
		trackChanges(nameField);
		trackChanges(includeSettings);

		addButtons(createButton("BTN_SAVE_AS", true, e -> saveTemplate()), createCancelButton());

		TableConfig config = new TableConfig(Columns$Template.ALL);
		TableView table = createTableView(false);
		table.setPrefHeight(300);
		// Rows appear in the order ChartTemplate.getAll returns, which is the order the drag
		// handler writes back.
		table.getItems().setAll(ChartTemplate.getAll());
		config.configure(table);

		// Persist the template order after the rows have been rearranged
		var dragHandler = new TableDragHandler((dragged, target) -> ChartTemplate.setAll(new ArrayList(table.getItems())));
		dragHandler.install(table);

		// The selected item is read from the selection model. It is null when the selection is
		// cleared, and then the fields are left as they are.
		table.getSelectionModel().selectedItemProperty().addListener((obs, oldv, newv) -> {
			ChartTemplate template = (ChartTemplate) table.getSelectionModel().getSelectedItem();
			if (template == null) return;
			nameField.setText(template.getName());
			// A template with no stored settings unticks only the include box, so the seven
			// category boxes keep their previous state.
			if (CommonUtil.isEmpty(template.getSettings())) {
				includeSettings.setSelected(false);
				return;
			}
			includeSettings.setSelected(true);
			try {
				JSONObject json = new JSONObject(template.getSettings());
				// The theme box follows the chartTheme key alone, although saving with the theme
				// writes both chartTheme and barTheme.
				themeCheck.setSelected(json.has("chartTheme"));
				barSizeCheck.setSelected(json.has("barSize"));
				barTypeCheck.setSelected(json.has("barType"));
				barSchemeCheck.setSelected(json.has("barScheme"));
				extDataCheck.setSelected(json.has("ext"));
				semiLogCheck.setSelected(json.has("semiLog"));
				labelsCheck.setSelected(json.has("labels"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		// Because selecting a row fills in its name, a double-click saves under that existing name
		// and goes through the overwrite confirmation.
		table.setOnMouseClicked(e -> {
			if (UIUtil.isDoubleClick(e)) okButton.fire();
		});

		int r = 0;
		GridPane grid = createGridPane();
		// Four boxes go on the first grid row and three on the second.
		grid.addRow(r++, themeCheck, barSizeCheck, barTypeCheck, barSchemeCheck);
		grid.addRow(r++, extDataCheck, semiLogCheck, labelsCheck);
		var hbox = createHBox(createLabel("LBL_TEMPLATE_NAME"), nameField);
		var settingsPanel = createHBox(createSpacer(20), grid);
		setContent(createVBox(hbox, includeSettings, settingsPanel, table));
		// The OK button stays disabled while the name is empty.
		addChangeListener(() -> {
			okButton.setDisable(CommonUtil.isEmpty(nameField.getText()));
		});
		setInitialFocus(nameField);
	}

	private void saveTemplate() {
		// The sanitized name is used both for the lookup and in the confirmation message, so the
		// user confirms under the name that will be stored.
		String name = CommonUtil.sanitizeName(nameField.getText());
		ChartTemplate template = ChartTemplate.find(name);
		if (template != null) {
			// Declining returns with the dialog still open and nothing changed.
			if (!confirm("TITLE_OVERWRITE_EXISTING_TEMPLATE", localize("MSG_OVERWRITE_EXISTING_TEMPLATE", name)))
				return;
		}
		if (template == null) {
			template = new ChartTemplate(name);
		}
		// The studies are always replaced. The settings are written only when the include box is
		// ticked, so overwriting with the box unticked keeps the template's previous settings
		// string.
		template.setData(chart.serializeStudies());
		if (includeSettings.isSelected()) {
			List<String> settings = new ArrayList();
			ChartSettingsModel m = chart.getSettings();
			if (themeCheck.isSelected()) {
				// The theme box adds two pairs: the chart theme ID and the bar theme ID.
				settings.add(stringField("chartTheme", m.getChartTheme().getID()));
				settings.add(stringField("barTheme", m.getBarTheme().getId()));
			}
			if (barSizeCheck.isSelected())
				settings.add(barSizeField("barSize", m.getBarSize()));
			if (barTypeCheck.isSelected())
				settings.add(barTypeField("barType", m.getBarType()));
			if (barSchemeCheck.isSelected())
				settings.add(barSchemeField("barScheme", m.getBarScheme()));
			if (extDataCheck.isSelected())
				settings.add(booleanField("ext", m.getExtData()));
			if (semiLogCheck.isSelected())
				settings.add(booleanField("semiLog", m.isSemiLog()));
			if (labelsCheck.isSelected()) {
				List<String> labels = CommonUtil.newList();
				// Each label's toJSON output becomes one element of the labels list.
				for (ChartLabelSettings s : (List<ChartLabelSettings>)m.getLabels())
					labels.add(s.toJSON());
				settings.add(listField("labels", labels));
			}
			// This replaces the whole settings string, so a category left unticked is dropped from
			// a template being overwritten.
			template.setSettings(joinSettings(settings));
		}
		try {
			ChartTemplate.register(template);
		} catch (MWException ex) {
			showError("TITLE_ERROR", ex.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			showError("TITLE_ERROR", ex.toString());
		}
		close(false);
	}

	private String barTypeField(String name, com.melsanex.platform.common.Enums$BarType type) { return nvp(name, type); }

	private String barSchemeField(String name, com.melsanex.platform.common.Enums$BarScheme scheme) { return nvp(name, scheme); }

	/** The pairs joined into the JSON object that the template's settings are stored as */
	private String joinSettings(List<String> pairs) { return toJson(pairs); }

	@Override
	public void refreshState() {
		super.refreshState();
		boolean disable = !includeSettings.isSelected();
		themeCheck.setDisable(disable);
		barSizeCheck.setDisable(disable);
		barTypeCheck.setDisable(disable);
		barSchemeCheck.setDisable(disable);
		extDataCheck.setDisable(disable);
		semiLogCheck.setDisable(disable);
		labelsCheck.setDisable(disable);
	}
}
