package export;

import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;
import javafx.scene.control.TextInputDialog;
import javafx.scene.layout.VBox;

/**
 * Manages the saved desktops (opened by the Manage button of NewDesktopDialog): a desktop can be
 * renamed or deleted (its window, if open, is closed). Each change is saved with the layout.
 */
public class PriceScale extends BaseDialog {
  private final ListView<String> desktopList = new ListView<>();

  public PriceScale() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_MANAGE_DESKTOPS"));
    setIcon(Enums$Icon.MANAGE);
    setMessage("MSG_MANAGE_DESKTOPS", 400);

    desktopList.setPrefSize(scale(350), scale(250));
    Button renameButton = createButton("BTN_RENAME", e -> renameSelected());
    Button deleteButton = createButton("BTN_DELETE", e -> deleteSelected());
    renameButton.disableProperty().bind(desktopList.getSelectionModel().selectedItemProperty().isNull());
    deleteButton.disableProperty().bind(desktopList.getSelectionModel().selectedItemProperty().isNull());
    reload();
    setContent(new VBox(defaultSpacing(), desktopList, createHBox(renameButton, deleteButton)));
    setButtons(new ButtonBase[] { createButton("BTN_CLOSE", e -> closeDialog(false)) });
  }

  private void reload() {
    List<String> names = new ArrayList<>();
    for (DesktopEntry d : DesktopWindow.getDesktops()) names.add(d.getName());
    CommonUtil.sortList(names);
    desktopList.getItems().setAll(names);
  }

  private void renameSelected() {
    DesktopEntry entry = DesktopWindow.findDesktop(desktopList.getSelectionModel().getSelectedItem());
    if (entry == null) return;
    TextInputDialog input = new TextInputDialog(entry.getName());
    input.initOwner(this);
    input.setTitle(localize("TITLE_RENAME_DESKTOP"));
    input.setHeaderText(null);
    input.setContentText(localize("LBL_NAME"));
    String name = CommonUtil.trimmed(input.showAndWait().orElse(null));
    if (CommonUtil.isBlank(name) || name.equals(entry.getName())) return;
    if (DesktopWindow.findDesktop(name) != null) {
      showError("TITLE_RENAME_DESKTOP", localize("MSG_DESKTOP_EXISTS", name));
      return;
    }
    entry.rename(name);
    UiHelper.saveLayout();
    reload();
    desktopList.getSelectionModel().select(name);
  }

  private void deleteSelected() {
    DesktopEntry entry = DesktopWindow.findDesktop(desktopList.getSelectionModel().getSelectedItem());
    if (entry == null || !confirm("TITLE_DELETE_DESKTOP", localize("MSG_DELETE_DESKTOP", entry.getName()))) return;
    entry.removeDesktop();
    UiHelper.saveLayout();
    reload();
  }
}
