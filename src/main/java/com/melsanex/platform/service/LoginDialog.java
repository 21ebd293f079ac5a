/*
 * Builds and runs the login form for one connection service. The constructor creates only the
 * fields the service definition asks for and fills them from the stored connection info,
 * decrypting saved secrets. rebuildForm lays the fields out in a label/field grid and runs again
 * whenever the API secret's show toggle flips. Connect runs connect() on a background task: it
 * passes the form values to ConnectionService.login, writes the non-secret values back to the
 * connection info, and re-encrypts secrets only after a successful login with the save boxes
 * ticked. The cancel, skip and quit buttons close the dialog with different result, loggedIn and
 * cancelled values.
 */
package com.melsanex.platform.service;

import static com.melsanex.platform.common.Enums$ServiceType.BRIVATO;
import static com.melsanex.platform.common.Enums$ServiceType.CALTAREX;
import static com.melsanex.platform.common.Enums$ServiceType.OEC;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.ImageLoader;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.ui.component.HideWarningMessagePane;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.startup.StartupWindow;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import app.licensing.AppSettings;
import app.licensing.SettingsCipher;
import app.ui.BaseDialog;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import com.melsanex.platform.common.Enums$ServiceType;

public class LoginDialog extends BaseDialog {
  private TextField userNameField, apiKeyField, apiSecretField, firmField;
  private PasswordField passwordField, apiSecretPasswordField;
  /**
   * serverCombo and connectionTypeCombo hold ParameterDef items, which their getters cast.
   * locationCombo and systemCombo hold plain strings.
   */
  private ComboBox serverCombo, connectionTypeCombo, systemCombo, locationCombo;
  private CheckBox savePasswordCheck, saveConnectionInfoCheck, showApiSecretCheck;
  private Button connectButton, cancelButton, skipButton, quitButton;
  private ConnectionService connectionService;
  /**
   * Chooses which of the two secret fields is in the grid and which one getApiSecret reads:
   * apiSecretField is plain text and apiSecretPasswordField is masked.
   */
  private BooleanProperty showApiSecret = new SimpleBooleanProperty(false);
  /**
   * The caller reads these flags after the dialog closes. loggedIn is set only by the cancel
   * button outside settings. close() sets cancelled to true, while the connect, cancel and skip
   * paths clear it and call super.close, so only quit or a plain window close leaves it true.
   */
  private boolean fromSettings = false, loggedIn = false, cancelled = false, connected = false;
  /**
   * Holds the time the login error message was dismissed. The key handler ignores key releases for
   * 500 ms after it, so the key that dismissed the error does not also fire Connect.
   */
  private long lastEscapeTime = 0;

