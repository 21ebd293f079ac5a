/*
 * Holds the settings for a harmonic pattern drawing: its type, its named anchor points, and the
 * options for lines, ranges, regions, ratio fills and text. createFigure chooses the drawing class
 * from the pattern type. The font, effective color, line width and dash pattern fall back to the
 * application's harmonic settings when the pattern has no value of its own. resetDefaults clears
 * those overrides so the fallbacks apply again, and readXml restores type, flags, font and fills
 * from XML.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import harmonic.ABCDPattern;
import harmonic.FiveOPattern;
import harmonic.HarmonicPatternDrawing2;
import harmonic.ThreeDrivesPattern;

import java.awt.Color;
import java.awt.Font;

import org.w3c.dom.Element;

import chart.style.LineStyle;

/**
 * Data bean which contains settings for harmonic pattern drawings.
 */
public class Harmonic extends FibRatioSettings
{
  
  public Harmonic()
  {
  }

  // X, A, B, C, D points
  public Harmonic(Enums$HarmonicPattern patternType, LinkedPosition x, LinkedPosition a, LinkedPosition b, LinkedPosition c, LinkedPosition d)
  {
    // Each constructor stores the type and then one coordinate per point it is given. The point
    // names used must match what the chosen drawing class expects.
    setPatternType(patternType);
    setCoordinate(Enums$Coordinate.X, x);
    setCoordinate(Enums$Coordinate.A, a);
    setCoordinate(Enums$Coordinate.B, b);
    setCoordinate(Enums$Coordinate.C, c);
    setCoordinate(Enums$Coordinate.D, d);
  }
  
  // A, B, C, D points
  public Harmonic(Enums$HarmonicPattern patternType, LinkedPosition a, LinkedPosition b, LinkedPosition c, LinkedPosition d)
  {
    setPatternType(patternType);
    setCoordinate(Enums$Coordinate.A, a);
    setCoordinate(Enums$Coordinate.B, b);
    setCoordinate(Enums$Coordinate.C, c);
    setCoordinate(Enums$Coordinate.D, d);
  }

  // O, X, A, B, C, D points
  public Harmonic(Enums$HarmonicPattern patternType, LinkedPosition o, LinkedPosition x, LinkedPosition a, LinkedPosition b, LinkedPosition c, LinkedPosition d)
  {
    setPatternType(patternType);
    setCoordinate(Enums$Coordinate.O, o);
    setCoordinate(Enums$Coordinate.X, x);
    setCoordinate(Enums$Coordinate.A, a);
    setCoordinate(Enums$Coordinate.B, b);
    setCoordinate(Enums$Coordinate.C, c);
    setCoordinate(Enums$Coordinate.D, d);
  }

  //three drives
  public Harmonic(Enums$HarmonicPattern patternType, LinkedPosition t1,LinkedPosition one, LinkedPosition t2, LinkedPosition two, LinkedPosition t3, LinkedPosition three, LinkedPosition t4)
  {
    setPatternType(patternType);
    setCoordinate(Enums$Coordinate.T1, t1);
    setCoordinate(Enums$Coordinate.ONE, one);
    setCoordinate(Enums$Coordinate.T2, t2);
    setCoordinate(Enums$Coordinate.TWO, two);
    setCoordinate(Enums$Coordinate.T3, t3);
    setCoordinate(Enums$Coordinate.THREE, three);
    setCoordinate(Enums$Coordinate.T4, t4);
  }

  @Override
  public String getTypeName()
  {
    return "gartley";
  }

  @Override
  public HarmonicPatternDrawing2 createFigure(DrawableArea parent)
  {
    Graph g = (Graph)parent;
    // Returns null for any pattern type not listed here.
    switch (getPatternType()) {
      case THREE_DRIVES: return new ThreeDrivesPattern(this, g);
      case FIVE_O: return new FiveOPattern(this, g);
      case ABCD: return new ABCDPattern(this, g);
      // Uses the same ABCD drawing class as ABCD.
      case ALT_ABCD: return new harmonic.ABCDPattern(this, g);
      case CYPHER:
      case SHARK:
      case ALT_BAT:
      case BAT:
      case DEEP_CRAB:
      case CRAB:
      case BUTTERFLY:
      // These pattern types all share one general drawing class.
      case GARTLEY: return new harmonic.HarmonicPatternDrawing(this, g);
      default: return null;
    }
  }
  
