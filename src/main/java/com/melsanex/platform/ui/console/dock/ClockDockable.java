/*
 * Builds a clock dock tab whose ClockPainter draws the time into a GraphicsPane, which is
 * registered with ComponentRegistry while the tab lives. The tab keeps its own clone of the
 * application clock settings; the preferences dialog edits that clone, and updateFormat rebuilds
 * the painter's format after each change.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.dock.DockItemFactory;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.ClockSettings;
import com.melsanex.platform.ui.component.ComponentRegistry;

public class ClockDockable extends ConsoleDockable {

   /**
    * Starts from the application defaults; the factory may overwrite it with saved values.
    */
   ClockSettings settings = AppSettings.getClockSettings().clone();
   ClockPainter clockPainter;

   public ClockDockable() {
      super("LBL_CLOCK");

      setFactoryId("clockFactory");
      setIcon(Enums$Icon.CLOCK);

      addIconAction("PREFERENCES", Enums$Icon.PREFERENCES, e -> {
         new ClockPreferencesDialog(this, settings).showAndWait();
         // The painter caches its format, so edits made in the dialog appear only after this
         // rebuild.
         clockPainter.updateFormat();
      });

      clockPainter = new ClockPainter(this);
      clockPainter.updateFormat();

      setContent(clockPainter.table);

      ComponentRegistry.register(clockPainter.table);
   }

   @Override
   public void destroy() {
      super.destroy();
      // Unregisters the same table that the constructor registered.
      ComponentRegistry.unregister(clockPainter.table);
   }

   public static DockItemFactory createFactory() {
      return new ClockDockableFactory();
   }

}
