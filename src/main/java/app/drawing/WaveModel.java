/*
 * Models one wave pattern drawn on a chart: its kind, its named coordinate points, its degree, its
 * link to a parent wave and its maps of price-ratio and time-ratio settings. Setters store values
 * through set(name, value), and onChange copies each stored value into the typed field that the
 * getters read. createFigure builds the figure class that matches the kind, and attachChild2 links
 * a sub-wave to one point of this wave and snaps the sub-wave's end onto that point. State is
 * saved as JSON through getNVPs and fromJSON, and is read from XML through readXml and
 * readRatioSettings, which rename legacy ratio names. Line, dash and font settings fall back to
 * the per-degree descriptor in the global AppSettings.
 */
package app.drawing;

import app.wave.CombinedWave;
import app.wave.Correction;
import app.wave.EndingDiagonalWave;
import app.wave.ImpulseWave;
import app.wave.LeadingDiagonal;
import app.wave.TriangleWave;
import app.wave.WaveUtils;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveRatio;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.databean.DegreeDescriptor;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import chart.style.LineStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * A wave drawing whose per-property values live in the inherited settings store, mirrored into the
 * private fields at the end of the class.
 */
public class WaveModel extends FibRatioSettings
{
  /**
   * Only the kind is set here, so every coordinate stays unset until a caller or a loader fills
   * it.
   */
  public WaveModel(Enums$Wave wave)
  {
    setWave(wave);
  }

  /**
   * A null or empty name still makes getWaveName return its fallback.
   */
  public WaveModel(Enums$Wave wave, String name)
  {
    this(wave);
    waveName = name;
  }

  /**
   * The four-point form fills origin plus three legs, W/X/Y for COMBINATION and A/B/C for any
   * other kind; c1 and c4 must be non-null because their times give the span that picks the
   * degree.
   */
  public WaveModel(Enums$Wave wave, LinkedPosition c1, LinkedPosition c2, LinkedPosition c3, LinkedPosition c4)
  {
    this(wave);
    setCoordinate(Enums$Coordinate.ORIGIN, c1);
    if (wave == Enums$Wave.COMBINATION)
    {
      setCoordinate(Enums$Coordinate.WAVEW, c2);
      setCoordinate(Enums$Coordinate.WAVEX, c3);
      setCoordinate(Enums$Coordinate.WAVEY, c4);
    }
    else
    {
      setCoordinate(Enums$Coordinate.WAVEA, c2);
      setCoordinate(Enums$Coordinate.WAVEB, c3);
      setCoordinate(Enums$Coordinate.WAVEC, c4);
    }
    // For example, with c1 at time 1000 and c4 at time 5000, degreeForDuration receives 4000.
    setDegree(WaveUtils.degreeForDuration(c4.getTime()-c1.getTime()));
  }

  /**
   * The six-point form lets trailing points be null: the last non-null point from c6 back to c2
   * ends the span used for the degree, so c1 and c2 must be non-null.
   */
  public WaveModel(Enums$Wave wave, LinkedPosition c1, LinkedPosition c2, LinkedPosition c3, LinkedPosition c4, LinkedPosition c5, LinkedPosition c6)
  {
    this(wave);
    setCoordinate(Enums$Coordinate.ORIGIN, c1);
    // For example, an impulse passed with c6 null and c5 set measures its degree from c1 to c5.
    LinkedPosition last = c6;
    if (last == null) last = c5;
    if (last == null) last = c4;
    if (last == null) last = c3;
    if (last == null) last = c2;

    if (wave == Enums$Wave.COMBINATION)
    {
      setCoordinate(Enums$Coordinate.WAVEW, c2);
      setCoordinate(Enums$Coordinate.WAVEX, c3);
      setCoordinate(Enums$Coordinate.WAVEY, c4);
    }
    else if (wave == Enums$Wave.TRIPLE_COMBO)
    {
      setCoordinate(Enums$Coordinate.WAVEW, c2);
      setCoordinate(Enums$Coordinate.WAVEX, c3);
      setCoordinate(Enums$Coordinate.WAVEY, c4);
      setCoordinate(Enums$Coordinate.WAVEX2, c5);
      setCoordinate(Enums$Coordinate.WAVEZ, c6);
    }
    else if (wave == Enums$Wave.TRIANGLE)
    {
      setCoordinate(Enums$Coordinate.WAVEA, c2);
      setCoordinate(Enums$Coordinate.WAVEB, c3);
      setCoordinate(Enums$Coordinate.WAVEC, c4);
      setCoordinate(Enums$Coordinate.WAVED, c5);
      setCoordinate(Enums$Coordinate.WAVEE, c6);
    }
    else
    {
      setCoordinate(Enums$Coordinate.WAVE1, c2);
      setCoordinate(Enums$Coordinate.WAVE2, c3);
      setCoordinate(Enums$Coordinate.WAVE3, c4);
      setCoordinate(Enums$Coordinate.WAVE4, c5);
      setCoordinate(Enums$Coordinate.WAVE5, c6);
    }
    setDegree(WaveUtils.degreeForDuration(last.getTime()-c1.getTime()));
  }

