/*
 * Tirone levels drawing: two handles span a time range, and three levels are derived from the
 * figure's high and low prices. The top level sits at low plus two thirds of the range, the bottom
 * at low plus one third, and the middle at their mean. For example, high 120 and low 90 give 110,
 * 100 and 105. onPointsChanged builds the middle line between the handles, horizontal top and
 * bottom lines, the shaded rectangle between them, the time label and the bounds. Drawing, hit
 * tests, hover text and the MIDDLE/TOP/BOTTOM reference lookups all read those results.
 */
package app.chart2;

import app.licensing.AppSettings;
import app.drawing.TironeLevelsDrawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/** Tirone Levels are used to display Tirone Level information. */
public class TironeLevels extends AutoLineDrawing {
   /**
    * Line between the two handle points, extended by getExtendedLine; its x span also sets the
    * rectangle's width.
    */
   private Line2D middleLine;
   private Line2D topLine, bottomLine;
   /**
    * Shaded area between the top and bottom level lines, filled before any line is drawn.
    */
   private Rectangle levelRect;
   private TextBox label;

   public TironeLevels(DrawableArea area) {
      // Default handles at (0, 100) and (100, 0).
      this((Graph)area, new Point2D.Double(0, 100), new Point2D.Double(100, 0));
   }
   
   public TironeLevels(TironeLevelsDrawing settings, Graph graph) {
      super(settings, graph);
   }

   public TironeLevels(Graph graph, Point2D pt1, Point2D pt2) {
      super(new TironeLevelsDrawing(graph.toCoordinate(pt1), graph.toCoordinate(pt2)), graph);
   }

   /**
    * Releases the text box and drops references; later drawing or hit testing depends on
    * onPointsChanged rebuilding them.
    */
   @Override public synchronized void destroy() {
      super.destroy();
      if (label != null) label.destroy();
      label = null;
      levelRect = null;
      middleLine = null;
   }
   
   @Override protected boolean supportsHover() {
      return true;
   }

   /**
    * Returns empty text without a graph or data series; otherwise the title, the handle time range
    * and the three level prices, using the same formulas as getValue.
    */
   @Override protected String getHoverText(Point2D p) {
      Graph graph = getGraph();
      if (graph == null) return "";
      if (graph.getDataSeries() == null) return "";

      StringBuilder sb = new StringBuilder(getString("CMP_TIRONE_LEVELS")).append("\n");
      sb.append(formatTimestamp(startHandle.getTime(graph))).append(" - ").append(formatTimestamp(endHandle.getTime(graph)));
      sb.append("\n").append(getString("LBL_TOP")).append(": ").append(graph.formatPrice(lowPrice + (highPrice - lowPrice)*2/3.0));
      sb.append("\n").append(getString("LBL_MIDDLE")).append(": ").append(graph.formatPrice((highPrice + lowPrice)/2));
      sb.append("\n").append(getString("LBL_BOTTOM")).append(": ").append(graph.formatPrice(lowPrice + (highPrice - lowPrice)/3.0));
      return sb.toString();
   }