  public LoginDialog(Stage parent, ConnectionService connSrvc, boolean fromSettings) {
    super(parent, false);
    this.fromSettings = fromSettings;
    this.connectionService = connSrvc;

    ConnectionInfo connInfo = connectionService.getConnectionInfo();
    ServiceDefinition serviceDef = connectionService.getServiceDefinition();

    setTitle(translate("TITLE_LOGIN", serviceDef.getName()));
    setIcon(Enums$Icon.KEY);
    setMessage(translate(serviceDef.getMessageKey(), DomXmlUtil.escapeXml(serviceDef.getName())), 500);

    // A startup owner changes the cancel label to "work offline" and adds the quit button, and the
    // skip button when there is more than one service.
    boolean startupDlg = getOwnerDialog() instanceof StartupWindow;

    // The login runs off the FX thread. On failure the fields and buttons are re-enabled on the FX
    // thread, because connect() disabled them. On success it uses super.close rather than close()
    // so that cancelled stays false.
    connectButton = createButton("BTN_CONNECT", e -> {
      Globals.executeTask(() -> {
        if (!connect()) {
          UIUtil.runLater(() -> {
            setFieldsDisabled(true);
            connectButton.setDisable(false);
            cancelButton.setDisable(false);
            skipButton.setDisable(false);
          });
        }
        else {
          ServiceManager.setOfflineMode(false);
          cancelled = false;
          setResult(false);
          UIUtil.runLater(() -> super.close());
        }
      });
    });
    // Any password, API key or secret the user did not choose to save is dropped from the
    // connection info. Outside settings, cancelling also counts as logged in and switches the
    // service manager to offline mode.
    cancelButton = createButton((!fromSettings && startupDlg)?"BTN_WORK_OFFLINE":"BTN_CANCEL", e -> {
      if (!isSavePassword() && !fromSettings)
        connInfo.setPassword(null);

      if (!isSaveConnectionInfo() && !fromSettings) {
        connInfo.setApiKey(null);
        connInfo.setApiSecret(null);
      }

      if (!fromSettings) {
        loggedIn = true;
        ServiceManager.setOfflineMode(true);
      }

      cancelled = false;
      setResult(false);
      super.close();
    });

    // Skip is the only button that closes with result true, which lets the caller tell it apart
    // from cancel and quit.
    skipButton = createButton("BTN_SKIP", e -> {
      cancelled = false;
      setResult(true);
      super.close();
    });

    // This calls the overridden close(), so quitting leaves cancelled true.
    quitButton = createButton("BTN_QUIT", e -> { setResult(false); close(); });

    if (startupDlg && !fromSettings && ServiceManager.getServices().size() > 1)
      setButtons(connectButton, cancelButton, skipButton, quitButton);
    else if (startupDlg && !fromSettings)
      setButtons(connectButton, cancelButton, quitButton);
    else setButtons(connectButton, cancelButton);

    GridPane root = new GridPane();
    root.setVgap(scale(4));
    BorderPane.setMargin(root, insets(10, 0, 15, 20));
    setContent(root);

    // The same handler is attached to every field and combo. It re-checks the Connect state after
    // each key release.
    EventHandler<KeyEvent> keyHandler = (e)-> {
      // Ignore key releases that arrive right after the error message was dismissed
      if (System.currentTimeMillis() - lastEscapeTime < 500) return;
      
      updateConnectButton();

      // Enter acts only while Connect is enabled. Cancel and skip are disabled first so they
      // cannot be pressed while the login runs.
      if (e.getCode() == KeyCode.ENTER && !connectButton.isDisable()) {
        e.consume();
        cancelButton.setDisable(true);
        skipButton.setDisable(true);
        connectButton.requestFocus();
        connectButton.fire();
      }
    };

    // The API key field is editable only when the service definition enables it, but it is still
    // created and shown when required.
    if (serviceDef.requiresApiKey()) {
      apiKeyField = createTextField(SettingsCipher.decrypt(connInfo.getApiKey()), 300, serviceDef.isApiKeyEnabled());
      apiKeyField.setOnKeyReleased(keyHandler);
      apiKeyField.textProperty().addListener((observable, oldValue, newValue) -> updateConnectButton());
    }

    // The secret is kept in two fields that start with the same decrypted text. Only one is shown
    // at a time, and the showApiSecret listener copies the text across on each toggle.
    if (serviceDef.requiresApiSecret()) {
      apiSecretField = createTextField(SettingsCipher.decrypt(connInfo.getApiSecret()), 300, true);
      apiSecretField.setOnKeyReleased(keyHandler);
      apiSecretField.textProperty().addListener((observable, oldValue, newValue) -> updateConnectButton());

      apiSecretPasswordField = new PasswordField();
      apiSecretPasswordField.setText(SettingsCipher.decrypt(connInfo.getApiSecret()));
      apiSecretPasswordField.setOnKeyReleased(keyHandler);
      apiSecretPasswordField.textProperty().addListener((observable, oldValue, newValue) -> updateConnectButton());
      registerField(apiSecretPasswordField);
      registerField(apiSecretField);

      // The check box only drives the showApiSecret property. That property's listener, registered
      // after the first rebuildForm, swaps the fields and rebuilds the grid.
      showApiSecretCheck = createCheckBox("LBL_SHOW_API_SECRET", showApiSecret.get());
      showApiSecretCheck.selectedProperty().addListener((observable, oldValue, newValue) -> showApiSecret.set(newValue));
      
    }

    if (serviceDef.requiresUsername()) {
      userNameField = createTextField(connInfo.getUsername(), true);
      userNameField.setOnKeyReleased(keyHandler);
      userNameField.textProperty().addListener((observable, oldValue, newValue) -> updateConnectButton());
    }

    if (serviceDef.requiresPassword()) {
      passwordField = new PasswordField();

      // The stored password is decrypted only when one exists; otherwise the field starts empty.
      if (!CommonUtil.isEmpty(connInfo.getPassword()))
        passwordField.setText(SettingsCipher.decrypt(connInfo.getPassword()));
      
      passwordField.setOnKeyReleased(keyHandler);
      passwordField.textProperty().addListener((observable, oldValue, newValue) -> updateConnectButton());
      registerField(passwordField);
    }
    
    if (serviceDef.hasServerList()) {
      serverCombo = createComboBox(serviceDef.getServerList());
      UIUtil.selectValue(serverCombo, serviceDef.getServerList(), connInfo.getServer());
      serverCombo.setOnKeyReleased(keyHandler);
    }
    if (serviceDef.hasFirmField()) {
      firmField = createTextField(CommonUtil.safeString(connInfo.getFirm()), true);
      firmField.setOnKeyReleased(keyHandler);
      firmField.textProperty().addListener((observable, oldValue, newValue) -> updateConnectButton());
    }

    // The location is chosen from the stored value, then the service default, then the first
    // entry. For example, a stored location missing from the list falls through to
    // locations.get(0), so the list must not be empty once that fallback is reached.
    if (serviceDef.hasLocationList()) {
      List locations = serviceDef.getLocations();
      locationCombo = createComboBox(locations);

      String location = connInfo.getLocation();
      if (CommonUtil.isEmpty(location)) 
        location = serviceDef.getDefaultLocation();
      if (CommonUtil.isEmpty(location) || !locations.contains(location))
        location = (String)locations.get(0);

      locationCombo.getSelectionModel().select(location);
      locationCombo.setOnKeyReleased(keyHandler);

      // The system list depends on the chosen location, and the system uses the same stored, then
      // default, then first-entry fallback.
      List systems = serviceDef.getSystems(location);
      systemCombo = createComboBox(systems);      
      String system = connInfo.getSystem();
      
      if (CommonUtil.isEmpty(system)) 
        system = serviceDef.getDefaultSystem();

      if (CommonUtil.isEmpty(system) || !systems.contains(system))
        system = (String)systems.get(0);

      systemCombo.getSelectionModel().select(system);
      systemCombo.setOnKeyReleased(keyHandler);

      // The available systems depend on the selected location
      locationCombo.valueProperty().addListener((observable, oldVal, val)-> {
        // The current system is kept if the new location offers it. Otherwise the first system of
        // the new location is selected, so the combo never shows a system the location lacks.
        String sys = CommonUtil.safeString(systemCombo.getValue());
        List systms = serviceDef.getSystems(CommonUtil.safeString(val));
        if (!systms.contains(sys))
          sys = (String)systms.get(0);
          
        systemCombo.getItems().clear();
        systemCombo.getItems().setAll(systms);
        systemCombo.getSelectionModel().select(sys);
      });
    }

    if (serviceDef.hasConnectionTypes()) {
      connectionTypeCombo = createComboBox(serviceDef.getConnectionTypes());
      UIUtil.selectValue(connectionTypeCombo, serviceDef.getConnectionTypes(), connInfo.getConnectionType());
      connectionTypeCombo.setOnKeyReleased(keyHandler);
    }
    // Each save box starts ticked when a value is already stored, so an earlier choice to save
    // carries over to the next login.
    if (serviceDef.requiresPassword())
      savePasswordCheck = createCheckBox("LBL_SAVE_PASSWORD", !CommonUtil.isEmpty(connInfo.getPassword()));
    if (serviceDef.requiresApiKey())
      saveConnectionInfoCheck = createCheckBox("LBL_SAVE_CONN_INFO", !CommonUtil.isEmpty(connInfo.getApiKey()));

    // This must run after every field above exists, because it places them into the grid.
    rebuildForm();

    // Text is copied from the field being hidden to the one about to be shown. For example, a
    // secret typed while masked appears in the plain field after ticking show.
    showApiSecret.addListener((observable, oldValue, newValue) -> {
      if (newValue)
        apiSecretField.setText(apiSecretPasswordField.getText());
      else apiSecretPasswordField.setText(apiSecretField.getText());
      rebuildForm();
    });
    
    updateConnectButton();

    // Focus goes to the first empty field in this order: username, password, API key, then secret.
    if (userNameField != null && CommonUtil.isEmpty(getUsername()))
      focusNode(userNameField);
    else if (passwordField != null && CommonUtil.isEmpty(getPassword()))
      focusNode(passwordField);
    else if (apiKeyField != null && CommonUtil.isEmpty(getApiKey()))
      focusNode(apiKeyField);
    else if (apiSecretPasswordField != null && CommonUtil.isEmpty(getApiSecret()))
      focusNode(apiSecretPasswordField);
    
    // For the two listed service types, a non-empty deprecation note is shown in a scrollable
    // message pane once the dialog is up. The early return only ends the constructor, since this
    // is its last step.
    if (CommonUtil.contains(connectionService.getServiceType(), CALTAREX, OEC)) {
      if (CommonUtil.isEmpty(serviceDef.getDeprecationNote()))
        return;
      UIUtil.runLater(() -> {
        ScrollPane scroll = createScrollPane(createMessageNode(serviceDef.getDeprecationNote(), 450));
        scroll.setHbarPolicy(ScrollBarPolicy.NEVER);
        scroll.setFitToWidth(true);
        scroll.setPrefHeight(scale(110));
        BorderPane.setMargin(scroll, insets(5, 0, 10, 0));
        
        // OK closes only the message pane through the dialog panel; the login form stays open.
        Button okButton = createButton("BTN_OK", event -> getDialogPanel().closeDialog());
        boolean caltarex = (connectionService.getServiceType() == CALTAREX);
        MessagePane pane = new MessagePane(MessagePane.Type.GENERIC, caltarex?"TITLE_CALTAREX_DEPRECATED":"TITLE_OEC_DEPRECATED",
          translate(caltarex?"MSG_CALTAREX_DEPRECATED":"MSG_OEC_DEPRECATED"), 450);
        pane.setButtons(okButton);
        pane.setCenter(scroll);
        getDialogPanel().showPane(pane);
      });
    }
    
  }

