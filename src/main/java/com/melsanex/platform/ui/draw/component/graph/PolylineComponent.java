/*
 * A chart line through positions kept in a LineSet. addPoint and setStart append to or reset the
 * fixed positions, while movePoint and setEnd set the anchor as a moving last point. onDeselected,
 * also reached through update, turns the positions into clipped screen segments and data bounds,
 * and drawOverlay draws those segments. The line cannot be resized, deleted or text-edited,
 * hit-tests no points, and reports a time span from 0 to Long.MAX_VALUE.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.LineSet;
import chart.style.DrawingSettings;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.CloneableBase;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PolylineComponent extends LineBasedComponent
{
  private List segments;

  public PolylineComponent(DrawableArea drawable, Point2D loc1, Point2D loc2)
  {
    // The drawable must be a Graph; both screen points are turned into chart positions for the
    // LineSet.
    this(new LineSet(((Graph)drawable).toPosition(loc1), ((Graph)drawable).toPosition(loc2)), (Graph)drawable);
  }
  
  public PolylineComponent(LineSet line, Graph graph)
  {
    super(line, graph, null);
    setPadding(1, 1, 1, 1);
  }

  @Override
  protected void preInit() {
    this.segments = new ArrayList();
  }

  @Override
  public boolean isResizable()
  {
    return false;
  }
  
  @Override
  public boolean isDeletable()
  {
    return false;
  }

  @Override
  public boolean canResize()
  {
    return false;
  }

  @Override
  public boolean isTextEditable()
  {
    return false;
  }
  
  @Override
  public boolean isSizable()
  {
    return false;
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    return false;
  }
  
  @Override
  public boolean isRemovable(CloneableBase selectable)
  {
    return true;
  }
  
  @Override
  public long getFirstTime()
  {
    return 0;
  }
  
  @Override
  public long getLastTime()
  {
    return Long.MAX_VALUE;
  }

  public void addPoint(Point2D loc)
  {
    getDataModel().getLines2().add(getGraph().toPosition(loc));
  }

  /** Starts the line anew at the point. */
  public void setStart(Point2D loc)
  {
    List positions = getDataModel().getLines2();
    positions.clear();
    positions.add(getGraph().toPosition(loc));
  }

  /** The moving end of the line goes to the point. */
  public void setEnd(Point2D loc)
  {
    movePoint(loc);
  }

  /** Works out the segments and bounds again after the points moved. */
  public void update()
  {
    onDeselected();
  }

  public void movePoint(Point2D loc)
  {
    getDataModel().setAnchor(getGraph().toPosition(loc));
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    g.setPaint(getTheme().LINE);
    g.setStroke(LineStyles.SOLID_LINE);
    for(Line2D l : (List<Line2D>)segments)
    {
      if (l == null)
        continue;
      g.draw(l);
    }
  }

  @Override
  public synchronized void onDeselected()
  {
    // Before layout, positions cannot become points, so segments and updated are left as they
    // were.
    if (!getGraph().isLaidOut())
      return;
    
    segments.clear();

    try
    {
      // Consecutive positions are paired: positions A, B, C with anchor D give segments AB, BC and
      // CD; a single position without an anchor gives none.
      LinkedPosition lastLP = null;
      for(LinkedPosition lp : (List<LinkedPosition>)getDataModel().getLines2())
      {
        if (lastLP == null)
          lastLP = lp;
        else
        {
          Point2D loc1 = lastLP.getPoint(getGraph());
          Point2D loc2 = lp.getPoint(getGraph());
          // Segments may hold null entries; both drawOverlay and the bounds loop skip them.
          segments.add(clipToChart(loc1, loc2));
          lastLP = lp;
        }
      }
      if (lastLP != null && getDataModel().getAnchor() != null)
      {
        Point2D loc1 = lastLP.getPoint(getGraph());
        Point2D loc2 = getDataModel().getAnchor().getPoint(getGraph());
        segments.add(clipToChart(loc1, loc2));
      }
      if (CommonUtil.isEmpty((Collection)segments))
        return;
      
      Rectangle dirty = null;
      for(Line2D l : (List<Line2D>)segments)
      {
        if (l == null)
          continue;
        if (dirty == null)
          dirty = l.getBounds();
        else
          Rectangle2D.union(dirty, l.getBounds(), dirty);
      }
      if (dirty == null)
        return;
      // The union is grown 5 pixels on every side: a segment from (100, 50) to (200, 80) has
      // bounds 100, 50, 100×30, which becomes 95, 45, 110×40.
      dirty.x -= 5;
      dirty.y -= 5;
      dirty.width += 10;
      dirty.height += 10;
      updateDataBounds(dirty);
    }
    finally
    {
      // updated is set even when the method returns early with no segments.
      updated = true;
    }
  }

  @Override
  public LineSet getDataModel()
  {
    return (LineSet)super.getDataModel();
  }
  
  @Override
  public DrawingSettings getData()
  {
    return getDataModel();
  }
}