   /**
    * Label must exist before onPointsChanged calls updateTimeLabel on it.
    */
   @Override protected void preInit() {
      super.preInit();
      label = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1,3,1,2), true);
      label.setAlign(Enums.Text.Align.HCENTER);
      label.setOutline(Enums.Text.Outline.ROUNDED);
   }    
   
   @Override public boolean hitTestPoints(double x, double y) {
      // Check the bounding box.
      if (!getBounds().contains(x, y)) return false;

      // First test if we are near the levels
      if (isNearLine(middleLine, x, y)) return true;
      // A hit on any level line wins before the label and handle checks; the label only counts
      // while the info is shown.
      if (isNearLine(topLine, x, y)) return true;
      if (isNearLine(bottomLine, x, y)) return true;
      if (shouldShowInfo()){
      if (label.contains(x, y)) return true;
        }
      // If not check the resize points
      return super.hitTestPoints(x, y);
   }

   @Override protected void drawOverlay(Graphics2D g) {
      // Fill goes first so the lines and handles paint over it; the middle line uses drawLine2
      // while the other levels use drawLine.
      fillShape(g, (Shape)levelRect);
      drawLine2(g, middleLine);
      drawLine(g, topLine);
      drawLine(g, bottomLine);
      super.drawOverlay(g);
      if (shouldShowInfo() && label != null) label.paint(g);
   }

   /**
    * Reference levels offered for selection, as display name and the key that getValue and
    * getPoint accept.
    */
   @Override public List getChildren() {
      return levelOptions;
   }

   /**
    * Every reference level offers the same primary alert operators.
    */
   @Override public List getValues(NVP option) {
      return primaryOperators;
   }


   /** Returns the price information for the specified reference name, or null if the reference is not valid for this figure. */
   @Override public Double getValue(String refName) {
      // Returns null without a graph or for any name other than MIDDLE, TOP or BOTTOM.
      if (getGraph() == null) return null;
      // Horizontal value oriented
      if (CommonUtil.isEqual((Object)refName, (Object)"MIDDLE")) return (highPrice + lowPrice)/2;
      if (CommonUtil.isEqual((Object)refName, (Object)"TOP")) return lowPrice + (highPrice - lowPrice)*2/3.0;
      if (CommonUtil.isEqual((Object)refName, (Object)"BOTTOM")) return lowPrice + (highPrice - lowPrice)/3.0;
      return null;
   }

   /** Returns the location of the specified reference name or null if the reference name is not valid */
   @Override public Point2D getPoint(String refName) {
      // Each reference resolves to the right-hand end of its line; MIDDLE uses whichever handle
      // lies further right, and TOP or BOTTOM returns null until its line has been built.
      if (getGraph() == null) return null;
      if (CommonUtil.isEqual((Object)refName, (Object)"MIDDLE")) 
         return startHandle.getX() > endHandle.getX() ? startHandle.getPoint() : endHandle.getPoint();
      if (CommonUtil.isEqual((Object)refName, (Object)"TOP")) {
         if (topLine == null) return null;
         return topLine.getP1().getX() > topLine.getP2().getX() ? topLine.getP1() : topLine.getP2();
      }
      if (CommonUtil.isEqual((Object)refName, (Object)"BOTTOM")) {
         if (bottomLine == null) return null;
         return bottomLine.getP1().getX() > bottomLine.getP2().getX() ? bottomLine.getP1() : bottomLine.getP2();
      }
      return null;
   }
   
   @Override protected void onPointsChanged() {
      Graph graph = getGraph();
      // A zero high or low price counts as unset, so the handles are updated from bars before any
      // y value is computed.
      if (highPrice == 0 || lowPrice == 0) updateHandlesFromBars();
      Point2D p1 = startHandle.getPoint();
      Point2D p2 = endHandle.getPoint();
      
      double x1 = startHandle.getX();
      double x2 = endHandle.getX();
      // Sorted so x1 is the left edge; the level lines and the fallback rectangle span run left to
      // right.
      if (x1 > x2) {
         double tmp = x1;
         x1 = x2;
         x2 = tmp;
      }
      
      updateTimeLabel(label, startHandle, endHandle);

      double y1 = graph.priceToY(highPrice);
      double y2 = graph.priceToY(lowPrice);

      // y1 is the high price's y and y2 the low's; one third of the way down gives the top level
      // and two thirds the bottom level, matching the price formulas in getValue.
      double y1b = y1 + (y2 - y1)/3;
      double y2b = y1 + (y2 - y1)*2/3.0;

      middleLine = getExtendedLine(p1, p2);
      topLine = getExtendedLine(createPoint(x1, y1b), createPoint(x2, y1b));
      bottomLine = getExtendedLine(createPoint(x1, y2b), createPoint(x2, y2b));
      // If the middle line could not be built, the sorted handle x values set the rectangle's span
      // instead.
      int mlx1 = (int)(middleLine == null ? x1 : middleLine.getX1());
      int mlx2 = (int)(middleLine == null ? x2 : middleLine.getX2());
      
      levelRect = new Rectangle(Math.min(mlx1, mlx2), (int)y1b, Math.abs(mlx2-mlx1), (int)Math.abs(y2b - y1b));
      
      // Bounds start from the middle line span and the two level y values, then grow to include
      // both handles' paint bounds.
      Rectangle bounds = toPaddedRectangle(mlx1, mlx2, (int)y1b, (int)y2b);

      // Add the anchor points to the bounds
      Rectangle2D.union(startHandle.getPaintBounds(), bounds, bounds);
      Rectangle2D.union(endHandle.getPaintBounds(), bounds, bounds);
      setBounds(bounds);
      // Offset value is minus half the horizontal handle distance and minus half the gap between
      // the levels.
      setOffsetValue(-1 * Math.abs(startHandle.getX() - endHandle.getX())/2,-1 * Math.abs(y1b - y2b)/2);
   }

   // List of the reference levels for the drop down option
   private static List levelOptions = CommonUtil.asList(
         new NVP[] {
               new NVP(getString("LBL_MIDDLE"), "MIDDLE"),
               new NVP(getString("LBL_TOP"), "TOP"),
               new NVP(getString("LBL_BOTTOM"), "BOTTOM")
               
         });

   /**
    * Primary alert operators, loaded once when the class is initialised and shared by every
    * instance.
    */
   private static List primaryOperators = Enums$AlertOperator.getPrimary();
}
