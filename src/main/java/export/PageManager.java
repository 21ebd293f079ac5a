package export;

import app.licensing.AppSettings;
import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.PageInfo;
import com.melsanex.platform.ui.component.ProgressDialog;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DockableWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

/**
 * <p>Chooses the pages of a console window that are exported</p>
 * The list holds one entry (a PageInfo) per exported page: the page and the stations of it that
 * are exported. Add and Edit open PageInfoDialog, which offers the console's pages that are not
 * listed yet; Templates manages the saved page export templates. OK writes the listed pages to the
 * zip file the user chooses (GlobalActions.exportPages); the list is kept for the session.
 */
public class PageManager extends BaseDialog
{
  private static final List<PageInfo> exportedPages = new ArrayList<>();

  /** The pages of the console */
  final List<DockPage> dockPages = new ArrayList<>();

  /** The exported pages */
  final ListView pageInfoList;

  private final DockableWindow console;

  /** The export of the console's pages */
  public PageManager() { this(Console.getInstance()); }

  public PageManager(DockableWindow console)
  {
    super(console);
    this.console = console;
    setTitle(getString("TITLE_EXPORT_PAGES", new Object[0]));
    setMessage("MSG_EXPORT_PAGES", 500);
    setDefaultSize(450, 400);
    if (console != null && console.getDockPane() != null) {
      for (Object o : console.getDockPane().getPages()) if (o instanceof DockPage) dockPages.add((DockPage)o);
    }

    pageInfoList = createListView(false);
    pageInfoList.setCellFactory(l -> new PageInfoCell(this));
    pageInfoList.getItems().setAll(exportedPages);
    VBox.setVgrow(pageInfoList, Priority.ALWAYS);

    Button addBtn = createButton("BTN_ADD", e -> addPage());
    Button editBtn = createButton("BTN_EDIT", e -> editPage());
    Button removeBtn = createButton("BTN_REMOVE", e -> {
      pageInfoList.getItems().removeAll(new ArrayList(pageInfoList.getSelectionModel().getSelectedItems()));
    });
    Button templatesBtn = createButton("BTN_TEMPLATES", e -> new ManageTemplatesDialog(this).show());
    editBtn.disableProperty().bind(pageInfoList.getSelectionModel().selectedItemProperty().isNull());
    removeBtn.disableProperty().bind(pageInfoList.getSelectionModel().selectedItemProperty().isNull());
    pageInfoList.setOnMouseClicked(e -> { if (e.getClickCount() == 2) editPage(); });

    setContent(createVBox(pageInfoList, createHBox(addBtn, editBtn, removeBtn, templatesBtn)));
    setButtons(createCommitButton("BTN_OK", e -> {
      exportedPages.clear();
      exportedPages.addAll(pageInfoList.getItems());
      FileChooser fc = new FileChooser();
      fc.setTitle(getString("TITLE_EXPORT_PAGES", new Object[0]));
      fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("MSG_PAGE_FILES"), "*.zip"));
      fc.setInitialFileName(AppSettings.getProductName() + " Pages.zip");
      File file = fc.showSaveDialog(this);
      if (file == null) return;
      closeDialog(false);
      export(file);
    }), createCancelButton());
  }

  /** Writes the listed pages, with the watch lists, analyses and gauges they show, to the zip file */
  void export(File file)
  {
    List<PageInfo> pages = new ArrayList<>(pageInfoList.getItems());
    ProgressDialog progress = new ProgressDialog("TITLE_EXPORT_PAGES", 0);
    Globals.executeTask(() -> {
      try {
        GlobalActions.exportPages(progress, pages, file);
      }
      catch (Exception ex) {
        CommonUtil.log.warning("PageManager::export() " + ex.getMessage());
        UIUtil.runLater(() -> showError("TITLE_EXPORT_PAGES", ex.getMessage()));
      }
      finally {
        progress.complete();
      }
    });
    progress.showAndWait();
  }

  /** Adds an entry for a page of the console not listed yet (the first, until the dialog picks another) */
  private void addPage()
  {
    List<String> listed = new ArrayList<>();
    for (Object o : pageInfoList.getItems()) listed.add(((PageInfo)o).getPageId());
    DockPage page = dockPages.stream().filter(p -> !listed.contains(p.getPageId())).findFirst().orElse(null);
    if (page == null) return;
    PageInfo pi = new PageInfo(page);
    PageInfoDialog dlg = new PageInfoDialog(this, pi, true);
    dlg.showAndWait();
    if (!dlg.isCancelled() && pi.getPageId() != null) pageInfoList.getItems().add(pi);
  }

  private void editPage()
  {
    Object o = pageInfoList.getSelectionModel().getSelectedItem();
    if (!(o instanceof PageInfo)) return;
    new PageInfoDialog(this, (PageInfo)o, false).showAndWait();
    pageInfoList.refresh();
  }

  /** The title of the console page with the id; the id when the console has no such page */
  String getPageTitle(String pageId)
  {
    for (DockPage page : dockPages) {
      if (CommonUtil.isEqual(page.getPageId(), pageId)) return page.getTitle();
    }
    return pageId;
  }

  /**
   * The title of the page's station with the id, marked when the station is minimized; the id
   * when the page has no such station.
   */
  String getStationTitle(DockPage page, String stationId)
  {
    if (page != null) {
      for (DockStation station : page.getStations()) {
        if (!CommonUtil.isEqual(station.getStationId(), stationId)) continue;
        String title = station.getTitle();
        if (station.isMinimized()) title += " (minimized)";
        return title;
      }
    }
    return stationId;
  }

  /** The console whose pages are exported; null when none was given */
  public DockableWindow getConsole() { return console; }
}