  @Override
  public boolean isEditable()
  {
    return true;
  }

  @Override
  public boolean isEnabledByDefault()
  {
    return true;
  }

  /** Creates the figure that draws the pattern in the graph */
  public HarmonicPatternDrawing2 createDrawing(Graph graph)
  {
    // Same result as createFigure, typed to a Graph.
    return createFigure(graph);
  }

  /** Whether the pattern's points show their details and its legs their ratio labels */
  public boolean isShowDetails()
  {
    return is("showDetails");
  }

  public boolean isShowRatioLabel()
  {
    return is("showRatioLabel");
  }

  public Enums$HarmonicPattern getPatternType()
  {
    return (Enums$HarmonicPattern)get("gartleyType");
  }

  public void setPatternType(Enums$HarmonicPattern v)
  {
    set("gartleyType", v);
  }
  
  @Override
  public void setFont(Font v)
  {
    set("font", v);
  }

  @Override
  public Font getFont()
  {
    // Without a font of its own the pattern takes the one of the harmonic preferences.
    Font f = (Font)get("font");
    // Uses the pattern's own font if set; otherwise the font in the harmonic preferences.
    return f != null ? f : ((FontInfo)AppSettings.getHarmonicSettings().get("font")).getFont();
  }

  @Override
  public void setFontColor(Color v)
  {
    set("fontColor", v);
  }

  @Override
  public Color getFontColor()
  {
    return (Color)get("fontColor");
  }
  
  @Override
  public Color getEffectiveColor()
  {
    // Precedence: the pattern's own effective color, then, when "useFontColor" is set, the
    // preference font color, then the preference line color. A font color that is null or equal to
    // the theme's text foreground gives null, so the color is left to the theme rather than fixed.
    if (super.getEffectiveColor() != null) return super.getEffectiveColor();
    Settings s = AppSettings.getHarmonicSettings();
    if (s.is("useFontColor"))
    {
      FontInfo fi = (FontInfo)s.get("font");
      Color c = fi.getColor();
      if(c == null) {
        return null;
      }else if(CommonUtil.equal(c, ChartTheme.getTheme().TEXT_FOREGROUND)){
        return null;
      }else {
	  return c;
	  }
    }
    return ((LineStyle)s.get("line")).getColor();
  }

  @Override
  public float getLineWidth()
  {
    // A width of -1 marks "no own width". For example, an own width of 2 returns 2, while -1
    // returns the width of the harmonic preference line.
    if (getLine().getWidth() != -1) return getLine().getWidth();
    return ((LineStyle)AppSettings.getHarmonicSettings().get("line")).getWidth();
  }
  
  @Override
  public float[] getDashPattern()
  {
    // The pattern's own dash pattern wins; if it has none, the preference line's dash is used.
    if (super.getDashPattern() != null) return super.getDashPattern();
    return ((LineStyle)AppSettings.getHarmonicSettings().get("line")).getDash();
  }

  public boolean shouldShowLines(ChartSettingsModel globalOpts)
  {
    // An explicit showLines on the pattern wins. Otherwise the chart's wave-lines option decides,
    // and with no chart options the lines show.
    if (has("showLines"))
      return is("showLines");
    return (globalOpts == null ? true : globalOpts.isShowWaveLines());
  }

  public void setShowLines(boolean v)
  {
    set("showLines", v);
  }

  public void setShowRanges(boolean v)
  {
    set("showRanges", v);
  }

  public boolean isShowRanges()
  {
    return is("showRanges");
  }
  
  public void setShowRangeLabel(boolean v)
  {
    set("showRangeLabel", v);
  }
  
