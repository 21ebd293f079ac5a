package app.ui.dialogs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.MWInstrument;

import app.ui.BaseDialog;
import app.ui.InstrumentPicker;

import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Imports an analysis read from a file: the user confirms its name and the instrument it belongs
 * to, and it is saved with that instrument's analyses. An analysis of the same name is replaced
 * only when the user agrees.
 */
public class ImportAnalysisDialog extends BaseDialog {

  public ImportAnalysisDialog(Analysis analysis) {
    setTitle(localize("TITLE_IMPORT_ANALYSIS"));
    setIcon(Enums$Icon.IMPORT_DATA);
    setMessage("MSG_IMPORT_ANALYSIS", 450);

    TextField nameField = createTextField(CommonUtil.nullToEmpty(analysis.getName()), 250, true);
    InstrumentPicker instrumentPicker = new InstrumentPicker(analysis.getInstrument());

    GridPane grid = createGrid();
    grid.addRow(0, createLabel("LBL_NAME"), nameField);
    grid.addRow(1, createLabel("LBL_INSTRUMENT"), instrumentPicker);
    setContent(grid);

    setButtons(createOkButton(e -> {
      String name = CommonUtil.trim(nameField.getText());
      MWInstrument instr = instrumentPicker.getInstrument();
      boolean exists = AnalysisDirectory.getNames(instr).contains(name);
      if (exists && !confirm("TITLE_ANALYSIS_EXISTS", localize("MSG_ANALYSIS_EXISTS", name))) return;
      analysis.setName(name);
      analysis.setInstrument(instr);
      AnalysisDirectory.write(analysis, !exists);
      closeDialog(false);
    }), createCancelButton());
    // The analysis needs a name and an instrument to be saved under.
    okButton.disableProperty().bind(nameField.textProperty().isEmpty().or(instrumentPicker.instrumentProperty().isNull()));
  }
}
