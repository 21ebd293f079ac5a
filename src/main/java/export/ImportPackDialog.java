package export;

import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.MWInstrument;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;

/**
 * Imports a pack made by ExportPackDialog: the analyses in it (analysis/type/instrument
 * key/name.mwml) are added to the workspace's analyses of their instruments, keeping their times.
 * An analysis of an instrument the workspace does not know is left out; one that exists already is
 * replaced only when asked.
 */
public class ImportPackDialog extends BaseDialog {
  private final TextField fileField;
  private final CheckBox replaceBox;

  public ImportPackDialog() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_IMPORT_PACK"));
    setMessage("MSG_IMPORT_PACK", 450);

    fileField = createTextField("", 350, false);
    fileField.setEditable(false);
    var browse = createButton("BTN_BROWSE", e -> {
      FileChooser fc = new FileChooser();
      fc.setTitle(localize("TITLE_IMPORT_PACK"));
      fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("LBL_PACK_FILES"), "*.zip"));
      File f = fc.showOpenDialog(this);
      if (f == null) return;
      fileField.setText(f.getAbsolutePath());
      refreshState();
    });
    replaceBox = createCheckBox("LBL_REPLACE_EXISTING", false);

    GridPane pane = createGridPane();
    pane.addRow(0, new Node[]{createLabel("LBL_FILE"), createRow(fileField, browse)});
    pane.add(replaceBox, 1, 1);
    setContent(pane);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      int count = importPack(new File(fileField.getText()), replaceBox.isSelected());
      closeDialog(false);
      showInfo("TITLE_IMPORT_PACK", localize("MSG_IMPORTED_ANALYSES", count));
    }), createCancelButton()});
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(CommonUtil.isBlank(fileField.getText()));
  }

  /** Adds the pack's analyses to the workspace; answers how many were added */
  static int importPack(File pack, boolean replace) {
    int count = 0;
    File tmpDir = null;
    try {
      tmpDir = Files.createTempDirectory("mwpack").toFile();
      CommonUtil.unzip(pack, tmpDir);
      File analysisDir = new File(tmpDir, "analysis");
      File[] types = analysisDir.listFiles(File::isDirectory);
      if (types == null) return 0;
      for (File type : types) {
        File[] instrDirs = type.listFiles(File::isDirectory);
        if (instrDirs == null) continue;
        for (File instrDir : instrDirs) {
          MWInstrument instr = MWInstrument.byKey(instrDir.getName());
          if (instr == null) {
            CommonUtil.log.warning("ImportPackDialog::importPack() instrument not found: " + instrDir.getName());
            continue;
          }
          File[] files = instrDir.listFiles((d, n) -> n.endsWith(AnalysisDirectory.EXT));
          if (files == null) continue;
          for (File f : files) {
            String name = f.getName().substring(0, f.getName().length() - AnalysisDirectory.EXT.length());
            boolean exists = AnalysisDirectory.getNames(instr).contains(name);
            if (exists && !replace) continue;
            Analysis a = new Analysis(name, instr);
            a.setData(CommonUtil.readFile(f));
            a.setLastUpdated(f.lastModified());
            AnalysisDirectory.write(a, !exists, true);
            count++;
          }
        }
      }
    } catch (Exception ex) {
      CommonUtil.log.warning("ImportPackDialog::importPack() " + ex.getMessage());
    } finally {
      if (tmpDir != null) CommonUtil.deleteRecursive(tmpDir);
    }
    return count;
  }
}
