package chart.style;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.ShapeFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Figure settings stored by name. onChange mirrors hidden, underlay, locked, outline and line into
 * fields for quick reads.
 */
public class DrawingSettings extends Settings implements ShapeFactory
{

  public Object getId()
  {
    // Numeric ids are Integers and others are Strings. The value is null until one is assigned.
    return get("id");
  }

  public void setId(Object id)
  {
    set("id", id);
  }

  public String getType()
  {
    return null;
  }

  /** The name shown for the figure: the one given, else its type. */
  public String getName()
  {
    Object n = get("name");
    return n == null ? getType() : n.toString();
  }

  /** True for figures placed by a study rather than drawn by the user. */
  public boolean isCalculated()
  {
    return is("calculated");
  }

  public boolean isReadOnly()
  {
    return is("readOnly");
  }

  /** Whether the user may change the figure: neither locked nor read only. */
  public boolean isEditable()
  {
    return !isLocked() && !isReadOnly();
  }

  /** Whether the figure shows a text label. */
  public boolean hasLabel()
  {
    return supportsText();
  }

  public boolean isTextSupported()
  {
    return supportsText();
  }

  /** The dash of the line, null for a solid one. */
  public float[] getLineStyle()
  {
    return getLineDash();
  }

  /** The row (pane) the figure was drawn in, blank for the price pane. */
  public String getRowId()
  {
    Object r = get("rowId");
    return r == null ? null : r.toString();
  }

  /** The key the templates of the figure are saved under. */
  public String getTemplateKey()
  {
    return getTemplateType();
  }

  /** Whether the figure has a fill (with its colour). */
  public boolean hasFill()
  {
    return supportsFill();
  }

  /** Whether the fill can be switched on and off ("fill"); figures always filled say no. */
  public boolean isFillOptional()
  {
    return supportsFill();
  }

  /** Whether the figure shows text. */
  public boolean hasText()
  {
    return supportsText();
  }

  public void setID(Object id)
  {
    setId(id);
  }

  /** The type the templates of the figure are saved under. */
  public String getTemplateType()
  {
    return getType();
  }

  /** When the figure was last hidden, 0 when it is shown. */
  public long getTimestamp()
  {
    return getHiddenTimestamp();
  }

  /**
   * The key the figure editor knows the settings by (their id): an undo edit finds its figure by it
   * and the restored copy keeps it (FigureStateEdit, FigureStateEditable).
   */
  public Object getState()
  {
    return getId();
  }

  public void setState(Object state)
  {
    setId(state);
  }

  /** The key the kind of figure is known (and painted) by; its type unless it shares another's. */
  public String getTypeKey()
  {
    return getType();
  }

  /** The name of the kind of figure (its type key, which ModelFactory reads back). */
  public String getTypeName()
  {
    return getTypeKey();
  }

  /** Whether figures of the kind can be drawn in this edition. */
  public boolean isSupported()
  {
    return true;
  }

  /** True for figures that are mainly text (labels, notes). */
  public boolean isTextual()
  {
    return supportsText();
  }

  /** Whether a dragged point of the figure snaps to the bars. */
  public boolean isSnappable()
  {
    return true;
  }

  /** Whether the figure can be resized by its points. */
  public boolean isResizable()
  {
    return false;
  }

  /** Whether the figure draws an outline that can be switched off. */
  public boolean hasOutline()
  {
    return false;
  }

  /** Every setting goes back to its default; the id stays (the points are not settings). */
  public void resetDefaults()
  {
    for (String key : getValues())
      if (!"id".equals(key)) remove(key);
  }

  /** The colour of the figure's text. */
  public Color getFontColor()
  {
    return getTextColor();
  }

  public void setFontColor(Color c)
  {
    setTextColor(c);
  }

  /** The width of the figure's line. */
  public void setWidth(float width)
  {
    setLineWidth(width);
  }

  public Figure createFigure(DrawableArea da)
  {
    return createWrapper(da);
  }

  /**
   * Takes the settings of a template (a figure's saved JSON). The figure keeps its own id and its
   * points on the owner, the area it is drawn on.
   */
  public void load(JSONObject json, DrawableArea owner)
  {
    if (json == null) return;
    JSONObject settings = new JSONObject(json.toString());
    settings.remove("id", "coords");
    fromJSON(settings);
  }

  /** The figure of the kinds shown through a wrapper (studies); the others give none here. */
  public Figure createWrapper(DrawableArea da)
  {
    return null;
  }

