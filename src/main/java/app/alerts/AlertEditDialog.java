/*
 * Builds a dialog that creates or edits one Alert across an Alert tab (instrument, condition,
 * label, notifications), an Advanced tab (time zone, expiry, sessions, display) and, when the
 * trade feature is on, a Trade tab (close position or place an order). The constructor seeds every
 * control from the alert, wires listeners that keep linked controls consistent, and lays the
 * controls out in grid panes inside a TabPane. updateControlStates enables controls from the
 * current selections, and updateOkButton enables OK when isModified finds a difference and the
 * condition panel is valid. OK shows any warnings, then applyToAlert writes every control back
 * into the alert and hands it to AlertDirectory.update; Delete removes the alert instead.
 */
package app.alerts;

import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$EmailMethod;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;

import app.accounts.AccountSelector;
import app.accounts.ForkBottomComponent;
import app.accounts.TickerTracker;
import app.chart3.DataInput;
import app.ui.BaseDialog;
import app.ui.InstrumentPicker;
import app.ui.ColorMenuButton2;
import app.ui.TimeZoneSelector;
import app.ui.settings.BarBuildState;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DateTimeEditor;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertCondition;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.AlertSettings;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.HideWarningMessagePane;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.draw.Graph;

import java.io.File;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TabPane.TabClosingPolicy;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class AlertEditDialog extends BaseDialog {
  /**
   * Shared Yes/No options for the show-alert, play-sound and send-email combo boxes; isShowAlert,
   * isPlaySound and isSendEmail read the selected option's value back as a boolean through
   * CommonUtil.toBoolean.
   */
  private static ParameterDef YES_OPTION = new ParameterDef(Messages.get("BTN_YES"), true);
  private static ParameterDef NO_OPTION = new ParameterDef(Messages.get("BTN_NO"), false);

  private InstrumentPicker instrumentBox;
  private TabPane tabPane;
  private Button saveDefaultsButton;
  /**
   * createMode makes isModified report a change at once and keeps the instrument selector enabled;
   * smtpWarningShown limits the send-email listener's SMTP message to one showing per dialog.
   */
  private boolean createMode, smtpWarningShown = false;
  /**
   * The alert being edited; applyToAlert writes into this same object rather than into a new one.
   */
  private Alert alert;

  // Alert Page
  private AlertConditionPanel conditionPanel;
  private CheckBox triggerMultipleBox;
  private TextField labelField;
  private TextArea commentsArea;

  private ComboBox showAlertBox;
  private ComboBox playSoundBox;
  private ComboBox sendEmailBox;
  private CheckBox presetSoundBox;
  private CheckBox attachImageBox;
  /**
   * Declared as Control, but readFile, setFile and getEmailText cast both fields to
   * TextInputControl, so the created controls must be text inputs.
   */
  private Control soundFileField;
  private Control emailAddressField;
  private Button browseButton, playButton;

  // Advanced Page
  private TimeZoneSelector timeZonePicker;
  private DateTimeEditor expiresPicker;
  private CheckBox expiresEnabledBox;
  private BarBuildState session1Panel;
  private BarBuildState session2Panel;
  private ComboBox alignBox;
  private CheckBox showCancelBox;
  private CheckBox showLabelBox;
  private CheckBox showLineBox;
  private ColorMenuButton2 colorPicker;

  // Trade Page
  private InstrumentPicker tradeInstrumentBox;
  private CheckBox tradeEnabledBox;
  private CheckBox closePositionBox;
  private AccountSelector closeAccountBox;
  /**
   * Assigned after the other controls that updateControlStates touches, so it doubles as the check
   * that construction has got far enough: updateControlStates and updateOkButton return early
   * while it is null.
   */
  private ForkBottomComponent orderPanel;

  public AlertEditDialog(Alert alert, boolean createMode, final boolean showInstrumentSelector) {
    super(true);
    setTitle(createMode ? text("TITLE_CREATE_ALERT") : text("TITLE_EDIT_ALERT"));
    setIcon(createMode ? Enums$Icon.CREATE_ALERT : Enums$Icon.EDIT_ALERT);
    this.alert = alert;
    this.createMode = createMode;

    // Copies the current notification, display and trigger choices into AlertSettings under fixed
    // keys; the default e-mail address and the attach-image flag are stored only while e-mail is
    // on and the address field is not blank.
    saveDefaultsButton = createButton("BTN_SAVE_DEFAULTS", event -> {
      AlertSettings settings = AppSettings.getAlertSettings(); 
      settings.set("align", alignBox.getValue());
      settings.set("showLines", showLineBox.isSelected());
      settings.set("showLbls", showLabelBox.isSelected());
      settings.set("showBtns", showCancelBox.isSelected());
      settings.set("sendEmail", isSendEmail());
      settings.set("playSound", isPlaySound());
      settings.set("presetSound", presetSoundBox.isSelected());
      settings.set("soundFile", readFile(soundFileField));
      settings.set("showAlert", isShowAlert());
      if (isSendEmail() && !CommonUtil.isBlank(getEmailText(emailAddressField))) {
        AppSettings.setDefaultEmail(getEmailText(emailAddressField));
        settings.set("attachImage", attachImageBox.isSelected());
      }
      settings.set("triggerMultiple", triggerMultipleBox.isSelected());
      List<AlertCondition> list = conditionPanel.getConditions();
      // The operator default comes from the first condition; with an empty condition list CROSSES
      // is stored.
      settings.set("operator", (list.size() > 0) ? list.get(0).getOperator() : Enums$AlertOperator.CROSSES);
      updateControlStates();
    });

    setButtons(
        createOkButton(event -> {
          // The SMTP message is informational only: saving goes on after it is dismissed.
          if (isSendEmail() && AppSettings.getEmailMethod() == Enums$EmailMethod.NONE)
            showMessage("TITLE_SMTP_NOT_CONFIGURED", "MSG_SMTP_NOT_CONFIGURED");
          // Both warnings read and write the same orderWarning setting, so ticking "hide" in the
          // close-position warning sets it false and the order warning below is then skipped in
          // the same click.
          if (closePositionBox.isSelected() && AppSettings.getAlertSettings().isOrderWarning()) {
            HideWarningMessagePane dlg = new HideWarningMessagePane(MessagePane.Type.WARNING, "TITLE_ALERT_CLOSE_POSITION_WARNING", "MSG_ALERT_CLOSE_POSITION_WARNING");
            dlg.showAndWait(getOwnerPane());
            AppSettings.getAlertSettings().set("orderWarning", !dlg.isHideWarningSelected());
          }
          // getOrderIfEnabled also commits the order panel's pending edits to the order, and
          // applyToAlert calls it again.
          if (getOrderIfEnabled() != null && AppSettings.getAlertSettings().isOrderWarning()) {
            HideWarningMessagePane dlg = new HideWarningMessagePane(MessagePane.Type.WARNING, "TITLE_ALERT_ORDER_WARNING", "MSG_ALERT_ORDER_WARNING");
            dlg.showAndWait(getOwnerPane());
            AppSettings.getAlertSettings().set("orderWarning", !dlg.isHideWarningSelected());
          }
          // Values are copied into the alert before the dialog closes, because applyToAlert reads
          // them from the dialog's controls.
          applyToAlert(); 
          closeDialog(false); 
        }),
        saveDefaultsButton,
        createButton("BTN_DELETE", event -> {
          // Delete removes the alert from the directory as it stands; edits made in the dialog are
          // not applied first.
          AlertDirectory.remove(alert);
          closeDialog(false);
        }),
        createCancelButton()
    );

    // Create components
    conditionPanel = new AlertConditionPanel(alert);
    triggerMultipleBox = createCheckBox("LBL_TRIGGER_MULTIPLE", alert.isTriggerMultiple());
    labelField = createTextField(alert.getLabel(), 300, false);
    commentsArea = createTextArea(alert.getComments(), 300, 50, false);

    // Each combo holds these two static instances, and the initial selection is chosen by passing
    // the matching instance.
    ParameterDef parms[] = new ParameterDef[] {YES_OPTION, NO_OPTION};

    showAlertBox = createComboBox(parms, alert.isShowAlert() ? YES_OPTION : NO_OPTION);
    playSoundBox = createComboBox(parms, alert.isPlaySound() ? YES_OPTION : NO_OPTION);
    presetSoundBox = createCheckBox("LBL_USE_PRESET_SOUND", alert.isUsePresetSound());
    soundFileField = createFileField(alert.getSoundFile());
    playButton = createIconButton(Enums$Icon.PLAY, event -> {
      // A failure to play the file is only printed to the error stream; the dialog stays open.
      try { UIUtil.playSound(readFile(soundFileField)); }catch(Exception e) { e.printStackTrace(); }
    });
    browseButton = createButton("BTN_BROWSE", event -> {
      File file = chooseFile(readFile(soundFileField));
      // A cancelled chooser returns null and leaves the field untouched; otherwise the path is
      // written and Play is enabled since a file is now named.
      if (file == null) return;
      setFile(soundFileField, file);
      playButton.setDisable(false);
    });
    sendEmailBox = createComboBox(parms, alert.isSendEmail() ? YES_OPTION : NO_OPTION);
    attachImageBox = createCheckBox("LBL_ATTACH_IMAGE", alert.isAttachImage());
    emailAddressField = createEmailField(alert.getEmailAddress());
    // On any change, the first time while no e-mail method is configured the SMTP message appears
    // over the owner window; switching to Yes also moves focus to the address field.
    sendEmailBox.valueProperty().addListener((o, oldVal, newVal) -> {
      if (AppSettings.getEmailMethod() == Enums$EmailMethod.NONE && !smtpWarningShown) {
        getOwnerPane().showMessage("TITLE_SMTP_NOT_CONFIGURED", "MSG_SMTP_NOT_CONFIGURED");
        smtpWarningShown = true;
      }
      if (isSendEmail()) emailAddressField.requestFocus();
    });

    // A null zone stands for "use the default time zone"; applyToAlert maps a null zone back to
    // setUseDefaultTimeZone(true).
    timeZonePicker = new TimeZoneSelector(alert.isUseDefaultTimeZone() ? null : alert.getTimeZone());
    // default expiry is one day after the alert's current time
    expiresPicker = new DateTimeEditor(alert.getExpires() > 0 ? alert.getExpires() : CommonUtil.defaultExpiry(alert.getCurrentTime() + 86400000L));
    // An expiry is present only when getExpires() is above zero; applyToAlert writes -1 when this
    // box is unticked, so the picker value is then ignored.
    expiresEnabledBox = createCheckBox("LBL_ENABLED", alert.getExpires() > 0);
    session1Panel = new BarBuildState(alert.getSession1Start(), alert.getSession1End(), alert.isSession1Enabled());
    // Session 2 can only be edited while session 1 is enabled (see updateControlStates), so
    // toggling session 1 must refresh the control states.
    session1Panel.enabledProperty().addListener((o, oldVal, newVal) -> updateControlStates());
    session2Panel = new BarBuildState(alert.getSession2Start(), alert.getSession2End(), alert.isSession2Enabled());
    alignBox = createComboBox(new Object[] {Enums$Align.LEFT, Enums$Align.MIDDLE, Enums$Align.RIGHT}, alert.getAlign());
    showCancelBox = createCheckBox("LBL_SHOW_CANCEL_BTN", alert.isShowBtn());
    showLabelBox = createCheckBox("LBL_SHOW_ALERT_LABEL", alert.isShowLabel());
    showLineBox = createCheckBox("LBL_SHOW_ALERT_LINE", alert.isShowLine());
    colorPicker = createColorPicker(alert.getColor(), ColorConstants.WHITE);

    // Trade Page Components
    MWInstrument instrument = alert.getInstrument();
    MWOrder order = alert.getOrder();
    // Trade instrument source, in order of precedence: the saved close-position instrument when
    // closing a position, then the instrument of the saved order's account, otherwise the alert's
    // own instrument.
    if (alert.isClosePosition() && alert.getCloseInstr() != null)
      instrument = alert.getCloseInstr();
    else if (order != null)
      instrument = order.getAcctInstrument();
    Graph graph = alert.getGraph();
    tradeInstrumentBox = new InstrumentPicker(instrument);
    TickerTracker tickerPnl = new TickerTracker();
    if (instrument != null) {
      // The chart's ticker is reused only when the chart shows this exact instrument object;
      // otherwise a live ticker is looked up.
      if (graph != null && graph.getInstrument() == instrument)
        tickerPnl.setTicker(graph.getTicker());
      else 
        tickerPnl.setTicker(LiveTicker.get(instrument));
    }
    // Trading starts ticked exactly when the alert already carries an order.
    tradeEnabledBox = createCheckBox("LBL_ALERT_TRADE_ENABLED", order != null);
    closePositionBox = createCheckBox("LBL_ALERT_CLOSE_POSITION_ENABLED", alert.isClosePosition());
    closeAccountBox = new AccountSelector();
    // A saved close account id is resolved through ServiceManager; if it no longer resolves the
    // selector stays empty, and the chart's account is used only when no id was saved.
    if (!CommonUtil.isBlank(alert.getCloseAcctId())) {
      com.melsanex.platform.databean.Account closeAcct = ServiceManager.getAccount(alert.getCloseAcctId());
      if (closeAcct != null)
        closeAccountBox.setAccount(closeAcct);
    }
    else if (graph != null)
      closeAccountBox.setAccount(graph.getAccount());

    orderPanel = new ForkBottomComponent();
    // The order panel shows the saved order, or else starts with the chart's account and no order.
    if (order != null) {
      orderPanel.setOrder(order);
    }
    else if (graph != null) {
      orderPanel.setAccount(graph.getAccount());
    }

    // Changing the trade instrument refreshes states and the ticker, then replaces the order with
    // a fresh default unless the order panel already holds that same instrument.
    tradeInstrumentBox.instrumentProperty().addListener((o, oldVal, newVal) -> {
      updateControlStates();
      tickerPnl.setTicker(LiveTicker.get(newVal));
      if (newVal == orderPanel.getInstrument()) return;
      createDefaultOrder();
    });
    // These two listeners make trading and closing a position mutually exclusive; turning trading
    // on with no order in the panel builds a default order.
    tradeEnabledBox.selectedProperty().addListener((o, oldVal, newVal) -> {
      if (newVal) closePositionBox.setSelected(false);
      if (newVal && orderPanel.getOrder() == null) {createDefaultOrder();return;}
    });
    closePositionBox.selectedProperty().addListener((o, oldVal, newVal) -> {
      if (newVal) tradeEnabledBox.setSelected(false);
    });

    GridPane alertPane = createGridPane();
    int row = 0;
    // Without the selector instrumentBox stays null, which updateControlStates treats as having an
    // instrument and applyToAlert treats as keeping the alert's instrument.
    if (showInstrumentSelector) {
      TickerTracker tracker = new TickerTracker();
      instrumentBox = new InstrumentPicker(alert.getInstrument());
      // A new instrument is written to the alert at once, the condition panel is reset for it, and
      // it also becomes the trade instrument when none is chosen yet.
      instrumentBox.instrumentProperty().addListener((o, oldVal, newVal) -> {
        tracker.setTicker(LiveTicker.get(newVal));
        alert.setInstrument(newVal);
        conditionPanel.reset();
        if (tradeInstrumentBox.getInstrument() == null) {
          tradeInstrumentBox.setInstrument(newVal);
        }
      });
      if (alert.getInstrument() != null) {
        // An existing instrument is tracked through the alert's ticker instead of a fresh lookup.
        tracker.setTicker(alert.getTicker());
      }
      // The alert's instrument can only be chosen while creating; when editing the selector is
      // shown disabled.
      instrumentBox.setDisable(!createMode);
      // Full-width rows span both grid columns; two-cell rows put the label in column 0 and the
      // control in column 1.
      alertPane.add(createHeaderLabel("LBL_INSTRUMENT"), 0, row++, 2, 1);
      alertPane.add(createTrackedRow(createGroup(createLabel("LBL_SYMBOL"), instrumentBox), tracker), 0, row++, 2, 1);
    }
    Label label = createHeaderLabel("LBL_PARAMETERS");
    label.setPrefWidth(scaled(600));
    alertPane.add(label, 0, row++, 2, 1);
    label = createTopLabel("LBL_CONDITION");
    // Pushes the top-aligned label down by four units relative to the condition panel beside it.
    GridPane.setMargin(label, insets(4, 0, 0, 0));
    alertPane.addRow(row++, label, conditionPanel);
    alertPane.addRow(row++, createPlainLabel(""), triggerMultipleBox);
    alertPane.addRow(row++, createLabel("LBL_LABEL"), labelField);
    alertPane.addRow(row++, createTopLabel("LBL_COMMENTS"), commentsArea);
    alertPane.add(createHeaderLabel("LBL_NOTIFICATION"), 0, row++, 2, 1);
    alertPane.addRow(row++, createLabel("LBL_SHOW_ALERT"), showAlertBox);
    alertPane.addRow(row++, createLabel("LBL_PLAY_SOUND"), createGroup(playSoundBox, presetSoundBox));
    alertPane.addRow(row++, createLabel("LBL_SOUND_FILE"), createGroup(soundFileField, playButton, browseButton));
    alertPane.addRow(row++, createLabel("LBL_SEND_EMAIL"), createGroup(sendEmailBox, emailAddressField, attachImageBox));

    GridPane advancedPane = createGridPane();
    int arow = 0;
    advancedPane.add(createHeaderLabel("LBL_TIF"), 0, arow++, 2, 1);
    advancedPane.addRow(arow++, createLabel("LBL_TIME_ZONE"), timeZonePicker);
    advancedPane.addRow(arow++, createLabel("LBL_EXPIRES"), createGroup(expiresPicker, expiresEnabledBox));
    advancedPane.addRow(arow++, createLabel("LBL_SESSION1"), session1Panel);
    advancedPane.addRow(arow++, createLabel("LBL_SESSION2"), session2Panel);
    advancedPane.add(createHeaderLabel("LBL_DISPLAY"), 0, arow++, 2, 1);
    advancedPane.addRow(arow++, createLabel("LBL_ALERT_ALIGN"), alignBox);
    advancedPane.addRow(arow++, createLabel("LBL_ALERT_COLOR"), colorPicker);
    advancedPane.addRow(arow++, createPlainLabel(""), showCancelBox);
    advancedPane.addRow(arow++, createPlainLabel(""), showLabelBox);
    advancedPane.addRow(arow++, createPlainLabel(""), showLineBox);

    GridPane tradePane = createGridPane();
    int trow = 0;
    tradePane.addRow(trow++, createLabel("LBL_SYMBOL"), tradeInstrumentBox);
    tradePane.add(tickerPnl, 0, trow++, 2, 1);
    tradePane.add(createSpacer(5), 0, trow++, 2, 1);
    tradePane.add(closePositionBox, 0, trow++, 2, 1);
    tradePane.add(createGroup(createLabel("LBL_ALERT_CLOSE_ACCOUNT"), closeAccountBox), 0, trow++, 2, 1);
    tradePane.add(createSpacer(5), 0, trow++, 2, 1);
    tradePane.add(tradeEnabledBox, 0, trow++, 2, 1);
    orderPanel.setPadding(insets(5, 5, 5, 20));
    tradePane.add(orderPanel, 0, trow++, 2, 1);

    tabPane = new TabPane(
        new Tab(text("TAB_ALERT"), alertPane), 
        new Tab(text("TAB_ADVANCED"), advancedPane));
    tabPane.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
    // The Trade tab exists only with the trade feature; getOrderIfEnabled checks the same flag, so
    // no order is saved without it.
    if (FeatureFlags.hasTrade())
      tabPane.getTabs().add(new Tab(text("TAB_TRADE"), tradePane));
    // The minimum height is 50 larger when the instrument selector adds its header and symbol
    // rows.
    tabPane.setMinSize(640, showInstrumentSelector ? 575 : 525);
    setMainContent(tabPane);
    if (createMode && showInstrumentSelector) focusOn(instrumentBox);
  }

  /**
   * Builds a market BUY order for the trade instrument, filled from the order defaults, and puts
   * it in the order panel. Nothing changes when no instrument is chosen or no account can be
   * found. Setting the panel's instrument first means a later instrument change back to this one
   * is recognised by the listener and does not rebuild the order.
   */
  private void createDefaultOrder() {
    MWInstrument instr = tradeInstrumentBox.getInstrument();
    if (instr == null) return;
    com.melsanex.platform.databean.Account account = ServiceManager.getAccountFor(instr);
    Ticker ticker = LiveTicker.get(instr);
    // When editing an alert, its ticker and its chart's account replace the ones looked up from
    // the selected instrument, but only when that instrument is the alert's own.
    if (alert != null && CommonUtil.equal(instr, alert.getInstrument())) {
      ticker = alert.getTicker();
      if (alert.getGraph() != null)
        account = alert.getGraph().getAccount();
    }
    // Without an account an order cannot be built, so the panel keeps its previous order.
    if (account == null) return;
    MWOrder order = new MWOrder(account.getAccountID(), ticker, Enums$OrderAction.BUY, Enums$OrderType.MKT);
    order.setFromDefaults();
    orderPanel.setInstrument(instr);
    orderPanel.setOrder(order);
  }

  private boolean isPlaySound() {
    // The combo value is one of the Yes/No ParameterDefs, whose value converts to true or false.
    return CommonUtil.toBoolean(((ParameterDef) playSoundBox.getValue()).getValue());
  }

  private boolean isShowAlert() {
    return CommonUtil.toBoolean(((ParameterDef) showAlertBox.getValue()).getValue());
  }

  private boolean isSendEmail() {
    return CommonUtil.toBoolean(((ParameterDef) sendEmailBox.getValue()).getValue());
  }

  /**
   * Recomputes which controls are enabled. hasInstr is false only when the instrument selector is
   * shown and empty, and then nearly every control is disabled. Example: play sound Yes, preset
   * unticked, empty file field gives Browse and the file field enabled but Play disabled.
   */
  @Override
  public void updateControlStates() {
    super.updateControlStates();
    if (orderPanel == null) return; // may be called before the components exist
    boolean hasInstr = instrumentBox == null || instrumentBox.getInstrument() != null;
    conditionPanel.setDisable(!hasInstr);
    triggerMultipleBox.setDisable(!hasInstr);
    labelField.setDisable(!hasInstr);
    commentsArea.setDisable(!hasInstr);
    expiresEnabledBox.setDisable(!hasInstr);
    expiresPicker.setDisable(!hasInstr || !expiresEnabledBox.isSelected());
    session1Panel.setDisable(!hasInstr);
    session2Panel.setDisable(!hasInstr || !session1Panel.isEnabled());
    timeZonePicker.setDisable(!hasInstr);
    presetSoundBox.setDisable(!isPlaySound() || !hasInstr);
    browseButton.setDisable(!isPlaySound() || presetSoundBox.isSelected() || !hasInstr);
    playButton.setDisable(!isPlaySound() || presetSoundBox.isSelected() || readFile(soundFileField) == null || !hasInstr);
    soundFileField.setDisable(!isPlaySound() || presetSoundBox.isSelected() || !hasInstr);
    attachImageBox.setDisable(!isSendEmail() || !hasInstr);
    emailAddressField.setDisable(!isSendEmail() || !hasInstr);
    saveDefaultsButton.setDisable(!hasInstr);
    showAlertBox.setDisable(!hasInstr);
    playSoundBox.setDisable(!hasInstr);
    sendEmailBox.setDisable(!hasInstr);
    alignBox.setDisable(!hasInstr);
    colorPicker.setDisable(!hasInstr);
    showCancelBox.setDisable(!hasInstr);
    showLabelBox.setDisable(!hasInstr);
    showLineBox.setDisable(!hasInstr);

    closePositionBox.setDisable(!hasInstr);
    closeAccountBox.setDisable(!hasInstr || !closePositionBox.isSelected());
    tradeEnabledBox.setDisable(!hasInstr);
    // The trade instrument is editable only when trading or closing a position is ticked, and
    // never for a replay alert.
    tradeInstrumentBox.setDisable(!hasInstr || (!tradeEnabledBox.isSelected() && !closePositionBox.isSelected()) || alert.isReplay());
    // Order details are editable only with trading ticked and a trade instrument chosen.
    orderPanel.setDisable(!hasInstr || tradeInstrumentBox.getInstrument() == null || !tradeEnabledBox.isSelected());
  }
  
  @Override
  public void updateOkButton() {
    if (orderPanel == null) return;
    // A condition whose target value is no number keeps OK off, even for a new alert.
    okButton.setDisable(!isModified() || !conditionPanel.isValid());
  }

  /**
   * Reports whether the controls differ from the alert. Create mode counts as changed, then a
   * dirty condition panel, then a field-by-field comparison. Text values are trimmed to null
   * first, so "" versus null or added spaces do not count. The expiry time is compared only while
   * expiry is enabled; for example an alert with expiry -1 and the box still unticked is
   * unchanged, and ticking the box alone counts as a change.
   */
  private boolean isModified() {
    if (createMode) return true;
    if (conditionPanel.isDirty()) return true;
    File soundFile = readFile(soundFileField);
    Alert alert = this.alert;
    return !CommonUtil.equal(timeZonePicker.getZone(), alert.getTimeZone()) ||
        alert.getSession1Start() != session1Panel.getStart() ||
        alert.getSession1End() != session1Panel.getEnd() ||
        alert.isSession1Enabled() != session1Panel.isEnabled() ||
        alert.getSession2Start() != session2Panel.getStart() ||
        alert.getSession2End() != session2Panel.getEnd() ||
        alert.isSession2Enabled() != session2Panel.isEnabled() ||
        alert.isTriggerMultiple() != triggerMultipleBox.isSelected() ||
        (alert.getExpires() > 0) != expiresEnabledBox.isSelected() ||
        (expiresEnabledBox.isSelected() && alert.getExpires() != expiresPicker.getTimeMillis()) ||
        !CommonUtil.equal(CommonUtil.trimToNull(alert.getLabel()), CommonUtil.trimToNull(labelField.getText())) ||
        !CommonUtil.equal(CommonUtil.trimToNull(alert.getComments()), CommonUtil.trimToNull(commentsArea.getText())) ||
        alert.isShowAlert() != isShowAlert() ||
        alert.isSendEmail() != isSendEmail() ||
        alert.isAttachImage() != attachImageBox.isSelected() ||
        !CommonUtil.equal(CommonUtil.trimToNull(alert.getEmailAddress()), getEmailText(emailAddressField)) ||
        alert.isPlaySound() != isPlaySound() ||
        !CommonUtil.equal(soundFile, alert.getSoundFile()) ||
        alert.isUsePresetSound() != presetSoundBox.isSelected() ||
        !CommonUtil.equal(alert.getAlign(), alignBox.getValue()) ||
        !CommonUtil.equal(alert.getColor(), colorPicker.getAwtColor()) ||
        alert.isShowLine() != showLineBox.isSelected() ||
        alert.isShowLabel() != showLabelBox.isSelected() ||
        alert.isShowBtn() != showCancelBox.isSelected();
  }

  /**
   * Returns the panel's order, with its edits committed, only when the trade feature is on,
   * trading is ticked and a trade instrument is chosen; otherwise null.
   */
  private MWOrder getOrderIfEnabled() {
    if (FeatureFlags.hasTrade() && tradeEnabledBox.isSelected() && tradeInstrumentBox.getInstrument() != null) {
      MWOrder order = orderPanel.getOrder();
      if (order != null) order.commitChanges();
      return order;
    }
    return null;
  }

  /**
   * Writes every control into the alert, then updates the directory and records the e-mail address
   * and sound file in AppSettings.
   */
  private void applyToAlert() {
    Alert alert = this.alert;
    conditionPanel.apply();
    Graph graph = alert.getGraph();
    // Global decision: no chart means global; a component or replay alert is not global; otherwise
    // the alert stays global unless a condition's input, or its target input when one is used,
    // resolves on the chart to a DataInput that has a value descriptor.
    if (graph == null) {
      alert.setGlobal(true);
    }
    else if (alert.getComponent() != null || alert.isReplay()) {
      alert.setGlobal(false);
    }
    else {
      boolean global = true;
      // Example: with two conditions, if the first input has no descriptor but the second
      // condition's target input has one, global ends up false.
      for (AlertCondition cond : alert.getConditions()) {
        DataInput in = graph.findInput(cond.getInput());
        if (in != null && in.getValueDescriptor() != null) {
          global = false;
          break;
        }
        if (cond.isUseTargetInput()) {
          in = graph.findInput(cond.getTargetInput());
          if (in != null && in.getValueDescriptor() != null) {
            global = false;
            break;
          }
        }
      }
      alert.setGlobal(global);
    }
    alert.setTimeZone(timeZonePicker.getZone());
    alert.setUseDefaultTimeZone(timeZonePicker.getZone() == null);
    // -1 marks "no expiry", matching the getExpires() > 0 test used when the dialog opens.
    alert.setExpires(expiresEnabledBox.isSelected() ? expiresPicker.getTimeMillis() : -1);
    alert.setSession1Start(session1Panel.getStart());
    alert.setSession1End(session1Panel.getEnd());
    alert.setSession1Enabled(session1Panel.isEnabled());
    alert.setSession2Start(session2Panel.getStart());
    alert.setSession2End(session2Panel.getEnd());
    alert.setSession2Enabled(session2Panel.isEnabled());
    // Only a dialog that showed the selector may change the alert's instrument.
    if (instrumentBox != null)
      alert.setInstrument(instrumentBox.getInstrument());
    alert.setLabel(labelField.getText());
    alert.setComments(commentsArea.getText());
    alert.setShowAlert(isShowAlert());
    alert.setPlaySound(isPlaySound());
    alert.setUsePresetSound(presetSoundBox.isSelected());
    alert.setSoundFile(readFile(soundFileField));
    alert.setSendEmail(isSendEmail());
    alert.setAttachImage(attachImageBox.isSelected());
    alert.setEmailAddress(getEmailText(emailAddressField));
    alert.setAlign((Enums$Align) alignBox.getValue());
    alert.setColor(colorPicker.getAwtColor());
    alert.setShowLabel(showLabelBox.isSelected());
    alert.setShowLine(showLineBox.isSelected());
    alert.setShowBtn(showCancelBox.isSelected());
    alert.setTriggerMultiple(triggerMultipleBox.isSelected());
    alert.setClosePosition(closePositionBox.isSelected());
    com.melsanex.platform.databean.Account closeAcct = closeAccountBox.getAccount();
    alert.setCloseAcctId(closeAcct == null ? null : closeAcct.getAccountID());
    // The trade instrument is stored as the close instrument whether or not closing a position is
    // ticked; the constructor reads it back only when isClosePosition is set.
    alert.setCloseInstr(tradeInstrumentBox.getInstrument());
    // Panel edits are applied before the order is fetched, and getOrderIfEnabled then commits them
    // on the order itself.
    if (tradeEnabledBox.isSelected() && tradeInstrumentBox.getInstrument() != null) {
      orderPanel.applyChanges();
      alert.setOrder(getOrderIfEnabled());
    }
    else {
      alert.setOrder(null);
    }
    // The name is refreshed from the new values before the directory is updated.
    alert.updateName();
    AlertDirectory.update(alert);
    if (!CommonUtil.isBlank(alert.getEmailAddress()))
      AppSettings.recordEmail(alert.getEmailAddress());
    if (alert.getSoundFile() != null)
      AppSettings.recordSoundFile(alert.getSoundFile());
  }

  /** Lets the user pick a sound file, starting in the folder of the given one; null when cancelled */
  private File chooseFile(File current) {
    // Only sound file types are offered; the upper-case variants are listed separately for the wav
    // and mp3 patterns.
    javafx.stage.FileChooser fc = new javafx.stage.FileChooser();
    fc.setTitle(localize("TITLE_CHOOSE_SOUND_FILE"));
    fc.getExtensionFilters().add(new javafx.stage.FileChooser.ExtensionFilter(localize("LBL_SOUND_FILES"), "*.wav", "*.WAV", "*.mp3", "*.MP3", "*.aif", "*.aiff"));
    if (current != null && current.getParentFile() != null && current.getParentFile().isDirectory())
      fc.setInitialDirectory(current.getParentFile());
    // JavaFX returns null from showOpenDialog when the user cancels.
    return fc.showOpenDialog(this);
  }

  /** The file the field names; null while it is empty */
  private File readFile(Control field) {
    String t = CommonUtil.trim(((javafx.scene.control.TextInputControl)field).getText());
    return CommonUtil.isBlank(t) ? null : new File(t);
  }

  /**
   * A null file clears the field; otherwise the absolute path is shown, which readFile turns back
   * into a File.
   */
  private void setFile(Control field, File file) {
    ((javafx.scene.control.TextInputControl)field).setText(file == null ? "" : file.getAbsolutePath());
  }

  /** The e-mail address in the field, trimmed; null while it is empty */
  private String getEmailText(Control field) {
    String t = CommonUtil.trim(((javafx.scene.control.TextInputControl)field).getText());
    return CommonUtil.isBlank(t) ? null : t;
  }

  /** The application window the dialog was opened over; messages about the alert are shown there */
  private app.ui.DecoratedWindow getOwnerPane() {
    javafx.stage.Window w = getOwner();
    // Falls back to ownerWindow() when the dialog's owner is not a DecoratedWindow.
    return w instanceof app.ui.DecoratedWindow ? (app.ui.DecoratedWindow)w : ownerWindow();
  }

  /** The row followed by the tracker's live quote; the tracker lets go of its ticker when the dialog closes */
  private javafx.scene.Node createTrackedRow(javafx.scene.Node row, TickerTracker tracker) {
    // The handler fires when the dialog window is hidden, releasing the tracker's live ticker.
    addEventHandler(javafx.stage.WindowEvent.WINDOW_HIDDEN, e -> tracker.destroy());
    return createRow(row, tracker);
  }
}
