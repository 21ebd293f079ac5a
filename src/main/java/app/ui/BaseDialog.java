package app.ui;

import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.FontInfo;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Toggle;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/**
 * Base of the application's dialogs: an optional message at the top, the content in the centre
 * and a row of buttons at the bottom. A dialog is cancelled unless it is closed with
 * closeDialog(false) (or one of its synonyms); callers read isCancelled after showAndWait.
 * The state updaters the dialog registers run each time a tracked control changes, and the
 * validators decide whether the input has errors.
 */
public class BaseDialog extends DecoratedWindow {

  protected Button okButton;
  protected Button cancelButton;
  protected Button defaultButton;
  protected Button applyButton;
  protected Button saveButton;
  protected Button updateButton;
  protected Button restoreButton;
  protected Button closeButton;
  /** The Done button, once createDoneButton made it. */
  protected Button doneButton;
  /**
   * The button that confirms the dialog: the OK (default) button once one is created, else a
   * button of its own that runs the dialog's default handler (the one Enter runs).
   */
  protected Button primaryButton;
  /** Checks of the input; each returns true when its input is valid. */
  protected final List<Validator> validators = new ArrayList<>();

  /** The dialog's layout (message, content, buttons): the window's main pane (see createMainPane). */
  private final BorderPane rootPane;
  private final VBox headerBox = new VBox();
  private final HBox buttonBar = new HBox();
  private final StackPane contentHolder = new StackPane();
  private final List<Runnable> updaters = new ArrayList<>();
  // The buttons the base rule disabled while a validator failed (enabled again once none fails)
  private final List<ButtonBase> disabledByErrors = new ArrayList<>();
  private Node content;
  private GridPane gridPane;
  private Node initialFocus;
  private boolean cancelled = true;
  private boolean dirty;
  private EventHandler<ActionEvent> defaultHandler;

  /** One check of the dialog's input, with the message shown on the control while it fails. */
  public static class Validator {
    final Node control;
    final java.util.function.BooleanSupplier check;
    final String message;

    Validator(Node control, java.util.function.BooleanSupplier check, String message) {
      this.control = control;
      this.check = check;
      this.message = message;
    }

    public boolean isValid() { return check.getAsBoolean(); }
  }

  public BaseDialog() {
    this((Window) null, false, true);
  }

  public BaseDialog(boolean resizable) {
    this((Window) null, resizable, true);
  }

  public BaseDialog(Window owner) {
    this(owner, false, true);
  }

  public BaseDialog(Window owner, boolean resizable) {
    this(owner, resizable, true);
  }

