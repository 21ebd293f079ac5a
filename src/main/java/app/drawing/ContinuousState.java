/*
 * Holds the display settings of one chart label (type, corner, prefix, colors, font, outline,
 * border, account, period) and moves them between XML, JSON and name-value pairs. A label is built
 * from a type, which picks type-specific defaults, or from a stored XML element or JSON object.
 * getNVPs writes what fromJSON reads back, including the "pe" flag for an empty prefix. Null
 * colors and a null font stand for values the getters work out. The border stroke is cached until
 * the border width or dash style changes.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;
import com.melsanex.common.util.Nvpable;
import com.melsanex.platform.common.Enums$ChartLabel;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.common.themes.Colors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import app.licensing.AppSettings;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Defines the state of a chart label
 */
public class ContinuousState implements Nvpable, Identifiable, Callback2 {
	private Enums$ChartLabel type;
	private Enums$Location location = Enums$Location.TOP_LEFT;
	private String prefix = "";
	/**
	 * Null means getBorderColor works the color out from the label type.
	 */
	private Color borderColor = null;
	/**
	 * Null means getFillColor uses the same type-based fallback as the border.
	 */
	private Color fillColor = null;
    private boolean fill = false;
	private Color textColor = null;
	private boolean defaultTextColor = true;
	/**
	 * Null means the application's chart label font, so later changes to that default still show
	 * through getFont.
	 */
	private Font font = null;
	private boolean defaultFont = true;
	private Enums$OutlineStyle outline = Enums$OutlineStyle.NONE;
	private float[] borderStyle = null;
	private float borderWidth = 1f;
	private String accountId = null;
	private int period = 14;
	/**
	 * Cached result of getStroke; the border width and style setters clear it so it is rebuilt on
	 * next use.
	 */
	private BasicStroke stroke;
  
  public ContinuousState(Element element) throws MWException {
    parseXml(element);
  }

  public ContinuousState(JSONObject obj) {
    fromJSON(obj);
  }

  /**
   * Starts from the type's own prefix and TOP_LEFT. PNL and POSITION move to the bottom left and
   * BAR_COUNT_DOWN to the top right. Buy and sell buttons become filled, rounded buttons with
   * white text and border. defaultTextColor is cleared for them so getNVPs saves that white text.
   */
  public ContinuousState(Enums$ChartLabel type) {
    this.type = type;
    textColor = null;
    prefix = type.getPrefix();
    switch(type) {
      case PNL:
      case POSITION:
        location = Enums$Location.BOTTOM_LEFT;
        break;
      case BUY_BUTTON:
        textColor = ColorConstants.WHITE;
        borderColor = ColorConstants.WHITE;
        outline = Enums$OutlineStyle.ROUNDED;
        fill = true;
        defaultTextColor = false;
        break;
      case SELL_BUTTON:
        textColor = ColorConstants.WHITE;
        borderColor = ColorConstants.WHITE;
        fill = true;
        defaultTextColor = false;
        outline = Enums$OutlineStyle.ROUNDED;
        break;
      case BAR_COUNT_DOWN:
        location = Enums$Location.TOP_RIGHT;
        break;
    }
  }

  public Enums$ChartLabel getType() { return type; }
  public void setType(Enums$ChartLabel type) { this.type = type; }

  public Enums$Location getLocation() { return location; }
  public void setLocation(Enums$Location location) { this.location = location; }

  public String getPrefix() { return prefix; }
  public void setPrefix(String prefix) { this.prefix = prefix; }

  public int getPeriod() { return period; }
  public void setPeriod(int period) { this.period = period; }

  public String getAccountId() { return accountId; }
  public void setAccountId(String accountId) { this.accountId = accountId; }

  /**
   * An explicit color wins. Otherwise buy and roll-buy labels use the green or blue buy color
   * picked by the platform setting, sell and roll-sell labels use the sell action color, and every
   * other type falls back to black. A BUY_BUTTON made by the type constructor already has a white
   * border, so it returns white here.
   */
  public Color getBorderColor() { 
    if (borderColor != null) return borderColor;

    switch(type) {
      case BUY_BUTTON: // Fall-through intentional
      case ROLL_BUY:
        return PlatformSettings.isGreenBuyButton() ? Colors.getBuyBtnGreen() : Colors.getBuyBtnBlue();
      case SELL_BUTTON: // Fall-through intentional
      case ROLL_SELL: 
        return Colors.getSellAction();
    }

    return ColorConstants.BLACK; 
  }
  public void setBorderColor(Color borderColor) { this.borderColor = borderColor; }

