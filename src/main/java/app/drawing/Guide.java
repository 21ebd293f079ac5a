/*
 * Holds the settings for a horizontal or vertical guide line and its axis indicator and label. The
 * guide's position is kept in a JavaFX property outside the settings map, so getNVPs, fromJSON,
 * readXml, clone and equals each handle it separately. loadFromJSON sets restoringJson around the
 * inherited load so that fromJSON keeps the current position, and it puts back the name and
 * orientation afterwards. Switching the guide to vertical through onChange replaces the indicator
 * font with the time-axis font.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import fonts.FontDefaults;

import java.awt.Color;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Data bean which contains settings for a guide indicator.
 */
public class Guide extends ComponentModel
{
  // set while loadFromJSON runs so that fromJSON keeps the current value
  private boolean restoringJson=false;
  /**
   * Holds a Long when set through setValue or setPosition and a Double when set through
   * setValueDouble, setPrice, fromJSON or readXml. getValueAsDouble reads either kind.
   */
  private ObjectProperty value=new SimpleObjectProperty();
  public Guide()
  {
  }

  public Guide(String name, double startPos)
  {
    this();
    // Copies only the style keys listed in copyFrom, so the default guide's name, value and
    // orientation are not carried over.
    copyFrom(AppSettings.getDefaultGuide());
    setName(name);
    value.set(startPos);
  }

  @Override
  public String getTypeName()
  {
    return "guide";
  }

  @Override
  public Figure createFigure(DrawableArea parent)
  {
    return new app.chart2.Guide(this, (Graph)parent);
  }
  
  @Override
  public void loadFromJSON(JSONObject json, Graph graph) {
    // Name and orientation are saved before the inherited load and restored after it, so loading
    // JSON never renames the guide or flips its direction.
    String name = getName();
    boolean hori = isHorizontal();
    // While this flag is set, fromJSON skips the "value" key, so the guide keeps its current
    // position.
    restoringJson=true;
    super.loadFromJSON(json, graph); 
    restoringJson=false;
    setName(name);
    setHorizontal(hori);
  }
  
  @Override
  public boolean isEnabledByDefault()
  {
    return true;
  }
  
  public Color getIndicatorFontColor()
  {
    FontInfo indFnt = getIndFont();
    // A disabled indicator font counts as having no color, so its text falls back to black.
    Color c = indFnt.isEnabled() ? indFnt.getColor() : null;
    if (c == null)
      c = ColorConstants.BLACK;
    return c;
  }

  public Color getContrastColor(boolean indicator)
  {
    // Keeps the guide's color unless it would vanish against the default background. For example,
    // a white line gives black for a label (indicator false), a black line gives white for an axis
    // indicator, and a red line stays red in both cases.
    Color c = getEffectiveColor();
    if (c == null) c = (indicator ? ColorConstants.WHITE : ColorConstants.BLACK);
    if (CommonUtil.equal(c, ColorConstants.WHITE) && !indicator) c = ColorConstants.BLACK;
    if (CommonUtil.equal(c, ColorConstants.BLACK) && indicator) c = ColorConstants.WHITE;      
    return c;
  }
  
  public Color getIndicatorColor(boolean yAxisInd)
  {
    // With indUseLineColor set, the indicator follows the line color, adjusted for contrast.
    // Otherwise it uses its own indColor, which may be null.
    return isUseLineColor() ? getContrastColor(yAxisInd) : getIndColor();
  }

  public Color getColor()
  {
    return getLineColor();
  }

  public void setColor(Color c)
  {
    setLineColor(c);
  }

  public void setDashes(float[] dashes)
  {
    setLineDash(dashes);
  }

  /** Puts a horizontal guide at the price */
  public void setPrice(float price)
  {
    // The float is widened and stored as a Double.
    setValueDouble(price);
  }

  /** Puts a vertical guide at the time */
  public void setPosition(long time)
  {
    // Stored as a Long, unlike setPrice.
    setValue(time);
  }

  public void setLabel(String text)
  {
    setLblText(text);
  }

  public Object getValue()
  {
    return value.get();
  }

  public void setValue(long v)
  {
    value.set(v);
  }

  public void setValueDouble(double v)
  {
    value.set(v);
  }
  public ObjectProperty valueProperty()
  {
    return value;
  }

