/*
 * Adds or edits a PageInfo: the dock page it refers to, and either all of that page's stations or
 * a chosen subset. The page combo offers the manager's dock pages minus those already used by
 * other entries in its page list, and it can only be changed when adding. Choosing a page reloads
 * the station list with that page's station ids, which DockStationCell shows as titles. Values are
 * written into the given PageInfo only on commit.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.platform.databean.PageInfo;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

class PageInfoDialog extends BaseDialog {
  final PageManager manager;

  public PageInfoDialog(PageManager manager, PageInfo pi, boolean add) {
    super(manager);
    this.manager = manager;
    
    setTitle(getString(add ? "TITLE_ADD_PAGE_INFO" : "TITLE_EDIT_PAGE_INFO", new Object[0]));
    setMessage(add ? "MSG_ADD_PAGE_INFO" : "MSG_EDIT_PAGE_INFO", 500);
    setDefaultSize(400, 250);
    
    // Works on a copy so that removing taken pages leaves the manager's own list intact.
    ArrayList pages = new ArrayList(this.manager.dockPages);
    
    // remove any dupe pages
    for(PageInfo pinfo : (List<PageInfo>)this.manager.pageInfoList.getItems()) {
      // The entry being edited keeps its own page available; with pages P1, P2 and P3 and other
      // entries on P1 and P3, editing a P2 entry offers only P2.
      if(pinfo == pi) continue;
      for(DockPage page : this.manager.dockPages) {
        if(CommonUtil.isEqual(pinfo.getPageId(), page.getPageId())) {
          pages.remove(page);
          break;
        }
      }
    }
    
    // If no offered page matches pi's page id, the combo starts with no selection and the station
    // list starts empty.
    DockPage selDockPage = null;
    for(DockPage page : (ArrayList<DockPage>)pages) {
      if(CommonUtil.isEqual(pi.getPageId(), page.getPageId())) {
        selDockPage = page;
        break;
      }
    }
    
    ComboBox dockPageBox = createComboBox(pages, selDockPage);
    dockPageBox.setDisable(add == false);
    setFormatter(dockPageBox, (v) -> ((DockPage)v).getTitle());

    CheckBox allStations = createCheckBox("LBL_ALL_STATIONS", pi.isAllStations());
    // pi.getPage() must be non-null here; for pages without floating enabled, the check box is
    // forced to all stations and locked.
    if(pi.getPage().getFloatingEnabled()==false) {
      allStations.setSelected(true);
      allStations.setDisable(true);
    }

    ListView stationsList = createListView(true);
    stationsList.setCellFactory((a) -> new DockStationCell(PageInfoDialog.this, dockPageBox));
    Runnable loadStations = () -> {
      DockPage dp = (DockPage)dockPageBox.getValue();
      if(dp == null) stationsList.getItems().clear();
      else {
        List<String> stations = new ArrayList();
        for(DockStation ds : dp.getStations()) {
          stations.add(ds.getId());
        }
        stationsList.getItems().setAll(stations);
      }
    };
    dockPageBox.valueProperty().addListener((v, o, n) -> loadStations.run());
    // Runs once now so the list holds the initial page's stations before pi's saved station ids
    // are selected in it.
    loadStations.run();
    
    if(CommonUtil.isEmptyCollection(pi.getStationIds())==false) {
      UIUtil.selectItems(stationsList, pi.getStationIds());
    }
    
    VBox.setVgrow(stationsList, Priority.ALWAYS);
    setContent(createVBox(createHBox(dockPageBox, allStations), stationsList));
    // Picking individual stations is disabled while all stations is checked.
    Runnable checkInputs = () -> stationsList.setDisable(allStations.isSelected());
    setInputHandler(checkInputs);
    
    setButtons(createCommitButton(add ? "BTN_ADD" : "BTN_UPDATE", e -> {
      // Nothing is committed until a page is selected.
      if(dockPageBox.getValue() == null) return;
      pi.setPageId(((DockPage)dockPageBox.getValue()).getPageId());
      pi.setPage((DockPage)dockPageBox.getValue());
      pi.setAllStations(allStations.isSelected());
      // Choosing all stations stores an empty id list instead of every id.
      pi.setStationIds(allStations.isSelected() ? new ArrayList() : new ArrayList(stationsList.getSelectionModel().getSelectedItems()));
      closeDialog(false);
    }), 
    createCancelButton());
  }
}
