/*
 * Models a line between a START and an END coordinate that also carries a separate srcLine style,
 * kept as a LineStyle setting. fromJSON and readXml each build that style from their own keys,
 * with different defaults. getSrcLine returns whichever style was stored last.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.LinkedPosition;
import chart.style.LineStyle;

import java.awt.Color;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ConnectorLine extends ComponentModel {
  public ConnectorLine() {}

  public ConnectorLine(LinkedPosition p1, LinkedPosition p2) {
    this();
    setCoordinate(Enums$Coordinate.START, p1);
    setCoordinate(Enums$Coordinate.END, p2);
  }

  @Override
  public boolean isMovable() {
    return true;
  }

  @Override
  public boolean hasOutline() {
    return true;
  }

  @Override
  public boolean isResizable() {
    return true;
  }

  public LineStyle getSrcLine() {
    return (LineStyle)get("srcLine");
  }

  @Override
  public void fromJSON(JSONObject json) {
    super.fromJSON(json);
    // The style is replaced only when at least one of the three keys is present; otherwise any
    // earlier srcLine is kept.
    if (json.has("srcLineColor") || json.has("srcLineWidth") || json.has("srcLineDash")) {
      float[] dash = json.getDash("srcLineDash");
      // Without a dash key the line is dashed 3 on and 3 off, and the width falls back to 1.0 when
      // srcLineWidth is absent.
      if (!json.has("srcLineDash")) dash = new float[] {3.0F, 3.0F};
      LineStyle style = new LineStyle(null, json.getColor("srcLineColor"), json.getFloat("srcLineWidth", 1.0F), dash);
      set("srcLine", style);
    }
  }

  /*********** XML Settings Support *************/
  @Override
  protected void readXml(Element n) {
    super.readXml(n);
    // XML always sets srcLine. With no sourceLineColor or sourceLineStroke child the result has a
    // null color, width 1.0 and a null dash, unlike the 3,3 default on the JSON path.
    Color srcLineColor = null;
    Element clr = DomXmlUtil.findChildElement("sourceLineColor", n);
    if (clr != null) srcLineColor = CommonUtil.parseColor(clr);
    float width = 1.0F;
    float[] dash = null;
    Element stroke = DomXmlUtil.findChildElement("sourceLineStroke", n);
    if (stroke != null) {
      // A width attribute that is present but blank keeps the 1.0 default.
      if (stroke.hasAttribute("width") & !CommonUtil.isBlank(stroke.getAttribute("width"))) {
        width = CommonUtil.parseFloat(stroke.getAttribute("width"));
      }
      if (stroke.hasAttribute("dash")) {
        dash = CommonUtil.parseDash(stroke.getAttribute("dash"));
      }
    }
    set("srcLine", new LineStyle(null, srcLineColor, width, dash));
  }
  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  private static Settings.Definition definition = new AlertSnapshot();

}
