/*
 * Lets the user save the current settings of a DomPanel2 chart as a named DOM template. Existing
 * templates are listed in a table that can be reordered by dragging, and picking a row copies its
 * name into the name field. Saving runs the caller's optional handler first. It then looks up a
 * template by the trimmed name and asks before overwriting it. Finally it writes the chart's
 * settings map, plus the chart width, to JSON and registers the template.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import com.melsanex.platform.databean.DOMTemplate;
import com.melsanex.platform.databean.TableConfig;

import app.ui.BaseDialog;
import app.dom.DomPanel2;

import java.util.ArrayList;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class DOMTemplateSaveDialog extends BaseDialog {
	private DomPanel2 chart;
	private TextField nameField;

	public DOMTemplateSaveDialog(DomPanel2 chart, Runnable saveHandler) {
    super(false);

    this.setTitle(getMessage("TITLE_SAVE_AS_TEMPLATE"));
    setIcon(Enums$Icon.SAVE_AS);
    setMessage("MSG_SAVE_AS_TEMPLATE", 550);
    
    this.chart = chart;
    
		nameField = createTextField("", 300, true);
    trackChanges(nameField);
		
		// The caller's handler runs before saveTemplate, so it has already run even if the user
		// then declines the overwrite prompt and nothing is saved.
		EventHandler<ActionEvent> handler =(event)->{
			if(saveHandler!=null) {
				saveHandler.run();}
			saveTemplate();
		};
    
    ButtonBase saveBtn = createActionButton("BTN_SAVE_AS", true, handler);
    ButtonBase cancelBtn = createCancelButton();
    setButtons(saveBtn, cancelBtn);

		TableConfig tableCfg = new TableConfig(Columns$Template.DOM);
    TableView table = createTable(false);
    table.setPrefHeight(300);
    table.getItems().setAll(DOMTemplate.getAll());
    tableCfg.configure(table);
    
    // Each drag rewrites the whole global template list from the table's current row order, so the
    // stored order follows the order shown on screen.
    new TableDragHandler((row, index)->DOMTemplate.setAll(new ArrayList<DOMTemplate>(table.getItems()))).install(table);

    table.getSelectionModel().selectedItemProperty().addListener((ChangeListener<DOMTemplate>) (ov, t, t1) -> {
      DOMTemplate sel = (DOMTemplate) table.getSelectionModel().getSelectedItem();
      if(sel==null) return;
      nameField.setText(sel.getName());
    });

		table.setOnMouseClicked(e->{
			if(UIUtil.isDoubleClick(e)) {
				// A double-click on any row fires okButton with whatever name the selection just
				// put into the field.
				okButton.fire();}
		});

    VBox vbox = createColumn(createRow(createLabel("LBL_TEMPLATE_NAME"), nameField), table);
    this.setContent(vbox);
		
		// Keeps okButton disabled while the name field is empty, so a template cannot be saved
		// without a name.
		this.setStateUpdater(() -> {
			okButton.setDisable(CommonUtil.isEmpty(nameField.getText()));
		});
		
		setFocusNode(nameField);
	}

	private void saveTemplate() {
		String name = CommonUtil.trim(nameField.getText());
		DOMTemplate template = null;
		// The scan does not stop at the first match, so if several templates share the name, the
		// last one in the list is the one reused.
		for(DOMTemplate tmp : DOMTemplate.getAll()) {
			if(CommonUtil.isEqual(tmp.getName(), name)) {
				template = tmp;}}
		if(template!=null && !confirm("TITLE_OVERWRITE_EXISTING_TEMPLATE", getMessage("MSG_OVERWRITE_EXISTING_TEMPLATE", name))) {
			return;}
		
		if(template==null) {
			template = new DOMTemplate(name);}
		chart.updateSettings();
		Map<String, Object> settingsMap = chart.getSettingsMap();
		// The width is stored under the key "width" beside the other settings, so a template also
		// carries the size of the chart it came from.
		settingsMap.put("width", chart.getWidth());
		template.set("settings", toJson(settingsMap));
		DOMTemplate.register(template);

		this.closeDialog(false);
	}

  /** The settings map as a JSON object */
  private String toJson(Map<String, Object> map) { return com.melsanex.common.util.Callback2.toJson(map); }
}
