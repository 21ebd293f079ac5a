package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.NewsItem;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.databean.News;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A news story on the chart: a small "N" marker at the bottom of the plot at the time the story
 * was released, showing the time and headline while the mouse is over it. A story already read is
 * drawn in the grid colour.
 */
public class NewsComponent extends LineBasedComponent
{
  private static final int SIZE = 12;
  private Rectangle2D marker;

  public NewsComponent(NewsItem item, Graph graph)
  {
    super(item, graph, Enums$Feature.NEWS);
  }

  public News getNews()
  {
    NewsItem item = (NewsItem)getDataModel();
    return item == null ? null : item.getNews();
  }

  /** The marker stands on the bottom of the plot at the release time. */
  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    News news = getNews();
    if (g == null || news == null || !g.isReady()) return;
    Rectangle plot = g.getPlotBounds();
    if (plot == null) return;
    double x = g.toX(news.getReleased());
    marker = new Rectangle2D.Double(x - SIZE / 2.0, plot.getMaxY() - SIZE - 4, SIZE, SIZE);
    drawRectangle(marker);
  }

  @Override
  public boolean hitTest(double x, double y)
  {
    Rectangle2D m = marker;
    return m != null && m.contains(x, y);
  }

  @Override
  protected String getHoverText(Point2D p)
  {
    News news = getNews();
    if (news == null) return null;
    return CommonUtil.formatDate(news.getReleased(), "MM/dd HH:mm") + " " + news.getHeadline();
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    Rectangle2D m = marker;
    News news = getNews();
    if (m != null && news != null) {
      g.setPaint(news.isViewed() ? getTheme().GRID_LINE : getTheme().LINE);
      g.fill(new RoundRectangle2D.Double(m.getX(), m.getY(), m.getWidth(), m.getHeight(), 4, 4));
      g.setPaint(getTheme().BACKGROUND);
      FontMetrics fm = g.getFontMetrics();
      int w = fm.stringWidth("N");
      g.drawString("N", (float)(m.getCenterX() - w / 2.0), (float)(m.getCenterY() + fm.getAscent() / 2.0 - 1));
    }
    super.drawOverlay(g);
  }
}
