/*
 * Dialog announcing an available version, with an offer to open the AppSettings download address
 * in a browser.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import app.licensing.UpdateInfo;

import javafx.scene.control.Button;

public class UpdateAvailableDialog extends BaseDialog {

  public UpdateAvailableDialog(UpdateInfo ui) {
    setTitle(translate("TITLE_UPDATE_AVAILABLE"));
    addMessage(translate("MSG_DOWNLOAD_UPDATE", ui.version, AppSettings.getDownloadUrl()), 500);
    Button yes = addButton("BTN_YES", e -> {
      // Yes records a false result, opens the download page and then closes; the close button is
      // the other choice.
      setResult(false);
      UIUtil.browse(AppSettings.getDownloadUrl());
      close();
    });
    addButtons(yes, getCloseButton());
  }
  
}
