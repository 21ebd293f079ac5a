/*
 * Chart annotation that marks one bar's time with a leader line running from a bar-snapped anchor
 * to a second point straight above or below it, with a text box at the far end. The distance
 * between the two points is stored as the settings height, and the align setting (TOP or
 * otherwise) picks the side. onPointsChanged rebuilds the resize point position, the clipped
 * leader line, the label text and position, and the bounds. drawOverlay only paints what that call
 * left behind. Moving the anchor re-initialises the nearest later time label, so that its bar
 * count, measured from its nearest earlier label, stays current.
 */
package app.chart2;

import app.licensing.AppSettings;
import chart.ComponentSettings;
import chart.ComponentSettingsDialog;
import app.drawing.ComponentModel;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.platform.common.themes.Colors;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.AbstractChartFigure;
import com.melsanex.platform.ui.draw.component.ComponentAction;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class TimeLabel extends AbstractChartFigure implements ResizePointTransform {
   /**
    * Bar-snapped point whose time is the figure's single time; every other position is derived
    * from it.
    */
   private GraphResizePoint anchorPoint;
   private ResizePoint resizePoint;  // The top/bottom resize point
   private TextBox label;
   /**
    * Left null when clipToChart returns null; onPointsChanged then stops before the label is
    * updated, and drawing skips the line.
    */
   private Line2D leaderLine;
   
   public TimeLabel(DrawableArea area) {
      // Default label: anchor at coordinateAt(50, 50), height 100, placed below the anchor.
      this(new app.drawing.TimeLabel(((Graph)area).coordinateAt(50, 50), 100, Enums$Align.BOTTOM), (Graph)area);
   }
       
   public TimeLabel(app.drawing.TimeLabel settings, Graph graph) {
      super(settings, graph, Enums$Feature.TIME_LABEL);
   }
   
   /**
    * Destroys the owned text box and drops all point and line references, so no drawing or hit
    * test may follow this call.
    */
   @Override public synchronized void destroy() {
      super.destroy();
      if (label != null) label.destroy();
      label = null;
      resizePoint = null;
      leaderLine = null;
      anchorPoint = null;
   }

   @Override public ComponentSettingsDialog createPopupMenu() {
      return new ComponentSettings(this);
   }

   /**
    * Without an outline the label gets no background (null), so it reads as bare text; with one it
    * defaults to white.
    */
   @Override public Color getFillColor2() {
      // Fill color
      if (!getSettings().isShowOutline()) return null;
      Color c = getSettings().getFillColor();
      return c == null ? Colors.WHITE : c;
   }

   @Override public Color getTextColor() {
      // Text color
      Color c = getSettings().getTextColor();
      // Default text is black when the outline's filled background is shown, otherwise the theme
      // foreground so it stays readable on the chart.
      if (c == null) return getSettings().isShowOutline() ? Colors.BLACK : getTheme().TEXT_FOREGROUND;
      return c;
   }

   @Override public String getTypeName() {
      return getString("CMP_TIME_LABEL");
   }
   
   /**
    * Runs before any geometry is computed: both handles must exist here because onPointsChanged
    * and transform read them directly; the anchor is added first, then the north-south-only resize
    * point.
    */
   @Override protected void preInit() {
      ensureResizePoints();
      anchorPoint = new GraphResizePoint(this, Enums$Coordinate.ORIGIN);
      anchorPoint.setSnapToBar(true);
      resizePoint = new ResizePoint(ResizePoint.ResizeType.NORTH_SOUTH, this, ResizePoint.PointType.YELLOW);
      addResizePoint(anchorPoint);
      addResizePoint(resizePoint);
      label = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1,3,1,3), true);
      label.setAlign(Enums.Text.Align.HCENTER);
      label.setOutline(Enums.Text.Outline.ROUNDED);
   }    
   
   /**
    * Alignment check items reflect the current setting; the action entries are added in a fixed
    * order before the base class appends its own items.
    */
   @Override public void populateContextMenu(ContextMenu menu, Point p) {
      addDefaultItems(menu);
      Menu m = addSubMenu(menu, "LBL_ALIGN");
      addCheckItem(m, "LBL_TOP", Enums$Icon.LABEL_TOP, getSettings().getAlign() == Enums$Align.TOP, (ComponentAction)(cmp -> ((ComponentModel)cmp).setAlign(Enums$Align.TOP)));
      addCheckItem(m, "LBL_BOTTOM", Enums$Icon.LABEL_BOTTOM, getSettings().getAlign() == Enums$Align.BOTTOM, (ComponentAction)(cmp -> ((ComponentModel)cmp).setAlign(Enums$Align.BOTTOM)));
      addAction(menu, Action.SHOW_TIME);
      addAction(menu, Action.SHOW_PRICE);
      addAction(menu, Action.SHOW_BARS);
      addAction(menu, Action.SHOW_OUTLINE);
      addAction(menu, Action.SHOW_LINE);
      addAction(menu, Action.SHOW_END);
      super.populateContextMenu(menu, p);
   }
   

   // Public API

   /** Sets the location of the anchor point */
   public void setAnchorLocation(double x, double y) {
      anchorPoint.setLocation(x, y);
   }

   /** Returns the time of the anchor point */
   @Override public long getFirstTime() {
      // First and last time are the same because the figure marks a single bar.
      return anchorPoint.getTime(getGraph());
   }

   /** Returns the time of the anchor point */
   @Override public long getLastTime() {
      return anchorPoint.getTime(getGraph());
   }

   // Overrides for AbstractChartFigure

   @Override protected void drawOverlay(Graphics2D g) {
      super.drawOverlay(g);

      // Draw lines
      g.setStroke(UIUtil.scaleStroke(getSettings().getStroke(), scale));
      // The same line colour is later used for the label border, so line and box match.
      g.setPaint(getLineColor3());
      if (leaderLine != null && getSettings().isShowLine()) {
         // With an outline the filled label is painted over the line afterwards; without one the
         // line would show through the text, so the label rectangle (grown 1 pixel above and
         // below) is cut out of the clip before drawing and the old clip restored.
         if (getSettings().isShowOutline()) 
            g.draw(leaderLine);
         else {
            Shape oldClip = g.getClip();
            Area newClip = null;
            if (oldClip != null) newClip = new Area(oldClip.getBounds());
            else newClip = new Area(getBounds());
            Rectangle2D r = label.getBounds();
            newClip.subtract(new Area(new Rectangle((int)r.getX(), (int)r.getY()-1, (int)r.getWidth(), (int)r.getHeight()+2)));
            g.setClip(newClip);
            g.draw(leaderLine);
            g.setClip(oldClip);
         }
      }
      
      if (getSettings().isShowEnd()) {
         // Dot 5 pixels wide whose top-left is 2 pixels up and left of the rounded anchor, so it
         // is centred on the anchor pixel.
         g.fillOval((int)Math.round(anchorPoint.getX())-2, (int)Math.round(anchorPoint.getY())-2, 5, 5);
      }
      
      // Draw the label
      label.setFilled(getSettings().isShowOutline());
      label.setScale(scale);
      label.setStroke((BasicStroke)getSettings().getStroke());
      label.setBorderColor(getLineColor3());
      label.paint(g);
   }

   private int getLabelOffset() {
      // Minimum height in pixels: 45 when the price adds a text line, 35 otherwise.
      return getSettings().isShowPrice() ? 45 : 35;
   }

   public GraphResizePoint getAnchorPoint() {
      return anchorPoint;
   }

   public app.drawing.TimeLabel getSettings() {
      return (app.drawing.TimeLabel)super.getDataModel();
   }
   
   @Override public boolean hitTestPoints(double x, double y) {
      // Cheap bounds rejection first; then within 6 pixels of the leader line, inside the label,
      // or on a handle counts as a hit.
      if (!getBounds().contains(x, y)) return false;

      if (leaderLine != null) {
         double d = GeometryUtil.distance(x, y, leaderLine);
         if (d < 6) return true;
      }
      if (label.contains(x, y)) return true;
      return super.hitTestPoints(x, y);
   }
   
   /**
    * Pairs the two handles with each other; any other point has no partner and gets null.
    */
   @Override public ResizePoint transform(ResizePoint pt) {
      if (pt == anchorPoint) return resizePoint;
      if (pt == resizePoint) return anchorPoint;
      return null;
   }
   
   /**
    * Rebuilds the height from the vertical handle distance and re-places the resize point on the
    * anchor's x at that distance on the aligned side, so it cannot drift sideways. Example without
    * price: anchor y 300, resize point dragged to y 280, size 20 is raised to 35, and for bottom
    * alignment the resize point lands at y 335.
    */
   @Override public void onResizeDrag(ResizePoint pt) {
      super.onResizeDrag(pt);
      int minHeight = getLabelOffset();
      
      // Ensure the height doesn't get too small
      int size = (int)Math.abs(resizePoint.getY() - anchorPoint.getY());
      if (size < minHeight) size = minHeight;
      getSettings().setHeight(size);
      if (getSettings().getAlign() == Enums$Align.TOP)
         resizePoint.setLocation(anchorPoint.getX(), anchorPoint.getY() - size);
      else resizePoint.setLocation(anchorPoint.getX(), anchorPoint.getY() + size);

      // Only an anchor move changes this label's time, which the next label's bar count depends
      // on.
      if (pt == anchorPoint)
         updateNextLabel();

      onPointsChanged();
   }
   
   /**
    * Translating moves the anchor's time too, so the next later label must recompute its bar
    * count.
    */
   @Override protected void translatePoints(double dx, double dy) {
      super.translatePoints(dx, dy);
      updateNextLabel();
   }
   
   
   /**
    * Scans the graph's primary figures for the time label with the smallest first time still
    * greater than this one's, counting only figures that pass isRemovable for the current data
    * series; if found it is enabled and re-initialised, otherwise nothing happens.
    */
   private void updateNextLabel() {
      TimeLabel f2 = null;
      for(Figure f : (List<Figure>)getGraph().getPrimaryFigures())  {
         if (f instanceof TimeLabel && f.isRemovable(getGraph().getDataSeries())) {
            TimeLabel f3 = (TimeLabel)f;
            if (f3.getFirstTime() > getFirstTime()) {
               if (f2 == null) f2 = f3;
               else {
                  if (f3.getFirstTime() < f2.getFirstTime())
                     f2 = f3;
               }
            }
         }
      }
      if (f2 == null) return;

      f2.setEnabled(true);
      f2.onInit();
   }
      
   
   @Override protected void onPointsChanged() {
      // Resize point is placed from the stored height rather than its own position, so height and
      // alignment in settings always drive the geometry.
      if (getSettings().getAlign() == Enums$Align.TOP)
         resizePoint.setLocation(anchorPoint.getX(), anchorPoint.getY() - getSettings().getHeight());
      else resizePoint.setLocation(anchorPoint.getX(), anchorPoint.getY() + getSettings().getHeight());
      
      // Endpoints are passed top first (smaller y) so the clipped line runs downward whatever the
      // alignment.
      if (anchorPoint.getY() < resizePoint.getY()) leaderLine = clipToChart(anchorPoint.getPoint(), resizePoint.getPoint());
      else leaderLine = clipToChart(resizePoint.getPoint(), anchorPoint.getPoint());
      if (leaderLine == null) return;
      
      // Text lines are stacked so the time stays at the label's outer edge: for TOP the label
      // hangs from the top end and extra lines are appended below the time; otherwise the label
      // sits on the bottom end and extra lines are prepended above it.
      String text = "";
      if (getSettings().isShowTime()) 
         text += BarAggregator.formatTime(anchorPoint.getTime(getGraph()), getGraph().getDataSeries().getBarSize());
      if (getSettings().isShowPrice()) {
         String price = getGraph().formatPrice(anchorPoint.getPrice(getGraph()));
         switch(getSettings().getAlign()) {
            case TOP:
               if (!CommonUtil.isEmpty(text)) text += "\n";
               text += price;
               break;
            default:
               if (!CommonUtil.isEmpty(text)) text = "\n" + text;
               text = price + text;
               break;
         }
      }

      // Bar count is taken from the nearest earlier time label (largest first time below this
      // one's, same isRemovable filter); with none, no bar line is added.
      if (getSettings().isShowBars()) {
         TimeLabel f2 = null;
         for(Figure f : (List<Figure>)getGraph().getPrimaryFigures())  {
            if (f instanceof TimeLabel && f.isRemovable(getGraph().getDataSeries())) {
               TimeLabel f3 = (TimeLabel)f;
               if (f3.getFirstTime() < getFirstTime()) {
                  if (f2 == null) f2 = f3;
                  else {
                     if (f3.getFirstTime() > f2.getFirstTime())
                        f2 = f3;
                  }
               }
            }
         }
   
         if (f2 != null) {
            // Pixel distance between anchors divided by bar width, truncated: previous anchor at x
            // 100, this at x 260, width 8 gives 20 bars.
            double px1 = f2.anchorPoint.getCoordinate().toPoint(getGraph()).getX();
            int bars = (int)((anchorPoint.getX() - px1) / getGraph().getDataSeries().getBarWidth());
            switch(getSettings().getAlign()) {
               case TOP:
                  if (!CommonUtil.isEmpty(text)) text += "\n";
                  text += bars + " bars";
                  break;
               default:
                  if (!CommonUtil.isEmpty(text)) text = "\n" + text;
                  text = bars + " bars" + text;
                  break;
            }
         }
      }

      label.setText(text);
      label.setBackgroundColor(getFillColor2());
      label.setTextColor(getTextColor());
      label.setFont(getSettings().getFont());
      // Wrap width must be set before measuring, and measuring must precede getHeight3 below.
      label.setTextWidth(200);
      label.measureText();
      // Label is centred on the line's x, with its top edge on the line's top (TOP) or its bottom
      // edge on the line's bottom, so it sits at the far end from the anchor.
      switch(getSettings().getAlign()) {
         case TOP:
            label.setCenter(leaderLine.getX2(), Math.min(leaderLine.getY1(), leaderLine.getY2()) + label.getHeight3()/2.0);
            break;
         default:
            label.setCenter(leaderLine.getX2(), Math.max(leaderLine.getY1(), leaderLine.getY2()) - label.getHeight3()/2.0);
            break;
      }

      // Set the bounds
      Rectangle2D lb = leaderLine.getBounds2D();
      Rectangle2D b = toPaddedRectangle(
        CommonUtil.min(lb.getX(), label.getX()-2),
        CommonUtil.max(lb.getMaxX(), label.getMaxX()+2),
        CommonUtil.min(lb.getY(), label.getY())-3,
        CommonUtil.max(lb.getMaxY(), label.getMaxY())+3
      ).createUnion(anchorPoint.getBounds()).createUnion(resizePoint.getBounds());
      setBounds(b);
      // Offset value is minus half of the new bounds' width and height.
      setOffsetValue(-1 * b.getWidth()/2, -1 * b.getHeight()/2);
   }
   
   /**
    * Data model and drawing data are the same settings object used throughout.
    */
   @Override public app.drawing.ComponentModel getDataModel() {
      return getSettings();
   }

   @Override public DrawingSettings getData() {
      return getSettings();
   }
}