  /**
   * Follows the same fallback as getBorderColor, used only while no fill color has been set.
   */
  public Color getFillColor() { 
    if (fillColor != null) return fillColor;

    switch(type) {
      case BUY_BUTTON: // Fall-through intentional
      case ROLL_BUY:
        return PlatformSettings.isGreenBuyButton() ? Colors.getBuyBtnGreen() : Colors.getBuyBtnBlue();
      case SELL_BUTTON: // Fall-through intentional
      case ROLL_SELL: 
        return Colors.getSellAction();
    }

    return ColorConstants.BLACK; 
  }
  public void setFillColor(Color fillColor) { this.fillColor = fillColor; }

    public boolean isFill() { return fill; }
    public void setFill(boolean fill) { this.fill = fill; }

  public Color getTextColor() { return textColor; }
  public void setTextColor(Color textColor) { this.textColor = textColor; }

  public boolean isDefaultTextColor() { return defaultTextColor; }
  public void setDefaultTextColor(boolean defaultTextColor) { this.defaultTextColor = defaultTextColor; }

  public Font getFont() { return (font == null ? AppSettings.getChartLabelFont() : font); }
  /**
   * A font equal to the application default is stored as null, so the label keeps following that
   * default if it changes later.
   */
  public void setFont(Font font) {
  	if (CommonUtil.isEqual(font, AppSettings.getChartLabelFont())) font = null;
  	this.font = font; 
  }

  public boolean isDefaultFont() { return defaultFont; }
  public void setDefaultFont(boolean defaultFont) { this.defaultFont = defaultFont; }

  public Enums$OutlineStyle getOutline() { return outline; }
  public void setOutline(Enums$OutlineStyle outline) { this.outline = outline; }

  public float[] getBorderStyle() { return borderStyle; }
  public void setBorderStyle(float[] borderStyle) { this.borderStyle = borderStyle; stroke = null; }

