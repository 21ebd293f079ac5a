/*
 * Builds a new analysis for the chart shown in the given ChartPanel, or adds a blank analysis when
 * the user ticks the untitled box. A free default name of the form "Alternate n" is proposed. The
 * new analysis can copy the data of an existing analysis picked in a combo box, is written through
 * AnalysisDirectory and is then selected in the panel. The checkboxes control, through
 * bindValidation, which inputs are enabled.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.ui.draw.CompositeGraph;

import app.chart.ChartPanel;
import app.ui.BaseDialog;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Dialog for creating a new Analysis
 */
public class NewAnalysisDialog extends BaseDialog {

	public NewAnalysisDialog(ChartPanel cp) {
		super(UIUtil.defaultDialogFlag());
		setTitle(translate("TITLE_NEW_ANALYSIS", new Object[] { cp.getChartModel().getTitle() }));
		setIcon(Enums$Icon.NEW_DOCUMENT);
		setMessage(translate("MSG_NEW_ANALYSIS", new Object[] { DomXmlUtil.escapeXml(cp.getChartModel().getTitle()) }), 450);
		
		setButtons(new ButtonBase[] { createOkButton(), createCloseButton() });

		// get all analysis names
		String untitledName = "Alternate 1";
		int count = 1;
		List<String> names = AnalysisDirectory.getNames(cp.getChartModel());
		// Picks the lowest free number. If "Alternate 1" and "Alternate 2" exist, count reaches 3
		// and the proposal is "Alternate 3".
		while(names.contains(untitledName)) {// find the first available name
			count++;
			untitledName = "Alternate " + count;
		}

		final CheckBox clear = createCheckBox("LBL_UNTITLED_ANALYSIS", false);
		final TextField nameField = createInputField(untitledName);
		applyNameFilter(nameField);
		final CheckBox blankCheck = createCheckBox("LBL_EMPTY", false);
		String activeName = cp.getActivePanel().getAnalysis().getAnalysisModel().getName();
		// When the active analysis has no name, the combo falls back to the first saved name so it
		// still starts with a selection.
		if (CommonUtil.isEmpty(activeName) && names.size() > 0) {
			activeName = names.get(0);
		}
		final ComboBox existingCombo = createComboBox(names, activeName);

		GridPane p = createGridPane();
		p.setPadding(insets(10, 5, 0, 0));
		int i = 0;
		p.addRow(i++, new Node[] { createLabel("LBL_NAME"), nameField });
		// The based-on row is added only when saved analyses exist, and the row index i moves on
		// only when a row is added.
		if (!CommonUtil.isEmptyCollection(names)) p.addRow(i++, new Node[] { createLabel("LBL_BASED_ON"), createRow(existingCombo, blankCheck) });
		p.addRow(i++, new Node[] { createTextLabel(""), clear });
		setContent(p);

		okButton.setOnAction((e) -> {
			// The untitled path only calls addBlankAnalysis and writes nothing to the directory.
			if (clear.isSelected()) {
				cp.addBlankAnalysis();
			} else {

				Analysis analysisModel = new Analysis(nameField.getText(), cp.getChartModel());
				if (!blankCheck.isSelected()) {
					CompositeGraph srcGraph = cp.findPanel((String)existingCombo.getValue());
					// Starts from the saved copy of the source. If an open panel with that name
					// has unsaved changes and the user agrees, the changes are saved and the
					// in-memory model is used instead. Declining keeps the saved copy.
					Analysis src = AnalysisDirectory.load(cp.getChartModel(), (String)existingCombo.getValue());
					if (srcGraph != null && srcGraph.isModified()) {
						if (UiHelper.confirm(NewAnalysisDialog.this,
								translate("TITLE_UNSAVED_CHANGES", new Object[] { srcGraph.getTitle() }),
								translate("MSG_NEW_ANALYSIS_SAVE_SRC", new Object[] { srcGraph.getTitle() }))) {
							srcGraph.saveAnalysis();
							src = srcGraph.getAnalysis().getAnalysisModel();
						}
					}
					// With no source found, the new analysis keeps no copied data.
					if (src != null) {
						analysisModel.setData(src.getData());
					}
				}

				// The panel switches to the new name only after the write succeeds. A failed write
				// shows an error, and the dialog still closes below.
				try {
					AnalysisDirectory.write(analysisModel, true);
					cp.selectAnalysis(nameField.getText());
				} catch (MWException e1) {
					showError("TITLE_ERROR_SAVE_ANALYSIS", e1.getMessage());
				}
			}
			close(false);
		});

		// Untitled disables the name and empty options; either untitled or empty disables the
		// source combo. OK depends only on hasInvalidInput.
		bindValidation(() -> {
			nameField.setDisable(clear.isSelected());
			blankCheck.setDisable(clear.isSelected());
			existingCombo.setDisable(blankCheck.isSelected() || clear.isSelected());
			okButton.setDisable(hasInvalidInput());
		});

		setInitialFocus(nameField);
	}
}
