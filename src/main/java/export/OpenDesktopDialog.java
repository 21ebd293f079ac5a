package export;

import app.ui.BaseDialog;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;

/**
 * Opens one of the saved desktops: the desktops are listed by name, and the chosen one opens in its
 * own window (double click or OK).
 */
public class OpenDesktopDialog extends BaseDialog {
  private final ListView<String> desktopList = new ListView<>();

  public OpenDesktopDialog() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_OPEN_DESKTOP"));
    setMessage("MSG_OPEN_DESKTOP", 400);

    for (Object o : DesktopWindow.getDesktops())
      if (o instanceof DesktopEntry) desktopList.getItems().add(((DesktopEntry) o).getName());
    desktopList.setPrefSize(scale(350), scale(250));
    if (!desktopList.getItems().isEmpty()) desktopList.getSelectionModel().select(0);
    desktopList.setOnMouseClicked(e -> { if (UIUtil.isDoubleClick(e) && okButton != null && !okButton.isDisable()) okButton.fire(); });
    desktopList.getSelectionModel().selectedItemProperty().addListener(o -> refreshState());
    setContent(desktopList);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      DesktopEntry entry = DesktopWindow.findDesktop(desktopList.getSelectionModel().getSelectedItem());
      closeDialog(false);
      if (entry != null) entry.openWindow();
    }), createCancelButton()});
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(desktopList.getSelectionModel().getSelectedItem() == null);
  }
}
