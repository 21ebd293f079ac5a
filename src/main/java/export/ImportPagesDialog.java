package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.dock.ConsolePage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Imports pages exported with the page manager (a zip holding config/pages.json, see
 * GlobalActions.exportPages) into the console: the analyses and watch lists the pages show are
 * added to the workspace, and each page is added as a new page with its layout, type and title; a
 * title the console already has gets a number added. A file that is not a page export is refused
 * with an error, which the console shows (the dialog closes). The layout is saved after the import.
 */
public class ImportPagesDialog extends FileListDialog {

  public ImportPagesDialog() {
    super("TITLE_IMPORT_PAGES", "MSG_IMPORT_PAGES", File::getName, "MSG_PAGE_FILES", "*.zip");
  }

  @Override
  protected void importFiles() {
    Console console = Console.getInstance();
    DockHome dock = console.getDockPane();
    List<String> titles = new ArrayList<>();
    for (DockPage p : dock.getPages()) titles.add(p.getTitle());
    DockPage last = null;
    for (File f : fileList.getItems()) {
      File dir = null;
      try {
        dir = Files.createTempDirectory("mwpages").toFile();
        CommonUtil.unzip(f, dir);
        File pagesFile = new File(dir, "config/pages.json"), watchLists = new File(dir, "config/watchlists.json");
        if (!pagesFile.isFile()) throw new IOException(translate("E_NOT_PAGE_EXPORT"));
        List<JSONObject> pages = new JSONArray(CommonUtil.readFile(pagesFile)).asObjList();
        // The pages' charts and watch list tabs find their analyses and lists when they are read
        ImportPackDialog.importPack(f, false);
        if (watchLists.isFile())
          for (JSONObject o : new JSONArray(CommonUtil.readFile(watchLists)).asObjList()) WatchLists.replace(WatchList.fromJson(o.toMap()));
        for (JSONObject o : pages) {
          ConsolePage page = (ConsolePage) dock.createPage();
          page.fromJSON(new JSONObject(o.str("page")));
          page.resetPageId();
          String title = page.getTitle();
          String unique = title;
          for (int i = 2; titles.contains(unique); i++) unique = title + " " + i;
          page.setTitle(unique);
          titles.add(unique);
          dock.addPage(page);
          last = page;
        }
      }
      catch (Exception ex) {
        console.showError("TITLE_IMPORT_PAGES", translate("E_IMPORT_FILE", f.getName(), ex.getMessage()));
      }
      finally {
        if (dir != null) CommonUtil.deleteRecursive(dir);
      }
    }
    if (last != null) {
      dock.setCurrentPage(last);
      UiHelper.saveLayout();
    }
    closeDialog(false);
  }
}
