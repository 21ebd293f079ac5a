/*
 * Models one labelled point of a wave drawn on a chart: a GraphResizePoint holds its time and
 * price, and three text boxes show the degree label, an info text and an optional hover message
 * next to a flag icon. refresh rebuilds the info text from the previous one or two points of the
 * same wave. It then calls updateStacking to decide whether the degree label is shown, and
 * layoutLabels to place labels and flag and recompute bounds. Points sharing the same time are
 * split into higher and lower degree peers, and the heights of lower peers push this point's
 * degree label further out so labels stack. The dirty flag is raised by style and text changes and
 * cleared only by refresh.
 */
package app.wave;

import app.licensing.UiDefaults;
import chart.resize.GraphResizePoint;
import chart.style.TextStyles;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.databean.DegreeDescriptor;
import com.melsanex.platform.databean.EWSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import static com.melsanex.common.ColorConstants.BLACK;
import static com.melsanex.common.ColorConstants.RED;
import static com.melsanex.common.ColorConstants.WHITE;
import static com.melsanex.common.ColorConstants.YELLOW;

public class WavePoint implements WaveLabelPoint
{

  /**
   * The resize point is placed at the coordinate carried by the wave type; degreeLabel already
   * exists from its field initializer, so only the info label is built here, centred and without
   * border.
   */
  public WavePoint(SyneRelComponent wave, Enums$WaveType type)
  {
    super();
    this.wave = wave;
    this.type = type;
    point = new GraphResizePoint(this.wave, type.coordinate);
    point.setEnabled(true);
    textLabel = new TextBox("", UiDefaults.getInfoLabelFont(), null, true);
    textLabel.setAlign(Align.HCENTER);
    textLabel.setBordered(false);
  }

  /**
   * Destroys the three labels and drops every reference; afterwards hasWave and isLastPoint return
   * false and paint draws nothing.
   */
  public void dispose()
  {
    if (degreeLabel != null) degreeLabel.destroy();
    if (textLabel != null) textLabel.destroy();
    if (messageLabel != null) messageLabel.destroy();

    bounds = null;
    topTexts = null;
    flagRect = null;
    messageLabel = null;
    degreeLabel = null;
    textLabel = null;
    point = null;
    bottomTexts = null;
    topTexts = null;
    wave = null;
  }

  /**
   * Info text is built and painted only while this returns true, that is while the point still
   * belongs to an active wave.
   */
  private boolean hasWave()
  {
    if (wave == null) return false;
    return wave.isActive();
  }

  public Object getWaveId()
  {
    return wave.getID();
  }

  public Object getStyleId()
  {
    return wave.getSettings().getStyleId();
  }

  public SyneRelComponent getWave()
  {
    return wave;
  }

  public Enums$Wave getWaveKind()
  {
    return wave.getSettings().getWaveKind();
  }

  /**
   * Compares the point's time in milliseconds with the bar limit of the wave's context.
   */
  public boolean isBeyondLimit()
  {
    return getTimeMillis() > wave.getContext().getBarLimit();
  }

  public void setLabelEnabled(boolean enabled)
  {
    degreeLabel.setVisible(enabled);
  }

  /**
   * White text on dark charts, black on light ones, and the default foreground once the wave
   * reference has been cleared by dispose.
   */
  private Color getLabelColor()
  {
    if (wave == null) return TextStyles.defaultForeground;
    if (wave.getChartConfig().isDark()) return WHITE;
    return BLACK;
  }

  /**
   * Reapplies the wave font and colour unconditionally; updateStacking must run before
   * layoutLabels because the layout reads the stacked flag it sets.
   */
  public void refreshStyle()
  {
    degreeLabel.setFont(wave.getSettings().getFont());
    degreeLabel.setTextColor(wave.getColor());
    degreeLabel.setBorderColor(wave.getColor());
    degreeLabel.setBackgroundColor(null);
    degreeLabel.setTextWidth(200);
    degreeLabel.measureText();
    textLabel.setBackgroundColor(null);
    textLabel.setTextColor(getLabelColor());
    updateStacking();
    layoutLabels();
    markDirty();
  }