  /**
   * The ten-point form names the legs A through I, and its degree is measured from c1 to c6 (leg
   * E) rather than to the last point.
   */
  public WaveModel(Enums$Wave wave, LinkedPosition c1, LinkedPosition c2, LinkedPosition c3, LinkedPosition c4,
      LinkedPosition c5, LinkedPosition c6, LinkedPosition c7, LinkedPosition c8, LinkedPosition c9, LinkedPosition c10)
  {
    this(wave);
    setCoordinate(Enums$Coordinate.ORIGIN, c1);
    setCoordinate(Enums$Coordinate.WAVEA, c2);
    setCoordinate(Enums$Coordinate.WAVEB, c3);
    setCoordinate(Enums$Coordinate.WAVEC, c4);
    setCoordinate(Enums$Coordinate.WAVED, c5);
    setCoordinate(Enums$Coordinate.WAVEE, c6);
    setCoordinate(Enums$Coordinate.WAVEF, c7);
    setCoordinate(Enums$Coordinate.WAVEG, c8);
    setCoordinate(Enums$Coordinate.WAVEH, c9);
    setCoordinate(Enums$Coordinate.WAVEI, c10);
    setDegree(WaveUtils.degreeForDuration(c6.getTime() - c1.getTime()));
  }

  @Override
  public void destroy()
  {
    // The base is torn down first, then every ratio setting that this wave owns.
    super.destroy();
    if (waveRatios != null)
    {
      for(WaveRatioSettings wr : waveRatios.values()) wr.destroy();
    }
    if (timeRatios != null)
    {
      for(TimeRatio wr : timeRatios.values()) wr.destroy();
    }
  }

  @Override
  public String getWaveName()
  {
    return (CommonUtil.isEmpty(waveName) ? "elliott_wave" : waveName);
  }

  /**
   * area must be a Graph, or the cast throws. Both combination kinds share CombinedWave, and any
   * kind not listed returns null.
   */
  @SuppressWarnings("incomplete-switch")
  @Override
  public Figure createFigure(DrawableArea area)
  {
    Graph graph = (Graph)area;
    switch(getWave())
    {
      case IMPULSE:
        return new ImpulseWave(this, graph);
      case LEADING_DIAGONAL:
        return new LeadingDiagonal(this, graph);
      case ENDING_DIAGONAL:
        return new EndingDiagonalWave(this, graph);
      case CORRECTION:
        return new Correction(this, graph);
      case TRIANGLE:
        return new TriangleWave(this, graph);
      case COMBINATION:
        return new CombinedWave(this, graph);
      case TRIPLE_COMBO:
        return new CombinedWave(this, graph);
    }
    return null;
  }

  public boolean isComplete()
  {
    // Complete means linked to a parent with both bounding parent points known; a wave with no
    // parent is neither complete nor incomplete.
    return getParentId() != null && getOriginParent() != null && getTerminalParent() != null;
  }

  public boolean isIncomplete()
  {
    return getParentId() != null && (getOriginParent() == null || getTerminalParent() == null);
  }

  /**
   * Dumps the kind, id, every coordinate and the parent links to standard output; each coordinate
   * that getCoordinates lists must have a position, because its time and price are read.
   */
  public void printDebug()
  {
    System.out.println(getWave()+": "+getId());
    System.out.println("=================");
    List<Enums$Coordinate> wcs = getCoordinates();
    String coords = "";
    Iterator<Enums$Coordinate> iter = wcs.iterator();
    while(iter.hasNext())
    {
      Enums$Coordinate wc = iter.next();
      LinkedPosition pos = getCoordinate(wc);
      coords += wc+"("+CommonUtil.formatTime(pos.getTime())+","+pos.getPrice()+") ";
    }
    System.out.println(coords);
    System.out.println("Parent ID: "+getParentId());
    System.out.println("Origin Parent: "+getOriginParent());
    System.out.println("Terminal Parent: "+getTerminalParent());
    System.out.println();
  }

  public boolean hasParent()
  {
    return getParentId() != null;
  }

  /**
   * Links the child under this wave: parentType is the child's terminal point and the type before
   * it is its origin. The child's last point is then moved onto this wave's point of that type.
   * Example: child ends at t=120, parent point at t=100, so the child's last point becomes t=100
   * at the parent's price, and every earlier component later than t=100 is pulled back to t=100 in
   * time only. If either point is missing, only a warning is logged; the links are still set.
   */
  public void attachChild2(Enums$WaveType parentType, WaveModel child)
  {
    child.setParentId(getId());
    child.setOriginParent(parentType.getPrevType());
    child.setTerminalParent(parentType);

    LinkedPosition lastPos = child.getLastPoint();
    LinkedPosition endPos = getCoordinate(parentType);
    if (lastPos == null)
      CommonUtil.logger.warning("WaveModel::attachChild() last is null!"+child.getWave());
    else if (endPos == null)
      CommonUtil.logger.warning("WaveModel::attachChild() end is null!"+getWave());
    else if (endPos.getTime() == lastPos.getTime() && endPos.getPrice() == lastPos.getPrice())
      return;
    else if (lastPos.getTime() > endPos.getTime())
    {
      lastPos.setTime(endPos.getTime());
      lastPos.setPrice(endPos.getPrice());
      List<LinkedPosition> coords = child.getComponents();
      // The loop starts at size-2 to skip the last component, which was just set above.
      for(int i = coords.size()-2; i >= 0; i--)
      {
        LinkedPosition c = coords.get(i);
        if (c.getTime() > endPos.getTime())
          c.setTime(endPos.getTime());
      }
    }
    else
    {
      lastPos.setTime(endPos.getTime());
      lastPos.setPrice(endPos.getPrice());
    }
  }

