/*
 * Wraps another ComponentFactory so that each LineBasedComponent it makes is tagged "component;"
 * plus the name and configured from any defaults stored under that key. The stored text is parsed
 * as JSON or XML into the figure's model, the figure's original id is put back, and onLoad runs.
 * Other figure types, or an empty stored value, leave the delegate's figure unchanged; a failed
 * load is only logged, and the figure is returned as the load left it.
 */
package com.melsanex.platform.ui.draw.component;

import app.drawing.ComponentModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import org.json.JSONObject;
import org.w3c.dom.Element;

class DefaultedComponentFactory implements ComponentFactory {
  ComponentFactory delegate;
  String componentName;

  DefaultedComponentFactory(String componentName, ComponentFactory delegate) {
    this.delegate = delegate;
    this.componentName = componentName;
  }

  @Override
  public Figure create(DrawableArea area) {
    Figure f = delegate.create(area);

    if (f instanceof LineBasedComponent) {
      ComponentModel m = ((LineBasedComponent)f).getDataModel();
      m.setSrcId("component;"+componentName);
      String defaults = Defaults.get("component;"+componentName);
      if (!CommonUtil.isEmpty(defaults)) {
        try {
          Object origID = f.getID();
          // Stored defaults are either JSON or XML
          if (Callback2.isJSON(defaults)) {
            JSONObject obj = new JSONObject(defaults);
            m.loadFromJSON(obj, (Graph)area);
          } else {
            Element e = DomXmlUtil.parseXml(defaults).getDocumentElement();
            m.loadFromXml(e);
          }
          // Set again after loading, since the loaded data can overwrite the source id set above.
          m.setSrcId("component;"+componentName);
          // Loading the defaults replaces the ID, so restore the original one
          m.setID(origID);
          ((LineBasedComponent)f).onLoad();
        } catch (Exception e) {
          CommonUtil.log.warning("Components::create() error creating component: "+componentName+" from defaults: "+e.getMessage());
          CommonUtil.log.warning(defaults);
        }
      }
    }

    return f;
  }
}
