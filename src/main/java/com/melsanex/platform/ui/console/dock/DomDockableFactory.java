/*
 * Saves DOM tabs as an instrument key plus the panel settings, and rebuilds them from XML or JSON.
 * Both create paths return null when FeatureFlags reports no DOM feature. Restoring tries several
 * ways to find an instrument and ends with a fallback, so a saved tab still opens when its
 * instrument cannot be found.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.console.SymbolStack;

import app.dom.DomPanel2;

import org.json.JSONObject;
import org.w3c.dom.Element;

class DomDockableFactory implements BaseDockFactory {

   @Override
   public DockTab2 createFromXml(Element config) {
      if (!FeatureFlags.hasDom()) return null;
      Element el = DomXmlUtil.findChildElement("dom", config);
      MWInstrument instr = MWInstrument.get(el.getAttribute("symbol"), el.getAttribute("exchange"));
      // An instrument whose contract has expired is swapped for the result of
      // resolveExpiredContract before the panel is built.
      instr = MWInstrument.resolveExpiredContract(instr);
      DomPanel2 dp = new DomPanel2(instr);
      return new DomDockable(dp);
   }

   @Override
   public String toJsonString(DockTab2 dockable) {
      DomPanel2 dp = (DomPanel2) dockable.getComponent();
      // The key is written under "instrKey", the field createFromJson looks for first.
      return buildJson(
         jsonEntry("instrKey", dp.getInstrument().getKey()),
         jsonEntry("settings", dp.toJSON())
      );
   }

   @Override
   public DockTab2 createFromJson(JSONObject json) {
      if (!FeatureFlags.hasDom()) return null;
      MWInstrument instr = null;
      if (json.has("instrKey")) {
         String key = json.str("instrKey");
         String key2 = key;
         // A key with a '.' after its first character is also tried cut at the first dot, for
         // example "abc.def" becomes "abc". A leading dot is not cut.
         if (key.indexOf(".") > 0) key2 = key.substring(0, key.indexOf("."));
         // First tries an exact match on the full key, then a lookup by the shortened key, and
         // wraps any hit with create.
         instr = MWInstrument.byKey(key);
         if (instr == null) {
            instr = findInstrument(key2);
            if (instr != null) instr = MWInstrument.create(instr);
         }
         instr = MWInstrument.resolveExpiredContract(instr);
         // If resolution leaves nothing, the full saved key is looked up once more.
         if (instr == null) {
            instr = findInstrument(json.str("instrKey"));
            if (instr != null)
               instr = MWInstrument.create(instr);
         }
      }
      else if (json.has("instr")) {
         instr = readMWInstrument(json, "instr");
         instr = MWInstrument.resolveExpiredContract(instr);
         if (instr == null) {
            instr = findInstrument(json.str("instr"));
            if (instr != null)
               instr = MWInstrument.create(instr);
         }
      }
      if (instr == null)
         instr = SymbolStack.newSymbolStack2().getNextInstrument2();
      DomPanel2 dp = new DomPanel2(instr);
      dp.fromJSON(json.obj("settings"));
      return new DomDockable(dp);
   }

}
