package app.drawing;

import app.profile.VolumeProfileStudy2;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Color;

import chart.style.LineStyle;

/**
 * Settings of a volume profile analysis (VPA) drawn over a time range of the chart: the volume at
 * each price, its point of control (VPOC), value area and cluster, each coloured by whether the
 * price closed above (buy), below (sell) or at it (neutral), with VWAP, CWAP and standard
 * deviation lines. A range that reaches the last bar follows the live data.
 */
public class VpaDrawing extends VolumeProfileSettings
{
  public VpaDrawing()
  {
  }

  public VpaDrawing(LinkedPosition start, LinkedPosition end)
  {
    super(start, end);
  }

  @Override
  public String getType()
  {
    return "vpa";
  }

  @Override
  public Figure createFigure(DrawableArea g)
  {
    return new VolumeProfileStudy2(this, (Graph)g);
  }

  /** The drawing that the volume popups of all charts follow */
  public boolean isActive() { return is("active"); }
  public void setActive(boolean b) { set("active", b); }

  /** The profile the order-flow strategies of the chart compute their prices from */
  public boolean isSelected() { return is("selected"); }
  public void setSelected(boolean b) { set("selected", b); }

  public void setValueAreaPercent(double percent) { set("valueAreaPercent", percent); }

  /** The part of the volume (in percent) around the VPOC that makes the cluster */
  public double getClusterPercent() { return get("clusterPercent", 0.0); }

  /** Leaves out the volume of synthetic (implied) trades */
  public boolean isSyntheticFilterEnabled() { return is("syntheticFilter"); }

  /** The height of a profile bar in pixels, unless the height follows the price spacing */
  public int getBarHeight() { return get("barHeight", 0); }
  public boolean isBarAutoHeight() { return is("barAutoHeight"); }

  /** Where the profile sits in the range while live, and when not */
  public Enums$Align getLiveAlign() { return (Enums$Align)get("liveAlign"); }
  public void setLiveAlign(Enums$Align align) { set("liveAlign", align); }
  public Enums$Align getProfileAlign() { return (Enums$Align)get("profileAlign"); }

  public Color getProfileColor() { return (Color)get("profileColor"); }
  public void setProfileColor(Color c) { set("profileColor", c); }

  public boolean isShowVpoc() { return is("showVpoc"); }
  public Color getVpocBuyColor() { return (Color)get("vpocBuyColor"); }
  public void setVpocBuyColor(Color c) { set("vpocBuyColor", c); }
  public Color getVpocSellColor() { return (Color)get("vpocSellColor"); }
  public void setVpocSellColor(Color c) { set("vpocSellColor", c); }
  public Color getVpocNeutralColor() { return (Color)get("vpocNeutralColor"); }
  public void setVpocNeutralColor(Color c) { set("vpocNeutralColor", c); }

  public boolean isShowCluster() { return is("showCluster"); }
  public void setShowCluster(boolean b) { set("showCluster", b); }
  public Color getClusterBuyColor() { return (Color)get("clusterBuyColor"); }
  public Color getClusterSellColor() { return (Color)get("clusterSellColor"); }
  public Color getClusterNeutralColor() { return (Color)get("clusterNeutralColor"); }

  public Color getValueBuyColor() { return (Color)get("valueBuyColor"); }
  public void setValueBuyColor(Color c) { set("valueBuyColor", c); }
  public Color getValueSellColor() { return (Color)get("valueSellColor"); }
  public void setValueSellColor(Color c) { set("valueSellColor", c); }
  public Color getValueNeutralColor() { return (Color)get("valueNeutralColor"); }
  public void setValueNeutralColor(Color c) { set("valueNeutralColor", c); }

  /** The font of the volume labels of the profile bars */
  public FontInfo getVolumeLabels() { return (FontInfo)get("volumeLabels"); }

  /** Draws the volume labels without their background */
  public void disableVolumeLabelBackground()
  {
    FontInfo fi = getVolumeLabels();
    if (fi == null) return;
    fi = fi.clone();
    fi.setBgColor(null);
    set("volumeLabels", fi);
  }

  public LineStyle getVwapLine() { return (LineStyle)get("vwapLine"); }
  public LineStyle getCwapLine() { return (LineStyle)get("cwapLine"); }
  public LineStyle getSdLine() { return (LineStyle)get("sdLine"); }

  /** The colour of the point of control (POC) */
  public Color getPocColor() { return (Color)get("pocColor"); }

  /** Lines of the other profile values the variable menu offers (VHP, VLP, CHP, CLP, EMID,
   *  TWAP close, DWAP, CWAP/VWAP) */
  public LineStyle getVhpLine() { return (LineStyle)get("vhpLine"); }
  public LineStyle getVlpLine() { return (LineStyle)get("vlpLine"); }
  public LineStyle getChpLine() { return (LineStyle)get("chpLine"); }
  public LineStyle getClpLine() { return (LineStyle)get("clpLine"); }
  public LineStyle getEmidLine() { return (LineStyle)get("emidLine"); }
  public LineStyle getTwapCloseLine() { return (LineStyle)get("twapCloseLine"); }
  public LineStyle getDwapLine() { return (LineStyle)get("dwapLine"); }
  public LineStyle getCwapVwapLine() { return (LineStyle)get("cwapVwapLine"); }

  @Override
  public Definition getDefinition()
  {
    return definition;
  }

  private static Definition definition = new VpaDefinition();
}
