/*
 * Draws a support/resistance band: two horizontal price lines, each held by a left and a right
 * handle, with an optional fill, price labels and a vertical range marker. preInit creates the
 * four handles and onInit2 creates the range label, so both must run before any drag or repaint.
 * Each drag goes through onResizeDrag, which keeps both lines level and at least one tick apart,
 * and then calls onPointsChanged. onPointsChanged rebuilds the cached lines, fill rectangle,
 * arrows and label position that drawOverlay and hitTestPoints read. getValue and getPoint report
 * the upper or lower line for the ids listed by getChildren.
 */
package app.chart2;

import static com.melsanex.common.CommonUtil.asList;
import static com.melsanex.common.CommonUtil.isEqual;
import static com.melsanex.common.CommonUtil.isFinite;

import app.drawing.ComponentModel;
import chart.style.DrawingSettings;

import chart.BasicPage;
import chart.ComponentSettingsDialog;
import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;

public class SupportResist extends LineBasedComponent
{
  /**
   * Corner handles created in preInit; the top pair and the bottom pair each define one line, and
   * their roles swap when a handle is dragged across the other line.
   */
  private GraphResizePoint topLeftHandle;
  private GraphResizePoint topRightHandle;
  private GraphResizePoint bottomLeftHandle;
  private GraphResizePoint bottomRightHandle;
  /**
   * Arrowheads at the two ends of rangeLine, rebuilt in onPointsChanged and painted only when the
   * range is shown.
   */
  private Polygon topArrow, bottomArrow;
  /**
   * Rectangle painted as the fill; it widens to the plot's left or right edge when the drawing is
   * extended that way.
   */
  private Rectangle2D fillBounds;
  /**
   * Clipped upper and lower lines from the last onPointsChanged; a line clipped away entirely is
   * left out, so the list holds zero to two entries, and it is null before the first update and
   * after destroy.
   */
  private List<Line2D> lines; 
  private TextBox label;
  /**
   * Vertical segment between the two lines at the range label's horizontal center.
   */
  private Line2D rangeLine;
  
  /**
   * Line ids offered to callers; linePrice treats "TOP_LINE" as the higher price and any other id
   * as the lower.
   */
  private static List<NVP> lineTypes = asList(
      new NVP(getString("LBL_SUPPORT_TOP_LINE"), "TOP_LINE"),
      new NVP(getString("LBL_SUPPORT_BOTTOM_LINE"), "BOTTOM_LINE")
  );
  /**
   * The same operator list is returned for both lines, see getValues.
   */
  private static List<NVP> alertOperators = Enums$AlertOperator.getPrimary();

  public SupportResist(DrawableArea area)
  {
    this((Graph)area, new Point2D.Double(0, 0), new Point2D.Double(150, 0), new Point2D.Double(0, 60), new Point2D.Double(150, 60));
  }
  
  public SupportResist(app.drawing.SupportResist line, Graph graph)
  {
    super(line, graph, Enums$Feature.SUPPORT_RESIST);
  }
  
  /**
   * Pixel points are converted to graph coordinates before the model is built, so the model stores
   * no pixel positions.
   */
  public SupportResist(Graph graph, Point2D p1, Point2D p2, Point2D p3, Point2D p4)
  {
    super(new app.drawing.SupportResist(graph.toCoordinate(p1), graph.toCoordinate(p2), graph.toCoordinate(p3), graph.toCoordinate(p4)), graph, Enums$Feature.SUPPORT_RESIST);
  }

  /**
   * The label is destroyed before its field is cleared; once lines and fillBounds are null,
   * drawOverlay returns without painting.
   */
  @Override
  public synchronized void destroy()
  {
    super.destroy();
    bottomRightHandle = bottomLeftHandle = null;
    bottomArrow = topArrow = null;
    fillBounds = null;
    lines = null;
    topRightHandle = topLeftHandle = null;
    if (label != null) label.destroy();
    label = null;
    rangeLine = null;
  }
  
  @Override
  protected void onInit2()
  {
    // Only onPointsChanged sets the text, width and location of this range label; drawOverlay
    // paints it when the range is shown.
    label = new TextBox();
    label.setFont(AppFonts.noteFont11());
    label.setFilled(true);
    label.setBordered(true);
    label.setInsets(1, 3, 1, 2);
    label.setAlign(Text.Align.HCENTER);
  }
  