  public float getBorderWidth() { return borderWidth; }
  public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; stroke = null; }

  /**
   * Builds the stroke from width and dash style on first use and reuses it until a border setter
   * clears it.
   */
  public BasicStroke getStroke() {
    if (stroke != null) return stroke;
    stroke = UIUtil.createStroke(getBorderWidth(), getBorderStyle());
    return stroke;
  }
      
  
  /** Builds the list of properties of this label */
  private String nvpBoolean(String name, boolean value) {
    return boolNvp(name, value);
  }

  /**
   * The third nvp argument is the same default the constructors and fromJSON use for that field,
   * e.g. 14 for period and TOP_LEFT for loc.
   */
  @Override
  public List getNVPs() {
  	List list = CommonUtil.toList(
  			nvp("type", type),
  			nvpString("accountId", accountId),
  			nvp("prefix", prefix, type.getPrefix()),
  			nvp("period", period, 14),
  			nvp("loc", location, Enums$Location.TOP_LEFT),
  			nvp("outline", outline, Enums$OutlineStyle.NONE),
  			nvp("borderWidth", borderWidth, 1f),
  			nvp("borderStyle", borderStyle),
  			nvp("borderColor", borderColor),
  				nvp("fill", fill, false),
  				nvp("fillColor", fillColor)
    );
  	
  	// Text color and font are written only when the label overrides the default, because fromJSON
  	// infers each default flag from whether its key is present.
  	if (!defaultTextColor) {
  	  list.add(nvp("textColor", textColor));
  	}

  	if (!defaultFont) {
  	  list.add(nvp("font", font));
  	}
  	
  	// fromJSON would otherwise fall back to the type's prefix, so an empty prefix also writes
  	// pe=true.
  	if (CommonUtil.isEmpty(prefix)) {
  		list.add(nvpBoolean("pe", true));  // Flag indicating prefix was explicitly set to empty
  	}
  	
    return list;
  }

  /**
   * Unknown or missing enum names leave the current type, location and outline unchanged. The
   * prefix default is read from the type set just before it, so type has to be assigned first.
   */
  @Override
  public void fromJSON(JSONObject obj) {
  	try {
  		type = Enums$ChartLabel.valueOf(obj.str("type"));
  	}
  	catch(Exception ex) {}
  	
  	accountId = obj.str("accountId");
  	prefix = obj.str("prefix", type.getPrefix());
  	// Checked after the prefix is read, so an explicit empty prefix replaces the type's default.
  	if (obj.is("pe", false)) prefix = "";
  	period = obj.getInt("period", 14);
  	try {
  		location = Enums$Location.valueOf(obj.str("loc"));
  	}
  	catch(Exception ex) {}

  	try {
  		outline = Enums$OutlineStyle.valueOf(obj.str("outline"));
  	}
  	catch(Exception ex) {}
  	borderWidth = obj.getFloat("borderWidth", 1f);
  	borderStyle = obj.getDash("borderStyle");
	borderColor = obj.getColor("borderColor");
      fill = obj.is("fill", false);
	fillColor = obj.getColor("fillColor");

	// Whether the key is present, not its value, decides if the saved color replaces the default.
	defaultTextColor = !obj.has("textColor");
	textColor = obj.getColor("textColor");

	defaultFont = !obj.has("font");
	font = obj.getFont("font");
  }
  
  /** Intializes from XML settings element */
  private void parseXml(Element e) throws MWException {
    String tmp = e.getAttribute("type");
    try {
    	type = Enums$ChartLabel.valueOf(tmp);
    }
    catch(Exception ex) {
    	throw new MWException("Invalid Chart Label Type: " + tmp);
    }
    
    tmp = e.getAttribute("location");
    try {
    	location = Enums$Location.valueOf(tmp);
    }
    catch(Exception ex) {}
    
    tmp = e.getAttribute("accountID");
    if (!CommonUtil.isEmpty(tmp)) accountId = tmp;
    
    prefix = e.getAttribute("labelPrefix");

      tmp = e.getAttribute("fillEnabled");
      if (!CommonUtil.isEmpty(tmp)) fill = CommonUtil.toBoolean((Object) tmp);

    tmp = e.getAttribute("defaultTextColor");
    if (!CommonUtil.isEmpty(tmp)) defaultTextColor = CommonUtil.toBoolean((Object) tmp);

    tmp = e.getAttribute("defaultFont");
    if (!CommonUtil.isEmpty(tmp)) defaultFont = CommonUtil.toBoolean((Object) tmp);

    tmp = e.getAttribute("outline");
    if (!CommonUtil.isEmpty(tmp)) {
    	try {
    		outline = Enums$OutlineStyle.valueOf(tmp);
    	}
    	catch(Exception ex) {}
    }

    tmp = e.getAttribute("borderWidth");
    if (!CommonUtil.isEmpty(tmp)) borderWidth = CommonUtil.parseFloat(tmp);

    tmp = e.getAttribute("borderStyle");
    if (!CommonUtil.isEmpty(tmp)) borderStyle = CommonUtil.parseDash(tmp);

    tmp = e.getAttribute("period");
    if (!CommonUtil.isEmpty(tmp)) period = CommonUtil.parseInt(tmp);

    borderColor = CommonUtil.parseColor(DomXmlUtil.findChildElement("borderColor", e));
      fillColor = CommonUtil.parseColor(DomXmlUtil.findChildElement("fillColor", e));
    textColor = CommonUtil.parseColor(DomXmlUtil.findChildElement("textColor", e));
    font = UIUtil.parseFont(DomXmlUtil.findChildElement("font", e));
  }
  
  /**
   * Object.clone copies fields shallowly, so the dash array is shared with the copy. If cloning
   * throws, the stack trace is printed and null is returned.
   */
  public ContinuousState copy() {
    try {
      return (ContinuousState)super.clone();
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Compares every stored setting but not the cached stroke, which is derived from width and dash.
   * An object that is not a ContinuousState fails the cast and gives false. Font is compared as
   * stored, so a null font differs from an explicit one.
   */
  @Override
  public boolean equals(Object obj) {
  	if (obj == null) return false;
  	if (obj == this) return true;
  	try {
  	ContinuousState cs = (ContinuousState)obj;
		return type == cs.type && location == cs.location &&
				CommonUtil.isEqual((Object) accountId, (Object) cs.accountId) && CommonUtil.isEqual((Object) prefix, (Object) cs.prefix) &&
				borderWidth == cs.borderWidth && outline == cs.outline && fill == cs.fill &&
                defaultTextColor == cs.defaultTextColor && defaultFont == cs.defaultFont &&
				period == cs.period && CommonUtil.isEqual(borderColor, cs.borderColor) && CommonUtil.isEqual(fillColor, cs.fillColor) && CommonUtil.isEqual(textColor, cs.textColor) && 
				CommonUtil.isEqual(font, cs.font) && CommonUtil.isEqual(borderStyle, cs.borderStyle);
  	}
  	catch(Exception ex) {}
  	return false;
  }
  
  /**
   * Shows only the type name, so labels of the same type print alike.
   */
  @Override
  public String toString() { return type.toString(); }

  @Override
  public Object clone() { return copy(); }
}
