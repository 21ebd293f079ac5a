package wizard;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import javafx.beans.InvalidationListener;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

/**
 * One page of a wizard. A page knows its own id and the ids of the pages before and after it;
 * its content is built the first time it is shown, under its message. Controls bound with
 * bindProperty are written to their beans when the page is committed.
 */
public class WizardPage extends BorderPane implements Refreshable {

  private final Object id;
  private final Object prevPanel;
  private Object nextPanel;
  private String message;
  private double messageWidth;
  private boolean built;
  private boolean expandContent;
  private boolean canFinish;
  private final List<Button> extraButtons = new ArrayList<>();
  private final List<BooleanSupplier> validators = new ArrayList<>();

  /** The wizard that shows the page. */
  protected WizardHost wizard;
  protected WizardHost dialog;
  protected WizardHost controller;

  public WizardPage(Object id, Object prevPanel, Object nextPanel) {
    this.id = id;
    this.prevPanel = prevPanel;
    this.nextPanel = nextPanel;
  }

  void attach(WizardHost host) {
    wizard = dialog = controller = host;
  }

  public WizardHost getWizard() { return wizard; }

  public Object getPanelId() { return id; }

  public Object getPrevPanel() { return prevPanel; }

  public Object getNextPanel() { return nextPanel; }

  /** Changes the page that Next leads to. */
  public void setNextPanel(Object next) {
    nextPanel = next;
    if (wizard != null) wizard.refreshState();
  }

  // ---- content ----

  /** The page's content; by default the one createContent builds. */
  protected Pane getContent() { return createContent(); }

  protected Pane createContent() { return buildContent(); }

  /** By default a page holds only its message. */
  protected Pane buildContent() { return new VBox(); }

  /** Builds the content the first time the page is shown. */
  void ensureContent() {
    if (built) return;
    built = true;
    if (message != null && getTop() == null) setTop(createMessage(message, messageWidth));
    Pane content = getContent();
    if (content != null) {
      if (expandContent) content.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
      setCenter(content);
    }
  }

  public BorderPane getRoot() { return this; }

  /** The message shown above the content, wrapped at the width. */
  public void setMessage(String key, double width) {
    message = key;
    messageWidth = width;
    if (built) setTop(createMessage(key, width));
  }

  public void setIntroText(String key, double width) { setMessage(key, width); }

  public Label createMessage(String key, double width) {
    Label l = createMessageLabel(key);
    l.setMaxWidth(scale(width));
    l.setPadding(insets(0, 0, 10, 0));
    return l;
  }

  public Label message(String key, double width) { return createMessage(key, width); }

  /** The top node above the centre node. */
  public BorderPane createContentPane(Node top, Node center) {
    BorderPane bp = new BorderPane(center);
    bp.setTop(top);
    return bp;
  }

  public BorderPane createPage(Node top, Node center) { return createContentPane(top, center); }

  public BorderPane wrapWithToolbar(Node toolbar, Node content) { return createContentPane(toolbar, content); }

  /** Lets the content grow with the wizard's window. */
  public void setExpandContent(boolean expand) { expandContent = expand; }

  public void setFillContent(boolean fill) { setExpandContent(fill); }

  public WebView createWebView() { return new WebView(); }

  public ComboBox createEmptyComboBox() { return new ComboBox(); }

  /** A text field that takes only a decimal number. */
  public TextField createDecimalField(String text, boolean editable) {
    TextField tf = createTextField(text, 100, editable);
    tf.setTextFormatter(new TextFormatter<String>(c -> c.getControlNewText().matches("-?[0-9]*[.,]?[0-9]*") ? c : null));
    tf.textProperty().addListener((InvalidationListener) o -> notifyChanged());
    return tf;
  }

  public TextField createDoubleField(String text, boolean editable) { return createDecimalField(text, editable); }

  public TextField createNumberField(String text, boolean editable) { return createDecimalField(text, editable); }

  public String formatMessage(String key, Object... args) { return localize(key, args); }

  // ---- buttons ----

  /** Adds a button that leads to the next page, shown beside the wizard's buttons on this page. */
  public Button addButton(String key) {
    Button b = createButton(key, e -> { if (wizard != null) wizard.nextPanel(); });
    extraButtons.add(b);
    return b;
  }

  List<Button> getExtraButtons() { return extraButtons; }

  public void setCanFinish(boolean canFinish) {
    this.canFinish = canFinish;
    if (wizard != null) wizard.refreshState();
  }

  public boolean isCanFinish() { return canFinish; }

  // ---- validity ----

  /** Fails while the field's trimmed text is empty or one of the names. */
  public void addUniqueValidator(TextInputControl field, Collection names, String message) {
    BooleanSupplier check = () -> {
      String t = field.getText() == null ? "" : field.getText().trim();
      if (t.isEmpty()) return false;
      for (Object n : names) if (n != null && n.toString().trim().equalsIgnoreCase(t)) return false;
      return true;
    };
    validators.add(check);
    field.textProperty().addListener((InvalidationListener) o -> {
      field.setTooltip(check.getAsBoolean() ? null : new Tooltip(message));
      field.setStyle(check.getAsBoolean() ? "" : "-fx-border-color: red;");
      notifyChanged();
    });
  }

  /** A page is valid while its checks pass. */
  public boolean isValid() {
    for (BooleanSupplier v : validators) if (!v.getAsBoolean()) return false;
    return true;
  }

  /** Next is allowed while the page is valid. */
  public boolean canProceed() { return isValid(); }

  /** Whether Next may pass over this page: pages are not passed over unless they say so. */
  public boolean canSkip() { return false; }

  /** Runs before Next moves on; false keeps the page. */
  public boolean onNext() { return canProceed(); }

  /** Checks the page before the wizard finishes; false shows it again. */
  public boolean applyPanels() { return isValid(); }

  /** Tells the wizard whether the page is valid. */
  public void refreshValidity() {
    if (controller != null) controller.setValid(isValid());
  }

  public void revalidate() { refreshValidity(); }

  public void notifyChanged() {
    refreshValidity();
    updateButtonStates();
  }

  /** Enables the page's own buttons while the page is valid. */
  public void updateButtonStates() {
    for (Button b : extraButtons) b.setDisable(!isValid());
  }

  // ---- life cycle ----

  /** Writes the bound controls of the page to their beans. */
  public void commit() {
    List nodes = new ArrayList();
    findNodes(getCenter(), nodes);
    saveNodes(nodes);
  }

  /** Puts the wizard's title to the page's message. */
  public void updateTitle() {
    if (wizard != null && wizard.getTitle() == null && message != null) wizard.setTitle(localize(message));
  }

  public void onActivate() {
    ensureContent();
    refreshState();
  }

  public void onShow() { refreshValidity(); }

  /** Ends the edit in progress, so a typed value is taken before the page goes. */
  public void onHide() {
    if (getScene() != null && getScene().getFocusOwner() != null && getScene().getFocusOwner() != this) requestFocus();
  }

  public void onRefresh() { refreshState(); }

  /** Gives the focus to the page's content once it shows. */
  public void onPanelShown() {
    ensureContent();
    if (getCenter() != null) focusNode(getCenter());
  }
}
