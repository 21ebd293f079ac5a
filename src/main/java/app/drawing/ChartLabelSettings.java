package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$ChartLabel;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.databean.Settings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * The settings of one chart label (last price, bid, ATR, account balance...): its kind, the
 * prefix written before the value, the outline, fill, border and text colours, the font and,
 * for the labels that need them, the account and the averaging period.
 */
public class ChartLabelSettings extends Settings
{
  private static final Definition DEFINITION = new Definition() {
    @Override
    protected void doMapping()
    {
      map("prefix", null);
      map("outline", Enums$OutlineStyle.ROUNDED);
      map("fill", true);
      map("fillColor", UIUtil.rgb(60, 60, 60));
      map("borderColor", UIUtil.rgb(128, 128, 128));
      map("borderWidth", 1f);
      map("defaultTextColor", true);
      map("textColor", null, () -> getTheme().CHART_LABEL_TEXT);
      map("defaultFont", true);
      map("font", null);
      map("accountId", null);
      map("period", 14);
    }
  };

  private final Enums$ChartLabel type;

  public ChartLabelSettings(Enums$ChartLabel type)
  {
    this.type = type;
  }

  /** Reads a label written as JSON by toJSON. */
  public ChartLabelSettings(JSONObject json)
  {
    this.type = parseType(json == null ? null : json.str("type"));
    if (json == null) return;
    JSONObject values = new JSONObject(json.toString());
    values.remove("type");
    fromJSON(values);
  }

  /** Reads a label saved in an older XML layout: the values are the element's attributes. */
  public ChartLabelSettings(Element e)
  {
    this.type = parseType(e.getAttribute("type"));
    String s;
    if (!CommonUtil.isBlank(s = e.getAttribute("prefix"))) set("prefix", s);
    if (!CommonUtil.isBlank(s = e.getAttribute("outline"))) {
      try { set("outline", Enums$OutlineStyle.valueOf(s)); } catch (IllegalArgumentException ex) { /* keep the default */ }
    }
    if (!CommonUtil.isBlank(s = e.getAttribute("fill"))) set("fill", CommonUtil.toBoolean((Object)s));
    if (!CommonUtil.isBlank(s = e.getAttribute("accountId"))) set("accountId", s);
    if (!CommonUtil.isBlank(s = e.getAttribute("period")) && CommonUtil.isInteger(s)) set("period", Integer.valueOf(s));
    Element c;
    if ((c = DomXmlUtil.getChildElement("fillColor", e)) != null) set("fillColor", CommonUtil.parseColor(c));
    if ((c = DomXmlUtil.getChildElement("borderColor", e)) != null) set("borderColor", CommonUtil.parseColor(c));
    if ((c = DomXmlUtil.getChildElement("textColor", e)) != null) {
      set("textColor", CommonUtil.parseColor(c));
      set("defaultTextColor", false);
    }
  }

  private static Enums$ChartLabel parseType(String name)
  {
    if (CommonUtil.isBlank(name)) return Enums$ChartLabel.LAST_PRICE;
    try { return Enums$ChartLabel.valueOf(name); }
    catch (IllegalArgumentException e) { return Enums$ChartLabel.LAST_PRICE; }
  }

  @Override
  protected Definition getDefinition()
  {
    return DEFINITION;
  }

  public Enums$ChartLabel getType() { return type; }

  /** Whether the label can be shown for the instrument (null: for any). */
  public boolean isSupported(com.melsanex.platform.databean.MWInstrument instrument)
  {
    return type.isSupported(instrument);
  }

  /** The text before the value: the one set, else the kind's own. */
  public String getPrefix()
  {
    Object p = get("prefix");
    return p != null ? p.toString() : type.getPrefix();
  }

  public void setPrefix(String prefix) { set("prefix", prefix); }

  public Enums$OutlineStyle getOutline() { return (Enums$OutlineStyle)get("outline"); }
  public void setOutline(Enums$OutlineStyle o) { set("outline", o); }

  public boolean isFill() { return is("fill"); }
  public void setFill(boolean b) { set("fill", b); }

  public Color getFillColor() { return (Color)get("fillColor"); }
  public void setFillColor(Color c) { set("fillColor", c); }

  public Color getBorderColor() { return (Color)get("borderColor"); }
  public void setBorderColor(Color c) { set("borderColor", c); }

  /** The stroke of the border. */
  public Stroke getStroke() { return new BasicStroke(get("borderWidth", 1f)); }

  public boolean isDefaultTextColor() { return is("defaultTextColor"); }
  public void setDefaultTextColor(boolean b) { set("defaultTextColor", b); }

  public Color getTextColor() { return (Color)get("textColor"); }
  public void setTextColor(Color c) { set("textColor", c); }

  public boolean isDefaultFont() { return is("defaultFont") || get("font") == null; }
  public void setDefaultFont(boolean b) { set("defaultFont", b); }

  public Font getFont() { return (Font)get("font"); }
  public void setFont(Font f) { set("font", f); }

  /** The account whose values the account labels show, blank for the chart's. */
  public String getAccountId() { return get("accountId", (String)null); }
  public void setAccountId(String id) { set("accountId", id); }

  /** The number of bars averaged, e.g. by the ATR label. */
  public int getPeriod() { return get("period", 14); }
  public void setPeriod(int n) { set("period", n); }

  @Override
  public List getNVPs()
  {
    List list = super.getNVPs();
    list.add(0, nvp("type", type.name()));
    return list;
  }

  @Override
  public String toString()
  {
    return type.toString();
  }
}