  @Override
  public List<NVP> getChildren()
  {
    return lineTypes;
  }

  @Override
  public List<NVP> getValues(NVP lineType)
  {
    return alertOperators;
  }
  
  /**
   * Accepts exactly the graphs the base class accepts.
   */
  @Override
  public boolean supportsGraph(Graph graph)
  {
    if (!super.supportsGraph(graph)) return false;
    return true;
  }

  /** Moves the rectangle so that its top left corner is at the pixel point. */
  public void setLocation(Point p)
  {
    // Returns quietly before preInit has made the handles; e.g. top-left at (40,20) and p at
    // (100,50) translate the shape by (60,30).
    if (p == null || topLeftHandle == null) return;
    translate(p.getX() - topLeftHandle.getX(), p.getY() - topLeftHandle.getY());
  }

  @Override
  public Double getValue(String lineType)
  {
    Graph graph = getGraph();
    if (graph == null) return null;
    if (getLastTime() < graph.getStartTime()) return null;
    double price = linePrice(lineType);
    if (!isFinite(price)) return null;
    return price;
  }

  /**
   * The price of the top line (the higher handle) or the bottom line (the lower one). Only the left
   * handles are read; the right handle on each line is kept at the same price by onResizeDrag.
   */
  private double linePrice(String lineType)
  {
    double top = topLeftHandle.getPrice(), bottom = bottomLeftHandle.getPrice();
    // E.g. left handles at 105 and 98 give 105 for "TOP_LINE" and 98 for any other id.
    return isEqual(lineType, "TOP_LINE") ? Math.max(top, bottom) : Math.min(top, bottom);
  }
  