  public void refresh()
  {
    point.refreshPosition();
    // Restyles only when the font or colour differs from the wave's, so an ordinary refresh skips
    // remeasuring the degree label.
    if (!CommonUtil.isEqual(degreeLabel.getFont(), wave.getSettings().getFont()) || !CommonUtil.isEqual(degreeLabel.getTextColor(), wave.getColor()))
    {
      degreeLabel.setFont(wave.getSettings().getFont());
      degreeLabel.setTextColor(wave.getColor());
      degreeLabel.setBorderColor(wave.getColor());
      degreeLabel.setBackgroundColor(null);
      degreeLabel.setTextWidth(200);
      degreeLabel.measureText();
      textLabel.setBackgroundColor(null);
      textLabel.setTextColor(getLabelColor());
    }
    if (hasWave())
    {
      double value = getValue();
      // The origin point has no previous leg, so it shows the price alone.
      if (isFirstPoint()) textLabel.setText(getGraph().formatPrice(value));
      else
      {
        WavePoint prev = getPreviousPoint();
        double pips = Math.abs(value - prev.getValue());
        // Elapsed time divided by bar width, truncated toward zero: a gap of 3.5 bar widths gives
        // 3 bars.
        int bars = (int) ((getTime() - prev.getTime()) / getGraph().getBarInfo().getBarWidth());
        MWInstrument instr = wave.getInstrument();
        String text = getGraph().formatPrice(value);
        EWSettings pref = AppSettings.getSettings();
        if (pref.is("infoPips") && instr != null)
        {
          // Cash instruments show the move in points with one decimal, e.g. a 0.0025 move with
          // point size 0.0001 shows "(25.0)".
          if (instr.isCash()) text += "\r\n(" + CommonUtil.formatNumber(pips / instr.getPointSize(), 1) + ")";
          else text += "\r\n(" + instr.formatValue(pips) + ")";
        }
        if (pref.is("infoBars")) text += "\r\n" + bars + " bars";
        WavePoint prevPrev = prev.getPreviousPoint();
        // The ratio is this leg as a percentage of the previous leg: with prices 100, 110 and 104
        // it is |(104 - 110) / 10| * 100 = 60.0%.
        if (pref.is("infoRatio") && prevPrev != null)
        {
          double delta = prev.getPrice() - prevPrev.getPrice();
          text += "\r\n" + CommonUtil.formatNumber(Math.abs((getPrice() - prev.getPrice()) / delta) * 100, 1) + "%";
        }
        textLabel.setText(text);
      }
      textLabel.setTextWidth(200);
      textLabel.measureText();
    }
    else textLabel.setText("");
    // Stacking is re-evaluated before layout because the info text size changes where labels sit.
    updateStacking();
    layoutLabels();
    dirty = false;
  }

  /**
   * Peers are computed lazily on first request and then cached until setPeers or computePeers runs
   * again.
   */
  public List getHigherPeers()
  {
    if (higherPeers == null) computePeers();
    return higherPeers;
  }

  /**
   * Collects the points the utility finds at this point's time and value, then sorts them into
   * peer lists.
   */
  public void computePeers()
  {
    List<WavePoint> list = WaveUtils.getPointsAtTime(getGraph(), getTimeMillis(), getValue());
    setPeers(list);
  }

