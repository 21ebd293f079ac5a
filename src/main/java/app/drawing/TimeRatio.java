/*
 * Models one kind of time ratio measured on a wave model. Its type picks the ratio set from the
 * app's ratio settings and decides whether ratios apply, while height and offsets place it. When
 * the time flag is on, the height is raised by 20 both when built from a type and when defaults
 * are reset.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.databean.Settings;

import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class TimeRatio extends FibonacciBase
{
  public TimeRatio(Enums$TimeRatio type, WaveModel waveModel)
  {
    set("type", type);
    // The wave model is stored here because supportsRatios asks it for the wave.
    barData = waveModel;
    // With the time flag on, a height of 20 becomes 40; the JSON constructor does not add this.
    if (isTime())
      set("height", ((Integer)get("height", 0)).intValue() + 20);
  }

  public TimeRatio(JSONObject json, WaveModel waveModel)
  {
    barData = waveModel;
    fromJSON(json);
  }

  public Enums$TimeRatio getType() { return (Enums$TimeRatio)get("type"); }
  public Enums$TimeRatio getRatioType() { return getType(); }
  public int getHeight() { return (Integer)get("height"); }
  public void setHeight(int height) { set("height", height); }
  public int getYOffset() { return (Integer)get("yOffset"); }
  public void setYOffset(int offset) { set("yOffset", offset); }
  public int getYSrcOffset() { return (Integer)get("ySrcOffset"); }
  public void setYSrcOffset(int offset) { set("ySrcOffset", offset); }
  public boolean isTime() { return is("time"); }
  public void setTime(boolean time) { set("time", time); }
  
  @Override public List getPrimaryLevels()
  {
    return AppSettings.getRatioSettings().getRatioSet(getType());
  }

  @Override public boolean supportsRatios()
  {
    // C-versus-A/B types apply unless the wave is a triangle; the listed wave-versus-wave types
    // always apply, and any other type never does.
    if (CommonUtil.isOneOf(getType(), Enums$TimeRatio.C_VS_A_FLAT, Enums$TimeRatio.C_VS_B_FLAT, Enums$TimeRatio.C_VS_A_ZIG_ZAG, Enums$TimeRatio.C_VS_B_ZIG_ZAG, Enums$TimeRatio.C_VS_A_B))
      return barData.getWave() != Enums$Wave.TRIANGLE;
    return CommonUtil.isOneOf(getType(), Enums$TimeRatio.THREE_VS_1, Enums$TimeRatio.THREE_VS_1_2, Enums$TimeRatio.FOUR_VS_2, Enums$TimeRatio.FOUR_VS_3, Enums$TimeRatio.FIVE_VS_1, Enums$TimeRatio.FIVE_VS_3, Enums$TimeRatio.FIVE_VS_ALL);
  }
  
  @Override public void loadFromXml(Element elem)
  {
    super.loadFromXml(elem);
    String s = elem.getAttribute("height");
    if (!CommonUtil.isEmpty(s)) setHeight(CommonUtil.toInt(s));
    s = elem.getAttribute("yOffset");
    if (!CommonUtil.isEmpty(s)) setYOffset(CommonUtil.toInt(s));
    s = elem.getAttribute("ySrcOffset");
    if (!CommonUtil.isEmpty(s)) setYSrcOffset(CommonUtil.toInt(s));
    s = elem.getAttribute("time");
    if (!CommonUtil.isEmpty(s)) setTime(CommonUtil.toBoolean(s));
  }
  
  
  @Override public void resetDefaults()
  {
    super.resetDefaults();
    // Reset also restores the height, so the 20 is added again on top of the reset value.
    if (isTime())
      set("height", ((Integer)get("height", 0)).intValue() + 20);
  }
  
  @Override public TimeRatio clone()
  {
    // A failed clone yields null instead of an exception.
    try
    {
      return (TimeRatio)super.clone();
    }
    catch(Exception e)
    {
      return null;
    }
  }

  @Override public Settings.Definition getDefinition() { return definition; }
  private static Settings.Definition definition = new TimeRatioDefinition();
  /**
   * The type's enum name, or null when there is no type.
   */
  @Override public String getKey() { return getType() == null ? null : getType().name(); }
}
