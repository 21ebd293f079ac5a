/*
 * Saves a clock tab as its settings JSON and rebuilds one from that JSON.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;

import org.json.JSONObject;

class ClockDockableFactory implements BaseDockFactory {
   @Override
   public String toJsonString(DockTab2 dockable) {
      return toJsonString(((ClockDockable) dockable).settings.toJson());
   }

   @Override
   public DockTab2 createFromJson(JSONObject json) {
      ClockDockable p = new ClockDockable();
      // A null JSON leaves the default settings. Loaded settings need updateFormat, because the
      // constructor already built the format from the defaults.
      if (json != null) {
         p.settings.fromJson(json.toMap());
         p.clockPainter.updateFormat();
      }
      return p;
   }
}
