/*
 * Hosts FormPages as tabs that cannot be closed, with OK, Apply and Cancel buttons. addPage adds
 * the tab and also records the page in pages, the list that apply, close and the title lookups
 * walk. Once the dialog is shown, each tab selection initializes the chosen page, runs its
 * callback and later calls onActivated. Apply and OK both save through applyAll; OK then closes
 * the dialog, and onClose runs every page's close hook.
 */
package app.settings.dialog;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.CommonUtil;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

public class TabDialog extends BaseDialog {
  
  protected Button applyButton;
  protected List<FormPage> pages=new ArrayList<>();
  protected TabPane tabPane;
  
  private boolean applyOnClose=true;
  
  protected TabDialog() {
    this(UIUtil.getMainStage());
  }
  
  protected TabDialog(Stage parent) {
    super(parent);
    applySize();

    // Apply saves the pages but leaves the dialog open. OK saves and then closes it.
    applyButton=createButton("BTN_APPLY", (v) -> applyAll());
    setButtons(createOkButton((e) -> { applyAll(); closeDialog(false); }), applyButton, createCancelButton());

    tabPane=new TabPane();
    tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
    setContent(tabPane);
  }
  
  protected void applySize() {
    // The minimum height is capped at 600 while the initial height stays at the default. With the
    // default 700, the minimum is 600; a subclass returning 500 gets a minimum of 500. All sizes
    // pass through scaleSize.
    int h=600;
    if(getDefaultHeight()<h) h=getDefaultHeight();
    setMinWidth(scaleSize(getDefaultWidth()));
    setMinHeight(scaleSize(h));
    setWidth(scaleSize(getDefaultWidth()));
    setHeight(scaleSize(getDefaultHeight()));
  }
  
  public int getDefaultWidth() { return 800; }
  
  public int getDefaultHeight() { return 700; }

  @Override
  protected void onShown() {
    // The listener is added only once the dialog is shown, so pages are never initialized before
    // display. The explicit call that follows covers the tab selected at that moment.
    tabPane.getSelectionModel().selectedItemProperty().addListener(
        (v, n, t) -> showCurrentPage() );
    showCurrentPage();
    fireUpdated();
  }

  void showCurrentPage() {
    FormPage page=getCurrentPage();
    // The order matters: initialize builds the page content before runCallback, which
    // LazyContentPage needs. onActivated is deferred until the tab has been laid out.
    page.initialize();
    page.runCallback();
    UIUtil.runLater(()->page.onActivated());
  }

  protected FormPage getCurrentPage() {
    return (FormPage)tabPane.getSelectionModel().getSelectedItem().getContent();
  }

  /** Tells every page that the dialog closed */
  @Override
  protected void onClose() {
    super.onClose();
    for (Object o : pages) ((FormPage)o).close();
  }

  /**
   * When applyOnClose is on, a page is saved only when isDirty reports changes. When it is off,
   * saveIfChanged makes that check itself. Pages that were never initialized are skipped either
   * way.
   */
  protected void applyAll() {
    for(Object o : pages) {
      FormPage page=(FormPage)o;
      if(isApplyOnClose()) {
        if(page.isDirty()) page.saveIfChanged();
      }
      else  page.saveIfChanged();
    }
  }

  /**
   * The first page whose title matches is selected. If a nested page of a TabbedPage matches
   * instead, that inner tab is selected and then the outer tab holding it.
   */
  public void selectByTitle(String title) {
    for(Object o : pages) {
      FormPage page=(FormPage)o;
      if(CommonUtil.isEqual((Object)page.getTitle(), (Object)title)) {
        UIUtil.selectTab(tabPane, page);
        return;
      }
      if(page instanceof TabbedPage) {
        if(((TabbedPage)page).selectByTitle(title)) {
          UIUtil.selectTab(tabPane, page);
          return;
        }
      }
    }
  }

  /** The page with the title, looked for in the tabbed pages too; null when there is none. */
  public FormPage findPage(String title) { return findByTitle(title); }

  public FormPage find(String title) { return findByTitle(title); }

  /** The page with the title; as findByTitle */
  public FormPage getPage(String title) { return findByTitle(title); }

  /**
   * A TabbedPage is never returned for its own title; only its nested pages are searched. The
   * first match in tab order wins.
   */
  public FormPage findByTitle(String title) {
    for(Object o : pages) {
      FormPage page=(FormPage)o;
      if(page instanceof TabbedPage) {
        FormPage pg=((TabbedPage)page).findByTitle(title);
        if(pg!=null) return pg;
      }
      else if(CommonUtil.isEqual((Object)page.getTitle(), (Object)title)) {
        return page;
      }
    }
    return null;
  }

  public void setApplyOnClose(boolean applyOnClose) { this.applyOnClose=applyOnClose; }
  public boolean isApplyOnClose() { return applyOnClose; }

  @Override
  public void refresh() {
    fireUpdated();
  }

  protected void addPage(FormPage page) {
    // A null page is ignored, so callers can pass optional pages directly.
    if(page==null) return;
    addTab(tabPane, page);
  }

  protected void addTab(TabPane tabPane, FormPage page) {
    // The title is used as a resource key for the tab text, and the page itself becomes the tab
    // content that getCurrentPage casts back.
    tabPane.getTabs().add(new Tab(getString(page.getTitle(), new Object[0]), page));
    pages.add(page);
  }

  /**
   * Unlike addTab, the tab made here is not recorded in pages, so applyAll, onClose and the
   * lookups do not see it.
   */
  protected Tab createTab(FormPage page) {
    return new Tab(getString(page.getTitle(), new Object[0]), page);
  }

}