  /**
   * Higher peers are gathered only for first and last points, skipping a peer in the opposite role
   * (this first with a peer's last, or the reverse). Lower peers keep only first or last points of
   * lower degree, with the same exclusion. hasOverlap records that this origin coincides with
   * another wave's last point. Both lists are ordered highest degree first.
   */
  public void setPeers(List list)
  {
    // Work on a copy without this point
    list = new ArrayList(list);
    list.remove(this);
    higherPeers = new ArrayList();
    if (isFirstPoint() || isLastPoint())
    {
      for (Iterator iter = list.iterator(); iter.hasNext();)
      {
        WavePoint p = (WavePoint) iter.next();
        if ((!isLastPoint() || !p.isFirstPoint()) && (!isFirstPoint() || !p.isLastPoint()))
        {
          if (p.getDegree().isHigher(getDegree())) higherPeers.add(p);
        }
      }
      if (higherPeers.size() > 1)
      {
        Collections.sort(higherPeers, (p1, p2) -> {
          if ((p1 == null) || (p2 == null) || (p1.equals(p2))) return 0;
          return p1.getDegree().isHigher(p2.getDegree()) ? -1 : 1;
        });
      }

    }
    lowerPeers = new ArrayList();
    hasOverlap = false;
    for (Iterator iter = list.iterator(); iter.hasNext();)
    {
      WavePoint p = (WavePoint) iter.next();
      if (isFirstPoint() && p.isLastPoint()) hasOverlap = true;
      if (p.isLastPoint() || p.isFirstPoint())
      {
        if ((isLastPoint() && p.isFirstPoint()) || (isFirstPoint() && p.isLastPoint())) continue;
        if (p.getDegree().isLower(getDegree())) lowerPeers.add(p);
      }
    }
    // Lower peers use the same highest-degree-first order, which sets the order their label
    // heights are summed in layoutLabels.
    if (lowerPeers.size() > 1)
    {
      Collections.sort(lowerPeers, (p1, p2) -> {
        if ((p1 == null) || (p2 == null) || (p1.equals(p2))) return 0;
        return p1.getDegree().isHigher(p2.getDegree()) ? -1 : 1;
      });
    }

  }

  /**
   * Middle points are always stacked. A last point stays stacked when the wave has no colour set.
   * Otherwise, with stackLabels on, it stays stacked while it has fewer higher peers than
   * maxStackLevel (default 4), so four higher peers unstack it. With stackLabels off it is
   * unstacked. An origin is unstacked when an override is set, it overlaps a last point or labels
   * are hidden.
   */
  private void updateStacking()
  {
    stacked = true;
    boolean isFirst = isFirstPoint();
    if (isLastPoint())
    {
      if (wave.getSettings().getColor() == null) return;
      EWSettings s = AppSettings.getSettings();
      if (s.is("stackLabels"))
      {
        if (CommonUtil.isEmpty(higherPeers)) stacked = true;
        else
        {
          stacked = higherPeers.size() < (Integer) s.get("maxStackLevel", 4);
        }
      }
      else stacked = false;
    }
    else if (isFirst)
    {
      if ((wave.getSettings().getOverride() != null) || hasOverlap || !wave.getSettings().isShowLabels()) stacked = false;
    }
  }

  public boolean needsRedraw()
  {
    return dirty;
  }

  /**
   * Moves the point and relays out labels, but does not raise the dirty flag.
   */
  public void moveTo(double x, double y)
  {
    point.moveTo(x, y);
    updateStacking();
    layoutLabels();
  }

  /**
   * Keeps the current time and changes only the price.
   */
  public void setPrice(double p)
  {
    moveTo(point.getTime(), p);
  }

  /**
   * Keeps the current price and changes only the time.
   */
  public void setTime(double t)
  {
    moveTo(t, point.getPrice());
  }

  /**
   * Identity comparison with the wave's active point; a disposed point is never last.
   */
  public boolean isLastPoint()
  {
    return wave == null ? false : wave.getActivePoint() == this;
  }

  /**
   * The origin counts as rising; an equal price to the previous point counts as not rising.
   */
  public boolean isRising()
  {
    if (isFirstPoint()) return true;
    WavePoint prev = getPreviousPoint();
    if (getPrice() > prev.getPrice()) return true;
    return false;
  }

  public boolean isFirstPoint()
  {
    return type.isOrigin();
  }

  public boolean hasPeerText()
  {
    return !CommonUtil.isEmpty(topTexts) || !CommonUtil.isEmpty(bottomTexts);
  }

