/*
 * Drives a browser-based login for a managed service. Connect opens a login page tagged with a
 * fresh session id. A background task then polls the server about once a second for the code
 * issued to that session and passes it to loginService.login. The other buttons set flags that
 * stop the polling loop and close the dialog. The constructor ends in showAndWait, after which
 * callers read the workOffline, loggedIn and cancelled results.
 */
package tda;

import com.melsanex.common.Enums$Icon;
import app.ui.BaseDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.ui.console.Console;

import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

public class LoginDialog extends BaseDialog {

  private ManagedService loginService;
  private boolean workOffline = false;
  private boolean cancelled = false;
  private boolean loggedIn = false;
  /**
   * Volatile so that the polling task, on another thread, sees the Skip button's write.
   */
  private volatile boolean skipped = false;

  public LoginDialog(ManagedService loginService, boolean cancelable) {
    super(false);
    this.loginService = loginService;
    setTitle(getString("TITLE_LOGIN", loginService.getInfo().getDisplayName()));
    setIcon(Enums$Icon.KEY);

    setMessage("MSG_TDA_LOGIN", 450);

    Button connectButton = createButton("BTN_CONNECT");

    Button workOfflineButton = createActionButton("BTN_WORK_OFFLINE", (event) -> {
      workOffline = true;
      closeDialog(false);
    });

    Button skipButton = createActionButton("BTN_SKIP", (event) -> {
      cancelled = false;
      skipped = true;
      closeDialog(true);
    });

    Button quitButton = createActionButton("BTN_QUIT", (event) -> {
      cancelled = true;
      closeDialog(true);
    });

    addButtons(connectButton, workOfflineButton);

    // When cancelable, the offline button is relabelled Cancel. Skip and Quit are added only when
    // the dialog is not cancelable and no Console instance exists.
    if (cancelable)
      workOfflineButton.setText(getString("BTN_CANCEL"));
    else if (Console.getInstance() == null) {
      addButton(skipButton);
      addButton(quitButton);
    }

    GridPane pane = createGridPane();
    setContent(pane);
    pane.setPadding(insets(10, 0, 20, 15));

    connectButton.setOnAction(event -> {
      showBusy();
      connectButton.setDisable(true);
      workOfflineButton.setDisable(false);
      quitButton.setDisable(false);
      Globals.executeTask(() -> {
        try {
          // Reset at the start of each attempt so that a value left from an earlier attempt does
          // not end this poll at once.
          loggedIn = false;
          cancelled = false;
          // The same id goes into both the browser URL and the polling URL; it is what links the
          // browser login to the code fetched here.
          String sessionId = "TDA" + CommonUtil.generateId();
          String loginUrl = TDAService.server("www.chartdesk.example") + "/showTDALogin?tdaSessionId=" + UrlEncoder.encode(sessionId);
          UIUtil.openBrowser(loginUrl);
          String codeUrl = TDAService.server("www.chartdesk.example") + "/getTdaLoginCode?tdaSessionId=" + UrlEncoder.encode(sessionId);
          String code = null;

          // Poll for the login code until it arrives or the user gives up
          while (!cancelled && !workOffline && !skipped) {
            try {
              Thread.sleep(1000);
              HttpResult result = HttpHelper.get(codeUrl, null, null, 5000);
              if (!result.isSuccess()) continue;
              code = CommonUtil.trim(result.getBody());
              // Any successful body is taken as the code, even an empty one; the check below drops
              // the empty case.
              break;
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // Returning here still runs the finally block, so the busy state is cleared.
          if (cancelled || workOffline || skipped || CommonUtil.isEmpty(code))
            return;

          // Log in with the retrieved code
          InstrumentInfo info = new InstrumentInfo();
          info.setType(code); // the code is handed to the service in this field
          // Only a true result makes the finally block close the dialog. Otherwise Connect is
          // re-enabled for another try.
          loggedIn = loginService.login(info, cancelable);
        } catch (MWException e) {
          // Only MWException is reported to the user. The finally block runs for any outcome.
          UIUtil.showError(getString("TITLE_LOGIN_ERROR"), e.getMessage());
        } finally {
          // This runs when the task finishes, so the busy state is cleared once the login result
          // is known.
          UIUtil.runLater(() -> {
            hideBusy();
            connectButton.setDisable(false);
            if (loggedIn) closeDialog(false);
          });
        }
      });
    });
    showAndWait(); // the callers read the flags once the form is closed
  }

  public boolean getWorkOffline() {
    return workOffline;
  }

  public boolean getLoggedIn() {
    return loggedIn;
  }

  public boolean getCancelled() {
    return cancelled;
  }
}
