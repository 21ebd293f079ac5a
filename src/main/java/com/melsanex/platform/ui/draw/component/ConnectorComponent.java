/*
 * Lays out a ratio grid over a rectangle picked in graph coordinates, extended to the right by its
 * own width. The constructors convert the corner points to pixels and set the grid settings. When
 * the data provider is ready, recalculate builds the grid, fan, arc and retracement lines and the
 * level labels. It then grows the bounds to cover the grid lines and caches the bar index under
 * the right edge of the extension, which getBarIndex then returns.
 */
package com.melsanex.platform.ui.draw.component;

import static com.melsanex.platform.common.Enums$Align.BOTTOM;
import static com.melsanex.platform.common.Enums$Align.LEFT;

import app.drawing.RatioBox;
import app.licensing.AppSettings;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class ConnectorComponent extends RatioGrid
{
  /**
   * The area must be a Graph, or the cast throws ClassCastException; the default corners span 150
   * by 200 graph units.
   */
  public ConnectorComponent(DrawableArea area)
  {
    this((Graph)area, new Point2D.Double(0, 0), new Point2D.Double(150, 200));
  }

  public ConnectorComponent(RatioBox obj, Graph graph)
  {
    super(obj, graph);
    getSettings().setFillRatios(false);
  }

  public ConnectorComponent(Graph graph, Point2D p1, Point2D p2)
  {
    super(new RatioBox(graph.toPixel(p1), graph.toPixel(p2)), graph);
    
    getSettings().setFan(true);
    getSettings().setShowExtended(false);
    getSettings().setFillRatios(false);
  }

  @Override
  public long getBarIndex()
  {
    // Until recalculate has run, barIndex is still -1, so the superclass value is used.
    return barIndex == -1 ? super.getBarIndex() : barIndex;
  }
  
  @Override
  protected void recalculate()
  {
    // With no data ready, nothing is rebuilt and the previous lines, labels and bounds stay in
    // place.
    if (!getDataProvider().isReady()) return;
    shapesValid = labelsValid = true;
    double w = Math.abs(bottomRight.getX()-topLeft.getX());
    double h = Math.abs(bottomRight.getY()-topLeft.getY());

    Point2D p1 = topLeft.getPoint();
    Point2D p2 = createPoint(p1.getX(), bottomRight.getY());
    Point2D p3 = createPoint(bottomRight.getX(), p1.getY());
    Point2D p4 = bottomRight.getPoint();
    // The extension repeats the width to the right: corners (0,0) and (150,200) give w=150, h=200,
    // p5=(300,0) and p6=(300,200).
    Point2D p5 = createPoint(bottomRight.getX()+w, p1.getY());
    Point2D p6 = createPoint(bottomRight.getX()+w, p4.getY());
    barIndex = getDataProvider().getBarIndexAt(p6.getX());

    gridLines = new ArrayList<Line2D>();
    Line2D line = createLine(p2, p4);
    // createLine may return null, and such lines are skipped rather than stored.
    if (line != null) gridLines.add(line);
    line = createLine(p1, p3);
    if (line != null) gridLines.add(line);    
    line = createLine(p1, p2);
    if (line != null) gridLines.add(line);
    line = createLine(p3, p4);
    if (line != null) gridLines.add(line);
    line = createLine(p2, p6);
    if (line != null) gridLines.add(line);
    line = createLine(p1, p5);
    if (line != null) gridLines.add(line);
    line = createLine(p6, p5);
    if (line != null) gridLines.add(line);
    
    fanLines = new ArrayList<Line2D>();
    addFanLines(p1, p5, p2, p6);
    addArcLines(p1, p5, p2, p6);
    addRetracementLines(p1, p5, p2, p6);

    int szY = 0;
    if (getSettings().isShowExtended())
    {
      // The height of a sample label, plus 2 pixels, spaces the bottom labels only when the
      // extended view is on; otherwise szY stays 0.
      TextBox tb = new TextBox("8x8", AppSettings.getRatioLabelFont(), new Insets(1, 3, 1, 1), true);
      szY = (int)tb.getHeight3()+2;
    }

    if (isShowLabels())
    {
      // Add horizontal and vertical labels
      addLevelLabel(p3, p4, w, szY, BOTTOM, false);
      addLevelLabel(p3, p6, h, LEFT, false, getSettings().isShowLeftLabels());
    }
    // Text layout runs after both label sets have been added.
    layoutText();

    // The bounds grow to cover every grid line; the offset is half the combined width and height.
    Rectangle2D r = getBounds();
    for(Line2D l : (java.util.List<Line2D>)gridLines)
    {
      r = r.createUnion(l.getBounds());
    }
    setBounds(r);
    // A union 300 wide and 200 high gives the offset (-150, -100).
    setOffsetValue(-1.0*r.getWidth()/2.0, -1.0*r.getHeight()/2.0);
  }

  /**
   * Bar index at the right edge of the extended area, or -1 if not yet calculated.
   */
  private long barIndex = -1;
  /** The fan lines of the last layout. */
  private java.util.List<Line2D> fanLines;
}