  public boolean hasMessage()
  {
    return messageLabel != null;
  }

  /**
   * The message shows only while the location is over the flag and the wave is unlocked; the
   * return value tells whether visibility changed and a repaint is needed. A top text wins over a
   * bottom text because it is read last. The box goes 2 px below the flag and flips above it when
   * it would pass the visible bottom while the flag is still inside.
   */
  public boolean updateHover(Point2D location)
  {
    boolean show = flagRect != null && flagRect.contains(location) && !wave.isLocked();
    boolean repaint = show != (messageLabel != null ? true : false);
    if (show && messageLabel == null)
    {
      String text = "";
      if (!CommonUtil.isEmpty(bottomTexts)) text = (String) bottomTexts.get(0);
      if (!CommonUtil.isEmpty(topTexts)) text = (String) topTexts.get(0);
      if (!CommonUtil.isBlank(text))
      {
        messageLabel = new TextBox(text, AppFonts.uiDefaultFont12());
        messageLabel.setBackgroundColor(wave.getChartConfig().MSG_BG);
        messageLabel.setTextColor(wave.getChartConfig().MSG_FG);
        messageLabel.setBorderColor(wave.getChartConfig().MSG_BORDER);
        messageLabel.setInsets(2, 4, 2, 4);
        messageLabel.setFilled(true);
        messageLabel.setBordered(true);
        messageLabel.setOutline(Text.Outline.ROUNDED);
        messageLabel.setTextWidth(200);
        messageLabel.setLocation(flagRect.x, flagRect.y + flagRect.height + 2);
        Rectangle viewableRect = getGraph().getVisibleBounds();
        if (messageLabel.getMaxY() > viewableRect.getMaxY() && flagRect.getY() < viewableRect.getMaxY())
        {
          messageLabel.setLocation(flagRect.x, flagRect.y - messageLabel.getHeight());
        }
        repaint = true;
      }
    }
    else if (!show) messageLabel = null;
    // Bounds are recomputed so they include or drop the message box.
    if (repaint) updateBounds();
    return repaint;
  }

  public Point2D getLocation()
  {
    return point.getLocation();
  }

  /** Pixel position of the point. */
  public double getX()
  {
    return getLocation().getX();
  }

  public double getY()
  {
    return getLocation().getY();
  }

  /** The positions of the leg that starts at this point: its own and the next point's. */
  public LinkedList<LinkedPosition> getAnchors()
  {
    LinkedList<LinkedPosition> list = new LinkedList<>();
    list.add(getHandle());
    WavePoint next = getNextPoint();
    if (next != null) list.add(next.getHandle());
    return list;
  }

  /**
   * The degree label counts as a hit only when stacked, matching what paint draws.
   */
  public boolean hitTest(double x, double y)
  {
    if (point.hitTest(x, y)) return true;
    if (stacked && degreeLabel.contains(x, y)) return true;
    if (flagRect != null && flagRect.contains(x, y)) return true;
    if (messageLabel != null && messageLabel.contains(x, y)) return true;
    return false;
  }

  public String getLabelText()
  {
    return type.getText(getDegree());
  }

  /**
   * The label is framed as a circle only when the degree asks for it, and a bold font gets the
   * thick stroke.
   */
  public void layoutDegreeLabel()
  {
    Enums$WaveDegree degree = getDegree();
    Font f = wave.getSettings().getFont();
    degreeLabel.setFont(f);
    degreeLabel.setText(type.getText(degree));
    degreeLabel.setBordered(degree.circle);
    degreeLabel.setFilled(true);
    degreeLabel.setOutline(Text.Outline.CIRCLE);
    degreeLabel.setStroke(f.isBold() ? TextStyles.thickStroke : null);
    degreeLabel.setAlign(Align.HCENTER);
    degreeLabel.setInnerAlign(Align.VCENTER);
    degreeLabel.setTextColor(wave.getColor());
    degreeLabel.setBorderColor(wave.getColor());
    degreeLabel.setBackgroundColor(null);
    degreeLabel.setTextWidth(200);
    degreeLabel.measureText();
    textLabel.setBackgroundColor(null);
    textLabel.setTextColor(getLabelColor());
    layoutLabels();
    markDirty();
  }

