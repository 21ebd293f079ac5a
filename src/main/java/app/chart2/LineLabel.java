/*
 * Draws a horizontal line at a price across a pixel span, with an optional text label showing the
 * formatted price. Callers set the price and span, then call layout, which clips the span to the
 * plot bounds, places the text by alignment and stores the line, an optional second segment and
 * the combined bounds. draw, hitTest and getBounds only read that stored geometry, so they reflect
 * the last layout call. A disabled style or a null price makes layout, draw and hitTest return
 * early.
 */
package app.chart2;

import chart.style.LineStyle;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a horizontal price line with an optional text label.
 */

public class LineLabel
{
   private Graph graph;
   private Double price;
   private LineStyle style;
   private Line2D line;
   private Line2D tailLine;
   private TextBox text;
   private boolean showText;
   /**
    * Horizontal start pixel and width of the line before clipping, both set by setSpan.
    */
   private int startX, extent;
   private Rectangle2D bounds;
   private Enums$Align align;
   private String prefix;

   public LineLabel(Graph graph, LineStyle style, Enums$Align align, Font font, boolean showText)
   {
     this(graph, style, align, font, "", showText);
   }

   public LineLabel(Graph graph, LineStyle style, Enums$Align align, Font font, String prefix, boolean showText)
   {
      this.graph = graph;
      this.style = style;
      this.showText = showText;
      this.align = align;
      this.prefix = prefix;
      text = new TextBox("", font);
   }

   public boolean hitTest(double x, double y)
   {
      // The text is tested before the line. Otherwise a point within 6 pixels of the main line
      // counts as a hit, and the second segment is not tested.
      if (!style.isEnabled() || line == null || price == null) return false;
      if (showText && text.contains(x, y)) return true;
      double dist = GeometryUtil.distance(x, y, line);
      return (dist < 6);
   }

   public void layout()
   {
      if (!style.isEnabled() || price == null) return;
      int minX = startX;
      int maxX = minX + extent;

      Rectangle graphBounds = graph.getPlotBounds();
      if (graphBounds == null) return;
      int xmax = (int)graphBounds.getMaxX();
      int xmin = graphBounds.x;
      if (minX < xmin) minX = xmin;
      if (maxX > xmax) maxX = xmax;
      // The price is mapped to one pixel row, which the line and the centre of the text share.
      int y = (int)Math.round(graph.getY(price));

      if (showText)
      {
        String pre = CommonUtil.isNullOrEmpty(prefix) ? "" : prefix + " ";
        text.setText(pre+graph.formatPrice(price));
        text.setTextWidth(300);
        text.measureText();
        int w = (int)text.getWidth();
        int ytext = (int)( y - (text.getHeight3()/2.0));
        if (align == Enums$Align.LEFT)
        {
          // LEFT puts the text after the line end, pulls it back inside the plot, then shortens
          // the line to stop 5 pixels before the text. For example, maxX 400, width 60 and plot
          // right edge 450 give 465, clamped to 450, so the text sits at 390 and the line ends at
          // 385.
          int xtext = maxX+5+w;
          if (xtext > xmax) xtext = xmax;
          xtext = xtext-w;
          if (xtext < minX+5) xtext = minX+5;
          text.setLocation(xtext, ytext);
          if (maxX > text.getX() -5) maxX = (int)text.getX()-5;
        }
        else if (align == Enums$Align.MIDDLE)
        {
           // Center the text
           int xtext = (maxX+minX)/2 - w/2 -2;
           if (xtext < xmin) xtext = xmin;
           if (xtext > maxX - w - 5) xtext = maxX-w-5;
           text.setLocation(xtext, ytext);
        }
        else // RIGHT or default
        {
          // Place the label to the left of the line
          int xtext = minX-w-5;
          // RIGHT puts the text before the line start, then moves the line start to 5 pixels past
          // the text. For example, minX 100, width 60 and plot left edge 50 place the text at 50,
          // and the line starts at 115.
          if (xtext < xmin) xtext = xmin;
          if (xtext > maxX-w-10) xtext = maxX-w-10;
          text.setLocation(xtext, ytext);
          if (minX < text.getMaxX()+5) minX = (int)text.getMaxX()+5;
        }
      }

      if (showText && align == Enums$Align.MIDDLE)
      {
        // With centred text, the line is split into two clipped segments that stop 2 pixels either
        // side of the text. Either segment may be null when clipping removes it.
        line = GeometryUtil.clipLine(new Point2D.Double(minX, y), new Point2D.Double(text.getX()-2, y), graphBounds);
        tailLine = GeometryUtil.clipLine(new Point2D.Double(text.getMaxX()+2, y), new Point2D.Double(maxX, y), graphBounds);
        // Set the real bounds
        if (line != null) bounds = line.getBounds2D();
        if (tailLine != null) bounds = line == null ? tailLine.getBounds2D() : bounds.createUnion(tailLine.getBounds2D());
        if (showText) bounds = bounds == null ? text.getBounds() : bounds.createUnion(text.getBounds());
      }
      else
      {
        line = GeometryUtil.clipLine(new Point2D.Double(minX, y), new Point2D.Double(maxX, y), graphBounds);
        if (line != null) bounds = line.getBounds2D();
        if (showText) bounds = bounds == null ? text.getBounds() : bounds.createUnion(text.getBounds());
      }
   }

   public void draw(Graphics2D gc)
   {
      if (!style.isEnabled() || (line == null && tailLine == null) || price == null) return;

      Color color = style.getColor();
      gc.setStroke(style.getStroke());
      if (color == null) color = ChartTheme.getTheme().LINE;
      if (color == null) CommonUtil.dumpStack();
      gc.setColor(color);
      if (line != null) gc.draw(line);

      if (tailLine != null)
         gc.draw(tailLine);

      if (showText)
      {
         // The label background takes the line colour so the two match.
         text.setBackgroundColor(color);
         text.paint(gc);
      }
   }

   public void setPrice(Double price)
   {
      this.price = price;
   }

   public void setPrice(double price)
   {
      this.price = price;
   }

   public Double getPrice()
   {
      return price;
   }

   /**
    * Takes effect only at the next layout call.
    */
   public void setSpan(int startX, int extent)
   {
      this.startX = startX;
      this.extent = extent;
   }

   public boolean isVisible()
   {
      return style.isEnabled();
   }

   public Rectangle2D getBounds()
   {
      return bounds;
   }
}
