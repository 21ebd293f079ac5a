/*
 * Docks a named gauge panel whose tiles live in a GaugePanelContent built from a GaugePanelInfo,
 * with actions to add a gauge, edit the panel and pop it out. It listens to GaugePanelInfo
 * changes: an update of its own info renames the tab and rebuilds the tiles, and a deletion
 * removes the tab from its station on the FX thread. destroy tears down the content before
 * unregistering and calling super.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.databean.DirectoryListener;
import com.melsanex.platform.ui.watchlist.PopoutWindow;

import app.gauge.ColumnLookup;
import app.gauge.GaugeDialog;
import app.gauge.GaugePanelEditor;
import app.gauge.GaugePanelInfo;
import app.ui.DecoratedWindow;

import org.json.JSONObject;

public class GaugePanel extends ConsoleDockable implements DirectoryListener {

  public GaugePanel(GaugePanelInfo info) {
    super(new GaugePanelContent(info));
    setTitle(info.getName());
    setFactoryId("gaugePanelFactory");
    setIcon(Enums$Icon.GAUGE);
    addIconAction("ADD_GAUGE", Enums$Icon.PLUS, e -> {
      // A new gauge gets a fresh id, which is appended to the panel's id list and saved only if
      // the dialog was not canceled.
      ColumnLookup lookup = new ColumnLookup(CommonUtil.newId());
      GaugeDialog dlg = new GaugeDialog(lookup);
      dlg.showAndWait();
      if (dlg.isCanceled()) return;
      GaugePanelInfo info2 = getInfo();
      info2.getGaugeIds().add(lookup.getId());
      info2.save();
    });

    addIconAction("EDIT_GAUGE_PANEL", Enums$Icon.PENCIL, e -> {
      getParentWindow().openChild(new GaugePanelEditor(getInfo()));
    });
    
    addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
      try {
        // The popout copies the panel by serializing to JSON and rebuilding through the factory;
        // any exception is printed and no window opens.
        JSONObject json = new JSONObject(factory().serialize(this));
        DockTab2 tab = factory().fromJson(json);
        DecoratedWindow window = (DecoratedWindow)UIUtil.getActiveWindow();
        window.showChild(new PopoutWindow(tab));
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    });
    
    updateTitle();
    GaugePanelInfo.addListener(this);
  }
  
  /**
   * Narrows the node type so callers reach the content's info and tiles without casting.
   */
  @Override 
  public GaugePanelContent getNode() { return (GaugePanelContent)super.getNode(); }
  
  private void updateTitle() {
    setTitle(getInfo().getName());
  }
  
  public GaugePanelInfo getInfo() { return getNode().getInfo(); }

  @Override
  public void destroy() {
    GaugePanelContent node = getNode();
    if (node != null) node.destroy();
    GaugePanelInfo.removeListener(this);
    super.destroy();
  }
  
  public void handleUpdated(GaugePanelInfo info) {
    // Events for other infos are ignored; the comparison is by identity, so only the same info
    // instance counts.
    if (info != getInfo()) return;
    updateTitle();
    getNode().rebuildTiles();
  }
  
  public void handleDeleted(GaugePanelInfo info) {
    if (info != getInfo()) return;
    // A panel not docked in a station has nothing to remove itself from.
    if (getStation() == null) return;
    UIUtil.runOnFxThread(() -> getStation().removeItem(this));
  }

  /**
   * Directory callbacks arrive as Object and are cast to GaugePanelInfo before dispatch.
   */
  @Override
  public void updated(Object bean) { handleUpdated((GaugePanelInfo)bean); }

  @Override
  public void deleted(Object bean) { handleDeleted((GaugePanelInfo)bean); }

  public static DockItemFactory factory() { return new GaugePanelFactory(); }
}