  public Enums$WaveDegree getDegree()
  {
    return wave.getDegree();
  }

  /**
   * An error flag is a red circle with a white "!", a warning flag a yellow triangle with a black
   * "!"; the error wins when both would apply.
   */
  public void paint(Graphics2D gc)
  {
    if (wave == null) return;
    if (stacked) degreeLabel.paint(gc);
    if (hasWave()) textLabel.paint(gc);
    if (hasErrorIcon)
    {
      Ellipse2D.Double d = new Ellipse2D.Double(flagRect.x, flagRect.y, flagRect.width, flagRect.height);
      gc.setColor(RED);
      gc.fill(d);
      gc.setFont(AppFonts.headlineFont13());
      FontMetrics fm = gc.getFontMetrics();
      int w = fm.stringWidth("!");
      gc.setColor(com.melsanex.common.ColorConstants.WHITE);
      gc.drawString("!", flagRect.x + flagRect.width / 2 - (w / 2f), flagRect.y + flagRect.height / 2 + fm.getAscent() / 2f - 2);
    }
    else if (hasWarningIcon)
    {
      Path2D.Double p = new Path2D.Double();
      p.moveTo(flagRect.x + flagRect.width / 2, flagRect.y);
      p.lineTo(flagRect.x, flagRect.y + flagRect.width);
      p.lineTo(flagRect.x + flagRect.width, flagRect.y + flagRect.width);
      p.closePath();
      gc.setColor(YELLOW);
      gc.fill(p);
      gc.setFont(AppFonts.headlineFont13());
      FontMetrics fm = gc.getFontMetrics();
      int w = fm.stringWidth("!");
      gc.setColor(BLACK);
      gc.drawString("!", flagRect.x + flagRect.width / 2 - (w / 2f), flagRect.y + flagRect.height / 2 + fm.getAscent() / 2f);
    }
  }

  public void paintOverlay(Graphics2D gc)
  {

  }

  public void paintMessage(Graphics2D gc)
  {
    if (messageLabel != null) messageLabel.paint(gc);
  }

  public double getPrice()
  {
    return point.getPrice();
  }

  public double getTime()
  {
    return point.getTime();
  }

  /**
   * Same stored time as getTime, returned as a long in milliseconds.
   */
  public long getTimeMillis()
  {
    return point.getTime();
  }

  /**
   * Changes the time without relayout; only the dirty flag records the change.
   */
  public void setTimeMillis(long t)
  {
    point.getPosition().setTime(t);
    markDirty();
  }

  public double getValue()
  {
    return point.getPrice();
  }

  /**
   * Copies time and value directly, with no relayout and no dirty flag.
   */
  public void copyFrom(WavePoint other)
  {
    point.getPosition().setTime(other.getTimeMillis());
    point.setValue(other.getValue());
  }

  public void setPoint(long time, double value)
  {
    point.getPosition().setTime(time);
    point.setValue(value);
  }

  public LinkedPosition getHandle()
  {
    return point.getLinkedPosition();
  }

  public GraphResizePoint getCoordinate()
  {
    return point;
  }

  /**
   * Bounds values come from the last updateBounds call.
   */
  public double getTop()
  {
    return bounds.getY();
  }

  public double getBottom()
  {
    return bounds.getMaxY();
  }

  /**
   * With an active wave the left edge is the info label's, which sits left of the point and is not
   * part of bounds.x.
   */
  public double getLeft()
  {
    if (hasWave()) return textLabel.getX();
    return bounds.getX();
  }

  public double getRight()
  {
    return bounds.getMaxX();
  }

