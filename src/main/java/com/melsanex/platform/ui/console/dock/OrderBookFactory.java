/*
 * Saves an order-book panel as its instrument key plus the panel's settings, and rebuilds it from
 * that JSON, returning null when the DOM feature is off. Restoring tries several ways to find the
 * instrument, with the next instrument from a new symbol stack as the last fallback. The saved
 * settings are then applied to a new TradePanel.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.console.SymbolStack;

import orderbook.TradePanel;

import org.json.JSONObject;

class OrderBookFactory implements BaseDockFactory {

  @Override
  public String serialize(DockTab2 dock) {
    TradePanel orderBookPanel = (TradePanel) dock.getModel();
    return joinFields(
                valueField("instrKey", orderBookPanel.getInstrument().getKey()),			// store the instrument key
                valueField("settings", orderBookPanel.toJSON())
    );
  }

  @Override
  public DockTab2 fromJson2(JSONObject obj) {
    if (!FeatureFlags.hasDom()) return null;

    MWInstrument instr = null;
    // Looks up the key first. If the key is unknown, the text before the first dot is parsed and
    // registered as a new instrument. Example: "ABC.DEF" gives symbolOnly "ABC", while a key with
    // no dot, or one that starts with a dot, is used whole.
    if (obj.has("instrKey")) {
      String instrKey = obj.str("instrKey");
      String symbolOnly = instrKey;
      if (instrKey.indexOf(".") > 0) symbolOnly = instrKey.substring(0, instrKey.indexOf("."));
      instr = MWInstrument.byKey(instrKey);
      if (instr == null) {
        instr = parseInstrument(symbolOnly);
        if (instr != null) instr = MWInstrument.create(instr);
      }
      // Expired contracts are resolved. If that yields null, the full key is parsed as a further
      // attempt.
      instr = MWInstrument.resolveExpiredContract(instr);
      if (instr == null) {
        instr = parseInstrument(obj.str("instrKey"));
        if (instr != null) instr = MWInstrument.create(instr);
      }
    }
    else if (obj.has("instr")) {
      // Form keyed by "instr": the stored instrument is read and its expiry resolved, falling back
      // to parsing the same field as text.
      instr = MWInstrument.resolveExpiredContract(readMWInstrument(obj, "instr"));
      if (instr == null) {
        instr = parseInstrument(obj.str("instr"));
        if (instr != null) instr = MWInstrument.create(instr);
      }
    }
    // When no route found an instrument, the next one from a new symbol stack is taken so the
    // panel still opens.
    if (instr == null) {
      SymbolStack symStack = SymbolStack.newSymbolStack2();
      instr = symStack.getNextInstrument2();
    }
    TradePanel model = new TradePanel(instr);
    model.fromJSON(obj.obj("settings"));
    return new OrderBookDockable(model);
  }

}