  /**
   * Each wave type carries the coordinate it maps to.
   */
  public LinkedPosition getCoordinate(Enums$WaveType type)
  {
    return getCoordinate(type.coordinate);
  }

  public LinkedPosition getPreset()
  {
    return getCoordinate(Enums$Coordinate.ORIGIN);
  }

  /** The first point of the wave: its origin */
  public LinkedPosition getFirstPoint()
  {
    return getPreset();
  }

  /** Attaches the child wave as the sub-wave that ends at the parent's point of the given type */
  public void attachChild(Enums$WaveType parentType, WaveModel child)
  {
    attachChild2(parentType, child);
  }

  /** The ratio levels of the wave's ratio component, used by its ratios that have no levels of their own */
  public SortedSet getRatioLevels()
  {
    return getDefaultRatios();
  }

  /** Whether the ratios show their price; a ratio without its own setting follows this */
  public boolean isPrice()
  {
    return isShowPrice();
  }

  public boolean isShowRatioPrice()
  {
    return isShowPrice();
  }

  public void setShowRatioPrice(boolean b)
  {
    setShowPrice(b);
  }

  /**
   * The end coordinate depends on the kind. A triangle with more than six components uses its
   * extended form ending at I, and a combination with more than four ends at Z. Kinds not listed
   * return null, which isOpenEnded treats as open.
   */
  @SuppressWarnings("incomplete-switch")
  public LinkedPosition getLastPoint()
  {
    switch(getWave())
    {
      case IMPULSE:
      case LEADING_DIAGONAL:
      case ENDING_DIAGONAL:
        return getCoordinate(Enums$Coordinate.WAVE5);
      case CORRECTION:
        return getCoordinate(Enums$Coordinate.WAVEC);
      case TRIANGLE:
        if (getComponents().size() > 6)
          return getCoordinate(Enums$Coordinate.WAVEI);
        else return getCoordinate(Enums$Coordinate.WAVEE);
      case COMBINATION:
        if (getComponents().size() > 4)
          return getCoordinate(Enums$Coordinate.WAVEZ);
        else return getCoordinate(Enums$Coordinate.WAVEY);
      case TRIPLE_COMBO:
        return getCoordinate(Enums$Coordinate.WAVEZ);
    }
    return null;
  }

  /**
   * Gives newWave this wave as parent, with the caller's bounding types, without moving any of
   * newWave's points as attachChild2 does.
   */
  public void copyLinks(Enums$WaveType originParent, Enums$WaveType terminalParent, WaveModel newWave)
  {
    newWave.setParentId(getId());
    newWave.setOriginParent(originParent);
    newWave.setTerminalParent(terminalParent);
  }

  /**
   * After this, hasParent, isComplete and isIncomplete are all false for the child.
   */
  public void detachLinks(WaveModel child)
  {
    child.setParentId(null);
    child.setOriginParent(null);
    child.setTerminalParent(null);
  }

  @Override
  public Enums$RatioComponent getRatioComponent()
  {
    return Enums$RatioComponent.ELLIOTT_WAVE;
  }

  public void removeWaveRatio(Enums$WaveRatio ratio)
  {
    waveRatios.remove(ratio);
  }
  
  public WaveRatioSettings getWaveRatio(Enums$WaveRatio type)
  {
    return waveRatios.get(type);
  }
  
  /**
   * At most one setting exists per ratio type: an existing one is returned unchanged, otherwise a
   * new one owned by this wave is stored.
   */
  public WaveRatioSettings createWaveRatio(Enums$WaveRatio type)
  {
    WaveRatioSettings res = getWaveRatio(type);
    if (res != null) return res;
    res = new WaveRatioSettings(type, this);
    waveRatios.put(type, res);
    return res;
  }
  
  /**
   * Returns a copy of the set of WaveRatioSettings used by this wave
   */
  public Set<WaveRatioSettings> getWaveRatios()
  {
    // Adding to or removing from the returned set leaves the map untouched, but its elements are
    // the live settings.
    return new HashSet<>(waveRatios.values());
  }

  /**
   * The entry is keyed by the setting's own type, so it replaces any setting of the same type;
   * null is ignored.
   */
  public void putWaveRatio(WaveRatioSettings wr)
  {
    if (wr == null) return;
    waveRatios.put(wr.getRatioType(), wr);
  }

  public void removeTimeRatio(Enums$TimeRatio ratio)
  {
    timeRatios.remove(ratio);
  }
  
