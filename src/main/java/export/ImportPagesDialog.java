package export;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.dock.ConsolePage;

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
 * Imports saved pages into the console: each file holds one page as JSON (the form a page is
 * copied in, see CopyPageDialog), which is added as a new page with its layout, type and title; a
 * title the console already has gets a number added. The layout is saved after the import.
 */
public class ImportPagesDialog extends BaseDialog {
  private final ListView<File> fileList = new ListView<>();

  public ImportPagesDialog() {
    super(null, false);
    setTitle(translate("TITLE_IMPORT_PAGES"));
    setDialogIcon(Enums$Icon.IMPORT_DATA);
    setMessage("MSG_IMPORT_PAGES", 450);

    fileList.setPrefSize(scale(450), scale(200));
    fileList.setCellFactory(l -> new javafx.scene.control.ListCell<File>() {
      @Override protected void updateItem(File f, boolean empty) {
        super.updateItem(f, empty);
        setText(empty || f == null ? null : f.getName());
      }
    });
    Button addButton = createButton("BTN_ADD", e -> chooseFiles());
    Button removeButton = createButton("BTN_REMOVE", e -> fileList.getItems().removeAll(new ArrayList<>(fileList.getSelectionModel().getSelectedItems())));
    removeButton.disableProperty().bind(fileList.getSelectionModel().selectedItemProperty().isNull());
    fileList.getItems().addListener((javafx.beans.InvalidationListener) o -> refreshState());
    setContent(new VBox(defaultSpacing(), fileList, createHBox(addButton, removeButton)));
    setButtons(new ButtonBase[] { createDefaultButton("BTN_IMPORT", e -> importPages()), createCancelButton() });
  }

  private void chooseFiles() {
    FileChooser fc = new FileChooser();
    fc.setTitle(translate("TITLE_IMPORT_PAGES"));
    File dir = AppSettings.getLastDirectory();
    if (dir != null && dir.isDirectory()) fc.setInitialDirectory(dir);
    fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_PAGE_FILES"), "*.json"));
    List<File> files = fc.showOpenMultipleDialog(this);
    if (CommonUtil.isEmpty(files)) return;
    AppSettings.setLastDirectory(files.get(0).getParentFile());
    for (File f : files) if (!fileList.getItems().contains(f)) fileList.getItems().add(f);
  }

  @Override
  public void updateButtons() {
    defaultButton.setDisable(fileList.getItems().isEmpty());
  }

  private void importPages() {
    DockHome dock = Console.getInstance().getDockPane();
    List<String> titles = new ArrayList<>();
    for (DockPage p : dock.getPages()) titles.add(p.getTitle());
    DockPage last = null;
    for (File f : fileList.getItems()) {
      try {
        ConsolePage page = (ConsolePage) dock.createPage();
        page.loadJSON(CommonUtil.readFile(f));
        String title = CommonUtil.isBlank(page.getTitle()) ? f.getName().replaceFirst("\\.json$", "") : page.getTitle();
        String unique = title;
        for (int i = 2; titles.contains(unique); i++) unique = title + " " + i;
        page.setTitle(unique);
        titles.add(unique);
        dock.addPage(page);
        last = page;
      }
      catch (Exception ex) {
        showError("TITLE_IMPORT_PAGES", translate("E_IMPORT_FILE", f.getName(), ex.getMessage()));
      }
    }
    if (last != null) {
      dock.setCurrentPage(last);
      UiHelper.saveLayout();
    }
    closeDialog(false);
  }
}
