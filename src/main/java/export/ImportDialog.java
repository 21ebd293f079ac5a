package export;

import app.datacontext.StudyFactory;
import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Imports study and strategy extensions: the chosen files (jars, classes, property files) are
 * copied into the extension folder of the studies (replacing files of the same name) and the
 * studies are loaded again, so the new ones appear in the study lists.
 */
public class ImportDialog extends BaseDialog {
  private final ListView<File> fileList = new ListView<>();

  public ImportDialog() {
    super(null, false);
    setTitle(translate("TITLE_IMPORT_STUDIES"));
    setDialogIcon(Enums$Icon.IMPORT_DATA);
    setMessage("MSG_IMPORT_STUDIES", 450);

    fileList.setPrefSize(scale(450), scale(200));
    fileList.setCellFactory(l -> new javafx.scene.control.ListCell<File>() {
      @Override protected void updateItem(File f, boolean empty) {
        super.updateItem(f, empty);
        setText(empty || f == null ? null : f.getAbsolutePath());
      }
    });
    Button addButton = createButton("BTN_ADD", e -> chooseFiles());
    Button removeButton = createButton("BTN_REMOVE", e -> fileList.getItems().removeAll(new ArrayList<>(fileList.getSelectionModel().getSelectedItems())));
    removeButton.disableProperty().bind(fileList.getSelectionModel().selectedItemProperty().isNull());
    fileList.getItems().addListener((javafx.beans.InvalidationListener) o -> refreshState());
    setContent(new VBox(defaultSpacing(), fileList, createHBox(addButton, removeButton)));
    setButtons(new ButtonBase[] { createDefaultButton("BTN_IMPORT", e -> importFiles()), createCancelButton() });
  }

  private void chooseFiles() {
    FileChooser fc = new FileChooser();
    fc.setTitle(translate("TITLE_IMPORT_STUDIES"));
    File dir = AppSettings.getLastDirectory();
    if (dir != null && dir.isDirectory()) fc.setInitialDirectory(dir);
    fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_STUDY_FILES"), "*.jar", "*.JAR", "*.class", "*.properties"));
    List<File> files = fc.showOpenMultipleDialog(this);
    if (CommonUtil.isEmpty(files)) return;
    AppSettings.setLastDirectory(files.get(0).getParentFile());
    for (File f : files) if (!fileList.getItems().contains(f)) fileList.getItems().add(f);
  }

  @Override
  public void updateButtons() {
    defaultButton.setDisable(fileList.getItems().isEmpty());
  }

  private void importFiles() {
    File studyDir = StudyFactory.getStudiesDir();
    for (File f : fileList.getItems()) {
      try {
        CommonUtil.copyFile(f, new File(studyDir, f.getName()), true);
      }
      catch (RuntimeException ex) {
        showError("TITLE_IMPORT_STUDIES", translate("E_IMPORT_FILE", f.getName(), ex.getMessage()));
        return;
      }
    }
    StudyFactory.loadStudies(true);
    closeDialog(false);
  }
}
