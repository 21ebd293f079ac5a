/*
 * Creates and saves option-chain panels. Both restore paths return null when the option-chain
 * feature is off, and otherwise build the panel around a new OptionChainModel filled from the
 * saved data.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.FeatureFlags;

import optionchain.OptionChainModel;

import org.json.JSONObject;
import org.w3c.dom.Element;

class OptionChainFactory implements BaseDockFactory {

  @Override
  public DockTab2 fromXml(Element dockEl) {
    if (!FeatureFlags.hasOptionChain()) return null;
    try {
      OptionChainModel model = new OptionChainModel();
      Element el = DomXmlUtil.findChildElement("option_chain", dockEl);
      // A missing option_chain element leaves the model at its defaults. Any exception while
      // reading is printed, and the method then returns null.
      if (el != null) model.fromXml(el);
      return new OptionChainDockable(model);
    } catch(Exception e) { e.printStackTrace(); }
    return null;
  }

  @Override
  public String serialize(DockTab2 dock) {
    OptionChainModel model = ((OptionChainDockable) dock).getModel();
    // The model's JSON is the whole serialized form, and fromJson2 hands it back to
    // model.fromJSON.
    return model.toJSON();
  }

  @Override
  public DockTab2 fromJson2(JSONObject obj) {
    if (!FeatureFlags.hasOptionChain()) return null;
    OptionChainModel model = new OptionChainModel();
    model.fromJSON(obj);
    return new OptionChainDockable(model);
  }

}
