/*
 * Edits one PageExportInfo by choosing a window and a file prefix and building a list of PageInfo
 * entries for that window's pages. The plus button proposes the first page of the window not yet
 * in the list and confirms it in PageInfoDialog; the edit button reopens that dialog for the
 * selected entry. An entry with no stored pages is filled either from every page of the window or
 * by matching its saved page names against the page titles. OK stores the pages together with
 * their current titles as page names.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.PageExportInfo;
import com.melsanex.platform.databean.PageInfo;
import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

class PageExportEditDialog extends BaseDialog {
  final PageExportDialog owner;

  PageExportEditDialog(PageExportDialog owner, PageExportInfo item) {
    super();
    this.owner = owner;
    setTitle(text("TITLE_DEFINE_PAGES"));
    setIcon(Enums$Icon.EXPORT_PACK);
    setMessage(text("MSG_DEFINE_PAGES"), 500);

    var prefixTF = textFieldFor(item, "filePrefix", 300, true);
    // "Console" comes first, followed by each desktop name, which are the names that
    // getWindowPages recognizes.
    var windows = new ArrayList<>();
    windows.add("Console");
    for (DesktopEntry entry : DesktopWindow.getDesktops())
      windows.add(entry.getName());
    ComboBox windowBox = comboBoxFor(item, "windowName", windows);
    if (CommonUtil.isBlank((String) windowBox.getValue()))
      windowBox.setValue("Console");

    var pagesList = listView(250, 300, true);
    // Each cell shows the page title for the window chosen at the moment it is drawn.
    pagesList.setCellFactory(p -> new PageInfoCell(this, windowBox));
    var plusBtn = iconButton(Enums$Icon.PLUS, e -> {
      List<JSONObject> pages = owner.getWindowPages((String) windowBox.getValue());
      ArrayList<PageInfo> items = new ArrayList<>(pagesList.getItems());
      String pageId = null;
      // Takes the first page of the window whose id is not in the list yet; with pages A, B and C
      // and A already listed, B is proposed, and if all are listed nothing happens.
      for (var page : pages) {
        var found = false;
        for (var pi : items) {
          if (CommonUtil.areEqual(pi.getPageId(), page.str("pageId"))) {
            found = true;
            break;
          }
        }
        if (!found) {
          pageId = page.str("pageId");
          break;
        }
      }
      if (pageId == null)
        return;
      var pi = new PageInfo(pageId);
      // Receives a copy of the list so the dialog can leave out pages used by other entries; the
      // new entry is added only on confirmation.
      var dialog = new PageInfoDialog(owner, pi, items, pages, true);
      dialog.showAndWait();
      if (dialog.isCancelled())
        return;
      pagesList.getItems().add(pi);
    });

    var editBtn = iconButton(Enums$Icon.PENCIL, e -> {
      var pi = (PageInfo) pagesList.getSelectionModel().getSelectedItem();
      if (pi == null)
        return;
      new PageInfoDialog(owner, pi, new ArrayList<>(pagesList.getItems()), owner.getWindowPages((String) windowBox.getValue()), false).showAndWait();
    });

    var rmBtn = iconButton(Enums$Icon.DELETE, e -> pagesList.getItems().removeAll(pagesList.getSelectionModel().getSelectedItems()));
    VBox.setVgrow(pagesList, Priority.ALWAYS);
    addMouseHandler(pagesList, e -> editBtn.fire());
    var grid = createGrid();
    grid.addRow(0, labelFor("LBL_WINDOW"), windowBox);
    grid.addRow(1, labelFor("LBL_FILE_PREFIX"), prefixTF);
    grid.addRow(2, plainLabel(""), new ToolBar(plusBtn, editBtn, rmBtn));
    grid.addRow(3, headingLabel("LBL_PAGES"), pagesList);
    setContentPane(grid);
    // Seeding adds straight into the item's own page list before the list view takes a copy.
    var pages = item.getPages();
    if (CommonUtil.isEmpty(pages)) {
      List<JSONObject> desktopPages = owner.getWindowPages((String) windowBox.getValue());
      if (item.isAll()) {
        for (var pi : desktopPages)
          pages.add(new PageInfo(pi.str("pageId")));
      } else if (!CommonUtil.isEmpty(item.getPageNames())) {
        for (var pn : item.getPageNames()) {
          for (var pi : desktopPages) {
            // Each saved name takes the first page with that exact title, and names with no
            // matching page are dropped.
            if (CommonUtil.areEqual(pi.str("title"), pn)) {
              pages.add(new PageInfo(pi.str("pageId")));
              break;
            }
          }
        }
      }
    }
    if (!CommonUtil.isEmpty(pages))
      pagesList.getItems().setAll(pages);
    setUpdatedListener(() -> {
      // The window is locked while pages are listed, because their ids belong to that window.
      windowBox.setDisable(!CommonUtil.isEmpty(pagesList.getItems()));
      okButton.setDisable(CommonUtil.isBlank(prefixTF.getText())
          || CommonUtil.isBlank((String) windowBox.getValue())
          || CommonUtil.isEmpty(pagesList.getItems()));
    });

    setButtons(namedButton("BTN_OK", e -> {
      checkInputs(getContentPane());
      // Clears the all-pages flag and records the current titles as page names, so a later fill by
      // name can find them; an id no longer present in the window records an empty string.
      item.setAll(false);
      var list = new ArrayList<String>();
      for (var pageInfo : (List<PageInfo>) pagesList.getItems())
        list.add(owner.getPageTitle((String) windowBox.getValue(), pageInfo.getPageId()));
      item.setPageNames(list);
      item.setPages(new ArrayList<>(pagesList.getItems()));
      closeWith(false);
    }), cancelButton());
  }
}