  /**
   * Clears the grid and re-adds label/field pairs in a fixed order. r counts rows, so absent
   * fields take no row. The save boxes are omitted when opened from settings, and a help link
   * takes precedence over a signup link.
   */
  private void rebuildForm() {
    int r = 0;
    ServiceDefinition serviceDef = connectionService.getServiceDefinition();
    GridPane root = (GridPane)getContentNode();
    root.getChildren().clear();
    
    if (serviceDef.requiresUsername()) {
      root.add(alignRight(createLabel(serviceDef.getUsernameLabelKey())), 0, r);
      root.add(userNameField, 1, r++);
    }
    if (serviceDef.requiresPassword()) {
      root.add(alignRight(createLabel(serviceDef.getPasswordLabelKey())), 0, r);
      root.add(passwordField, 1, r++);
    }
    if (serviceDef.requiresApiKey()) {
      root.add(alignRight(createLabel(serviceDef.getApiKeyLabelKey())), 0, r);
      root.add(apiKeyField, 1, r++);
    }
    if (serviceDef.requiresApiSecret()) {
      root.add(alignRight(createLabel(serviceDef.getApiSecretLabelKey())), 0, r);
      root.add(showApiSecret.get()?apiSecretField:apiSecretPasswordField, 1, r++);
    }
    if (serviceDef.hasServerList()) {
      root.add(alignRight(createLabel(serviceDef.getServerLabelKey())), 0, r);
      root.add(serverCombo, 1, r++);
    }
    if (serviceDef.hasFirmField()) {
      root.add(alignRight(createLabel(serviceDef.getFirmLabelKey())), 0, r);
      root.add(firmField, 1, r++);
    }
    if (serviceDef.hasLocationList()) {
      root.add(alignRight(createLabel(serviceDef.getLocationLabelKey())), 0, r);
      root.add(locationCombo, 1, r++);
      root.add(alignRight(createLabel(serviceDef.getSystemLabelKey())), 0, r);
      root.add(systemCombo, 1, r++);
    }
    if (serviceDef.hasConnectionTypes()) {
      root.add(alignRight(createLabel(serviceDef.getConnectionTypeLabelKey())), 0, r);
      root.add(connectionTypeCombo, 1, r++);
    }
    if (serviceDef.requiresPassword() && !fromSettings)
      root.add(savePasswordCheck, 1, r++);
    if (serviceDef.requiresApiKey() && !fromSettings)
      root.add(saveConnectionInfoCheck, 1, r++);
    if (serviceDef.requiresApiSecret())
      root.add(showApiSecretCheck, 1, r++); 
    if (!CommonUtil.isEmpty(serviceDef.getHelpUrl())) {
      Hyperlink helpLink = new Hyperlink(translate(serviceDef.getHelpLabelKey()));
      helpLink.setOnAction(e -> UIUtil.openUrl(serviceDef.getHelpUrl()));
      root.add(helpLink, 1, r++);
    }
    else if (!CommonUtil.isEmpty(serviceDef.getSignupUrl())) {
      Hyperlink link = new Hyperlink(translate(serviceDef.getSignupLabelKey()));
      link.setOnAction(e -> UIUtil.openUrl(serviceDef.getSignupUrl()));
      root.add(link, 1, r++);
    }

    // The logo sits in a third column spanning rows 0 to 2, to the right of the first three
    // fields.
    if (serviceDef.getServiceType() == BRIVATO) {
      ImageView image = new ImageView(ImageLoader.loadImage("images/logos/brivato.png"));
      image.setPreserveRatio(true);
      image.setFitHeight(75);
      GridPane.setValignment(image, VPos.TOP);
      GridPane.setMargin(image, insets(0, 0, 0, 15));
      root.add(image, 2, 0, 1, 3);
    }
    
    // The dialog is resized after the layout change, because rows can appear or disappear.
    sizeToSceneLater();
    
    // With auto-login on, Connect is fired on the FX thread if it is enabled and no other login is
    // in progress. Because rebuildForm also runs on each show-secret toggle, this check repeats
    // each time.
    if (AppSettings.isAutoLogin()) 
      UIUtil.runLater(()-> {
        if (!connectButton.isDisable() && !ServiceManager.isLoggingIn())
          connectButton.fire();
      });
  }