  public double getValueAsDouble()
  {
    return CommonUtil.toDouble(getValue());
  }

  public String getName()
  {
    return (String)get("name");
  }

  public void setName(String v)
  {
    set("name", v);
  }

  public boolean isUseLineColor()
  {
    return is("indUseLineColor");
  }

  public void setUseLineColor(boolean v)
  {
    set("indUseLineColor", v);
  }
  
  public Color getIndColor()
  {
    return (Color)get("indColor");
  }

  public void setIndColor(Color v)
  {
    set("indColor", v);
  }

  public void setShowIndicator(boolean v)
  {
    // FontInfo is rebuilt rather than changed, and its enabled flag is what turns the axis
    // indicator on or off. This relies on indFont already holding a FontInfo.
    FontInfo fi = getIndFont();
    set("indFont", new FontInfo(fi.getFont(), fi.getColor(), fi.getBgColor(), v));
  }

  public void setIndFontColor(Color v)
  {
    FontInfo fi = getIndFont();
    set("indFont", new FontInfo(fi.getFont(), v, fi.getBgColor(), fi.isEnabled()));
  }

  public FontInfo getIndFont()
  {
    return (FontInfo)get("indFont");
  }

  public boolean isHorizontal()
  {
    return is("horizontal");
  }

  public void setHorizontal(boolean v)
  {
    set("horizontal", v);
  }

  public boolean isShowLabel()
  {
    return is("showLbl");
  }

  public void setShowLabel(boolean v)
  {
    set("showLbl", v);
  }

  /** The text the guide is described by in the chart's lists and tips; null for the one built from its type and value */
  public String getDescription()
  {
    return (String)get("description");
  }

  public void setDescription(String v)
  {
    set("description", v);
  }

  public String getLblText()
  {
    return (String)get("lblText");
  }

  public void setLblText(String v)
  {
    set("lblText", v);
  }

  public void setLblAlign(Enums$Align align)
  {
    set("lblAlign", align);
  }
  
  public Enums$Align getLblAlign()
  {
    return (Enums$Align)get("lblAlign");
  }

  /** Where the label sits along the guide */
  public void setLabelPosition(Enums$Align align)
  {
    setLblAlign(align);
  }

  /** Shows or hides the guide's price on the axis indicator */
  public void setShowPrice(boolean v)
  {
    setShowIndicator(v);
  }
  
  public FontInfo getLblFont()
  {
    return (FontInfo)get("lblFont");
  }

  public void setLblFont(FontInfo v)
  {
    set("lblFont", v);
  }

  public Color getLblColor()
  {
    return (Color)get("lblColor");
  }

  public void setLblColor(Color v)
  {
    set("lblColor", v);
  }

  public boolean isLblUseLineColor()
  {
    return is("lblUseLineColor");
  }

  public void copyFrom(Guide src)
  {
    // Copies style only. Name, horizontal and the position value are left as they are on this
    // guide.
    setFrom(src, "line", "underlay", "indFont", "indColor", "indUseLineColor",
                 "showLbl", "lblFont", "lblText", "lblAlign", "lblColor", "lblUseLineColor", "vexps",
                 "visibleCurrentBSOnly", "visibleGTECurrentBS", "visibleLTECurrentBS");
  }

