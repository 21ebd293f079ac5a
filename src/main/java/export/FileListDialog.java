package export;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Base of the dialogs that import a list of chosen files: Add picks files of the filter (from the
 * last folder used), Remove takes the selected ones off, and Import (enabled while the list holds
 * a file) runs importFiles.
 */
abstract class FileListDialog extends BaseDialog {
  protected final ListView<File> fileList = new ListView<>();
  private final String titleKey, filterKey;
  private final String[] extensions;

  /** text gives the line a file is listed by; the files chosen are filtered by the extensions. */
  protected FileListDialog(String titleKey, String messageKey, Function<File, String> text, String filterKey, String... extensions) {
    super(null, false);
    this.titleKey = titleKey;
    this.filterKey = filterKey;
    this.extensions = extensions;
    setTitle(translate(titleKey));
    setDialogIcon(Enums$Icon.IMPORT_DATA);
    setMessage(messageKey, 450);

    fileList.setPrefSize(scale(450), scale(200));
    fileList.setCellFactory(l -> new ListCell<File>() {
      @Override protected void updateItem(File f, boolean empty) {
        super.updateItem(f, empty);
        setText(empty || f == null ? null : text.apply(f));
      }
    });
    Button addButton = createButton("BTN_ADD", e -> chooseFiles());
    Button removeButton = createButton("BTN_REMOVE", e -> fileList.getItems().removeAll(new ArrayList<>(fileList.getSelectionModel().getSelectedItems())));
    removeButton.disableProperty().bind(fileList.getSelectionModel().selectedItemProperty().isNull());
    fileList.getItems().addListener((javafx.beans.InvalidationListener) o -> refreshState());
    setContent(new VBox(defaultSpacing(), fileList, createHBox(addButton, removeButton)));
    setButtons(new ButtonBase[] { createDefaultButton("BTN_IMPORT", e -> importFiles()), createCancelButton() });
  }

  /** Imports the listed files. */
  protected abstract void importFiles();

  private void chooseFiles() {
    FileChooser fc = new FileChooser();
    fc.setTitle(translate(titleKey));
    File dir = AppSettings.getLastDirectory();
    if (dir != null && dir.isDirectory()) fc.setInitialDirectory(dir);
    fc.getExtensionFilters().add(new ExtensionFilter(translate(filterKey), extensions));
    List<File> files = fc.showOpenMultipleDialog(this);
    if (CommonUtil.isEmpty(files)) return;
    AppSettings.setLastDirectory(files.get(0).getParentFile());
    for (File f : files) if (!fileList.getItems().contains(f)) fileList.getItems().add(f);
  }

  @Override
  public void updateButtons() {
    defaultButton.setDisable(fileList.getItems().isEmpty());
  }
}