  public Rectangle2D getBounds()
  {
    return bounds;
  }

  /**
   * Returns early without marking dirty when both lists are already absent.
   */
  public void clearText()
  {
    if (topTexts == null && bottomTexts == null) return;
    topTexts = null;
    bottomTexts = null;
    markDirty();
  }

  public void addTopText(String text)
  {
    if (topTexts == null) topTexts = new ArrayList();
    topTexts.add(text);
    markDirty();
  }

  public void addBottomText(String text)
  {
    if (bottomTexts == null) bottomTexts = new ArrayList();
    bottomTexts.add(text);
    markDirty();
  }

  /**
   * Removes the first matching entry from each list and does not mark the point dirty.
   */
  public void removeText(String text)
  {
    if (!CommonUtil.isEmpty(topTexts)) topTexts.remove(text);
    if (!CommonUtil.isEmpty(bottomTexts)) bottomTexts.remove(text);
  }

  public Enums$WaveType getType()
  {
    return type;
  }

  public WavePoint getNextPoint()
  {
    return wave.getPoint(type.getNextType());
  }

  public WavePoint getPreviousPoint()
  {
    // The origin returns null; other points look up the wave's point of the previous type.
    if (isFirstPoint()) return null;
    return wave.getPoint(type.getPrevType());
  }

  public void setMovable(boolean movable)
  {
    this.movable = movable;
    point.setMovable(movable);
  }

  public boolean isMovable()
  {
    return movable;
  }

  @Override
  public String toString()
  {
    return "WavePoint type: " + type + " degree: " + getDegree() + " time: " + CommonUtil.formatTime(getTimeMillis()) + " value: " + getValue() + " loc: " + getLocation();
  }

  /**
   * Direction is +1 (below the point, since Java2D y grows downward) or -1 (above) when the
   * neighbouring point is lower, so labels sit outside the wave's turn. When stacking, the heights
   * plus spacing of displayable, stacked, movable lower peers add to the offset: two peers of
   * height 16 and spacing 2 give 36, and with own spacing 3, height 20 and inset 0 the centre
   * moves 36 + 3 + 10 + 4 = 53 px.
   */
  private void layoutLabels()
  {
    direction = 1;
    if (isFirstPoint())
    {
      WavePoint next = getNextPoint();
      if (next.getValue() < getValue()) direction = -1;
    }
    else
    {
      WavePoint prev = getPreviousPoint();
      if (prev.getValue() < getValue()) direction = -1;
    }
    int labelInset = AppSettings.getInstance().getLabelInset();
    boolean stacked = this.stacked;
    DegreeDescriptor dd = AppSettings.getInstance().getDegree(getDegree());
    if (AppSettings.getInstance().isStackLabels() && this.stacked && !wave.isHidden())
    {
      int offset = 0;
      if (!CommonUtil.isEmpty(lowerPeers))
      {
        for (int i = 0; i < lowerPeers.size(); i++)
        {
          WavePoint p = lowerPeers.get(i);
          if (p.wave == null || !p.wave.isDisplayable() || !p.stacked || !p.isMovable()) continue;
          DegreeDescriptor d = AppSettings.getInstance().getDegree(p.getDegree());
          offset += p.degreeLabel.getBoundsHeight() + d.getSpacing();
        }
      }
      degreeLabel.setCenter(point.getX(), point.getY() + direction * (offset + dd.getSpacing() + degreeLabel.getBoundsHeight() / 2.0 + 4 + labelInset));
    }
    else degreeLabel.setCenter(point.getX(), point.getY() + direction * (dd.getSpacing() + degreeLabel.getBoundsHeight() / 2.0 + 4 + labelInset));
    // The info text goes 8 px left of the point, vertically centred on it.
    if (!CommonUtil.isBlank(textLabel.getText())) textLabel.setLocation(point.getX() - textLabel.getWidth() - 8, point.getY() - textLabel.getHeight() / 2.0);
    hasWarningIcon = false;
    hasErrorIcon = false;
    // Locked waves show no flag; top texts raise the error icon, bottom texts only the warning
    // icon.
    if (!wave.isLocked())
    {
      if (!CommonUtil.isEmpty(topTexts)) hasErrorIcon = true;
      else if (!CommonUtil.isEmpty(bottomTexts)) hasWarningIcon = true;
    }
    if (hasErrorIcon || hasWarningIcon)
    {
      // The 14 px flag sits 3 px right of a stacked degree label, otherwise centred on the point,
      // and in both cases is vertically centred on the degree label plus 2 px.
      int w = 14;
      if (stacked) flagRect = new Rectangle((int) (degreeLabel.getX() + degreeLabel.getWidth()) + 3, (int) (degreeLabel.getY() + (degreeLabel.getHeight() - w) / 2.0) + 2, w,
          w);
      else flagRect = new Rectangle((int) (point.getX() - w / 2), (int) (degreeLabel.getY() + (degreeLabel.getHeight() - w) / 2.0) + 2, w, w);
    }
    else flagRect = null;
    updateBounds();
  }