  /**
   * Marks every close that does not come through the connect, cancel or skip buttons as cancelled.
   */
  @Override
  public void close() {
    cancelled = true;
    super.close();
  }

  String getApiKey() {
    // Each field getter returns null when the service has no such field. Text getters trim and
    // return null for blank input.
    return apiKeyField == null ? null : CommonUtil.trimOrNull(apiKeyField.getText());
  }

  String getApiSecret() {
    // The secret is read from whichever of the two secret fields is currently shown.
    if (showApiSecret.get())
      return apiSecretField == null ? null : CommonUtil.trimOrNull(apiSecretField.getText());  
    return apiSecretPasswordField == null ? null : CommonUtil.trimOrNull(apiSecretPasswordField.getText());
  }
  
  String getUsername() {
    return userNameField == null ? null : CommonUtil.trimOrNull(userNameField.getText());
  }

  public String getPassword() {
    return passwordField == null ? null : CommonUtil.trimOrNull(passwordField.getText());
  }

  String getServer() {
    // Returns the value of the selected ParameterDef, not its displayed item.
    return serverCombo == null ? null : CommonUtil.safeString(((ParameterDef)serverCombo.getValue()).getValue());
  }

  String getFirm() {
    return firmField == null ? null : CommonUtil.trimOrNull(firmField.getText());
  }

