package wizard;

import app.ui.DecoratedWindow;

import com.melsanex.common.ui.UIUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * A window that leads through its pages one at a time with Back, Next, Finish and Cancel. Each
 * page names the page before and after it; a page may change its next page or be skipped.
 * The wizard is cancelled unless it is finished.
 */
public class WizardHost extends DecoratedWindow {

  private final List<WizardPage> pages = new ArrayList<>();
  private final BorderPane root = new BorderPane();
  private final HBox buttonBar = new HBox();
  private final HBox extraButtons = new HBox();
  protected final Button backButton;
  protected final Button nextButton;
  protected final Button finishButton;
  protected final Button cancelButton;
  private WizardPage current;
  private boolean cancelled = true;
  private boolean valid = true;

  public WizardHost() {
    this(null);
  }

  public WizardHost(Window owner) {
    super(owner instanceof Stage ? (Stage) owner : UIUtil.getMainStage());
    backButton = createButton("BTN_BACK", e -> previousPanel());
    nextButton = createButton("BTN_NEXT", e -> nextPanel());
    finishButton = createButton("BTN_FINISH", e -> finish());
    cancelButton = createButton("BTN_CANCEL", e -> cancel());
    nextButton.setDefaultButton(true);
    cancelButton.setCancelButton(true);
    extraButtons.setSpacing(defaultSpacing());
    Region gap = new Region();
    HBox.setHgrow(gap, Priority.ALWAYS);
    buttonBar.getChildren().setAll(extraButtons, gap, backButton, nextButton, finishButton, cancelButton);
    buttonBar.setSpacing(defaultSpacing());
    buttonBar.setAlignment(Pos.CENTER_RIGHT);
    buttonBar.setPadding(insets(8, 10, 10, 10));
    root.setBottom(buttonBar);
    javafx.scene.layout.VBox.setVgrow(root, Priority.ALWAYS);
    getMainPane().getChildren().setAll(root);
  }

  /** Adds the page; the first page added is shown first, and the buttons follow the pages added. */
  public void addPanel(WizardPage page) {
    page.attach(this);
    pages.add(page);
    if (current == null) showPanel(page.getPanelId());
    else refreshState();
  }

  public void addPage(WizardPage page) { addPanel(page); }

  /** The page with the id; null when there is none. */
  public WizardPage getPanel(Object id) {
    for (WizardPage p : pages) if (p.getPanelId() == id || (id != null && id.equals(p.getPanelId()))) return p;
    return null;
  }

  public WizardPage getPage(Object id) { return getPanel(id); }

  public WizardPage getCurrentPanel() { return current; }

  public List<WizardPage> getPanels() { return pages; }

  /** Shows the page with the id in place of the current one. */
  public void showPanel(Object id) {
    WizardPage page = getPanel(id);
    if (page == null) return;
    if (current != null) current.onHide();
    current = page;
    page.ensureContent();
    root.setCenter(page);
    extraButtons.getChildren().setAll(page.getExtraButtons());
    page.onActivate();
    page.onShow();
    page.onPanelShown();
    page.updateTitle();
    refreshState();
    if (isShowing()) sizeToScene();
  }

  /** Moves to the current page's next page, skipping the pages that may be skipped. */
  public void nextPanel() {
    if (current == null || !current.canProceed() || !current.onNext()) return;
    Object next = current.getNextPanel();
    WizardPage p = getPanel(next);
    while (p != null && p.canSkip() && getPanel(p.getNextPanel()) != null) p = getPanel(p.getNextPanel());
    if (p != null) showPanel(p.getPanelId());
  }

  /** Moves back to the current page's previous page. */
  public void previousPanel() {
    if (current == null) return;
    WizardPage p = getPanel(current.getPrevPanel());
    if (p != null) showPanel(p.getPanelId());
  }

  /** Applies every page and closes the wizard as finished. */
  public void finish() {
    if (current != null && !current.canProceed()) return;
    for (WizardPage p : pages) {
      if (!p.applyPanels()) {
        showPanel(p.getPanelId());
        return;
      }
      p.commit();
    }
    cancelled = false;
    close();
  }

  /** Closes the wizard as cancelled. */
  public void cancel() {
    cancelled = true;
    close();
  }

  public boolean isCancelled() { return cancelled; }

  /** Enables Next and Finish while the current page is valid. */
  public void setValid(boolean valid) {
    this.valid = valid;
    refreshState();
  }

  @Override
  public void refreshState() {
    boolean ok = valid && current != null && current.isValid();
    backButton.setDisable(current == null || getPanel(current.getPrevPanel()) == null);
    boolean hasNext = current != null && getPanel(current.getNextPanel()) != null;
    nextButton.setDisable(!ok || !hasNext);
    finishButton.setDisable(!ok || !(current != null && (current.isCanFinish() || !hasNext)));
    if (current != null) current.updateButtonStates();
  }

  @Override
  public void destroy() {
    super.destroy();
    for (WizardPage p : pages) p.destroy();
  }

  protected Node getButtonBar() { return buttonBar; }
}