  /**
   * Bounds are the union of the point, the degree label when stacked, the flag, the message only
   * together with a flag, and the info text, whose left edge is left out.
   */
  private void updateBounds()
  {
    Rectangle2D pb = point.getBounds();
    double x0 = pb.getX();
    double x1 = pb.getMaxX();
    double y0 = pb.getY();
    double y1 = pb.getMaxY();
    if (stacked)
    {
      x0 = Math.min(x0, degreeLabel.getX());
      y0 = Math.min(y0, degreeLabel.getY());
      y1 = Math.max(y1, degreeLabel.getMaxY());
      x1 = Math.max(x1, degreeLabel.getMaxX());
    }
    if (flagRect != null)
    {
      x0 = Math.min(x0, flagRect.getX());
      y0 = Math.min(y0, flagRect.getY());
      y1 = Math.max(y1, flagRect.getMaxY());
      x1 = Math.max(x1, flagRect.getMaxX());
    }
    if (messageLabel != null && flagRect != null)
    {
      x0 = Math.min(x0, messageLabel.getX());
      y0 = Math.min(y0, messageLabel.getY());
      y1 = Math.max(y1, messageLabel.getMaxY());
      x1 = Math.max(x1, messageLabel.getMaxX());
    }
    if (!CommonUtil.isBlank(textLabel.getText()))
    {
      y0 = Math.min(y0, textLabel.getY());
      y1 = Math.max(y1, textLabel.getMaxY());
      x1 = Math.max(x1, textLabel.getMaxX());
    }
    bounds.setRect(x0, y0, x1 - x0, y1 - y0);
  }

  private void markDirty()
  {
    dirty = true;
  }

  private Graph getGraph()
  {
    return point.getGraph();
  }

  /**
   * Created eagerly, so the style methods can use it before any layout.
   */
  private TextBox degreeLabel = new TextBox();
  private TextBox textLabel;
  private TextBox messageLabel;
  private Enums$WaveType type;
  private Rectangle flagRect = null;
  private Rectangle2D bounds = new Rectangle2D.Double();
  /**
   * Top and bottom texts are lists of strings, null when none have been added.
   */
  private List topTexts = null;
  private List bottomTexts = null;
  private GraphResizePoint point;
  /**
   * Which side of the point the degree label goes on, as set by layoutLabels.
   */
  private int direction = 1;
  private SyneRelComponent wave;
  /**
   * Null until computePeers or setPeers runs; lowerPeers has no lazy getter.
   */
  private List<WavePoint> higherPeers;
  private List<WavePoint> lowerPeers;
  private boolean hasErrorIcon = false;
  private boolean hasWarningIcon = false;

  /**
   * Set by style and text changes, cleared only by refresh and reported by needsRedraw.
   */
  private boolean dirty = false;
  private boolean movable = true;
  private boolean stacked = true;
  private boolean hasOverlap = false;
}