  String getSystem() {
    return systemCombo == null ? null : CommonUtil.safeString(systemCombo.getValue());
  }

  String getLocation() {
    return locationCombo == null ? null : CommonUtil.safeString(locationCombo.getValue());
  }

  Object getConnectionType() {
    // The raw ParameterDef value is returned; connect() casts it to Integer when storing it.
    return connectionTypeCombo == null ? null : ((ParameterDef)connectionTypeCombo.getValue()).getValue();
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }
  
  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isConnected() {
    return connected;
  }

  private boolean isSavePassword() {
    // An absent check box counts as unticked, so a service without a password field never saves
    // one.
    return savePasswordCheck != null && savePasswordCheck.isSelected();
  }

  private boolean isSaveConnectionInfo() {
    return saveConnectionInfoCheck != null && saveConnectionInfoCheck.isSelected();
  }

  private Node alignRight(Node n) {
    GridPane.setHalignment(n, HPos.RIGHT);
    GridPane.setMargin(n, insets(0, 8, 0, 8));
    return n;
  }

  /**
   * Runs on the background task started by Connect. The cursor, buttons and fields are locked
   * first; setFieldsDisabled(false) disables the fields. Unsaved secrets are cleared before login
   * so that a failed attempt leaves none stored.
   */
  private boolean connect() {
    try {
      ConnectionInfo connInfo = connectionService.getConnectionInfo();
      getScene().setCursor(Cursor.WAIT);
      connectButton.setDisable(true);
      cancelButton.setDisable(true);
      skipButton.setDisable(true);
      setFieldsDisabled(false);

      if (!isSavePassword() && !fromSettings)
        connInfo.setPassword(null);
      if (!isSaveConnectionInfo() && !fromSettings) {
        connInfo.setApiKey(null);
        connInfo.setApiSecret(null);
      }

      // The form values travel to login in an InstrumentInfo, one getter per setter as listed.
      InstrumentInfo details = new InstrumentInfo();
      details.setCode(getApiKey());
      details.setName(getApiSecret());
      details.setExchange(getUsername());
      details.setDescription(getPassword());
      details.setCurrency(getServer());
      details.setExpiry(getFirm());
      details.setMonth(getSystem());
      details.setGroup(getLocation());
      details.setValue(getConnectionType());

      // A false result still continues below; only an exception takes the error path.
      connected = connectionService.login(details, fromSettings);

      // Username, connection type, server, firm, system and location are stored whenever login
      // returns, whether or not it connected.
      connInfo.setUsername(getUsername());
      if (connectionTypeCombo != null) connInfo.setConnectionType((Integer)getConnectionType());
      connInfo.setServer(getServer());
      connInfo.setFirm(getFirm());
      connInfo.setSystem(getSystem());
      connInfo.setLocation(getLocation());

      // Credentials are only stored (encrypted) after a successful login
      if (connected && isSavePassword() && !fromSettings)
        connInfo.setPassword(SettingsCipher.encrypt(getPassword()));

      if (connected && isSaveConnectionInfo() && !fromSettings) {
        connInfo.setApiKey(SettingsCipher.encrypt(getApiKey()));
        connInfo.setApiSecret(SettingsCipher.encrypt(getApiSecret()));
      }
    }
    catch(Throwable e) {
      // One MWException error code swaps in a title and message from AppSettings. Non-MWException
      // errors are also printed. Dismissing the error records the escape time, unlocks the fields
      // and buttons, and focuses the password field.
      String title = translate("TITLE_LOGIN_ERROR");
      String msg = e.getMessage();
      if (e instanceof MWException mwe) {
        if (mwe.isError(ErrorCodes.E_CQG_API_ACCESS_FEE)) {
          title = AppSettings.getCqgConnectTitle();
          msg = AppSettings.getCqgConnectMsg();
        }
      }
      else e.printStackTrace();

      showError(title, msg, evt -> {
        lastEscapeTime = System.currentTimeMillis();
        evt.consume();
        setFieldsDisabled(true);
        updateConnectButton();
        cancelButton.setDisable(false);
        skipButton.setDisable(false);
        if (passwordField != null)
          passwordField.requestFocus();
      });
      return false;
    }
    finally {
      // The cursor is reset on both the success and the error path.
      getScene().setCursor(Cursor.DEFAULT);
    }

    // When the service definition asks for warnings, a trial message with a hide option takes
    // precedence, and otherwise a general warning shows if one is set. runAndWait blocks this
    // background task until the user closes the pane.
    if (connectionService.getServiceDefinition().isShowWarnings()) {
      if (AppSettings.isTrial() && PlatformSettings.isWarningEnabled() && !CommonUtil.isEmpty(AppSettings.getCqgTrialMsg()))
        UIUtil.runAndWait(() -> {
          HideWarningMessagePane pane = new HideWarningMessagePane(MessagePane.Type.WARNING,
              AppSettings.getCqgTrialTitle(), AppSettings.getCqgTrialMsg());
          pane.showAndWait(this);
          // The warning stays enabled unless the user ticked the hide option.
          PlatformSettings.setWarningShown(!pane.isHideWarningSelected());
        });
      else if (CommonUtil.isEmpty(AppSettings.getCqgWarningMsg()))
        return connected;
      else UIUtil.runAndWait(() -> new MessagePane(MessagePane.Type.WARNING, AppSettings.getCqgWarningTitle(), AppSettings.getCqgWarningMsg(), 450).showAndWait(this));
    }

    return connected;
  }