  @Override
  public Point2D getPoint(String lineType)
  {
    Graph graph = getGraph();
    if (graph == null) return null;
    if (getLastTime() < graph.getStartTime()) return null;
    double price = linePrice(lineType);
    return pointAt(graph.getLastX(), price);
  }
  
  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new BasicPage(this);
  }

  @Override
  public String getTypeName()
  {
    return localize("CMP_SUPPORT_RESIST");
  }

  /**
   * The left handles are label resize points and the right ones plain graph resize points; the
   * order of the four addResizePoint calls sets the handle list order.
   */
  @Override
  protected void preInit()
  {
    topLeftHandle = new LabelResizePoint(this, Enums$Coordinate.TOP_LEFT);
    topLeftHandle.setEnabled(true);
    topRightHandle = new GraphResizePoint(this, Enums$Coordinate.TOP_RIGHT);
    topRightHandle.setEnabled(true);
    bottomLeftHandle = new LabelResizePoint(this, Enums$Coordinate.BOTTOM_LEFT);
    bottomLeftHandle.setEnabled(true);
    bottomRightHandle = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
    bottomRightHandle.setEnabled(true);
    ensureResizePoints();
    addResizePoint(topLeftHandle);
    addResizePoint(topRightHandle);
    addResizePoint(bottomLeftHandle);
    addResizePoint(bottomRightHandle);
  }
  
  @Override
  public void populateContextMenu(ContextMenu menu, Point p)
  {
    // The alert action is listed only when alerts are enabled; the base class then appends its own
    // entries.
    addDefaultItems(menu);
    if (FeatureFlags.hasAlerts()) addAction(menu, Action.CREATE_COMPONENT_ALERT);
    addAction(menu, Action.SHOW_INFO);
    addAction(menu, Action.SHOW_FILL);
    addAction(menu, Action.EXTEND);
    addAction(menu, Action.EXTEND_LEFT);
    addAction(menu, Action.EXTEND_LEFT_RIGHT);
    super.populateContextMenu(menu, p);
  }

  @Override
  public void onResizeEnd(ResizePoint point)
  {
    super.onResizeEnd(point);
    onResizeDrag(point);
  }
  
  /**
   * Keeps each line level by copying the dragged price to its partner handle, and moves the
   * opposite line's handle on the same side to the dragged handle's index. It pushes the dragged
   * line back when it comes within one tick of the other line and, with fixed height, moves the
   * other line to the dragged price minus or plus pixelHeight.
   */
  @Override
  public void onResizeDrag(ResizePoint p1)
  {
    super.onResizeDrag(p1);
    boolean fixedHeight = getSettings().isFixedHeight();
    double minHeight = getGraph().getInstrument().getTickSize();
    // A price distance despite its name; e.g. tick 0.25 and 8 height ticks give 2.0.
    double pixelHeight = getGraph().roundToTick(minHeight * getSettings().getHeightTicks());

    double price = ((GraphResizePoint)p1).getRawValue();
    GraphResizePoint topLeft = topLeftHandle;
    GraphResizePoint topRight = topRightHandle;
    GraphResizePoint bottomLeft = bottomLeftHandle;
    GraphResizePoint bottomRight = bottomRightHandle;
    // A handle dragged past the opposite line swaps the roles of the top and bottom handles
    if ((p1 == bottomLeft || p1 == bottomRight) && price > topLeft.getRawValue() || ((p1 == topLeft || p1 == topRight) && price < bottomLeft.getRawValue())) 
    {
      topLeft = bottomLeftHandle;
      topRight = bottomRightHandle;
      bottomLeft = topLeftHandle;
      bottomRight = topRightHandle;
    }

    // After a swap, a bottom handle dragged to 101 above a top line at 100 is handled by this
    // branch as the new top-left.
    if (p1 == topLeft)
    {
      if (topLeft.getRawValue() < bottomRight.getRawValue()+minHeight)
      {
        topLeft.setValue(bottomLeft.getRawValue()+minHeight);
        topLeft.refresh();
      }
      topRight.setValue(topLeft.getRawValue());
      topRight.refresh();
      bottomLeft.setIndex(topLeft.getRawIndex());
      if (fixedHeight)
      {
        bottomLeft.setValue(topLeft.getRawValue()-pixelHeight);
        bottomRight.setValue(topLeft.getRawValue()-pixelHeight);
        bottomRight.refresh();
      }
      bottomLeft.refresh();
    }
    else if (p1 == topRight)
    {
      if (topRight.getRawValue() < bottomRight.getRawValue()+minHeight)
      {
        topRight.setValue(bottomRight.getRawValue()+minHeight);
        topRight.refresh();
      }
      topLeft.setValue(topRight.getRawValue());
      topLeft.refresh();
      bottomRight.setIndex(topRight.getRawIndex());
      if (fixedHeight)
      {
        bottomLeft.setValue(topRight.getRawValue()-pixelHeight);
        bottomLeft.refresh();
        bottomRight.setValue(topRight.getRawValue()-pixelHeight);
      }
      bottomRight.refresh();
    }
    else if (p1 == bottomLeft)
    {
      if (bottomLeft.getRawValue() > topLeft.getRawValue()-minHeight)
      {
        bottomLeft.setValue(topLeft.getRawValue()-minHeight);
        bottomLeft.refresh();
      }
      bottomRight.setValue(bottomLeft.getRawValue());
      bottomRight.refresh();
      topLeft.setIndex(bottomLeft.getRawIndex());
      if (fixedHeight)
      {
        topLeft.setValue(bottomLeft.getRawValue()+pixelHeight);
        topRight.setValue(bottomLeft.getRawValue()+pixelHeight);
        topRight.refresh();
      }
      topLeft.refresh();
    }
    else if (p1 == bottomRight)
    {
      if (bottomRight.getRawValue() > topRight.getRawValue()-minHeight)
      {
        bottomRight.setValue(topRight.getRawValue()-minHeight);
        bottomRight.refresh();
      }
      bottomLeft.setValue(bottomRight.getRawValue());
      bottomLeft.refresh();
      topRight.setIndex(bottomRight.getRawIndex());
      if (fixedHeight)
      {
        topRight.setValue(bottomRight.getRawValue()+pixelHeight);
        topLeft.setValue(bottomRight.getRawValue()+pixelHeight);
        topLeft.refresh();
      }
      topRight.refresh();
    }

    // Rebuilds the cached geometry from the adjusted handles on every drag step.
    onPointsChanged();
  }
  
  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // Points outside the bounds are rejected before any distance test; within them, a hit is
    // anything closer than 6 pixels to either line.
    if (!getBounds().contains(x, y)) return false;    
    if (lines != null)
    {
      for(Line2D line : lines)
      {
        if (line != null && GeometryUtil.distanceToLine(x, y, line) < 6) return true;
      }
    }
    
    // The range label counts as a hit only while the range is shown.
    if (getSettings().isShowRange() && label.contains(x, y)) return true;
    return super.hitTestPoints(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    // The fields are read once into locals, so the whole paint uses one set of geometry even if
    // onPointsChanged replaces the fields meanwhile.
    app.drawing.SupportResist s = getSettings();
    List<Line2D> lines = this.lines;
    Rectangle2D b = this.fillBounds;
    Graph g2 = getGraph();
    if (g2 == null) return;
    Rectangle r = g2.getPlotBounds();
    if (s == null || lines == null || b == null) return;

    // Skips all painting, the base class overlay included, when the fill rectangle lies wholly
    // above or below the plot.
    if (b.getMaxY() < r.y) return;
    if (b.getMinY() > r.y+r.height) return;
    
    if (s.isFilled())
    {
      g.setPaint(getFillColor2());
      g.fill(b);
    }
    
    double txtLeft1 = -1, txtRight1 = -1, txtLeft2 = -1, txtRight2 = -1;
    Enums$Align pricesAlign = s.getPricesAlign();
    
    // The first label shows the higher handle price on lines.get(0) and the second the lower
    // price, each at the chosen alignment with a 5-pixel margin. E.g. a line from x=100 to x=300
    // with text 40 wide gives pos 255 for RIGHT and 180 for MIDDLE. pos is then clamped to the
    // line's right end, and moved to the left margin only when the line starts more than width+5
    // from x=0.
    if (s.isPricesVisible() && !lines.isEmpty())
    {
      int LABEL_MARGIN = 5;
      Line2D line = lines.get(0);
      Font font = s.getFont();
      double price = Math.max(topLeftHandle.getRawValue(), bottomRightHandle.getRawValue());
      String text = g2.formatValue(price);
      FontMetrics fm = UIUtil.getFontMetrics(font);
      
      int width = fm.stringWidth(text);
      double pos = line.getX1()+LABEL_MARGIN;
      if (pricesAlign == Enums$Align.MIDDLE)
        pos = (line.getX2()+line.getX1())/2d - (width/2);
      else if (pricesAlign == Enums$Align.RIGHT)
        pos = line.getX2()-width-LABEL_MARGIN;
      if (pos > line.getX2()-width-LABEL_MARGIN) pos = line.getX2()-width-LABEL_MARGIN;
      if (pos < line.getX1()+LABEL_MARGIN) 
      {
        if (line.getX1() > width+LABEL_MARGIN)
          pos = line.getX1()+LABEL_MARGIN;
      }
      
      txtLeft1 = pos;
      txtRight1 = pos+width;
      // Drops the baseline by half the font height less 2, so the text sits roughly centered on
      // the line.
      double y = g2.valueToY(price)+fm.getHeight()/2-2;
      g.setFont(font);
      g.setColor(s.getTextColor());
      g.drawString(text, (float)pos, (float)y);
      
      price = Math.min(topLeftHandle.getRawValue(), bottomRightHandle.getRawValue());
      text = g2.formatValue(price);
      width = fm.stringWidth(text);
      pos = line.getX1()+LABEL_MARGIN;
      if (pricesAlign == Enums$Align.MIDDLE)
        pos = (line.getX2()+line.getX1())/2d - (width/2);
      else if (pricesAlign == Enums$Align.RIGHT)
        pos = line.getX2()-width-LABEL_MARGIN;
      if (pos > line.getX2()-width-LABEL_MARGIN) pos = line.getX2()-width-LABEL_MARGIN;
      if (pos < line.getX1()+LABEL_MARGIN)
      {
        if (line.getX1() > width+LABEL_MARGIN)
          pos = line.getX1()+LABEL_MARGIN;
      }
      
      txtLeft2 = pos;
      txtRight2 = pos+width;
      y = g2.valueToY(price)+fm.getHeight()/2-2;
      g.setFont(font);
      g.setColor(s.getTextColor());
      g.drawString(text, (float)pos, (float)y);
      
      // Widens each text span by 2 pixels on both sides, so the line segments stop short of the
      // text.
      txtLeft1 -= 2;
      txtRight1 += 2;
      txtLeft2 -= 2;
      txtRight2 += 2;
    }
    
    if (s.isLinesVisible())
    {
      g.setStroke(UIUtil.createStroke(s.getLineWidth(), handled));
      g.setPaint(getLineColor3());
      // With prices shown, each line is drawn as segments on either side of its text; LEFT
      // alignment omits the left segment and RIGHT the right one.
      if (s.isPricesVisible())
      {
        if (lines.size() > 0)
        {
          Line2D line = lines.get(0);
          if (pricesAlign != Enums$Align.LEFT)
            if (line.getX1() < txtLeft1)
              g.draw(new Line2D.Double(line.getX1(), line.getY1(), txtLeft1, line.getY1()));
          if (pricesAlign != Enums$Align.RIGHT)
            if (line.getX2() > txtRight1)
              g.draw(new Line2D.Double(txtRight1, line.getY1(), line.getX2(), line.getY1()));
        }
        if (lines.size() > 1)
        {
          Line2D line = lines.get(1);
          if (pricesAlign != Enums$Align.LEFT)
            if (line.getX1() < txtLeft2)
              g.draw(new Line2D.Double(line.getX1(), line.getY1(), txtLeft2, line.getY1()));
          if (pricesAlign != Enums$Align.RIGHT)
            if (line.getX2() > txtRight2)
              g.draw(new Line2D.Double(txtRight2, line.getY1(), line.getX2(), line.getY1()));
        }
      }
      else
      {
        for(Line2D line : lines)
        {
          if (line == null) continue;
          g.draw(line);
        }
      }
    }

    // The label colors are set on every paint from the current theme's range color, on a black
    // background.
    if (s.isShowRange() && rangeLine != null)
    {
      g.setStroke(UIUtil.createStroke(s.getLineWidth(), handled));
      g.setPaint(getLineColor3());
      g.draw(rangeLine);
      g.fillPolygon(topArrow);
      g.fillPolygon(bottomArrow);
      
      label.setTextColor(getTheme().RANGE_BG);
      label.setBackgroundColor(ColorConstants.BLACK);
      this.label.paint(g);
    }
    
    // The base overlay is painted last, on top of the band.
    super.drawOverlay(g);
  }

  public app.drawing.SupportResist getSettings()
  {
    // Reads the model through super.getDataModel, because this class's getDataModel override calls
    // back into this method.
    return (app.drawing.SupportResist)super.getDataModel(); 
  }
  
  /**
   * Normalizes the handles so p1 and p2 are the upper line and p3 and p4 the lower, each ordered
   * left to right by time. It then enforces the fixed height, rebuilds lines, fill, range marker
   * and label, and updates bounds and offset.
   */
  @Override
  protected void onPointsChanged()
  {
    app.drawing.SupportResist s = getSettings();
    Graph g2 = getGraph();
    Rectangle r = g2.getPlotBounds();
    ArrayList<Line2D> lines = new ArrayList<Line2D>();
    GraphResizePoint p;
    GraphResizePoint p1 = topLeftHandle;
    GraphResizePoint p2 = topRightHandle;
    GraphResizePoint p3 = bottomLeftHandle;
    GraphResizePoint p4 = bottomRightHandle;
    if (p1.getRawValue() < p3.getRawValue())
    {
      p1 = bottomLeftHandle;
      p2 = bottomRightHandle;
      p3 = topLeftHandle;
      p4 = topRightHandle;
    }
    
    if (p2.getTime() < p1.getTime())
    {
      p = p1;
      p1 = p2;
      p2 = p;
      
      p = p3;
      p3 = p4;
      p4 = p;
    }
    
    // Fix the height
    if (getSettings().isFixedHeight())
    {
      double height = g2.getInstrument().getTickSize();
      double pixels = g2.roundToTick(height*s.getHeightTicks());
      if (pixels != g2.roundToTick(p1.getRawValue()-p3.getRawValue()))
      {
        p3.setValue(p1.getRawValue()-pixels);
        p4.setValue(p1.getRawValue()-pixels);
        p3.refresh();
        p4.refresh();
      }
    }
    
    Line2D pu = getClippedLine(p1.getPoint(), p2.getPoint());
    Line2D pl = getClippedLine(p3.getPoint(), p4.getPoint());
    if (pu != null) lines.add(pu);
    if (pl != null) lines.add(pl);

    // The fill height is the difference of the two lines' getPrice values plus one.
    double x1 = s.isExtendLeft2() ? r.x : p1.getTime();
    double x2 = s.isExtended() ? r.x+r.width : p2.getTime();
    Rectangle2D b = new Rectangle2D.Double(x1, p1.getPrice(), x2-x1, p3.getPrice()-p1.getPrice()+1);

    // The base extremes are widened by every clipped line end, and the result is unioned into the
    // bounds after the base class update.
    double left = getLeftmost();
    double right = getRightmost();
    double top = getTopmost();
    double bottom = getBottommost();    
    for(Line2D line2 : lines)
    {
      if (left > line2.getX1()) left = line2.getX1();
      if (left > line2.getX2()) left = line2.getX2();
      if (right < line2.getX1()) right = line2.getX1();
      if (right < line2.getX2()) right = line2.getX2();
      if (top > line2.getY1()) top = line2.getY1();
      if (top > line2.getY2()) top = line2.getY2();
      if (bottom < line2.getY1()) bottom = line2.getY1();
      if (bottom < line2.getY2()) bottom = line2.getY2();
    }
    
    this.fillBounds = b;
    this.lines = lines;
    
    int width = (int)Math.abs(p1.getTime()-p2.getTime());
    int height = (int)Math.max(Math.abs(p3.getPrice()-p2.getPrice()), Math.abs(p4.getPrice()-p1.getPrice()));
    int chartLeft = getChartLeft();
    int chartRight = getChartRight();
    int tl = (int)p1.getTime();
    double tr = (int)p4.getTime();
    
    // The label is remeasured only when its text changes, and its text width is the horizontal
    // span between the handles.
    String labelText = buildLabelText(p1, p4);
    if (!isEqual(labelText, label.getText()))
    {
      label.setText(labelText);
      label.setTextWidth(width);
      label.measureText();
    }
    
    // Defaults to the middle of the span; LEFT or RIGHT anchors it 5 pixels inside the outer
    // handle. It is then clamped into the chart and shifted to stay between tl and tr, counting 10
    // pixels for the unanchored side. E.g. LEFT, p1 at 100, label 60 wide gives center 135, left2
    // 105 and right2 145, so there is no shift.
    int center = Math.round(p1.getTime()+width/2);
    int center2 = (int)label.getBounds().getWidth()/2;
    
    // Keep the range label inside the chart and between the left and right handles
    Enums$Align align = getSettings().getRangeAlign();
    if (align == Enums$Align.LEFT)
      center = Math.round(p1.getTime()+center2+5);
    else if (align == Enums$Align.RIGHT)
      center = Math.round(p4.getTime()-center2-5);
      
    int rightLimit = chartRight-center2-1;
    if (align == Enums$Align.MIDDLE) rightLimit = chartRight-10;
    
    if (align != Enums$Align.RIGHT && center < chartLeft+center2)
      center = chartLeft+center2;
    else if (align != Enums$Align.LEFT && center > rightLimit)
    {
      center = rightLimit;
      if (center < chartLeft+center2)
        center = chartLeft+center2;
    }
    
    int left2 = center-center2;
    if (align == Enums$Align.RIGHT)
      left2 = center-10;
    int right2 = center+center2;
    if (align == Enums$Align.LEFT || align == Enums$Align.MIDDLE)
      right2 = center+10;
    
    if (left2 < tl)
      center += tl-left2;
    else if (right2 > tr)
    {
      center -= right2-tr;
      if (left2 < tl)
        center += tl-left2;
    }
    
    double y1 = Math.min(p1.getPrice(), p3.getPrice());
    double y2 = Math.max(p1.getPrice(), p3.getPrice());

    // Arrowheads sit at the top and bottom ends of the range line, with opposite angles.
    this.topArrow = createArrowHead(Enums$Size.MEDIUM, -Math.PI/2, center, y1);
    this.bottomArrow = createArrowHead(Enums$Size.MEDIUM, Math.PI/2, center, y2);
    
    Rectangle2D bounds = label.getBounds();
    // The label is centered vertically between the two lines and horizontally on the range line.
    label.setLocation(center-center2, (y1+y2)/2-bounds.getHeight()/2);
    this.rangeLine = new Line2D.Double(center, y1, center, y2);    
    
    super.onPointsChanged();
    Rectangle2D r2 = toPaddedRectangle(left, right, top, bottom);
    setBounds(getBounds().createUnion(r2));
    // The offset is minus half the width and half the height, e.g. (-75,-30) for a 150 by 60 band.
    setOffsetValue(-1*width/2, -1*height/2);
  }
  
  /**
   * getDataModel and getData both return the same settings model.
   */
  @Override
  public ComponentModel getDataModel()
  {
    return getSettings();
  }
  
  @Override
  public DrawingSettings getData()
  {
    return getSettings();
  }

}