  public TimeRatio getTimeRatio(Enums$TimeRatio type)
  {
    return timeRatios.get(type);
    
  }
  /**
   * The same one-per-type rule as createWaveRatio, for time ratios.
   */
  public TimeRatio createTimeRatio(Enums$TimeRatio type)
  {
    TimeRatio res = getTimeRatio(type);
    if (res != null) return res;
    res = new TimeRatio(type, this);
    timeRatios.put(type, res);
    return res;
  }
  
  /**
   * Returns a copy of the set of TimeRatio settings used by this wave
   */
  public Set<TimeRatio> getTimeRatios()
  {
    return new HashSet<>(timeRatios.values());
  }

  @Override
  public boolean isCustomizable()
  {
    return true;
  }

  @Override
  public boolean isSupported()
  {
    return true;
  }

  /**
   * Parent fields are read from the mirrors that onChange refreshes, not from the store directly.
   */
  public Object getParentId()
  {
    return parentId;
  }

  /**
   * Stored under "pid"; onChange copies it into parentId.
   */
  public void setParentId(Object parentId)
  {
    set("pid", parentId);
  }

  public Enums$WaveType getOriginParent()
  {
    return originParent;
  }

  /**
   * Stored under "op" and mirrored into originParent.
   */
  public void setOriginParent(Enums$WaveType originParent)
  {
    set("op", originParent);
  }

  public Enums$WaveType getTerminalParent()
  {
    return terminalParent;
  }

  /**
   * Stored under "tp" and mirrored into terminalParent.
   */
  public void setTerminalParent(Enums$WaveType terminalParent)
  {
    set("tp", terminalParent);
  }

  public boolean isResolved()
  {
    return resolved;
  }

  public void setResolved(boolean on)
  {
    set("resolved", on);
  }

  public Enums$Wave getWave()
  {
    return wave;
  }

  /**
   * Stored under "waveType"; createFigure and getLastPoint both switch on it.
   */
  public void setWave(Enums$Wave wave)
  {
    set("waveType", wave);
  }

  public Enums$WaveDegree getDegree4()
  {
    return degree;
  }

  public Enums$Wave getWaveKind()
  {
    return getWave();
  }

  /** The waves of one tree share the label style of their top wave: its id */
  public Object getStyleId()
  {
    // Only the direct parent's id is used; ancestors above it are not looked up.
    return hasParent() ? getParentId() : getId();
  }

  public boolean isShowLabels()
  {
    return isShowLabels2();
  }

  public boolean hasNoFuturePoints()
  {
    return isNoFuturePoints2();
  }

  /** A wave whose last point is not placed yet (an open ended or placeholder wave) */
  public boolean isOpenEnded()
  {
    LinkedPosition last = getLastPoint();
    return last == null || last.isPlaceholder();
  }

  public boolean isPlaceholder()
  {
    return isOpenEnded();
  }

  /** The ratio of the type (made when the wave has none yet) */
  public WaveRatioSettings addWaveRatio(Enums$WaveRatio type)
  {
    return createWaveRatio(type);
  }

  public TimeRatio addTimeRatio(Enums$TimeRatio type)
  {
    return createTimeRatio(type);
  }

  /** The colour of the wave's line */
  public Color getColor()
  {
    return getLineColor();
  }

  public Enums$WaveDegree getDegree()
  {
    return getDegree4();
  }

  /**
   * Stored under "degree"; the line, dash and font fallbacks look up their descriptor by this
   * value.
   */
  public void setDegree(Enums$WaveDegree degree)
  {
    set("degree", degree);
  }

  public boolean isShowChannel()
  {
    return showChannel;
  }

  public void setShowChannel(boolean show)
  {
    set("showChannel", show);
  }

  public boolean isIgnoreIssues()
  {
    return ignoreIssues;
  }

  public void setIgnoreIssues(boolean ignoreIssues)
  {
    set("ignoreIssues", ignoreIssues);
  }

  /**
   * The wave's own "rangeRight" value, with the global "rangeRight" setting passed as the
   * fallback; resetDefaults sets it to null.
   */
  public boolean isRangeRight()
  {
    return is("rangeRight", AppSettings.getInstance().is("rangeRight"));
  }

  public void setRangeRight(Boolean b)
  {
    set("rangeRight", b);
  }

  /**
   * These range flags have no global fallback.
   */
  public boolean isShow4thWaveRange()
  {
    return is("show4thWaveRange");
  }

  public void setShow4thWaveRange(boolean b)
  {
    set("show4thWaveRange", b);
  }

  public boolean isShow2ndWaveRange()
  {
    return is("show2ndWaveRange");
  }

  public void setShow2ndWaveRange(boolean b)
  {
    set("show2ndWaveRange", b);
  }

  /**
   * A null override means the global show-origin setting applies, so a later change to that
   * setting changes this wave too.
   */
  public boolean isOrigin()
  {
    return (origin == null ? AppSettings.getInstance().isShowOrigin() : origin.booleanValue());
  }

  /** The wave's own choice whether its origin shows, null while the global setting applies. */
  public Boolean getOverride()
  {
    return origin;
  }

  /**
   * A value is stored only when it differs from the effective one. Example: with the global
   * setting true and no override, setOrigin(true) stores nothing and the wave keeps following the
   * global value, while setOrigin(false) stores false. This setter never clears an override back
   * to null.
   */
  public void setOrigin(boolean origin)
  {
    if (origin != isOrigin())
      set("origin", origin);
  }
  
