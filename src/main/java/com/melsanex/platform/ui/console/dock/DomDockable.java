/*
 * Wraps a DomPanel2 as a dock tab whose title follows the panel's instrument. The tab marks the
 * panel active when it is built and destroys the panel when the tab is destroyed.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.platform.common.GlobalActions;

import app.dom.DomPanel2;

public class DomDockable extends ConsoleDockable {

   public DomDockable(DomPanel2 dom) {
      super(dom);
      setFactoryId("domFactory");
      setIcon(Enums$Icon.DOM);
      addIconAction("OPEN_DOM", Enums$Icon.POPOUT, e -> GlobalActions.openBrokerWindow(dom.getInstrument()));
      // The title is rebuilt whenever the instrument changes, so it never shows the old symbol.
      dom.instrumentProperty().addListener((obs, oldInstr, newInstr) -> updateTitle());
      updateTitle();
      dom.setActive(true);
   }

   private void updateTitle() {
      DomPanel2 dom = getComponent();
      // Shows "<DOM>" until an instrument is set.
      if (dom == null || dom.getInstrument() == null) setTitle("<DOM>");
      else setTitle("DOM:" + dom.getInstrument().getSymbolDisplay());
   }

   @Override
   public DomPanel2 getComponent() {
      return (DomPanel2) super.getComponent();
   }

   @Override
   public void destroy() {
      DomPanel2 dom = getComponent();
      // The panel may already be gone, so it is null-checked before super.destroy runs.
      if (dom != null) dom.destroy();
      super.destroy();
   }

   public static DockItemFactory createFactory() {
      return new DomDockableFactory();
   }

}
