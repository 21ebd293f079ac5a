package export;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.ui.component.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.stage.FileChooser;

/**
 * Exports analyses as a pack (a zip file of the analyses by instrument) that ImportPackDialog reads
 * back: the analyses to export are chosen from the workspace's, then the pack file.
 */
public class ExportPackDialog extends BaseDialog {
  private final ListView<AnalysisInfo> analysisList = new ListView<>();

  public ExportPackDialog() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_EXPORT_PACK"));
    setMessage("MSG_EXPORT_PACK", 450);

    analysisList.getItems().setAll(AnalysisDirectory.getAllInfos());
    analysisList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    analysisList.setPrefSize(scale(400), scale(300));
    analysisList.setCellFactory(lv -> new ListCell<AnalysisInfo>() {
      @Override
      protected void updateItem(AnalysisInfo item, boolean empty) {
        super.updateItem(item, empty);
        setText(empty || item == null ? null
            : (item.getInstrument() == null ? "" : item.getInstrument().getSymbolDisplay() + " - ") + item.getName());
      }
    });
    analysisList.getSelectionModel().selectedItemProperty().addListener(o -> refreshState());
    setContent(analysisList);

    setButtons(new ButtonBase[]{createOkButton(e -> export()), createCancelButton()});
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(analysisList.getSelectionModel().getSelectedItems().isEmpty());
  }

  private void export() {
    FileChooser fc = new FileChooser();
    fc.setTitle(localize("TITLE_EXPORT_PACK"));
    fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("LBL_PACK_FILES"), "*.zip"));
    fc.setInitialFileName(AppSettings.getProductName() + " Pack.zip");
    File file = fc.showSaveDialog(this);
    if (file == null) return;
    List<AnalysisInfo> analyses = new ArrayList<>(analysisList.getSelectionModel().getSelectedItems());
    closeDialog(false);
    ProgressDialog prog = new ProgressDialog("TITLE_EXPORTING_PACK", 0);
    Globals.executeTask(() -> {
      try {
        GlobalActions.createPackExport(prog, analyses, file);
      } catch (Exception ex) {
        CommonUtil.log.warning("ExportPackDialog::export() " + ex.getMessage());
        UIUtil.runLater(() -> showError("TITLE_EXPORT_PACK", ex.getMessage()));
      } finally {
        prog.complete();
      }
    });
    prog.showAndWait();
  }
}
