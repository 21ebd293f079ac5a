/*
 * Lets the user pick a default chart template, a template title style and several checkbox
 * options, each of which writes straight into AppSettings through its setter lambda. buildContent
 * fills the template combo from every ChartTemplate name and installs a state updater that ties
 * the enabled state of some controls to the two checkboxes kept as fields. saveChanges runs after
 * the base save, stores the effective default template and calls UiHelper.resetChartTemplate only
 * when that effective template differs from the one in effect before.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$TemplateTitle;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.ChartTemplate;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ValueSetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class ChartTemplatesPage extends FormPage {
	private ComboBox templateCombo;
	private CheckBox useDefaultCheck;

	public ChartTemplatesPage(TabDialog parent) {
		super(parent, "TITLE_CHART_TEMPLATES", "MSG_CHART_TEMPLATES");
	}

	@Override
	protected void buildContent() {
		// The combo offers template names only, in the order ChartTemplate.getAll returns them.
		ArrayList templateNames = new ArrayList();
		Iterator mo = ChartTemplate.getAll().iterator();

		while (mo.hasNext()) {
			ChartTemplate defaultTemplateCheck = (ChartTemplate) mo.next();
			templateNames.add(defaultTemplateCheck.getName());
		}

		// The initial value is the stored default template, and the setter lambda writes any
		// chosen name back into AppSettings.
		this.templateCombo = this.createListComboBox(templateNames, AppSettings.getDefaultTemplate(), (ValueSetter)((value) -> {
			AppSettings.setDefaultTemplate((String) value);
		}));
		this.templateCombo.setMaxWidth(this.scaled(250));
		this.useDefaultCheck = this.createCheckBox("LBL_USE_DEFAULT", AppSettings.isUseDefaultTemplate(), (value) -> {
			AppSettings.setUseDefaultTemplate(((Boolean) value).booleanValue());
		});
		final CheckBox mo1 = this.createCheckBox("LBL_OVERWRITE_STUDIES", AppSettings.isOverwriteStudies(), (value) -> {
			AppSettings.setOverwriteStudies(((Boolean) value).booleanValue());
		});
		final CheckBox defaultTemplateCheck1 = this.createCheckBox("LBL_CONFIRM_OVERWRITE_STUDIES", AppSettings.isConfirmOverwriteStudies(), (value) -> {
			AppSettings.setConfirmOverwriteStudies(((Boolean) value).booleanValue());
		});
		CheckBox defDisconnect = this.createCheckBox("LBL_USE_DEFAULT_SCANNER", AppSettings.isUseDefaultScanner(), (value) -> {
			AppSettings.setUseDefaultScanner(((Boolean) value).booleanValue());
		});
		// The template combo and the use-default checkbox share one labeled row.
		this.addLabeledRow("LBL_DEFAULT_TEMPLATE", this.createHBox(new Node[] {this.templateCombo, this.useDefaultCheck}));
		this.addLabeledRow("LBL_TEMPLATE_TITLE", this.createComboBox(Enums$TemplateTitle.values(), AppSettings.getTemplateTitle(), (ValueSetter)((value) -> {
			AppSettings.setTemplateTitle((Enums$TemplateTitle) value);
		})));
		this.addLabeledRow("", mo1);
		this.addLabeledRow("", defaultTemplateCheck1);
		this.addLabeledRow("", this.createCheckBox("LBL_LINK_TEMPLATES", AppSettings.isLinkTemplates(), (value) -> {
			AppSettings.setLinkTemplates(((Boolean) value).booleanValue());
		}));
		this.addLabeledRow("", defDisconnect);
		// The template combo and the scanner checkbox are disabled while use-default is unchecked,
		// and the overwrite-studies checkbox is disabled while confirm-overwrite is checked.
		this.setStateUpdater((Runnable)(() -> {
			this.templateCombo.setDisable(!this.useDefaultCheck.isSelected());
			defDisconnect.setDisable(!this.useDefaultCheck.isSelected());
			mo1.setDisable(defaultTemplateCheck1.isSelected());
		}));
	}

	@Override
	protected void saveChanges() {
		super.saveChanges();
		// The template in effect before saving is null when use-default is off, so it can be
		// compared with the new value on equal terms.
		String origTemplate = AppSettings.getDefaultTemplate();
		if(!AppSettings.isUseDefaultTemplate()) {
			origTemplate = null;
		}

		String defaultTemplate = (String) this.templateCombo.getValue();
		// When use-default is checked but nothing is selected, the first listed name is used. With
		// an empty list the value stays null.
		if(!this.useDefaultCheck.isSelected()) {
			defaultTemplate = null;
		} else if(defaultTemplate == null && !CommonUtil.isEmpty((Collection) this.templateCombo.getItems())) {
			defaultTemplate = (String) this.templateCombo.getItems().get(0);
		}

		AppSettings.setDefaultTemplate(defaultTemplate);
		AppSettings.setUseDefaultTemplate(this.useDefaultCheck.isSelected());
		// Example: switching use-default from off to on with "A" selected compares null with "A"
		// and triggers the reset. Saving with the same name and the flag unchanged triggers
		// nothing.
		if(!CommonUtil.areEqual((Object) origTemplate, (Object) defaultTemplate)) {
			UiHelper.resetChartTemplate(origTemplate, defaultTemplate);
		}
	}
}