  /** The key the figure is known by to the value inputs that read it (e.g. "_STUDY_"), else its id. */
  public String getKey()
  {
    Object k = get("key");
    return k != null ? k.toString() : getId() == null ? null : getId().toString();
  }

  public void setKeyValue(Object key)
  {
    set("key", key);
  }

  public void setColor(Color c)
  {
    setLineColor(c);
  }

  public void setDash(float[] dash)
  {
    setLineDash(dash);
  }

  /** True when the figure draws a single line, which the line style buttons then change. */
  public boolean hasSingleVisiblePath()
  {
    return getLine() != null;
  }

  /** True for figures shown in a pane of their own rather than over the price. */
  public boolean isSeparatePane()
  {
    return false;
  }

  public boolean supportsText()
  {
    return false;
  }

  public boolean isMovable()
  {
    return false;
  }

  public boolean supportsFont()
  {
    return supportsText();
  }

  public boolean supportsFill()
  {
    return false;
  }

  public boolean supportsRotation()
  {
    return false;
  }

  public boolean supportsArrows()
  {
    return false;
  }

  public boolean isMultiPoint()
  {
    return false;
  }

  public Font getFont()
  {
    TextStyle2 ts = getTextStyle();
    return (ts == null) ? null : ts.getFont();
  }

  public void setFont(Font font)
  {
    TextStyle2 ts = getTextStyle();
    if (ts != null)
      ts.setFont(font);
  }

  public void increaseFontSize()
  {
    Font f = getFont();
    if (f == null)
      return;
    setFont(f.deriveFont(UIUtil.getLargerFontSize(f.getSize2D())));
  }

  public void decreaseFontSize()
  {
    Font f = getFont();
    if (f == null)
      return;
    setFont(f.deriveFont(UIUtil.getSmallerFontSize(f.getSize2D())));
  }

  public Color getTextColor()
  {
    TextStyle2 ts = getTextStyle();
    return (ts == null) ? null : ts.getForeground();
  }

  public void setTextColor(Color c)
  {
    TextStyle2 ts = getTextStyle();
    if (ts != null)
      ts.setForeground(c);
  }

  public TextStyle2 getTextStyle()
  {
    // Created on first access, only for figures that support text. Others get null.
    TextStyle2 ret = (TextStyle2)get("text");
    if (ret == null && supportsText())
    {
      ret = new TextStyle2();
      set("text", ret);
    }
    return ret;
  }

  public Color getFillColor()
  {
    return (Color)get("fillColor");
  }

  public void setFillColor(Color c)
  {
    set("fillColor", c);
  }

  public Color getLineColor()
  {
    return (getLine() == null) ? null : getLine().getColor();
  }

  public void setLineColor(Color c)
  {
    if (getLine() == null)
      return;
    getLine().setColor(c);
  }

  public float[] getLineDash()
  {
    return (getLine() == null) ? null : getLine().getDash();
  }

  public void setLineDash(float[] dash)
  {
    if (getLine() == null)
      return;
    getLine().setDash(dash);
  }

  public void setLineWidth(float w)
  {
    if (getLine() == null)
      return;
    getLine().setWidth(w);
  }

  public float getLineWidth()
  {
    if (getLine() == null)
      return 1.0f;
    // A width of zero or less means unset. The mapped default line has width -1, so it falls back
    // to getDefaultLineWidth.
    return (getLine().getWidth() <= 0) ? getDefaultLineWidth() : getLine().getWidth();
  }

  public float getDefaultLineWidth()
  {
    return 1.0f;
  }

  public Stroke getLineStroke()
  {
    return (getLine() == null) ? null : getLine().getStroke();
  }

  public Stroke getStroke()
  {
    // Built once from the line width plus one and the dash. For example, width 2 gives a 3 pixel
    // stroke.
    if (stroke == null)
    {
      stroke = UIUtil.createStroke(getLineWidth()+1, getLineDash());
    }
    return stroke;
  }

  public LineStyle getLine()
  {
    if (line == null)
    {
      // Cached here. onChange refreshes it when "line" is set.
      line = (LineStyle)get("line");
    }
    return line;
  }

  public boolean isFilled()
  {
    return is("fill");
  }

  public void setFilled(boolean fill)
  {
    set("fill", fill);
  }

  public boolean isOutlined()
  {
    return outlined;
  }

  public boolean isUnderlay()
  {
    return underlay;
  }