  public boolean isShowRangeLabel()
  {
    return is("showRangeLabel");
  }
  
  public void setShowRegions(boolean v)
  {
    set("showRegions", v);
  }

  public boolean isShowRegions()
  {
    return is("showRegions");
  }
  public Color getRatio1Fill()
  {
    return (Color)get("ratio1Fill");
  }
  
  public void setRatio1Fill(Color value)
  {
    set("ratio1Fill",value);
  }
  
  public Color getRatio2Fill()
  {
    return (Color)get("ratio2Fill");
  }
  
  public void setRatio2Fill(Color value)
  {
    set("ratio2Fill",value);
  }
  
  public Color getRatio3Fill()
  {
    return (Color)get("ratio3Fill");
  }
  
  public void setRatio3Fill(Color value)
  {
    set("ratio3Fill",value);
  }
  
  public Color getRegionFill()
  {
    return (Color)get("regionFill");
  }
  
  public void setRegionFill(Color value)
  {
    set("regionFill",value);
  }
  
  public boolean isAutoDetect()
  {
    return is("autoDetect");
  }

  public void setAutoDetect(Boolean v)
  {
    set("autoDetect", v);
  }
  
  /**
   * Nulls the overrides so that getters with fallbacks, such as getFont, use the harmonic
   * preferences again. The line's -1 width hands width back to getLineWidth's fallback.
   */
  @Override
  public void resetDefaults()
  {
    set("font", null);
    set("fontColor", null);
    set("showLines", null);
    set("line", new LineStyle(-1.0F)); // reset line settings to use global settings  
    set("showRanges", null);
    set("showRangeLabel", null);
    set("showRegions", null);
    set("autoDetect", null);
    set("ratio1Fill", null);
    set("ratio2Fill", null);
    set("ratio3Fill", null);
    set("regionFill", null);
  }
  
  @Override
  protected void readXml(Element element)
  {
    super.readXml(element);
    // The "type" attribute has to name an Enums$HarmonicPattern constant exactly.
    setPatternType(Enums$HarmonicPattern.valueOf(element.getAttribute("type")));
    String str = element.getAttribute("showLines");
    // Flags are applied only when their attribute is non-empty, and font and fill colors only when
    // their child element exists, so anything absent keeps its current value.
    if (!CommonUtil.isEmpty(str)) setShowLines(CommonUtil.toBoolean((Object)str));
    str = element.getAttribute("showRanges");
    if (!CommonUtil.isEmpty(str)) setShowRanges(CommonUtil.toBoolean((Object)str));
    str = element.getAttribute("showRegions");
    if (!CommonUtil.isEmpty(str)) setShowRegions(CommonUtil.toBoolean((Object)str));
    str = element.getAttribute("autoDetect");
    if (!CommonUtil.isEmpty(str)) setAutoDetect(Boolean.valueOf(CommonUtil.toBoolean((Object)str)));
    Element fontElem = DomXmlUtil.findChildElement("font", element);
    if (fontElem != null) setFont(UIUtil.toFont(fontElem));
    Element fontColorElem = DomXmlUtil.findChildElement("fontColor", element);
    if (fontColorElem != null) setFontColor(CommonUtil.toColor(fontColorElem));
    Element elem = DomXmlUtil.findChildElement("ratio1Fill", element);
    if (elem != null) setRatio1Fill(CommonUtil.toColor(elem));
    elem = DomXmlUtil.findChildElement("ratio2Fill", element);
    if (elem != null) setRatio2Fill(CommonUtil.toColor(elem));
    elem = DomXmlUtil.findChildElement("ratio3Fill", element);
    if (elem != null) setRatio3Fill(CommonUtil.toColor(elem));
    elem = DomXmlUtil.findChildElement("regionFill", element);
    if (elem != null) setRegionFill(CommonUtil.toColor(elem));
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
   * One definition shared by every Harmonic instance.
   */
  private static Definition definition=new HarmonicDefinition();
}
