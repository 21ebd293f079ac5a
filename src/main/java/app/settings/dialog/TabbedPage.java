/*
 * A page that holds nested pages in its own tab pane, so one dialog tab can group several pages.
 * It passes the page lifecycle down. initialize hooks tab selection and prepares the selected
 * nested page. Saving and change checks go through each nested page's saveIfChanged and isDirty.
 * close and the title lookups recurse into nested TabbedPages.
 */
package app.settings.dialog;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class TabbedPage extends FormPage {

  protected TabPane tabPane;
  
  private List pages=new ArrayList();
  
  public TabbedPage(TabDialog dialog, String title) {
    super(dialog, title, "");
    tabPane=new TabPane();
    tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
    setCenter(tabPane);
  }
  
  @Override
  public void initialize() {
    if(initialized) return;
    // The initialized guard means this listener is registered only once. After that, each newly
    // selected nested page is initialized lazily as the user reaches it.
    tabPane.getSelectionModel().selectedItemProperty().addListener(
        (v, n, t) -> activateSelected() );
    initialized=true;
    // This override sets no subtitle header. Building just initializes the nested page that is
    // currently selected.
    buildContent();
    fireUpdated();
  }
  
  @Override
  protected void buildContent() {
    activateSelected();
  }

  public List getPages() { return pages; }

  /** The dialog closed: each nested page is told */
  @Override
  public void close() {
    for (Object o : pages) ((FormPage)o).close();
  }
  
  public void addPage(FormPage page) {
    // The single-argument getString treats the title as a resource key for the tab text.
    tabPane.getTabs().add(new Tab(getString(page.getTitle()), page));
    pages.add(page);
  }
  
  @Override
  protected void saveChanges() {
    for(Object o : pages) {
      FormPage p=(FormPage)o;
      p.saveIfChanged();
    }
  }

  @Override
  protected boolean hasChanges() {
    for(Object o : pages) {
      FormPage p=(FormPage)o;
      // isDirty reports false for nested pages that were never initialized, so unvisited pages
      // never make this page dirty.
      if(p.isDirty()) return true;
    }
    return false;
  }

  public boolean selectByTitle(String title) {
    for(Object o : pages) {
      FormPage p=(FormPage)o;
      if(CommonUtil.isEqual((Object)p.getTitle(), (Object)title)) {
        UIUtil.selectTab(tabPane, p);
        return true;
      }
      if(p instanceof TabbedPage) {
        if(((TabbedPage)p).selectByTitle(title)) {
          UIUtil.selectTab(tabPane, p);
          return true;
        }
      }
    }
    return false;
  }

  public FormPage findByTitle(String title) {
    for(Object o : pages) {
      FormPage p=(FormPage)o;
      if(p instanceof TabbedPage) {
        FormPage pg=((TabbedPage)p).findByTitle(title);
        if(pg!=null) return pg;
      }
      else if(CommonUtil.isEqual((Object)p.getTitle(), (Object)title))
        return p;
    }
    return null;
  }

  public void showPage(FormPage page) {
    UIUtil.selectTab(tabPane, page);
  }

  protected void activateSelected() {
    // Returns early when there are no tabs, since getSelectedPage would return null.
    if(tabPane.getTabs().size()==0) return;
    FormPage page=getSelectedPage();
    page.initialize();
    UIUtil.runLater(()->page.onActivated());
  }
  
  protected FormPage getSelectedPage() {
    Tab tab=tabPane.getSelectionModel().getSelectedItem();
    if(tab==null) return null;
    return (FormPage)tab.getContent();
  }
  
}