  /**
   * Passing true enables every field that exists and false disables them; absent fields are
   * skipped.
   */
  private void setFieldsDisabled(boolean flag) {
    if (userNameField != null)
      userNameField.setDisable(!flag);
    if (apiKeyField != null)
      apiKeyField.setDisable(!flag);
    if (apiSecretField != null)
      apiSecretField.setDisable(!flag);
    if (apiSecretPasswordField != null)
      apiSecretPasswordField.setDisable(!flag);
    if (passwordField != null)
      passwordField.setDisable(!flag);
    if (serverCombo != null)
      serverCombo.setDisable(!flag);
    if (firmField != null)
      firmField.setDisable(!flag);
    if (systemCombo != null)
      systemCombo.setDisable(!flag);
    if (locationCombo != null)
      locationCombo.setDisable(!flag);
    if (connectionTypeCombo != null)
      connectionTypeCombo.setDisable(!flag);
    if (savePasswordCheck != null)
      savePasswordCheck.setDisable(!flag);
    if (saveConnectionInfoCheck != null)
      saveConnectionInfoCheck.setDisable(!flag);
    if (showApiSecretCheck != null)
      showApiSecretCheck.setDisable(!flag);
  }

  /**
   * With both username and password fields, Connect needs both filled and
   * ServiceManager.isConnectEnabled. For example, "bob" with an empty password stays disabled.
   * Otherwise, with an enabled API key field, it needs the key and, if a secret field exists, the
   * secret, without consulting the service manager. In all other cases only the service manager
   * decides.
   */
  private void updateConnectButton() {
    if (passwordField != null && userNameField != null) {
      boolean disabled = CommonUtil.isEmpty(getPassword()) || CommonUtil.isEmpty(getUsername()) || !ServiceManager.isConnectEnabled();
      connectButton.setDisable(disabled);
    }
    else if (apiKeyField != null && connectionService.getServiceDefinition().isApiKeyEnabled()) {
      boolean enabled = !CommonUtil.isEmpty(getApiKey());
      if (apiSecretPasswordField != null)
        enabled = enabled & !CommonUtil.isEmpty(getApiSecret());
      connectButton.setDisable(!enabled);
    }
    else connectButton.setDisable(!ServiceManager.isConnectEnabled());
  }

}