  /**
   * Follows the same null-means-global rule as isOrigin.
   */
  public boolean isNoFuturePoints2()
  {
    return (noFuturePoints == null ? AppSettings.getInstance().isNoFuturePoints() : noFuturePoints.booleanValue());
  }

  /**
   * As in setOrigin, a value equal to the effective one is not stored.
   */
  public void setNoFuturePoints(boolean noFuturePoints)
  {
    if (noFuturePoints != isNoFuturePoints2())
      set("noFuturePoints", noFuturePoints);
  }

  @Override
  public void setFont(Font font)
  {
    set("font", font);
  }
  
  /**
   * The order is the wave's own font, then the font of the descriptor for its degree, then null
   * when the degree has no descriptor.
   */
  @Override
  public Font getFont()
  {
    if (has("font")) return (Font)get("font");
    DegreeDescriptor dd = AppSettings.getInstance().getDegree(getDegree4());
    if (dd != null) return dd.getFont();
    return null;
  }

  /**
   * True only while neither a font nor a font colour has been stored on the wave.
   */
  public boolean isDefaultFont()
  {
    return !has("font") && !has("fontColor");
  }
  
  /**
   * The wave's own setting wins; otherwise the chart's future-points flag decides, and it is false
   * when there are no chart settings.
   */
  public boolean showLines(ChartSettingsModel csm)
  {
    if (has("showLines")) return is("showLines");
    return (csm == null ? false : csm.isShowFuturePoints());
  }

  public void setShowLines(boolean show)
  {
    set("showLines", show);
  }
  
  @Override
  public void setFontColor(Color color)
  {
    set("fontColor", color);
  }
  
  @Override
  public Color getFontColor()
  {
    return (Color)get("fontColor");
  }
  
  /**
   * A line width of -1 marks "use the degree's line". resetDefaults installs that value.
   */
  public boolean usesDefaultLine()
  {
    return getLine().getWidth() == -1f;
  }

  @Override
  public Stroke getStroke()
  {
    return UIUtil.createStroke(getStrokeWidth(), getDash());
  }

  /**
   * Example: a line width of -1 with a degree descriptor width of 2 gives 2; without a descriptor
   * it falls back to getLineWidth.
   */
  @Override
  public float getStrokeWidth()
  {
    if (!usesDefaultLine()) return super.getStrokeWidth();
    DegreeDescriptor dd = AppSettings.getInstance().getDegree(getDegree4());
    if (dd != null) return dd.getLineWidth();
    return getLineWidth();
  }

  /**
   * The degree's dash is used only when the line is the default one and has no dash of its own;
   * otherwise the own dash, which may be null, is returned.
   */
  @Override
  public float[] getDash()
  {
    if (usesDefaultLine() && super.getDash() == null)
    {
      DegreeDescriptor dd = AppSettings.getInstance().getDegree(getDegree4());
      if (dd != null) return dd.getLineDash();
      return null;
    }
    return super.getDash();
  }

  /**
   * Fonts, colours and the line go back to the degree defaults, and showLines and rangeRight go
   * back to null so the chart and global settings apply. Every ratio setting is reset as well, but
   * the origin and no-future-points overrides are kept.
   */
  @Override
  public void resetDefaults()
  {
    setFont(null);
    setFontColor(null);
    set("line", new LineStyle(-1f));
    set("showLines", null);
    set("rangeRight", null);
    for(WaveRatioSettings wr : waveRatios.values())
      wr.resetDefaults();
    for(TimeRatio wr : timeRatios.values())
      wr.resetDefaults();
  }

  @Override
  public List getNVPs()
  {
    // Each ratio map is written as a list of the settings' JSON under "waveRatios" and
    // "timeRatios", the keys that fromJSON reads back.
    List nvps = super.getNVPs();
    List ratios = CommonUtil.createList();
    for(WaveRatioSettings wrs : waveRatios.values())
      ratios.add(wrs.toJSON());
    nvps.add(createNVP("waveRatios", ratios));
    List timeRatios = CommonUtil.createList();
    for(TimeRatio wrs : this.timeRatios.values())
      timeRatios.add(wrs.toJSON());
    nvps.add(createNVP("timeRatios", timeRatios));
    return nvps;
  }

