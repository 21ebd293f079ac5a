/*
 * Wraps a component from ComponentLibrary, found by srcId, as a custom entry with its own id,
 * caption, text, four colors and a saved JSON configuration. Figure creation, preview nodes and
 * availability are all delegated to that source component, and each returns null or false when
 * srcId finds nothing. createFigure then loads customCfg into the new figure's model and tags it
 * with this entry's id. fromJson reads exactly the keys that getNVPs writes.
 */
package com.melsanex.platform.ui.draw.component;

import app.drawing.ComponentModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.paint.Color;

import org.json.JSONObject;

public class CustomComponentData extends Component implements Callback2, Identifiable {
  /**
   * Colors and customCfg are set after construction because the private constructor only takes id,
   * caption, text and srcId.
   */
  public static CustomComponentData fromJson(JSONObject obj) {
    String id = obj.str("id"), caption = obj.str("caption"), text = obj.str("text");
    String srcId = obj.str("srcId");
    CustomComponentData c = new CustomComponentData(id, caption, text, srcId);
    c.setColor1(obj.getColorFX("color1"));
    c.setColor2(obj.getColorFX("color2"));
    c.setColor3(obj.getColorFX("color3"));
    c.setColor4(obj.getColorFX("color4"));
    c.setCustomCfg(obj.str("customCfg"));
    return c;
  }

  private String srcId, customCfg;
  private Color color1, color2, color3, color4;

  /**
   * Gets a freshly generated id and empty caption and text; srcId, customCfg and the colors stay
   * null until set.
   */
  public CustomComponentData() {
    super(CommonUtil.newId(), "", "");
  }

  private CustomComponentData(String id, String caption, String text, String srcId) {
    super(id, caption, text);
    this.srcId = srcId;
  }

  @Override
  public List getNVPs() {
    // customCfg holds JSON text and is written with escapedNvp, while colors go through colorNvp
    // so fromJson can read them back with getColorFX.
    return CommonUtil.toList(new String[] {
        nvp("id", id),
        nvp("caption", caption),
        nvp("text", text),
        nvp("srcId", srcId),
        colorNvp("color1", color1),
        colorNvp("color2", color2),
        colorNvp("color3", color3),
        colorNvp("color4", color4),
        escapedNvp("customCfg", customCfg)
        });
  }

  @Override
  public Figure createFigure(DrawableArea area) {
    Component cc = ComponentLibrary.getComponent(srcId);
    if (cc == null) return null;
    Figure f = cc.createFigure(area);
    // Without a saved configuration, the source component's figure is returned as is.
    if (!CommonUtil.isEmpty(customCfg)) {
      try {
        // The cast assumes the source builds a LineBasedComponent; any other figure throws
        // ClassCastException, which the catch logs before returning the figure unconfigured.
        ComponentModel m = ((LineBasedComponent)f).getDataModel();
        Object origID = f.getID();
        JSONObject obj = new JSONObject(customCfg);
        m.loadFromJSON(obj, (Graph)area);
        // The model records this custom entry's id, giving "component;" plus id, not the source's,
        // so the figure traces back to this entry.
        m.setSrcId("component;"+id);
        // Loading the configuration replaces the ID, so restore the original one
        m.setID(origID);
        ((LineBasedComponent)f).onLoad();
      } catch (Exception e) {
        e.printStackTrace();
        CommonUtil.log.warning("CustomComponentData::create() error creating component: "+id+" from config: "+e.getMessage());
        CommonUtil.log.warning(customCfg);
      }
    }

    return f;
  }

  @Override
  public Node createNode() {
    Component cc = ComponentLibrary.getComponent(srcId);
    if (cc == null) return null;
    // The preview draws the source component's shape using this entry's four colors.
    return cc.createPreview(color1, color2, color3, color4);
  }

  @Override
  public boolean isAvailable() {
    Component cc = ComponentLibrary.getComponent(srcId);
    if (cc == null) return false;
    // A custom entry is available only while its source exists and is itself available.
    return cc.isAvailable();
  }

  @Override
  public boolean isCustom() { return true; }

  public String getSrcId() {
    return srcId;
  }

  public void setSrcId(String srcId) {
    this.srcId = srcId;
  }

  public String getCustomCfg() {
    return customCfg;
  }

  public void setCustomCfg(String customCfg) {
    this.customCfg = customCfg;
  }

  public Color getColor1() {
    return color1;
  }

  public void setColor1(Color color1) {
    this.color1 = color1;
  }

  public Color getColor2() {
    return color2;
  }

  public void setColor2(Color color2) {
    this.color2 = color2;
  }

  public Color getColor3() {
    return color3;
  }

  public void setColor3(Color color3) {
    this.color3 = color3;
  }

  public Color getColor4() {
    return color4;
  }

  public void setColor4(Color color4) {
    this.color4 = color4;
  }

  /**
   * Shallow copy through the inherited clone; a failure yields null instead of an exception, and
   * clone below returns the same result.
   */
  public CustomComponentData copy() {
    try {
      return (CustomComponentData)super.clone();
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public Object clone() {
    return copy();
  }
}