  public void setUnderlay(boolean flag)
  {
    set("underlay", flag);
  }

  public boolean isSelectable()
  {
    return true;
  }

  public boolean isLocked()
  {
    return locked;
  }

  public boolean isHidden()
  {
    return hidden;
  }

  public void setHidden(boolean flag)
  {
    set("hidden", flag);
  }

  public long getHiddenTimestamp()
  {
    // Returns 0 when the figure has not been hidden.
    return (Long)get("hiddenTS", 0L);
  }

  /** The JSON pair for the value (empty for null), as getNVPs lists them. */
  protected String createNVP(String name, Object value)
  {
    return nvp(name, value);
  }

  /** The JSON pair of a list of values. */
  protected String createListNVP(String name, List values)
  {
    return nvpList(name, values);
  }

  /** A JSON object of the pairs: JSON pair texts or sdk name/value pairs. */
  protected String toNVPObject(List pairs)
  {
    List<String> list = new java.util.ArrayList<>();
    if (pairs != null) {
      for (Object o : pairs) {
        if (o instanceof com.melsanex.platform.sdk.common.NVP) {
          com.melsanex.platform.sdk.common.NVP p = (com.melsanex.platform.sdk.common.NVP)o;
          list.add(nvp(p.getName(), p.getValue()));
        }
        else if (o != null) list.add(o.toString());
      }
    }
    return toJson(list);
  }

  @Override
  public List getNVPs()
  {
    List nvps = super.getNVPs();
    // The type goes first in the list: the name of the kind, which some kinds give only as their
    // type name (RegressionSettings, StudyModel), as ModelFactory reads it back.
    nvps.add(0, nvp("type", getTypeName()));
    return nvps;
  }

  public boolean getPropertyFlag(String property)
  {
    switch (property)
    {
      case "bold":
        // The font is null when there is no text style.
        return supportsFont() && getFont() != null && getFont().isBold();
      case "italic":
        return supportsFont() && getFont() != null && getFont().isItalic();
      case "underline":
        return supportsFont() && UIUtil.isUnderlined(getFont());
      case "textAlignLeft":
        // supportsText also makes getTextStyle non-null, since it creates the style on demand.
        return supportsText() && getTextStyle().getHAlign() == Align.LEFT;
      case "textAlignHCenter":
        return supportsText() && getTextStyle().getHAlign() == Align.HCENTER;
      case "textAlignRight":
        return supportsText() && getTextStyle().getHAlign() == Align.RIGHT;
      case "textAlignTop":
        return supportsText() && getTextStyle().getVAlign() == Align.TOP;
      case "textAlignBottom":
        return supportsText() && getTextStyle().getVAlign() == Align.BOTTOM;
      case "textAlignVCenter":
        return supportsText() && getTextStyle().getVAlign() == Align.VCENTER;
    }
    // Any other property is read from the settings as a boolean.
    return CommonUtil.toBoolean(get(property));
  }

  @Override
  public boolean hasProperty(String property)
  {
    if (CommonUtil.isOneOf(property, new String[] {"bold", "italic", "underline"}))
      return supportsFont();
    if (CommonUtil.isOneOf(property, new String[] {"textAlignLeft", "textAlignHCenter", "textAlignRight",
        "textAlignTop", "textAlignBottom", "textAlignVCenter"}))
      return supportsText();
    return getDefinition().hasKey(property);
  }
  
  /** The named boolean of the figure (bold, an alignment, or a setting). */
  public boolean getBoolean(String property)
  {
    return getPropertyFlag(property);
  }

  public void setBoolean(String property, boolean value)
  {
    setPropertyFlag(property, value);
  }

  /** The named boolean property (as the property editors read them). */
  public boolean getBooleanProperty(String property)
  {
    return getPropertyFlag(property);
  }