  /** 
   * Returns the name/value pairs of this bean, including the current value.
   */
  @Override
  public List getNVPs()
  {
    List nvPs=super.getNVPs();
    // The value lives outside the settings map, so it has to be added here for it to appear in the
    // pairs.
    nvPs.add(createNVP("value", getValue()));
    return nvPs;
  }
  @Override
  public void fromJSON(JSONObject eo) {
    // Cleared first, so a dash pattern the inherited read does not set stays null instead of
    // keeping the previous one.
    setDashPattern(null);
    super.fromJSON(eo);
    if (!restoringJson){
      // Reads "value" as a double, so after a plain JSON read the value is always a Double.
      value.set(eo.getDouble("value"));
    }
    // Separate JSON keys are folded into indFont one at a time, each rebuilding from the current
    // FontInfo. A "textColor" applied after "showIndicator" therefore keeps the enabled flag just
    // set.
    if(eo.has("showIndicator")){
      FontInfo fi = getIndFont();
      set("indFont", new FontInfo(fi.getFont(), fi.getColor(), fi.getBgColor(), eo.is("showIndicator")));
    }
    if(eo.has("textColor")){
      FontInfo fi = getIndFont();
      set("indFont", new FontInfo(fi.getFont(), eo.getColor("textColor"), fi.getBgColor(), fi.isEnabled()));
    }
    if (eo.has("labelTextColor")) {

      FontInfo fi = getLblFont();
      setLblFont(new FontInfo(fi.getFont(), eo.getColor("labelTextColor"), fi.getBgColor(), fi.isEnabled()));
    }

    if (eo.has("labelFillColor")) {

      FontInfo fi = getLblFont();
      setLblFont(new FontInfo(fi.getFont(), fi.getColor(), eo.getColor("labelFillColor"), fi.isEnabled()));
    }
    if (eo.has("labelUseIndFont")) {

      FontInfo fi = getLblFont();
      // The flag is inverted: labelUseIndFont true disables the label's own font, and false
      // enables it.
      setLblFont(new FontInfo(fi.getFont(), fi.getColor(), fi.getBgColor(), !eo.is("labelUseIndFont")));
    }
    if (eo.has("labelFont")){
      FontInfo fi = getLblFont();
      setLblFont(new FontInfo(eo.getFont("labelFont"), fi.getColor(), fi.getBgColor(), fi.isEnabled()));
    }
    
  }

  /**
   * Restore this object from an XML document.
   */
  @Override
  protected void readXml(Element element)
  {
    // Cleared for the same reason as in fromJSON.
    setDashPattern(null);
    super.readXml(element);
    String str = element.getAttribute("name");
    // Each attribute is applied only when non-empty, so a missing attribute keeps the current or
    // default setting.
    if (!CommonUtil.isEmpty(str)) setName(str);
    str = element.getAttribute("value");
    if (!CommonUtil.isEmpty(str)) setValueDouble(CommonUtil.parseDouble(str));
    str = element.getAttribute("useLineColor");
    if (!CommonUtil.isEmpty(str)) setUseLineColor(CommonUtil.toBoolean((Object)str));
    str = element.getAttribute("showIndicator");
    if (!CommonUtil.isEmpty(str)) setShowIndicator(CommonUtil.toBoolean((Object)str));    
    str = element.getAttribute("horizontal");
    if (!CommonUtil.isEmpty(str)) setHorizontal(CommonUtil.toBoolean((Object)str));
    // The two color elements are applied on every read, unlike the attributes above, which apply
    // only when non-empty.
    setIndColor(CommonUtil.toColor(DomXmlUtil.findChildElement("labelColor", element)));
    setIndFontColor(CommonUtil.toColor(DomXmlUtil.findChildElement("textColor", element)));
  }

  @Override
  public Guide clone() {
    try {
      Guide copy=(Guide)super.clone();
      // Gives the copy its own property object, so moving the copy does not move the original. Any
      // failure returns null.
      copy.value=new SimpleObjectProperty();
      copy.value.set(this.value.get());
      return copy;
    }
    catch (Exception e) {
      return null;
    }
  }  
  /**
   * Returns true if the settings and the value of the specified object equal those of this object, false otherwise.
   */
  @Override
  public boolean equals(Object obj)
  {
    // Two guides are equal only when their settings match and their position values compare equal.
    if (super.equals(obj) && obj instanceof Guide)
    {
      Guide m = (Guide)obj;
      return CommonUtil.equal(getValue(), m.getValue());
    }
    return false;
  }

  @Override
  protected void onChange(String id, Object oldValue, Object newValue)
  {
    super.onChange(id, oldValue, newValue);
    if (CommonUtil.equal((Object)id, (Object)"horizontal"))
    {
      // Only a change to vertical resets the indicator font, to the time-axis font in black on
      // white, enabled. Changing to horizontal keeps the current font.
      if (!isHorizontal())
        set("indFont", new FontInfo(FontDefaults.getTimeAxisFont(), ColorConstants.BLACK, ColorConstants.WHITE, true));
    }
  }

  /**
   * Get the settings definition for this model
   */
  @Override
  public Definition getDefinition()
  {
    return definition;
  }

  /**
   * One definition shared by every Guide instance.
   */
  private static Definition definition=new GuideDefinition();
}
