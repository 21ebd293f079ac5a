/*
 * Builds a dialog that renames a saved analysis. One constructor loads the analysis from the
 * directory by instrument and name, and the other takes it from an open graph. Both then build the
 * same UI. OK asks `AnalysisCache` to rename the analysis, and a failure shows an error and leaves
 * the dialog open. A name already used for that instrument is rejected both by the validator and
 * by disabling OK.
 */
package app.ui.dialogs;

import app.drawing.AnalysisCache;
import app.ui.BaseDialog;

import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class RenameAnalysisDialog extends BaseDialog {
  
  public RenameAnalysisDialog(AnalysisInfo info) {
    super(UIUtil.getMainWindow());
    buildRenameUi(AnalysisDirectory.load(info.getInstrument(), info.getName()));
  }

  public RenameAnalysisDialog(CompositeGraph graph) {
    super(graph);
    buildRenameUi(graph.getAnalysis().get());
  }

  private void buildRenameUi(Analysis analysis) {
    setTitle(formatString("TITLE_RENAME_ANALYSIS", analysis.getInstrument().getSymbolDisplay()));
    setMessage("MSG_RENAME_ANALYSIS", 350);
    TextField nameField = createSizedTextField(analysis.getName(), 250, true);
    setButtons(new ButtonBase[] {createOkButton(event -> {
      try {
        // The dialog closes only when the rename returns without throwing `MWException`.
        AnalysisCache.renameAnalysis(analysis, nameField.getText());
        closeDialog(false);
      }
      catch (MWException ex) {
        // The error is shown inside this dialog so the user can enter another name and try again.
        showError("TITLE_ERROR_RENAME_ANALYSIS", ex.getMessage());
      }
    }), createCancelButton()});

    markRequired(nameField);
    addUniqueValidator(nameField, AnalysisDirectory.getNames(analysis.getInstrument()), "E_ANALYSIS_EXISTS");
    HBox box = createHBox(createFieldLabel("LBL_NAME"), nameField);
    BorderPane.setMargin(box, new Insets(20, 0, 30, 0));
    setMainContent(box);
    setInitialFocus(nameField);
    
    onUpdate(() -> {
      // The name is trimmed before the check, and the name list is fetched again on every update
      // instead of once.
      String name = nameField.getText().trim();
      List<String> names = AnalysisDirectory.getNames(analysis.getInstrument());
      okButton.setDisable(names.contains(name));
    });
  }
}