  public boolean setPropertyFlag(String property, boolean value)
  {
    switch (property)
    {
      case "bold":
        if (supportsFont() && getFont() != null)
        {
          // Example: PLAIN | BOLD gives BOLD. The & ~BOLD form clears only the bold bit, so italic
          // is kept.
          setFont(getFont().deriveFont(value ? getFont().getStyle() | Font.BOLD : getFont().getStyle() & ~Font.BOLD));
        }
        return false;
      case "italic":
        if (supportsFont() && getFont() != null)
        {
          setFont(getFont().deriveFont(value ? getFont().getStyle() | Font.ITALIC : getFont().getStyle() & ~Font.ITALIC));
        }
        return false;
      case "underline":
        if (supportsFont() && getFont() != null)
        {
          setFont(UIUtil.withUnderline(getFont(), value));
        }
        return false;
      case "textAlignLeft":
        // The alignment cases need a figure that supports text; others have no text style.
        getTextStyle().setHAlign(Align.LEFT);
        return true;
      case "textAlignHCenter":
        getTextStyle().setHAlign(Align.HCENTER);
        return true;
      case "textAlignRight":
        getTextStyle().setHAlign(Align.RIGHT);
        return true;
      case "textAlignTop":
        getTextStyle().setVAlign(Align.TOP);
        return true;
      case "textAlignBottom":
        getTextStyle().setVAlign(Align.BOTTOM);
        return true;
      case "textAlignVCenter":
        getTextStyle().setVAlign(Align.VCENTER);
        return true;
    }
    // Any other property is stored as given.
    super.set(property, value);
    return false;
  }

  @Override
  public String toString()
  {
    return toJSON() + " id: " + super.toString();
  }

  @Override
  public DrawingSettings clone()
  {
    try
    {
      // Clone the base elements
      DrawingSettings dfi = (DrawingSettings)super.clone();
      // A null id lets the owning editor assign a new one, so the copy cannot collide with the
      // original in figuresById.
      dfi.set("id", null); // Don't clone the id
      return dfi;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public Settings.Definition getDefinition()
  {
    return definition;
  }

  /** Reads the settings saved as an XML element (the older layout). */
  protected void readXml(Element element)
  {
    loadFromElement(element);
  }

  protected void loadFromElement(Element element)
  {
    String id = element.getAttribute("id");
    if (!CommonUtil.isNullOrEmpty(id))
    {
      // Numeric ids become Integers to match ids from nextId and the lookups in getFigure. "12"
      // becomes 12.
      if (CommonUtil.isInteger(id))
        setId(Integer.valueOf(id));
      else
        setId(id);
    }

    Element e;
    if ((e = DomXmlUtil.getChildElement("lineColor", element)) != null)
      setLineColor(CommonUtil.parseColor(e));
    if ((e = DomXmlUtil.getChildElement("fillColor", element)) != null)
      setFillColor(CommonUtil.parseColor(e));

    if ((e = DomXmlUtil.getChildElement("lineStroke", element)) != null)
    {
      if (e.hasAttribute("width") & !CommonUtil.isNullOrEmpty(e.getAttribute("width")))
        setLineWidth(CommonUtil.parseFloat(e.getAttribute("width")));
      if (e.hasAttribute("dash"))
        setLineDash(CommonUtil.parseFloatArray(e.getAttribute("dash")));
    }

    // The text element is read only for figures that support text.
    if (supportsText() && (e = DomXmlUtil.getChildElement("text", element)) != null)
      getTextStyle().fromXml(e);
    if (supportsFill())
    {
      String fill = element.getAttribute("fill");
      if (!CommonUtil.isNullOrEmpty(fill))
        setFilled(CommonUtil.toBoolean((Object)fill));
    }
    // These go through set so onChange updates the outlined and underlay fields.
    String outline = element.getAttribute("outline");
    if (!CommonUtil.isNullOrEmpty(outline))
      set("outline", CommonUtil.toBoolean((Object)outline));
    String underlay = element.getAttribute("underlay");
    if (!CommonUtil.isNullOrEmpty(underlay))
      set("underlay", CommonUtil.toBoolean((Object)underlay));
  }

  @Override
  protected void onChange(String name, Object oldValue, Object newValue)
  {
    super.onChange(name, oldValue, newValue);

    switch(name)
    {
      case "hidden":
      {
        hidden = is(name);
        set("hiddenTS", isHidden() ? System.currentTimeMillis() : 0L);
        break;
      }
      case "underlay":
        underlay = is(name);
        break;
        case "locked":
        locked = is(name);
        break;
        case "outline":
        outlined = is(name);
        break;
        case "line":
        line = (LineStyle)get(name);
        break;
    }
  }

  private Stroke stroke = null;
  private boolean hidden = false;
  private boolean underlay = false;
  private boolean locked = false;
  /**
   * Defaults to true to match the "outline" mapping.
   */
  private boolean outlined = true;
  private LineStyle line = null;
  /**
   * One definition is shared by all instances.
   */
  private static Settings.Definition definition = new FigureDefinition();
}
