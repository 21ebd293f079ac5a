package export;

import app.licensing.License;
import app.licensing.SettingsPage;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Enters a new licence key. The key is taken only when the licence server accepts it; it is then
 * made the program's licence and saved. A key the server refuses changes nothing.
 */
public class UpdateLicenseDialog extends BaseDialog {
  private final TextField keyField;

  public UpdateLicenseDialog() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_UPDATE_LICENSE"));
    setMessage("MSG_UPDATE_LICENSE", 450);

    keyField = new TextField(CommonUtil.nullToEmpty(License.getLicenseKeyValue())); // its width is its 40 columns
    keyField.setPrefColumnCount(40);
    GridPane pane = createGridPane();
    pane.addRow(0, new Node[]{createLabel("LBL_LICENSE_KEY"), keyField});
    setContent(pane);

    setButtons(new ButtonBase[]{createOkButton(e -> {
      License license = new License(CommonUtil.trim(keyField.getText()));
      if (!SettingsPage.validateLicense(license)) {
        showError("TITLE_INVALID_LICENSE", localize("MSG_INVALID_LICENSE"));
        return;
      }
      License.setInstance(license);
      try {
        License.saveLicense();
      } catch (Exception ex) {
        showError("TITLE_INVALID_LICENSE", ex.getMessage());
        return;
      }
      closeDialog(false);
    }), createCancelButton()});
    trackChanges(keyField); // OK follows the key as it is typed
    setInitialFocus(keyField);
  }

  @Override
  public void updateButtons() {
    String key = CommonUtil.trim(keyField.getText());
    okButton.setDisable(CommonUtil.isBlank(key) || !License.isValidLicenseKey(key));
  }
}
