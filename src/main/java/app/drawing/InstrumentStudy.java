/*
 * Holds the settings of one compared instrument drawn as an overlay on a chart. The settings are
 * keyed values read and written through the inherited get, set and is calls, with defaults from a
 * shared definition. readXml fills those values from a saved element, and createFigure turns them
 * into an InstrumentOverlay on a Graph once an instrument is present. The inverted flag alone is
 * also mirrored in a field that onChange refreshes, so isInverted reads that field rather than the
 * keyed value.
 */
package app.drawing;

import com.melsanex.common.ui.UIUtil;
import java.awt.Stroke;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;

import org.w3c.dom.Element;

import app.datacontext.InstrumentOverlay;

/**
 * Settings for compare chart overlays
 *
 */
public class InstrumentStudy extends ComponentModel
{
  @Override
  public String getType() {
    return "instrument_study";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    // With no instrument set there is nothing to draw, so null is returned and callers must handle
    // it. Otherwise the drawable has to be a Graph or the cast throws.
    return (getInstrument() == null) ? null : new InstrumentOverlay(this, (Graph)drawable);
  }

  @Override
  public boolean isSupported() { return true; }

  public MWInstrument getInstrument() { return (MWInstrument)get("instr"); }
  public void setInstrument(MWInstrument instr) { set("instr", instr); }
  
  public Enums$BarType getBarType() { return (Enums$BarType)get("barType"); }
  public void setBarType(Enums$BarType barType) { set("barType", barType); }

  public BarInput getBarInput() { return (BarInput)get("barInput"); }
  public void setBarInput(BarInput input) { set("barInput", input); }

  public Color getBarColor() { return (Color)get("barColor"); }
  public void setBarColor(Color color) { set("barColor", color); }

  public Color getBarColor2() { return (Color)get("barColor2"); }
  public void setBarColor2(Color color) { set("barColor2", color); }

  public void setShowAxis(boolean showAxis) { set("showAxis", showAxis); }
  public boolean isShowAxis() { return is("showAxis"); }

  public void setInverted(boolean inverted) { set("inverted", inverted); }
  /**
   * Reads the mirrored field, not the stored value, and it stays false until onChange sees a
   * change to the inverted key.
   */
  public boolean isInverted() { return inverted; }

  public boolean isBarUpdates() { return is("barUpdates"); }
  public void setBarUpdates(boolean cu) { set("barUpdates", cu); }

  public boolean isShowLabel() { return is("showLabel"); }
  public void setShowLabel(boolean showLabel) { set("showLabel", showLabel); }

  public boolean isShowLegend() { return is("showLegend"); }
  public void setShowLegend(boolean sleg) { set("showLegend", sleg); }

  /**
   * Falls back to 0 when no shift is stored.
   */
  public int getShift() { return (Integer)get("shift", 0); }
  public void setShift(int shift) { set("shift", shift); }

  public boolean isLockShift() { return is("lockShift"); }
  public void setLockShift(boolean ls) { set("lockShift", ls); }

  @Override
  protected void readXml(Element e) {
    super.readXml(e);
    // Each attribute is applied only when present and non-empty, so anything the element omits
    // keeps the value the model already had.
    String s = e.getAttribute("barType");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setBarType(Enums$BarType.valueOf(s));
    }
    s = e.getAttribute("barInput");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setBarInput(BarInput.valueOf(s));
    }
    setBarColor(CommonUtil.toColor(DomXmlUtil.findChildElement("barColor", e)));
    setBarColor2(CommonUtil.toColor(DomXmlUtil.findChildElement("barColor2", e)));
    s = e.getAttribute("showAxis");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setShowAxis(CommonUtil.toBoolean(s));
    }
    s = e.getAttribute("inverted");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setInverted(CommonUtil.toBoolean(s));
    }    
    s = e.getAttribute("barUpdates");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setBarUpdates(CommonUtil.toBoolean(s));
    }   
    s = e.getAttribute("showLabel");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setShowLabel(CommonUtil.toBoolean(s));
    }
    s = e.getAttribute("showLegend");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setShowLegend(CommonUtil.toBoolean(s));
    }
    // This is read after barType so it wins: showBars="false" forces NO_BARS whatever barType
    // said, while showBars="true" leaves barType unchanged.
    s = e.getAttribute("showBars");
    if (!CommonUtil.isNullOrEmpty(s)) {
      if (!CommonUtil.toBoolean(s))
        setBarType(Enums$BarType.NO_BARS);
    }
    s = e.getAttribute("shift");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setShift(CommonUtil.toInt(s));
    }   
    s = e.getAttribute("lockShift");
    if (!CommonUtil.isNullOrEmpty(s)) {
      setLockShift(CommonUtil.toBoolean(s));
    }      
    // The instrument comes from a child element rather than an attribute and is set last, after
    // all the display options.
    setInstrument(MWInstrument.read(DomXmlUtil.findChildElement("instrument", e)));
  }

  @Override
  public Settings.Definition getDefinition()
  {
    return definition;
  }

  @Override
  protected void onChange(String key, Object o, Object n) {
    super.onChange(key, o, n);
    // Keeps the cached inverted field in step with the keyed value. The super call runs first so
    // the base handling still happens for every key.
    if (CommonUtil.equal(key, "inverted")) {
      inverted = is("inverted");
    }
  }
  
  private boolean inverted = false;
  
  /** The stroke of the instrument's line, and the thicker one it is drawn with while selected */
  public Stroke getThinStroke()
  {
    return UIUtil.createStroke(getLineWidth(), getLineDash());
  }

  public Stroke getThickStroke()
  {
    // One unit wider than the thin stroke with the same dash, so a line width of 2 gives 3.
    return UIUtil.createStroke(getLineWidth() + 1, getLineDash());
  }

  /**
   * One definition object is shared by every instance of this class.
   */
  private static Definition definition = new InstrumentStudyDefinition();
}
