/*
 * Shows the gauges of one GaugePanelInfo as tiles in a scrolling TilePane and keeps the tiles in
 * step with the info's gauge id list. The first build happens in resize, once the node has a scene
 * and a non-zero size; rebuildTiles then reconciles shown tiles with the ids, reusing existing
 * tiles, creating missing ones and ordering them as the id list does. Deleting a ColumnLookup
 * drops its id from the info and saves; destroy unregisters and destroys the tiles only once.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.DirectoryListener;

import app.gauge.ColumnLookup;
import app.gauge.GaugePanelInfo;
import gauge.GaugeTile;
import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.TilePane;

class GaugePanelContent extends BorderPane implements SettingsJsonUtil, DirectoryListener, Refreshable {
  private GaugePanelInfo info;
  private ScrollPane scrollPane;
  private TilePane tilePane;
  /**
   * destroyed makes destroy run once and stops the first build; built keeps resize from building
   * more than once.
   */
  private boolean destroyed = false, built = false;
  
  public GaugePanelContent(GaugePanelInfo info) {
    this.info = info;
    // 5-pixel horizontal and vertical gaps between tiles.
    this.tilePane = new TilePane(5, 5);
    this.scrollPane = wrapInScrollPane(tilePane);
    // Fitting to width lets the tile pane wrap tiles at the viewport width instead of scrolling
    // sideways.
    scrollPane.setFitToWidth(true);
    setCenter(scrollPane);
    ColumnLookup.addListener(this);
  }
  
  public GaugePanelInfo getInfo() { return info; }
  
  public void removeGaugeId(ColumnLookup lookup) {
    // Saves only when the id was present, so deleting a gauge that belongs to another panel causes
    // no save here.
    if (info.getGaugeIds().contains(lookup.getId())) {
      info.getGaugeIds().remove(lookup.getId());
      info.save();
    }
  }
  
  @Override
  public void resize(double w, double h) {
    super.resize(w, h);
    // Waits for a real size and a scene before the first build; later rebuilds come only from
    // explicit calls such as GaugePanel.handleUpdated.
    if (built || destroyed || w == 0 || h == 0) return;
    if (getScene() == null) return;
    built = true;
    rebuildTiles();
  }
  
  final void rebuildTiles() {
    // Indexes the current tiles by gauge id so existing tiles are reused rather than recreated.
    Map<String, GaugeTile> map = new HashMap<>();
    for(Node node: tilePane.getChildren()) {
      if (node instanceof GaugeTile) map.put(((GaugeTile)node).getGaugeId(), (GaugeTile)node);
    }
    for(String gaugeId: info.getGaugeIds()) {
      ColumnLookup lookup = ColumnLookup.findById(gaugeId);
      // Ids with no ColumnLookup get no tile.
      if (lookup == null) continue;
      boolean exists=false;
      for(String key: map.keySet()) if (CommonUtil.areEqual(key, gaugeId)) { exists=true; break; }
      if (!exists) {
        map.put(gaugeId, new GaugeTile(lookup));
      }
    }
    // Iterates a copy because entries are removed from the map inside the loop.
    for(GaugeTile tile: new ArrayList<>(map.values())) {
      boolean exists=false;
      for(String gaugeId: info.getGaugeIds()) {
        if (CommonUtil.areEqual(tile.getGaugeId(), gaugeId)) { exists = true; break; }
      }
      if (!exists) {
        map.remove(tile.getId());
        tile.destroy();
      }
    }
    // Builds the final child list in gauge-id order; ids [b, a] give tile b then tile a whatever
    // the earlier order, and ids without a tile are skipped.
    List<Node> tiles = new ArrayList<>();
    for(String gaugeId: info.getGaugeIds()) {
      GaugeTile tile = map.get(gaugeId);
      if (tile == null) continue;
      tiles.add(tile);
    }
    
    // setAll replaces all children in a single change.
    tilePane.getChildren().setAll(tiles);
  }

  /** The tiles scroll in a pane of the dialogs' scroll pane style. */
  private ScrollPane wrapInScrollPane(TilePane pane) { return createScrollPane(pane); }

  /** The JSON name/value field of a string setting. */
  private String nameValue(String name, String value) { return strNVP(name, value); }

  @Override
  public List getNVPs() { return CommonUtil.asList(nameValue("id", info.getId())); }

  @Override
  public void destroy() {
    if (destroyed) return;
    destroyed = true;
    ColumnLookup.removeListener(this);
    // Only children that are Destroyable get destroyed.
    for(Node node: tilePane.getChildren()) if (node instanceof Destroyable) ((Destroyable)node).destroy();
  }

  @Override
  public void deleted(Object bean) { removeGaugeId((ColumnLookup)bean); }
}