  /**
   * @param owner the window the dialog belongs to; null for the main window
   * @param resizable whether the user may resize the dialog
   * @param modal whether the dialog blocks its owner while shown
   */
  public BaseDialog(Window owner, boolean resizable, boolean modal) {
    super(stageOf(owner == null ? defaultOwner() : owner), false, resizable);
    if (getOwner() == null && owner != null) initOwner(owner);
    if (modal) initModality(getOwner() == null ? Modality.APPLICATION_MODAL : Modality.WINDOW_MODAL);
    else initModality(Modality.NONE);
    rootPane = (BorderPane) getMainPane();
    buttonBar.setAlignment(Pos.CENTER_RIGHT);
    buttonBar.setSpacing(defaultSpacing());
    buttonBar.setPadding(insets(8, 10, 10, 10));
    headerBox.setSpacing(defaultSpacing());
    headerBox.setPadding(insets(10, 10, 0, 10));
    contentHolder.setPadding(getContentPadding());
    contentHolder.setAlignment(Pos.TOP_LEFT);
    rootPane.setCenter(contentHolder);
    rootPane.setBottom(buttonBar);
    getScene().addEventFilter(KeyEvent.KEY_PRESSED, this::onKey);
    addEventHandler(WindowEvent.WINDOW_SHOWING, e -> { if (!created) { created = true; onCreate(); } restoreState(); });
    addEventHandler(WindowEvent.WINDOW_HIDING, e -> saveState());
    addEventHandler(WindowEvent.WINDOW_HIDDEN, e -> onClose());
    addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, e -> cancelled = true);
    primaryButton = createButton("BTN_OK", e -> { if (defaultHandler != null) defaultHandler.handle(e); });
    primaryButton.setDefaultButton(true);
    createCancelButton(); // the dialogs place cancelButton in their button row
  }

  /** A dialog owned by the window that holds the node (a chart, panel or page). */
  public BaseDialog(Object ownerSource) {
    this(windowOf(ownerSource), false, true);
  }

  private static Window windowOf(Object o) {
    if (o instanceof Window) return (Window) o;
    if (o instanceof Node && ((Node) o).getScene() != null) return ((Node) o).getScene().getWindow();
    return null;
  }

  private static Stage stageOf(Window w) {
    return w instanceof Stage ? (Stage) w : null;
  }

  /** The dialog lays out its message, content and buttons in a border pane as the window's main pane. */
  @Override
  protected javafx.scene.layout.Pane createMainPane() {
    return new BorderPane();
  }

  /** The dialog pads its message, content and buttons itself (see getPadding). */
  @Override
  protected Insets contentPadding() {
    return Insets.EMPTY;
  }

  private static Window defaultOwner() {
    for (Window w : Window.getWindows()) {
      if (w.isFocused() && w.isShowing()) return w;
    }
    return null;
  }

  private void onKey(KeyEvent e) {
    if (e.getCode() == KeyCode.ESCAPE) {
      closeDialog(true);
      e.consume();
    } else if (e.getCode() == KeyCode.ENTER && defaultHandler != null && !(e.getTarget() instanceof TextArea)) {
      defaultHandler.handle(new ActionEvent(this, null));
      e.consume();
    }
  }

  /** The space around the content; a dialog whose content fills it (a table) returns none */
  protected Insets getPadding() {
    return insets(10, 10, 5, 10);
  }

  /** The space around the content, as getPadding (a dialog may override either). */
  protected Insets getContentPadding() {
    return getPadding();
  }

  private boolean created;

  /**
   * A hook that runs once, the first time the dialog is about to be shown (before its saved state
   * is restored); the base dialog has nothing to prepare.
   */
  protected void onCreate() {
  }

  /**
   * A hook that runs once the dialog has closed, accepted or cancelled; a dialog that made objects
   * for its edit (e.g. a study it created) releases them here. The base dialog holds none.
   */
  protected void onClose() {
  }

  /** Runs once the dialog is shown: its content is brought up to date. */
  @Override
  protected void onShown() {
    super.onShown();
    initContent();
  }

  /** Refreshes the dialog's state and focuses the initial control */
  protected void initContent() {
    refreshState();
    if (initialFocus != null) initialFocus.requestFocus();
  }

  /** Places the dialog over the middle of the window (once the dialog has its size) */
  public void centerOn(Window w) {
    if (w != null) showWithOwner(w);
  }

  // ---- content ----

  public void setContent(Node node) {
    content = node;
    if (node == null) contentHolder.getChildren().clear();
    else contentHolder.getChildren().setAll(node);
    if (isShowing()) sizeToScene();
  }

  public void setMainContent(Node node) { setContent(node); }

  public void setContentPane(Node node) { setContent(node); }

  public void setContentNode(Node node) { setContent(node); }

  public void setCenterPane(Node node) { setContent(node); }

  public void setDialogContent(Node node) { setContent(node); }

  public Node getContentPane() { return content; }

  public Node getContentNode() { return content; }

  /** The panel the dialog's content is shown in: it shows panes (notices) over the content and closes the one on top, the dialog staying open. */
  public DialogPanel getDialogPanel() { return new DialogPanel(); }

  public class DialogPanel {
    public void showPane(javafx.scene.layout.Pane pane) { BaseDialog.this.showPane(pane); }
    public void closeDialog() { popPane(); }
  }

  /** The dialog's grid; made the content the first time it is asked for. */
  public GridPane getGridPane() {
    if (gridPane == null) {
      gridPane = createGridPane();
      setContent(gridPane);
    }
    return gridPane;
  }

  public GridPane getContentGrid() { return getGridPane(); }

  /** The controls of the content that show a bean's property (made with the bound helpers) */
  public List getEditors() {
    List list = new ArrayList();
    findNodes(content, list);
    return list;
  }

  /** Writes each bound control's value to its bean's property */
  public void commitEditors(List editors) { saveNodes(editors); }

  /** The dialog's present state: its bound controls with the values they show */
  public List captureState() { return getEditors(); }

  /** A state can become the defaults when the dialog has controls to save and none is in error */
  public boolean isValid(List state) { return state != null && !state.isEmpty() && !hasErrors(); }

  /** Makes the state's values the defaults: they are written to their settings and saved */
  public void saveDefaults(List state) {
    saveNodes(state);
    app.licensing.AppSettings.saveSettings();
  }

  /** Characters that a name saved as a file cannot hold */
  private static final String NAME_BAD_CHARS = "\\/:*?\"<>|";

  /** Keeps the editor's text to characters that a file name can hold (a name saved as a file) */
  public void lockEditor(javafx.scene.control.TextField editor) {
    if (editor == null) return;
    editor.setTextFormatter(new javafx.scene.control.TextFormatter<String>(change -> {
      for (char c : change.getText().toCharArray())
        if (NAME_BAD_CHARS.indexOf(c) >= 0 || Character.isISOControl(c)) return null;
      return change;
    }));
  }

  // ---- header ----

  /** Shows the message (a key or text) at the top, wrapped at the given width. */
  public void setMessage(String message, double width) {
    Label l = createMessageLabel(message);
    l.setMaxWidth(scale(width));
    l.setPrefWidth(scale(width));
    headerBox.getChildren().setAll(l);
    rootPane.setTop(headerBox);
  }

  public void setDescription(String message, double width) { setMessage(message, width); }

  public void setSubtitle(String message, double width) { setMessage(message, width); }

  public void setHeaderMessage(String message, double width) { setMessage(message, width); }

  public void setMessageKey(String message, double width) { setMessage(message, width); }

  public void setDialogMessage(String message, double width) { setMessage(message, width); }

  /** Adds a message under the ones already shown. */
  public void addMessage(String message, double width) {
    Label l = createMessageLabel(message);
    l.setMaxWidth(scale(width));
    headerBox.getChildren().add(l);
    rootPane.setTop(headerBox);
  }

  public Node createMessageNode(String message, double width) {
    Label l = createMessageLabel(message);
    l.setMaxWidth(scale(width));
    return l;
  }

  public void setDialogIcon(FXIcon icon) { setIcon(icon); }

  // ---- size ----

  public void setDefaultSize(double width, double height) { setSize((int) width, (int) height); }

  public double scaleSize(double size) { return scale(size); }

  public Rectangle2D currentBounds() { return getBounds(); }

  /** Moves and sizes the dialog to the bounds, when there are any. */
  public void setBounds(Rectangle2D r) { applyBounds(r); }

  public void restoreBounds(Rectangle2D r) { applyBounds(r); }

  public void resizeToContent() { sizeToScene(); }

  /** Sizes the dialog to its content again after the content's layout changed. */
  public void relayout() { sizeToScene(); }

  public void pack() { sizeToScene(); }

  // ---- buttons ----

  public void setButtons(ButtonBase... buttons) {
    buttonBar.getChildren().setAll(buttons);
  }

  /** Sets the buttons of the list, in its order. */
  public void setButtons(List<? extends ButtonBase> buttons) {
    buttonBar.getChildren().setAll(buttons);
  }

  /** Adds the buttons to the button bar; a button the dialog has not created (null) is left out. */
  public void addButtons(ButtonBase... buttons) {
    for (ButtonBase b : buttons)
      if (b != null) buttonBar.getChildren().add(b);
  }

  public void addButton(ButtonBase button) {
    buttonBar.getChildren().add(button);
  }

  public Button addButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    addButton(b);
    return b;
  }

  public Button addButton(String key, boolean disabled, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, disabled, handler);
    addButton(b);
    return b;
  }

  /** Puts the node at the left of the button row. */
  public void addNode(Node node) {
    buttonBar.getChildren().add(0, node);
  }

  public void addEditButtons(ButtonBase... buttons) {
    buttonBar.getChildren().addAll(0, Arrays.asList(buttons));
  }

  public void resetButtonBar() {
    buttonBar.getChildren().clear();
  }

  /** The button that Enter fires: its handler also becomes the dialog's default handler. */
  private Button defaultButton(Button b) {
    b.setDefaultButton(true);
    okButton = defaultButton = saveButton = updateButton = restoreButton = primaryButton = b;
    if (applyButton == null) applyButton = b;
    defaultHandler = e -> { if (!b.isDisable()) b.fire(); };
    return b;
  }

  /** An OK button running the handler: the dialog's OK (default) button. */
  @Override
  public Button createButton(EventHandler<ActionEvent> handler) {
    return createOkButton(handler);
  }

  /** The dialog's own commit button (e.g. Save As), disabled until its input is valid: it is the dialog's okButton. */
  @Override
  public Button createButton(String key, boolean disabled, EventHandler<ActionEvent> handler) {
    return okButton = createExtraButton(key, disabled, handler);
  }

  /** OK closes the dialog as accepted. */
  public Button createOkButton() {
    return createOkButton(e -> closeDialog(false));
  }

  public Button createOkButton(EventHandler<ActionEvent> handler) {
    return defaultButton(createButton("BTN_OK", handler));
  }

  public Button createOkButton(boolean disabled, EventHandler<ActionEvent> handler) {
    Button b = createOkButton(handler);
    b.setDisable(disabled);
    return b;
  }

  public Button createDefaultOkButton() { return createOkButton(); }

  public Button createDefaultOkButton(boolean disabled) { return createOkButton(disabled, e -> closeDialog(false)); }

  public Button createDefaultOkButton(EventHandler<ActionEvent> handler) { return createOkButton(handler); }

  public Button createDefaultButton(String key) {
    return createDefaultButton(key, e -> closeDialog(false));
  }

  public Button createDefaultButton(String key, EventHandler<ActionEvent> handler) {
    return defaultButton(createButton(key, handler));
  }

  public Button createDefaultButton(boolean disabled, EventHandler<ActionEvent> handler) {
    return createOkButton(disabled, handler);
  }

  public Button createDefaultButton(String key, boolean disabled, EventHandler<ActionEvent> handler) {
    Button b = createDefaultButton(key, handler);
    b.setDisable(disabled);
    return b;
  }

  public Button createBaseButton(String key, EventHandler<ActionEvent> handler) { return createDefaultButton(key, handler); }

  public Button createCommitButton(String key, EventHandler<ActionEvent> handler) { return createDefaultButton(key, handler); }

  public Button createNamedButton(String key, EventHandler<ActionEvent> handler) { return createButton(key, handler); }

  public Button namedButton(String key, EventHandler<ActionEvent> handler) { return createDefaultButton(key, handler); }

  public Button createTextButton(String key) { return createButton(key); }

  public Button createTextButton(String key, EventHandler<ActionEvent> handler) { return createDefaultButton(key, handler); }

  public Button createSimpleButton(String key) { return createButton(key); }

  public Button createPlainButton(String key) { return createCloseButton(key); }

  /** An OK button running the handler. */
  public Button button(EventHandler<ActionEvent> handler) { return createOkButton(handler); }

  public Button createApplyButton(EventHandler<ActionEvent> handler) {
    Button b = defaultButton(createButton("BTN_APPLY", handler));
    applyButton = b;
    return b;
  }

  public Button createRunButton(EventHandler<ActionEvent> handler) { return createDefaultButton("BTN_RUN", handler); }

  public Button createDoneButton(boolean disabled, EventHandler<ActionEvent> handler) {
    doneButton = createDefaultButton("BTN_DONE", disabled, handler);
    return doneButton;
  }

  /** The button of the dialog's own action (e.g. Restore), kept as its restoreButton. */
  public Button createActionButton(String key, EventHandler<ActionEvent> handler) { return restoreButton = createButton(key, handler); }

  /** An OK button running the handler (which decides whether to close); the default button when asked. */
  public Button createActionButton(boolean isDefault, EventHandler<ActionEvent> handler) {
    return isDefault ? createOkButton(handler) : createButton("BTN_OK", handler);
  }

  public Button createActionButton(String key, boolean disabled, EventHandler<ActionEvent> handler) {
    return createButton(key, disabled, handler);
  }

  /** Cancel closes the dialog as cancelled. */
  public Button createCancelButton() {
    return createCancelButton(e -> closeDialog(true));
  }

  public Button createCancelButton(EventHandler<ActionEvent> handler) {
    Button b = createButton("BTN_CANCEL", handler);
    b.setCancelButton(true);
    cancelButton = b;
    return b;
  }

  public Button cancelButton() { return createCancelButton(); }

  public Button createCloseButton() { return createCloseButton("BTN_CLOSE"); }

  public Button createCloseButton(String key) {
    Button b = createButton(key, e -> closeDialog(true));
    b.setCancelButton(true);
    closeButton = cancelButton = b;
    return b;
  }

  public Button closeButton() { return createCloseButton(); }

  public Button getCloseButton() { return closeButton; }

  public Button getCancelButton() { return cancelButton; }

  /** The closing buttons the dialog still lacks: OK (unless it has its OK button already), then Cancel. */
  public ButtonBase[] createDefaultButtons() {
    List<ButtonBase> list = new ArrayList<>();
    if (okButton == null) list.add(createOkButton());
    list.add(createCancelButton());
    return list.toArray(new ButtonBase[0]);
  }

  /** Runs the handler when Enter is pressed in the dialog. */
  public void setDefaultHandler(EventHandler<ActionEvent> handler) {
    defaultHandler = handler;
  }

  // ---- closing ----

  /** Closes the dialog; cancelled tells the caller whether its input is to be ignored. */
  public void closeDialog(boolean cancelled) {
    this.cancelled = cancelled;
    close();
  }

  /** Closes the dialog as accepted. */
  public void closeDialog() { closeDialog(false); }

  /** Closes the dialog as closeDialog: the flag tells whether it was cancelled. */
  @Override
  public void closeWith(boolean cancelled) { closeDialog(cancelled); }

  public void close(boolean cancelled) { closeDialog(cancelled); }

  public void finish(boolean cancelled) { closeDialog(cancelled); }

  /** Closes the dialog as accepted, on the FX thread (background tasks call it when done). */
  public void finish() { com.melsanex.common.ui.UIUtil.runOnFxThread(() -> closeDialog(false)); }

  public void complete(boolean cancelled) { closeDialog(cancelled); }

  /** Marks the dialog cancelled or not without closing it. */
  public void dismiss(boolean cancelled) { this.cancelled = cancelled; }

  public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

  public void setResult(boolean cancelled) { this.cancelled = cancelled; }

  public boolean isCancelled() { return cancelled; }

  /** A dialog's closable flag (DecoratedWindow's, which closeWith sets) is whether it was cancelled. */
  @Override
  public boolean isClosable() { return cancelled; }

  @Override
  public void setClosable(boolean cancelled) { this.cancelled = cancelled; }

  /**
   * The application window the dialog posts its requests to (e.g. an account to be named): the
   * window that owns it, else the main window.
   */
  public DecoratedWindow getEventBus() {
    Window w = getOwner();
    if (w instanceof DecoratedWindow) return (DecoratedWindow) w;
    Window main = com.melsanex.common.ui.UIUtil.getMainWindow();
    return main instanceof DecoratedWindow ? (DecoratedWindow) main : null;
  }

  public boolean wasCancelled() { return cancelled; }

  public boolean isCanceled() { return cancelled; }

  /** Hides or shows the dialog without closing it. */
  public void setDialogVisible(boolean visible) {
    if (visible) show();
    else hide();
  }

  public void setVisible(boolean visible) { setDialogVisible(visible); }

  /** The dialog's default width, the width of its scene. */
  public int getDefaultWidth() {
    return (int) (getScene().getWidth() > 0 ? getScene().getWidth() : scale(400));
  }

  // ---- focus ----

  public void setInitialFocus(Node node) {
    initialFocus = node;
    if (isShowing() && node != null) node.requestFocus();
  }

  public void setFocusNode(Node node) { setInitialFocus(node); }

  public void focusOn(Node node) { setInitialFocus(node); }

  public void focus(Node node) { setInitialFocus(node); }

  // ---- state updates ----

  /** Runs the updater now and each time the dialog's state is refreshed. */
  public void setStateUpdater(Runnable updater) {
    updaters.add(updater);
    updater.run();
  }

  public void setUpdateAction(Runnable r) { setStateUpdater(r); }

  public void setUpdatedListener(Runnable r) { setStateUpdater(r); }

  public void onUpdate(Runnable r) { setStateUpdater(r); }

  public void setOnRefresh(Runnable r) { setStateUpdater(r); }

  public void addControlUpdater(Runnable r) { setStateUpdater(r); }

  public void bindValidation(Runnable r) { setStateUpdater(r); }

  public void addValidation(Runnable r) { setStateUpdater(r); }

  public void setInputHandler(Runnable r) { setStateUpdater(r); }

  public void onChange(Runnable r) { setStateUpdater(r); }

  public void addChangeListener(Runnable r) { setStateUpdater(r); }

  public void setValidator(Runnable r) { setStateUpdater(r); }

  public void setRefreshAction(Runnable r) { setStateUpdater(r); }

  public void setUpdater(Runnable r) { setStateUpdater(r); }

  public void runNow(Runnable r) { setStateUpdater(r); }

  @Override
  public void refreshState() {
    // The base rule's own disabling is undone before the dialog's rules run again
    if (!hasErrors()) for (ButtonBase b : disabledByErrors) b.setDisable(false);
    disabledByErrors.clear();
    for (Runnable r : new ArrayList<>(updaters)) r.run();
    updateEnabledState(); // updateControlStates unless the dialog has its own rule
    super.refreshState();
  }

  /**
   * Updates the enabled state of the dialog's controls; run by refreshState. Dialogs override it
   * (or updateButtonStates/updateButtons) for their own rules; by default the buttons are updated.
   */
  public void updateControlStates() { updateControlState(); }

  /** Updates the enabled state of the dialog's controls; by default its color pickers' and buttons' */
  public void updateControlState() {
    updateColorPickers();
    updateButtonStates();
  }

  /** Enables the color pickers the dialog's current choice uses; the base dialog has none to set */
  public void updateColorPickers() {
  }

  /** Updates the enabled state of the dialog's buttons; as updateButtons by default. */
  public void updateButtonStates() {
    updateOkButton();
    updateSaveButton();
    updateButtonState();
  }

  /** The dialog's own rule for its buttons (e.g. OK only with a valid name), run last; updateButtons by default. */
  public void updateButtonState() { updateButtons(); }

  /** Sets whether the Save button is enabled; the base rule disables it while a validator fails */
  public void updateSaveButton() {
    if (saveButton != null && hasErrors()) disableForErrors(saveButton);
  }

  /**
   * Sets whether the OK button is enabled by the dialog's own rule (e.g. only when modified); the
   * base rule disables it while a validator fails (refreshState enables it again).
   */
  public void updateOkButton() {
    if (okButton != null && hasErrors()) disableForErrors(okButton);
  }

  /** Updates the buttons: the OK (default) button is disabled while any validator fails. */
  public void updateButtons() {
    if (okButton != null && hasErrors()) disableForErrors(okButton);
  }

  private void disableForErrors(ButtonBase b) {
    b.setDisable(true);
    if (!disabledByErrors.contains(b)) disabledByErrors.add(b);
  }

  /** Reloads the accounts the dialog offers after the account list changed; by default its state is refreshed. */
  public void refreshAccounts() { refreshState(); }

  /** The accounts changed (a service's account callback): the dialog reloads them. */
  public void refreshAccount() { refreshAccounts(); }

  /** Updates the controls' state at once; as updateControlStates. */
  public void updateControls() { updateControlStates(); }

  /** Updates the controls' enabled state at once; as updateControlStates. */
  public void updateEnabledState() { updateControlStates(); }

  public void fireUpdated() { refreshState(); }

  public void notifyChanged() {
    dirty = true;
    refreshState();
  }

  public void updateState() { refreshState(); }

  public void setDirty(boolean dirty) { this.dirty = dirty; }

  public boolean isDirty() { return dirty; }

  /** Whether the user changed anything in the dialog since it was made (see notifyChanged). */
  public boolean hasChanges() { return dirty; }

  /** Refreshes the dialog's state whenever the control's value changes. */
  public void trackChanges(Node control) {
    Observable o = valueOf(control);
    if (o != null) o.addListener((InvalidationListener) x -> notifyChanged());
  }

  public void watchField(Node control) { trackChanges(control); }

  /** A change of the picker's instrument counts as a change of the dialog (its state is refreshed) */
  public void bindPicker(InstrumentPicker picker) {
    picker.instrumentProperty().addListener((InvalidationListener) x -> notifyChanged());
  }

  /** Refreshes the controls' state and refits the dialog after its content was rebuilt */
  public void refreshLayout() {
    refreshState();
    if (isShowing()) sizeToScene();
  }

  public void addField(Node control) { trackChanges(control); }

  public void addEditor(Node control) { trackChanges(control); }

  public void registerValidation(Node control) { trackChanges(control); }

  /** Refreshes the dialog's state whenever the list changes. */
  public void addListChangeListener(javafx.collections.ObservableList list, Runnable r) {
    list.addListener((InvalidationListener) x -> r.run());
  }

  private static Observable valueOf(Node n) {
    if (n instanceof TextInputControl) return ((TextInputControl) n).textProperty();
    if (n instanceof ComboBoxBase) return ((ComboBoxBase) n).valueProperty();
    if (n instanceof CheckBox) return ((CheckBox) n).selectedProperty();
    if (n instanceof Toggle) return ((Toggle) n).selectedProperty();
    if (n instanceof Spinner) return ((Spinner) n).valueProperty();
    if (n instanceof ListView) return ((ListView) n).getSelectionModel().getSelectedItems();
    if (n instanceof TableView) return ((TableView) n).getSelectionModel().getSelectedItems();
    return null;
  }

  // ---- validation ----

  /** Fails while the field's trimmed text is one of the names. */
  public void addUniqueValidator(TextInputControl field, Collection names, String messageKey) {
    Validator v = new Validator(field, () -> {
      String t = field.getText() == null ? "" : field.getText().trim();
      for (Object n : names) if (n != null && n.toString().trim().equalsIgnoreCase(t)) return false;
      return true;
    }, localize(messageKey));
    validators.add(v);
    field.textProperty().addListener((InvalidationListener) x -> {
      field.setTooltip(v.isValid() ? null : new Tooltip(v.message));
      field.setStyle(v.isValid() ? "" : "-fx-border-color: red;");
      refreshState();
    });
  }

  public void addDuplicateCheck(TextInputControl f, Collection names, String key) { addUniqueValidator(f, names, key); }

  public void validateUnique(TextInputControl f, Collection names, String key) { addUniqueValidator(f, names, key); }

  public void addUniqueCheck(TextInputControl f, Collection names, String key) { addUniqueValidator(f, names, key); }

  /** Fails while the field is blank. */
  public void markRequired(TextInputControl field) {
    validators.add(new Validator(field, () -> field.getText() != null && !field.getText().trim().isEmpty(), localize("E_REQUIRED")));
    trackChanges(field);
  }

  public void addValidator(TextInputControl field, Predicate<TextInputControl> check, String message, boolean trim, Object severity) {
    validators.add(new Validator(field, () -> check.test(field), message));
    trackChanges(field);
  }

  public boolean hasErrors() {
    for (Validator v : validators) if (!v.isValid()) return true;
    return false;
  }

  public boolean hasInvalidInput() { return hasErrors(); }

  public boolean hasValidationErrors() { return hasErrors(); }

  public boolean isInvalid() { return hasErrors(); }

  // ---- busy state ----

  public void showBusy() { setBusy(true); }

  public void hideBusy() { setBusy(false); }

  public void setWaiting(boolean waiting) { setBusy(waiting); }

  @Override
  public void setBusy(boolean busy) {
    getScene().setCursor(busy ? javafx.scene.Cursor.WAIT : javafx.scene.Cursor.DEFAULT);
    rootPane.setDisable(busy);
  }

  public void setInteractive(boolean interactive) { rootPane.setDisable(!interactive); }

  // ---- messages ----

  public String getMessage(String key, Object... args) { return localize(key, args); }

  public String formatString(String key, Object... args) { return localize(key, args); }

  public String formatText(String key, Object... args) { return localize(key, args); }

  public String text(String key, Object... args) { return localize(key, args); }

  public String localizeFormat(String key, Object... args) { return localize(key, args); }

  public boolean showConfirm(String titleKey, String message) { return confirm(titleKey, message); }

  public boolean askConfirm(String titleKey, String message) { return confirm(titleKey, message); }

  /** Asks the question over the dialog; the handler runs when the user confirms it. */
  public void confirmAction(String titleKey, String message, EventHandler onYes) {
    showConfirm(titleKey, message, onYes);
  }

  // ---- labels ----

  public Label createFieldLabel(String key) { return createLabel(key); }

  public Label createKeyLabel(String key) { return createLabel(key); }

  public Label labelFor(String key) { return createLabel(key); }

  public Label createTextLabel(String text) { return plainLabel(text); }

  public Label createPlainLabel(String text) { return plainLabel(text); }

  public Label createValueLabel(String text) { return plainLabel(text); }

  public Label createStaticLabel(String text) { return plainLabel(text); }

  public Label createBlankLabel(String text) { return plainLabel(text); }

  public Label createPaddingLabel(String text) { return plainLabel(text); }

  public Label createPlaceholder(String text) { return plainLabel(text); }

  public Label valueLabel(String text) { return plainLabel(text); }

  public Label createStatusLabel(String text) { return plainLabel(text); }

  public Label createCenteredLabel(String key) {
    Label l = createLabel(key);
    l.setMaxWidth(Double.MAX_VALUE);
    l.setAlignment(Pos.CENTER);
    return l;
  }

  public Label createSectionLabel(String key) { return createTitleLabel(localize(key)); }

  public Label createHeaderLabel(String key) { return createTitleLabel(localize(key)); }

  public Label headingLabel(String key) { return createTitleLabel(localize(key)); }

  public Label createSuffixLabel(String key) { return createLabel(key); }

  public Label createNote(String key) {
    Label l = createMessageLabel(key);
    l.setStyle("-fx-font-style: italic;");
    return l;
  }

  public Label spacer(String text) { return plainLabel(text); }

  // ---- fields ----

  public TextField createTextField(String text, double width) { return createTextField(text, width, true); }

  public TextField createSizedTextField(String text, double width, boolean editable) { return createTextField(text, width, editable); }

  public TextField textField(String text, double width, boolean editable) { return createTextField(text, width, editable); }

  /** Adds a text field to the content grid's next row. */
  public TextField addTextField(String text, double width, boolean editable) {
    TextField tf = createTextField(text, width, editable);
    getGridPane().addRow(getGridPane().getRowCount(), tf);
    return tf;
  }

  public TextField createInputField(String text) { return createTextField(text, true); }

  public TextField createInputField(String text, boolean editable) { return createTextField(text, editable); }

  public TextField createField(String text, boolean editable) { return createTextField(text, editable); }

  public TextField createValueTextField(String text, boolean editable) { return createTextField(text, editable); }

  public TextField createPriceField(Object value, boolean editable) {
    return createTextField(value == null ? "" : value.toString(), 100, editable);
  }

  public TextField createFileField(String path) { return createTextField(path, 300, true); }
  public TextField createFileField(java.io.File file) { return createFileField(file == null ? "" : file.getAbsolutePath()); }

  public TextField createEmailField(String address) { return createTextField(address, 300, true); }

  public PasswordField createPasswordField(String text, boolean editable, ValueSetter setter) {
    PasswordField pf = new PasswordField();
    pf.setText(text == null ? "" : text);
    pf.setEditable(editable);
    pf.setPrefWidth(scale(DEFAULT_FIELD_WIDTH));
    if (setter != null) pf.textProperty().addListener((o, ov, nv) -> setter.set(nv));
    return pf;
  }

  public DatePicker createDatePicker(LocalDate date) {
    return new DatePicker(date);
  }

  public Spinner createCompactSpinner(double value, double min, double max, double step) {
    Spinner s = createIntSpinner(value, min, max, step);
    s.setPrefWidth(scale(70));
    return s;
  }

  public Spinner createValueSpinner(double value, double min, double max, double step) {
    return createIntSpinner(value, min, max, step);
  }

  public Spinner intSpinner(double value, double min, double max, double step) {
    return createIntSpinner(value, min, max, step);
  }

  public ComboBox createValueComboBox(Object[] items, Object value) { return createComboBox(items, value); }

  /** A combo of the values, the first one selected */
  public ComboBox createValueComboBox(Object... items) { return createComboBox(items); }

  public ComboBox createSelectComboBox(Object[] items, Object value) { return createComboBox(items, value); }

  public ComboBox comboBox(Collection items, Object value) { return createComboBox(items, value); }

  public ComboBox createEditableComboBox(Collection items, String value) {
    ComboBox cb = createComboBox(items, value);
    cb.setEditable(true);
    return cb;
  }

  public ListView createList(double width, double height, boolean multiSelect) {
    return createListView(width, height, multiSelect);
  }

  public ListView createList(double width, double height, boolean multiSelect, TextProvider text, GraphicProvider graphic) {
    return createListView(width, height, multiSelect, text, graphic);
  }

  public ListView listView(double width, double height, boolean multiSelect) {
    return createListView(width, height, multiSelect);
  }

  public TableView createTableView(boolean multiSelect) { return createTable(multiSelect); }

  public TableView createTableView(double width, double height, boolean multiSelect) {
    return createTable(width, height, multiSelect);
  }

  /** Runs the handler on a double click in the control. */
  public void setDoubleClickHandler(Node control, EventHandler<MouseEvent> handler) {
    control.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
      if (e.getButton() == MouseButton.PRIMARY && e.getClickCount() == 2) handler.handle(e);
    });
  }

  public void setOnDoubleClick(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void setMouseHandler(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void addMouseHandler(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void addClickHandler(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  /** Runs the action when Delete is pressed in the control. */
  public void setDeleteAction(Node control, Runnable action) {
    control.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
      if (e.getCode() == KeyCode.DELETE || e.getCode() == KeyCode.BACK_SPACE) action.run();
    });
  }

  // ---- layout ----

  public VBox createVerticalPane(Object... items) { return createVBox(items); }

  public HBox createHorizontalPane(Object... items) { return createHBox(items); }

  public VBox createColumn(Object... items) { return createVBox(items); }

  public VBox verticalBox(Object... items) { return createVBox(items); }

  public VBox createPane(Object... items) { return createVBox(items); }

  public VBox createLayout(Object... items) { return createVBox(items); }

  public VBox createPageLayout(Object... items) { return createVBox(items); }

  public VBox createSpacedColumn(Object... items) { return createVBox(items); }

  public HBox createToolbar(Object... items) { return createHBox(items); }

  public HBox createForm(Object... items) { return createHBox(items); }

  public HBox createGroup(Object... items) { return createHBox(items); }

  public VBox createTopBar(Object... items) { return createVBox(items); }

  public Region createGap(double size) { return createSpacer(size); }

  public ScrollPane wrapInScrollPane(Node content) { return createScrollPane(content); }

  /** Sorts and styles the table the way the dialogs' tables look. */
  public void styleTable(TableView table) {
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    table.setTableMenuButtonVisible(false);
  }

  // ---- bound controls ----

  /** A check box showing a bean property, written back when it changes. */
  public CheckBox createCheckBox(Object bean, String property, String key) {
    CheckBox cb = createCheckBox(key, Boolean.TRUE.equals(Refreshable.readProperty(bean, property)));
    cb.selectedProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, nv));
    bindings.add(new Binding(cb, bean, property, cb::isSelected));
    return cb;
  }

  public CheckBox propertyCheckBox(Object bean, String property, String key) { return createCheckBox(bean, property, key); }

  public CheckBox bindCheckBox(Object bean, String property, String key) { return createCheckBox(bean, property, key); }

  /** A spinner showing a numeric bean property, written back when it changes. */
  public Spinner createSpinner(Object bean, String property, double min, double max, double step) {
    Object v = Refreshable.readProperty(bean, property);
    boolean integral = v instanceof Integer || v instanceof Long || v instanceof Short;
    double d = v instanceof Number ? ((Number) v).doubleValue() : min;
    Spinner s = integral ? createIntSpinner(d, min, max, step) : createDoubleSpinner(d, min, max, step);
    s.valueProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, nv));
    bindings.add(new Binding(s, bean, property, s::getValue));
    return s;
  }

  public Spinner bindSpinner(Object bean, String property, double min, double max, double step) {
    return createSpinner(bean, property, min, max, step);
  }

  /** A combo box of the options showing a bean property, written back when it changes. */
  public ComboBox createComboBox(Object bean, String property, Object[] options) {
    ComboBox cb = createComboBox(options, Refreshable.readProperty(bean, property));
    cb.valueProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, nv));
    bindings.add(new Binding(cb, bean, property, cb::getValue));
    return cb;
  }

  public ComboBox propertyComboBox(Object bean, String property, Object[] options) { return createComboBox(bean, property, options); }

  /**
   * A time zone selector showing a bean property (a zone or its id), the chosen zone's id written
   * back when it changes; with showDefaultButton the selector offers the application default (null).
   */
  public TimeZoneSelector createSettingTimeZone(Object bean, String property, boolean showDefaultButton) {
    Object v = Refreshable.readProperty(bean, property);
    java.util.TimeZone tz = v instanceof java.util.TimeZone ? (java.util.TimeZone) v
        : v instanceof String ? java.util.TimeZone.getTimeZone((String) v) : null;
    TimeZoneSelector sel = new TimeZoneSelector(tz, showDefaultButton);
    java.util.function.Supplier id = () -> sel.getZone() == null ? null : sel.getZone().getID();
    sel.getZoneProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, id.get()));
    bindings.add(new Binding(sel, bean, property, id));
    return sel;
  }

  /** A time picker showing a bean property held as milliseconds of the day, written back when it changes. */
  public org.controlsfx.control.TimePicker createSettingTime(Object bean, String property) {
    Object v = Refreshable.readProperty(bean, property);
    org.controlsfx.control.TimePicker tp = createTimePicker(v instanceof Number ? ((Number) v).intValue() : 0);
    java.util.function.Supplier ms = () -> tp.getValue() == null ? 0 : (int) (tp.getValue().toSecondOfDay() * 1000L);
    tp.valueProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, ms.get()));
    bindings.add(new Binding(tp, bean, property, ms));
    return tp;
  }

  /** Commits the values of the bound controls among the given ones to their beans (e.g. before the bean is stored). */
  public void validateControls(List<? extends Node> controls) {
    for (Binding b : bindings) if (controls.contains(b.control)) b.save(b.bean);
  }

  public ComboBox bindComboBox(Object bean, String property, Object[] options) { return createComboBox(bean, property, options); }

  public ComboBox createEnumCombo(Object bean, String property, Object[] options) { return createComboBox(bean, property, options); }

  public ComboBox createSettingCombo(Object bean, String property, Object[] options) { return createComboBox(bean, property, options); }

  public ComboBox comboBoxFor(Object bean, String property, Collection options) {
    ComboBox cb = createComboBox(options, Refreshable.readProperty(bean, property));
    cb.valueProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, nv));
    return cb;
  }

  /** A text field showing a bean property, written back as it is typed. */
  public TextField createTextField(Object bean, String property, double width, boolean editable) {
    Object v = Refreshable.readProperty(bean, property);
    TextField tf = createTextField(v == null ? "" : v.toString(), width, editable);
    tf.textProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, property, nv));
    bindings.add(new Binding(tf, bean, property, tf::getText));
    return tf;
  }

  public TextField bindTextField(Object bean, String property, double width, boolean editable) {
    return createTextField(bean, property, width, editable);
  }

  public TextField textFieldFor(Object bean, String property, double width, boolean editable) {
    return createTextField(bean, property, width, editable);
  }

  // ---- more controls ----

  public Label formLabel(String key) { return createLabel(key); }

  public Label createTopLabel(String key) {
    Label l = createLabel(key);
    GridPane.setValignment(l, javafx.geometry.VPos.TOP);
    return l;
  }

  /** A check box, selected or not, that runs the handler each time the user toggles it. */
  public CheckBox createCheckBox(String key, boolean selected, EventHandler handler) {
    CheckBox cb = createCheckBox(key, selected);
    cb.setOnAction(handler);
    return cb;
  }

  /** A check box that runs the handler when the user toggles it. */
  public CheckBox createOptionCheckBox(String key, EventHandler<ActionEvent> handler) {
    CheckBox cb = createCheckBox(key);
    cb.setOnAction(handler);
    return cb;
  }

  public void fireChanged() { notifyChanged(); }

  public void registerField(Node control) { trackChanges(control); }

  public Button getOkButton() { return okButton; }

  public Button okButton(EventHandler<ActionEvent> handler) { return createOkButton(handler); }

  public GridPane getGrid() { return getGridPane(); }

  /** A button that starts disabled when disabled is true and closes the dialog as accepted. */
  public Button createDialogButton(String key, boolean disabled) {
    return createDefaultButton(key, disabled, e -> closeDialog(false));
  }

  /** A button besides the dialog's own ones (e.g. Import), not its okButton. */
  public Button createExtraButton(String key, boolean disabled, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.setDisable(disabled);
    return b;
  }

  public void setMinimumSize(double width, double height) { setMinSize((int) width, (int) height); }

  /** Lets the dialog grow with its content. */
  public void setAutoResize(boolean auto) {
    if (auto) contentHolder.layoutBoundsProperty().addListener((InvalidationListener) o -> { if (isShowing()) sizeToScene(); });
  }

  /** Selects the whole text of the field when it gains the focus. */
  public void configureField(TextInputControl field) {
    field.focusedProperty().addListener((o, ov, nv) -> { if (nv) Platform.runLater(field::selectAll); });
    trackChanges(field);
  }

  /** Keeps the characters a name may not hold (path separators and the like) out of the field. */
  public void installNameFilter(TextInputControl field) {
    field.setTextFormatter(new javafx.scene.control.TextFormatter<String>(c -> c.getControlNewText().matches("[^\\\\/:*?\"<>|]*") ? c : null));
  }

  public void applyNameFilter(TextInputControl field) { installNameFilter(field); }

  public javafx.scene.control.MenuItem createMenuItem(String key, EventHandler<ActionEvent> handler) {
    javafx.scene.control.MenuItem mi = new javafx.scene.control.MenuItem(localize(key));
    mi.setOnAction(handler);
    return mi;
  }

  public javafx.scene.control.MenuItem addItem(List items, String key, EventHandler<ActionEvent> handler) {
    return addMenuItem(items, key, handler);
  }

  public javafx.scene.control.MenuItem addContextMenuItem(javafx.scene.control.ContextMenu menu, String key, EventHandler<ActionEvent> handler) {
    return addMenuItem(menu.getItems(), key, handler);
  }

  public javafx.scene.control.Tab createTab(String key, Node content) {
    javafx.scene.control.Tab t = new javafx.scene.control.Tab(localize(key), content);
    t.setClosable(false);
    return t;
  }

  public void setHeader(String message, double width) { setMessage(message, width); }

  public void setDoubleClickAction(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void setItemFormatter(ComboBox combo, ValueFormatter formatter) { setFormatter(combo, formatter); }

  /**
   * A text area of the text and size that wraps its lines. As with createTextField, the flag does
   * not lock the area: callers pass false for areas the user types in (a description, comments).
   */
  public TextArea createTextArea(String text, double width, double height, boolean editable) {
    TextArea ta = new TextArea(text == null ? "" : text);
    ta.setPrefSize(scale(width), scale(height));
    ta.setWrapText(true);
    return ta;
  }

  /** A text field that takes only a number. */
  public TextField createNumberField(Object value, boolean editable) {
    TextField tf = createTextField(value == null ? "" : value.toString(), 100, editable);
    tf.setTextFormatter(new javafx.scene.control.TextFormatter<String>(c -> c.getControlNewText().matches("-?[0-9]*[.,]?[0-9]*([eE]-?[0-9]*)?") ? c : null));
    return tf;
  }

  public ComboBox createCombo(Collection items, Object value) { return createComboBox(items, value); }

  /** Adds a labelled combo box of the items to the content grid's next row. */
  public ComboBox addComboBox(Object[] items, Object value) {
    ComboBox cb = createComboBox(items, value);
    getGridPane().addRow(getGridPane().getRowCount(), cb);
    return cb;
  }

  public Spinner addSpinner(double value, double min, double max, double step) {
    Spinner s = createIntSpinner(value, min, max, step);
    getGridPane().addRow(getGridPane().getRowCount(), s);
    return s;
  }

  public FontInfoPicker createFontPicker(java.awt.Font font) { return new FontInfoPicker(font); }

  public FontInfoPicker createFontPicker(FontInfo info) { return new FontInfoPicker(info); }

  /** A font picker showing a bean's FontInfo property, written back when it changes. */
  public FontInfoPicker createFontPicker(Object bean, String property) {
    FontInfoPicker fp = new FontInfoPicker((FontInfo) Refreshable.readProperty(bean, property));
    bindings.add(new Binding(fp, bean, property, () -> fp.getFontInfo()));
    return fp;
  }

  public ColorMenuButton2 fxColorButton(javafx.scene.paint.Color color) { return new ColorMenuButton2(color); }

  /** A color button showing the color, or the default color while the color is null. */
  public ColorMenuButton2 createColorPicker(java.awt.Color color, java.awt.Color defaultColor) {
    return new ColorMenuButton2(color == null ? defaultColor : color);
  }

  public LineStyleSelector createLineStyleSelector(double width) { return new LineStyleSelector(width); }

  public LineStyleSelector createWidthSelector(double width) { return new LineStyleSelector(width); }

  public LineDashEditor createLineDashEditor(float[] dash) { return new LineDashEditor(dash); }

  public LineDashEditor createDashSelector(float[] dash) { return new LineDashEditor(dash); }

  public InstrumentPicker createInstrumentPicker(com.melsanex.platform.databean.MWInstrument instrument) {
    return new InstrumentPicker(instrument);
  }

  /** A picker of the instrument; with allowNone false an instrument must stay chosen. */
  public InstrumentPicker createInstrumentPicker(com.melsanex.platform.databean.MWInstrument instrument, boolean allowNone) {
    InstrumentPicker p = new InstrumentPicker(instrument);
    if (!allowNone) validators.add(new Validator(p, () -> p.getInstrument() != null, localize("E_INSTRUMENT_REQUIRED")));
    return p;
  }

  public Spinner createTickSpinner(Object priceSource, double price) { return createPriceSpinner(priceSource, price); }

  /** Shows the pane over the dialog's content and waits until hidePopup removes it. */
  public void showPopup(javafx.scene.layout.Pane pane) { showPaneAndWait(pane); }

  /** Removes the pane showPopup shows; with none shown, hides the window's popup. */
  @Override
  public void hidePopup() {
    if (isPaneShowing()) popPane();
    else super.hidePopup();
  }

  /** Commits the text typed in the spinners under the node, so their values are current. */
  public void checkInputs(Node node) {
    if (node instanceof Spinner) {
      Spinner sp = (Spinner) node;
      if (sp.isEditable() && sp.getValueFactory() != null && sp.getValueFactory().getConverter() != null) {
        try {
          Object v = sp.getValueFactory().getConverter().fromString(sp.getEditor().getText());
          if (v != null) sp.getValueFactory().setValue(v);
        } catch (RuntimeException e) {
          sp.getEditor().setText(sp.getValueFactory().getConverter().toString(sp.getValue()));
        }
      }
    }
    if (node instanceof javafx.scene.Parent) {
      for (Node n : ((javafx.scene.Parent) node).getChildrenUnmodifiable()) checkInputs(n);
    }
  }

  /** Releases the listeners of the refreshable nodes under the node. */
  public void disposeNode(Node node) {
    if (node instanceof Refreshable) ((Refreshable) node).destroy();
    if (node instanceof javafx.scene.Parent) {
      for (Node n : ((javafx.scene.Parent) node).getChildrenUnmodifiable()) disposeNode(n);
    }
  }

  // ---- table columns ----

  /** A left-aligned column of the rows' property. */
  public com.melsanex.platform.databean.TableColumnInfo textColumn(String property, String key, int width) {
    return new com.melsanex.platform.databean.TableColumnInfo(property, key, width, javax.swing.SwingConstants.LEFT);
  }

  public com.melsanex.platform.databean.TableColumnInfo createTextColumn(String property, String key, int width) {
    return textColumn(property, key, width);
  }

  /** A right-aligned column of the rows' numeric property. */
  public com.melsanex.platform.databean.TableColumnInfo numberColumn(String property, String key, int width) {
    return new com.melsanex.platform.databean.TableColumnInfo(property, key, width, javax.swing.SwingConstants.RIGHT);
  }

  public com.melsanex.platform.databean.TableColumnInfo createNumberColumn(String property, String key, int width) {
    return numberColumn(property, key, width);
  }

  /** A centred column of the rows' property. */
  public com.melsanex.platform.databean.TableColumnInfo centerColumn(String property, String key, int width) {
    return new com.melsanex.platform.databean.TableColumnInfo(property, key, width, javax.swing.SwingConstants.CENTER);
  }

  /** A centred column of the rows' yes/no property. */
  public com.melsanex.platform.databean.TableColumnInfo createCheckColumn(String property, String key, int width) {
    return new com.melsanex.platform.databean.TableColumnInfo(property, key, width, javax.swing.SwingConstants.CENTER, Boolean.class);
  }

  /** Updates the dialog's state each time the table's selection changes. */
  public void bindSelection(TableView table) {
    table.getSelectionModel().getSelectedItems().addListener((InvalidationListener) o -> refreshState());
  }

  public void registerTable(TableView table) { bindSelection(table); }

  /** Lets the table fill its width and sort, and updates the state with its selection. */
  public void initTable(TableView table) {
    styleTable(table);
    bindSelection(table);
  }

  // ---- bindings ----

  /** A control bound to a bean property: save writes the control's value to a bean. */
  public static class Binding {
    final Node control;
    final Object bean;
    final String property;
    final java.util.function.Supplier value;

    Binding(Node control, Object bean, String property, java.util.function.Supplier value) {
      this.control = control;
      this.bean = bean;
      this.property = property;
      this.value = value;
    }

    public Node getControl() { return control; }

    public String getProperty() { return property; }

    /** Writes the control's value to the bean's property of the same name. */
    public void save(Object target) { Refreshable.writeProperty(target, property, value.get()); }
  }

  private final List<Binding> bindings = new ArrayList<>();

  public List<Binding> getBindings() { return bindings; }

  public List<Binding> getBoundControls() { return bindings; }

  public void saveBindings(List<Binding> list, Object target) {
    for (Binding b : list) b.save(target);
  }

  public void saveBoundValues(List<Binding> list, Object target) { saveBindings(list, target); }

  /** The JSON pair of the value; as nvp. */
  public String toNVP(String name, Object value) { return nvp(name, value); }

  /** The non empty pairs joined into a JSON object. */
  public String joinNVPs(List pairs) { return toJson(pairs); }

  /** Writes every bound control's value to the settings (the bean of the same properties). */
  public void commitSettings(Object settings) { saveBindings(bindings, settings); }

  // ---- persistence ----

  private static final java.util.Map<String, JSONObject> savedStates = new java.util.HashMap<>();

  /** The id the dialog's state is kept under between showings; null keeps none. */
  /** The id under which the dialog's bounds are kept between showings; none by default */
  protected String getPersistenceId() { return getKey(); }

  /** The dialog's key (e.g. "cursor_data"); dialogs with a key keep their bounds */
  protected String getKey() { return null; }

  /** The type a saved layout names the dialog by (Startup.loadWindows): its persistence id */
  @Override
  protected String getType2() { return getPersistenceId(); }

  private void saveState() {
    String id = getPersistenceId();
    if (id != null) savedStates.put(id, new JSONObject(toObject((String[]) getNVPs().toArray(new String[0]))));
  }

  private void restoreState() {
    String id = getPersistenceId();
    if (id != null && savedStates.containsKey(id)) fromJSON(savedStates.get(id));
  }
}
