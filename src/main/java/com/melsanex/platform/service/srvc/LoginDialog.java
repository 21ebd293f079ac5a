/*
 * Shows the account's servers in a combo box and runs a login against the service on a background
 * task. A thread waiting on the shared lock object is woken when the user picks work offline
 * (labelled Cancel when showCancel is set) or quit, and then reads isWorkingOffline or isQuit. A
 * successful connect hides the dialog without notifying the lock, and isConnected reports the
 * result. After a login attempt, the busy state, button and combo box are reset on the UI thread
 * through runLater.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.ui.console.Console;

import app.ui.BaseDialog;

import java.util.Collection;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Login dialog that lets the user pick a server and connect.
 */
public class LoginDialog extends BaseDialog {
    private ServiceBase service;
    /**
     * workOffline and quit are set by their buttons before the lock is notified, so a waiter that
     * wakes sees the choice.
     */
    private boolean showCancel, workOffline=false, quit=false;
    /**
     * Null until a login attempt finishes without throwing.
     */
    private ForkBottomComponent loginResult;
    private ComboBox serverCombo;
    private Button connectButton;
    
    public LoginDialog(Stage stage, ServiceBase service, Object lock, boolean showCancel) {
        super(stage, false);
        this.showCancel = showCancel;
        
        this.service = service;
        ServiceDefinition def = this.service.getAccount();
        setTitle(localize("TITLE_LOGIN", def.getName()));
        setIcon(Enums$Icon.KEY);
        setHeader("MSG_TS_LOGIN", 450);

        // Preselects the server whose value equals the connection info's server, ignoring case;
        // with no match the first entry stays selected, and if several match the last one wins.
        int defaultIdx = 0;
        List list = def.getServers();
        for(int i=0; i<list.size(); i++) {
            if (((ParameterDef)list.get(i)).getValue().toString().equalsIgnoreCase((this.service.getConnectionInfo().getServer())))
                defaultIdx = i;
        }
        serverCombo = createComboBox((Collection)list, list.get(defaultIdx));
        HBox box = createHBox(8, createLabel(def.getServerLabel()), serverCombo);
        VBox.setMargin(box, createInsets(0, 0, 0, 15));
        VBox vb = new VBox(scale(5), box);
        setContent(vb);

        // The demo link is added only when the account defines a demo login URL.
        if (!CommonUtil.isEmpty(this.service.getAccount().getDemoLoginUrl())) {
            Hyperlink link = new Hyperlink(localize("MSG_NEED_DEMO_LOGIN_FX", def.getDemoLoginUrl()));
            link.setOnAction((e) -> UIUtil.browse(def.getDemoLoginUrl()));
            link.setAlignment(Pos.CENTER);
            vb.getChildren().add(link);
        }
        
        connectButton = createButton("BTN_CONNECT", (e) -> connect());
        
        Button workOfflineButton = createButton("BTN_WORK_OFFLINE", (e) -> {
            workOffline = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            setVisible(false);
        });
        
        Button quitButton = createButton("BTN_QUIT", (e) -> {
            quit = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            setVisible(false);
        });
        addButtons(connectButton, workOfflineButton);
        // The quit button appears only when cancel is not shown and no console instance exists.
        if (showCancel) {
            workOfflineButton.setText(localize("BTN_CANCEL"));
        } else if (Console.getInstance() == null) {
            addButton(quitButton);
        }
    }
    
    /**
     * The connect button and server list are disabled while the login runs, so a second login
     * cannot start; both are enabled again on the UI thread afterwards.
     */
    private void connect() {
        showBusy();
        connectButton.setDisable(true);
        serverCombo.setDisable(true);
        Globals.executeTask(() -> {
            try {
                // Cleared first, so an attempt that throws leaves isConnected false.
                loginResult = null;
                InstrumentInfo info = new InstrumentInfo();
                // The selected server value reaches login through the currency field of the
                // InstrumentInfo.
                info.setCurrency(getSelectedServer());
                // A true login gives a ForkBottomComponent built with no argument, and a false one
                // gives one built with the login error title; isConnected then asks the result for
                // isSuccess.
                loginResult = service.login(info, showCancel) ? new ForkBottomComponent() : new ForkBottomComponent(localize("TITLE_LOGIN_ERROR"));
            } catch (Exception ex) {
                // A thrown exception leaves loginResult null, and its message is shown in an error
                // dialog.
                UIUtil.showError(localize("TITLE_LOGIN_ERROR"), ex.getMessage());
            }
            UIUtil.runLater(() -> {
                hideBusy();
                connectButton.setDisable(false);
                serverCombo.setDisable(false);
                // Only a successful login hides the dialog; after a failure it stays open for
                // another try.
                if (isConnected()) setVisible(false);
            });
        });
    }
    public String getSelectedServer() {
        return CommonUtil.asString(((ParameterDef)serverCombo.getSelectionModel().getSelectedItem()).getValue());
    }
    public boolean isWorkingOffline() { return workOffline; }
    public boolean isQuit() { return quit; }
    
    public boolean isConnected() { return loginResult!=null && loginResult.isSuccess(); }
}