  @Override
  public void fromJSON(JSONObject jobj)
  {
    // The base load may replace the kind, so the kind from before the call is restored when the
    // JSON has no "waveType".
    Enums$Wave oldType = getWave();
    super.fromJSON(jobj);
    if (!jobj.has("waveType")) setWave(oldType);

    // Loaded ratios are keyed by type, so they replace existing settings of the same type; other
    // existing entries stay.
    List ratios = jobj.getObjList("waveRatios");
    for(Object o : ratios)
    {
      WaveRatioSettings wrs = new WaveRatioSettings((JSONObject)o, this);
      waveRatios.put(wrs.getRatioType(), wrs);
    }
    List timeRatios = jobj.getObjList("timeRatios");
    for(Object o : timeRatios)
    {
      TimeRatio wrs = new TimeRatio((JSONObject)o, this);
      this.timeRatios.put(wrs.getType(), wrs);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void readXml(Element lne)
  {
    // Most attributes apply only when non-empty, so absent ones keep the current values, but
    // showChannel is always set from whatever toBoolean makes of the attribute. Unknown enum names
    // for degree or parent types make valueOf throw out of this method.
    super.readXml(lne);
    String tmp = lne.getAttribute("degree");
    if (!CommonUtil.isEmpty(tmp))
      setDegree(Enums$WaveDegree.valueOf(tmp));
    tmp = lne.getAttribute("ignoreIssues");
    if (!CommonUtil.isEmpty(tmp))
      setIgnoreIssues(CommonUtil.toBoolean(tmp));
    setShowChannel(CommonUtil.toBoolean(lne.getAttribute("showChannel")));
    tmp = lne.getAttribute("showLines");
    if (!CommonUtil.isEmpty(tmp))
      setShowLines(CommonUtil.toBoolean(tmp));
    tmp = lne.getAttribute("rangeRight");
    if (!CommonUtil.isEmpty(tmp))
      setRangeRight(CommonUtil.toBoolean(tmp));
    tmp = lne.getAttribute("parentId");
    if (!CommonUtil.isEmpty(tmp))
      setParentId(CommonUtil.parseId(tmp));
    tmp = lne.getAttribute("originParent");
    if (!CommonUtil.isEmpty(tmp))
      setOriginParent(Enums$WaveType.valueOf(tmp));
    tmp = lne.getAttribute("terminalParent");
    if (!CommonUtil.isEmpty(tmp))
      setTerminalParent(Enums$WaveType.valueOf(tmp));
    tmp = lne.getAttribute("resolved");
    if (!CommonUtil.isEmpty(tmp))
      setResolved(CommonUtil.toBoolean(tmp));
    
    Element el = DomXmlUtil.getChild("font", lne);
    if (el != null)
    {
      setFont(UIUtil.readFont(el));
    }
    el = DomXmlUtil.getChild("fontColor", lne);
    if (el != null)
    {
      setFontColor(CommonUtil.readColor(el));
    }
    // Attribute-based ratios are read first, so any <ratio> element of the same type below
    // replaces the default setting created there.
    readRatioSettings(lne);
    el = DomXmlUtil.getChild("wave_ratios", lne);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("ratio", el);
      for(Element e : els)
      {
        try
        {
          // Legacy ratio names are renamed to current enum names before lookup. Some collapse
          // together: FIVE_NO_EXT and FIVE_EXT_1 both become FIVE_VS_1, and FIVE_EXT_5 and
          // FIVE_VS_ALL both become FIVE_VS_1_4, so a later one replaces an earlier one.
          String ratioType = e.getAttribute("type");
          if (CommonUtil.isEqual(ratioType, "TWO"))
            ratioType = Enums$WaveRatio.TWO_VS_1.name();
          if (CommonUtil.isEqual(ratioType, "FOUR"))
            ratioType = Enums$WaveRatio.FOUR_VS_2.name();
          if (CommonUtil.isEqual(ratioType, "Y"))
            ratioType = Enums$WaveRatio.Y_VS_W.name();
          if (CommonUtil.isEqual(ratioType, "C"))
            ratioType = Enums$WaveRatio.C_VS_A_ZIG_ZAG.name();
          if (CommonUtil.isEqual(ratioType, "C_VS_B"))
            ratioType = Enums$WaveRatio.C_VS_B_ZIG_ZAG.name();
          if (CommonUtil.isEqual(ratioType, "E"))
            ratioType = Enums$WaveRatio.E_VS_D.name();
          if (CommonUtil.isEqual(ratioType, "D"))
            ratioType = Enums$WaveRatio.D_VS_B.name();
          if (CommonUtil.isEqual(ratioType, "B"))
            ratioType = Enums$WaveRatio.B_VS_A_ZIG_ZAG.name();
          if (CommonUtil.isEqual(ratioType, "X"))
            ratioType = Enums$WaveRatio.X_VS_W.name();
          if (CommonUtil.isEqual(ratioType, "FIVE_EXT_5"))
            ratioType = Enums$WaveRatio.FIVE_VS_1_4.name();
          if (CommonUtil.isEqual(ratioType, "FIVE_EXT_3"))
            ratioType = Enums$WaveRatio.FIVE_VS_3_1.name();
          if (CommonUtil.isEqual(ratioType, "FIVE_NO_EXT"))
            ratioType = Enums$WaveRatio.FIVE_VS_1.name();
          if (CommonUtil.isEqual(ratioType, "FIVE_EXT_1"))
            ratioType = Enums$WaveRatio.FIVE_VS_1.name();
          if (CommonUtil.isEqual(ratioType, "FIVE_VS_ALL"))
            ratioType = Enums$WaveRatio.FIVE_VS_1_4.name();

          WaveRatioSettings wrs = new WaveRatioSettings(Enums$WaveRatio.valueOf(ratioType), this);
          wrs.loadFromXml(e);
          waveRatios.put(wrs.getRatioType(), wrs);
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
    }

    el = DomXmlUtil.getChild("time_ratios", lne);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("time_ratio", el);
      for(Element e : els)
      {
        try
        {
          String type = e.getAttribute("type");
          Enums$TimeRatio ratioType = null;
          // Two legacy time-ratio names are renamed to the flat variants before any other name
          // goes through valueOf.
          if (CommonUtil.isEqual(type, "C_VS_B"))
            ratioType = Enums$TimeRatio.B_VS_A_FLAT;
          else if (CommonUtil.isEqual(type, "C_VS_A"))
            ratioType = Enums$TimeRatio.C_VS_A_FLAT;
          else ratioType = Enums$TimeRatio.valueOf(type);
          
          TimeRatio wrs = new TimeRatio(ratioType, this);
          wrs.loadFromXml(e);
          timeRatios.put(wrs.getType(), wrs);
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
    }

  }
  
  /**
   * Creates default ratio settings from the single "ratio" attribute ("NONE" is ignored) and from
   * the comma-separated "waveRatios" list. Each child block then applies its values to every ratio
   * whose type's coordinate equals the block's coord. An unknown coord name is not caught, so it
   * throws out to readXml.
   */
  private void readRatioSettings(Element elem)
  {
    String tmp = elem.getAttribute("ratio");
    if (!CommonUtil.isEmpty(tmp) && !CommonUtil.isEqual(tmp, "NONE"))
    {
      try
      {
        Enums$WaveRatio ratio = Enums$WaveRatio.valueOf(tmp);
        waveRatios.put(ratio, new WaveRatioSettings(ratio, this));
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
      }
    }
    tmp = elem.getAttribute("waveRatios");
    if (!CommonUtil.isEmpty(tmp))
    {
      List<String> types = CommonUtil.split(tmp, ',');
      for(String type : types)
      {
        try
        {
          Enums$WaveRatio ratio = Enums$WaveRatio.valueOf(type);
          waveRatios.put(ratio, new WaveRatioSettings(ratio, this));
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
    }
    Element el = DomXmlUtil.getChild("ratio_bounds", elem);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("bounds", el);
      for(Element e : els)
      {
        // Missing percentages default to 0.8 and 0.4. Example: a bounds element with only
        // startPercent="0.5" gives a start of 0.5 and a wave of 0.8.
        double wavePercent = 0.8;
        if (!CommonUtil.isEmpty(e.getAttribute("wavePercent")))
          wavePercent = CommonUtil.parseDouble(e.getAttribute("wavePercent"));
        double startPercent = 0.4;
        if (!CommonUtil.isEmpty(e.getAttribute("startPercent")))
          startPercent = CommonUtil.parseDouble(e.getAttribute("startPercent"));
        
        Enums$Coordinate coord = Enums$Coordinate.valueOf(e.getAttribute("coord"));
        for(WaveRatioSettings wrs : waveRatios.values())
        {
          if (wrs.getRatioType().coordinate != coord) continue;
          wrs.setWidth(CommonUtil.parseInt(e.getAttribute("width")));
          wrs.setStartPercent(startPercent);
          wrs.setWavePercent(wavePercent);
        }
      }
    }

    el = DomXmlUtil.getChild("wave_ratio_sets", elem);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("ratio_set", el);
      for(Element e : els)
      {
        // The ratios are colon-separated and sorted by the TreeSet. Example: "1.0:0.382:0.618"
        // becomes {0.382, 0.618, 1.0}, and this one set object is passed to each matching ratio.
        List<String> ratios = CommonUtil.split(e.getAttribute("ratios"), ':');
        TreeSet set = new TreeSet();
        for(String ratio : ratios)
          set.add(CommonUtil.parseDouble(ratio));
        Enums$Coordinate coord = Enums$Coordinate.valueOf(e.getAttribute("coord"));
        for(WaveRatioSettings wrs : waveRatios.values())
        {
          if (wrs.getRatioType().coordinate != coord) continue;
          wrs.setRatios(set);
        }
      }
    }
    el = DomXmlUtil.getChild("ratio_lines", elem);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("ratio_line", el);
      for(Element e : els)
      {
        Enums$Coordinate coord = Enums$Coordinate.valueOf(e.getAttribute("coord"));
        for(WaveRatioSettings wrs : waveRatios.values())
        {
          if (wrs.getRatioType().coordinate != coord) continue;
          wrs.setLines(CommonUtil.toBoolean(e.getAttribute("value")));
        }
      }
    }
    el = DomXmlUtil.getChild("ratio_labels", elem);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("ratio_label", el);
      for(Element e : els)
      {
        Enums$Coordinate coord = Enums$Coordinate.valueOf(e.getAttribute("coord"));
        for(WaveRatioSettings wrs : waveRatios.values())
        {
          if (wrs.getRatioType().coordinate != coord) continue;
          wrs.setLabel(CommonUtil.toBoolean(e.getAttribute("value")));
        }
      }
    }
    el = DomXmlUtil.getChild("show_ranges", elem);
    if (el != null)
    {
      List<Element> els = DomXmlUtil.getChildren("range", el);
      for(Element e : els)
      {
        Enums$Coordinate coord = Enums$Coordinate.valueOf(e.getAttribute("coord"));
        for(WaveRatioSettings wrs : waveRatios.values())
        {
          if (wrs.getRatioType().coordinate != coord) continue;
          wrs.setRange(CommonUtil.toBoolean(e.getAttribute("value")));
        }
      }
    }
  }

  @Override
  public WaveModel clone()
  {
    // super.clone copies fields shallowly, so the ratio maps are rebuilt with cloned settings;
    // without this, edits to the copy's ratios would also change the original.
    WaveModel wm = (WaveModel)super.clone();
    if (waveRatios != null)
    {
      // Perform deep copy on waveRatios
      Map m = new HashMap();
      Set<Enums$WaveRatio> set = waveRatios.keySet();
      for(Enums$WaveRatio ratio : set)
        m.put(ratio, waveRatios.get(ratio).clone());
      wm.waveRatios = m;
    }
    
    if (timeRatios != null)
    {
      // Perform deep copy on timeRatios
      Map m = new HashMap();
      Set<Enums$TimeRatio> set = timeRatios.keySet();
      for(Enums$TimeRatio ratio : set)
        m.put(ratio, timeRatios.get(ratio).clone());
      wm.timeRatios = m;
    }
    return wm;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // Equal only when the base fields match and the other object is a WaveModel whose ratio maps
    // are equal too.
    boolean res = super.equals(obj);
    if (res && obj instanceof WaveModel)
    {
      WaveModel o = (WaveModel)obj;
      return CommonUtil.isEqual(waveRatios, o.waveRatios) && CommonUtil.isEqual(timeRatios, o.timeRatios);
    }
    return false;
  }
  

  @Override
  protected void onChange(String name, Object old, Object newVal)
  {
    // Keeps the typed fields in step with the property store. Keys not listed are handled only by
    // the base, and the Boolean overrides become null when their stored value is null.
    super.onChange(name, old, newVal);
    switch(name)
    {
      case "pid": parentId = get(name); break;
      case "origin": origin = (Boolean)get(name); break;
      case "noFuturePoints": noFuturePoints = (Boolean)get(name); break;
      case "degree": degree = (Enums$WaveDegree)get(name); break;
      case "op": originParent = (Enums$WaveType)get(name); break;
      case "tp": terminalParent = (Enums$WaveType)get(name); break;
      case "resolved": resolved = is(name); break;
      case "waveType": wave = (Enums$Wave)get(name); break;
      case "showChannel": showChannel = is(name); break;
      case "ignoreIssues": ignoreIssues = is(name); break;
    }
  }
  
  @Override
  public void loadFromJSON(JSONObject jobj, Graph graph)
  {
    // Kind, degree, parent links and both ratio maps are saved before the base load and put back
    // after it, so the JSON can change how the wave looks but not what it is or how it is linked.
    // The setters refresh the mirrors through onChange, while the maps are assigned directly.
    Enums$Wave type = wave;
    Enums$WaveDegree degree4 = degree;
    Enums$WaveType origin = originParent;
    Enums$WaveType end = terminalParent;
    Object parent = parentId;
    Map wr = waveRatios;
    Map tr = timeRatios;
    super.loadFromJSON(jobj, graph);
    setWave(type);
    setDegree(degree4);
    setOriginParent(origin);
    setTerminalParent(end);
    setParentId(parent);
    waveRatios = wr;
    timeRatios = tr;
  }  
  
  @Override
  public void loadFromXml(Element node)
  {
    // The same save-and-restore around the base XML load as in loadFromJSON.
    Enums$Wave type = wave;
    Enums$WaveDegree degree4 = degree;
    Enums$WaveType origin = originParent;
    Enums$WaveType end = terminalParent;
    Object parent = parentId;
    Map wr = waveRatios;
    Map tr = timeRatios;
    super.loadFromXml(node);
    setWave(type);
    setDegree(degree4);
    setOriginParent(origin);
    setTerminalParent(end);
    setParentId(parent);
    waveRatios = wr;
    timeRatios = tr;
  }  

  /**
   * At most one setting per ratio type; create, put, remove and the loaders change these maps, and
   * clone gives each copy its own.
   */
  private Map<Enums$WaveRatio, WaveRatioSettings> waveRatios = new HashMap<>();
  private Map<Enums$TimeRatio, TimeRatio> timeRatios = new HashMap<>();
  /**
   * Id of the wave this one is a sub-wave of, or null at the top level.
   */
  private Object parentId;
  /**
   * Types of the parent's points that bound this sub-wave; attachChild2 sets the origin to the
   * type just before the terminal one.
   */
  private Enums$WaveType originParent;
  private Enums$WaveType terminalParent;
  private Enums$Wave wave;
  private Enums$WaveDegree degree;
  private boolean resolved;
  private boolean showChannel;
  private boolean ignoreIssues = false;
  /**
   * Null overrides follow the global AppSettings values.
   */
  private Boolean origin = null;
  private Boolean noFuturePoints = null;
  private String waveName;

  @Override public Settings.Definition getDefinition() { return definition; }
  /**
   * One definition object is shared by every instance.
   */
  private static Settings.Definition definition = new WaveModelDefinition();
}
