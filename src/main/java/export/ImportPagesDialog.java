package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.dock.ConsolePage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Imports saved pages into the console: each file holds one page as JSON (the form a page is
 * copied in, see CopyPageDialog), which is added as a new page with its layout, type and title; a
 * title the console already has gets a number added. The layout is saved after the import.
 */
public class ImportPagesDialog extends FileListDialog {

  public ImportPagesDialog() {
    super("TITLE_IMPORT_PAGES", "MSG_IMPORT_PAGES", File::getName, "MSG_PAGE_FILES", "*.json");
  }

  @Override
  protected void importFiles() {
    DockHome dock = Console.getInstance().getDockPane();
    List<String> titles = new ArrayList<>();
    for (DockPage p : dock.getPages()) titles.add(p.getTitle());
    DockPage last = null;
    for (File f : fileList.getItems()) {
      try {
        ConsolePage page = (ConsolePage) dock.createPage();
        page.loadJSON(CommonUtil.readFile(f));
        String title = CommonUtil.isBlank(page.getTitle()) ? f.getName().replaceFirst("\\.json$", "") : page.getTitle();
        String unique = title;
        for (int i = 2; titles.contains(unique); i++) unique = title + " " + i;
        page.setTitle(unique);
        titles.add(unique);
        dock.addPage(page);
        last = page;
      }
      catch (Exception ex) {
        showError("TITLE_IMPORT_PAGES", translate("E_IMPORT_FILE", f.getName(), ex.getMessage()));
      }
    }
    if (last != null) {
      dock.setCurrentPage(last);
      UiHelper.saveLayout();
    }
    closeDialog(false);
  }
}
