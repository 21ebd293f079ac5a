/*
 * Chooses the one page that a PageInfo exports and which of its stations to include. The pages
 * offered are the window's pages minus those already used by the other entries in the list, and in
 * edit mode the page cannot be changed. Changing the page reloads its stations. A page whose type
 * is not "FLOATING" forces all stations. The button writes the page id, the all-stations flag and
 * any chosen station ids into the item.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.PageInfo;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

class PageInfoDialog extends BaseDialog {
  final PageExportDialog owner;

  public PageInfoDialog(PageExportDialog owner, PageInfo item, List pis, List desktopPages, boolean add) {
    super(owner);
    this.owner = owner;
    setTitle(text(add ? "TITLE_ADD_PAGE_INFO" : "TITLE_EDIT_PAGE_INFO"));
    setMessage(add ? "MSG_ADD_PAGE_INFO" : "MSG_EDIT_PAGE_INFO", 500);
    setMinSize(400, 250);

    ArrayList<JSONObject> pages = new ArrayList<>(desktopPages);
    for (Object o : pis) {
      PageInfo pi = (PageInfo) o;
      // The item itself is skipped by identity so that its own page stays available and can be
      // preselected.
      if (pi == item)
        continue;
      for (Object po : desktopPages) {
        JSONObject page = (JSONObject) po;
        if (CommonUtil.areEqual(pi.getPageId(), page.str("pageId"))) {
          pages.remove(page);
          break;
        }
      }
    }
    // In add mode the caller has already given the item the proposed page id, so that page starts
    // selected.
    JSONObject selected = null;
    for (JSONObject page : pages)
      if (CommonUtil.areEqual(item.getPageId(), page.str("pageId"))) {
        selected = page;
        break;
      }

    var pageBox = comboBox(pages, selected);
    pageBox.setDisable(!add);
    setItemFormatter(pageBox, item1 -> ((JSONObject) item1).str("title"));

    var allStCB = checkBox("LBL_ALL_STATIONS", item.isAllStations());
    var stationList = createListView(true);
    stationList.setCellFactory(p -> new StationCell(this, pageBox));
    Runnable reloadStations = () -> {
      var page = (JSONObject) pageBox.getValue();

      if (page == null)
        stationList.getItems().clear();
      else {
        var stations = new ArrayList<String>();
        for (JSONObject item1 : page.getObjList("stations"))
          stations.add(item1.str("stationId"));
        stationList.getItems().setAll(stations);
      }
    };

    pageBox.valueProperty().addListener((v, o, n) -> reloadStations.run());
    // Fills the stations for the initial page before restoring the saved station selection below.
    reloadStations.run();
    if (!CommonUtil.isEmpty(item.getStationIds()))
      UIUtil.selectItems(stationList, item.getStationIds());

    VBox.setVgrow(stationList, Priority.ALWAYS);
    setContentPane(verticalBox(hbox(pageBox, allStCB), stationList));
    setUpdatedListener(() -> {
      var desktopPage = (JSONObject) pageBox.getValue();
      // Any page whose type is not "FLOATING" forces all stations and locks the checkbox; the
      // station list stays disabled while all stations are ticked.
      if (desktopPage != null && !CommonUtil.areEqual(desktopPage.str("pageType"), "FLOATING")) {
        allStCB.setSelected(true);
        allStCB.setDisable(true);
      } else
        allStCB.setDisable(false);
      stationList.setDisable(allStCB.isSelected());
    });

    setButtons(namedButton(add ? "BTN_ADD" : "BTN_UPDATE", e -> {
      // With no page chosen, the button does nothing and the dialog stays open.
      if (pageBox.getValue() == null)
        return;
      item.setPageId(((JSONObject) pageBox.getValue()).str("pageId"));
      item.setAllStations(allStCB.isSelected());
      // Explicit station ids are kept only when all stations is unticked; otherwise an empty list
      // is stored.
      item.setStationIds(allStCB.isSelected() ? new ArrayList<>() : new ArrayList<>(stationList.getSelectionModel().getSelectedItems()));
      closeWith(false);
    }), cancelButton());
  }
}
