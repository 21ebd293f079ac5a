/*
 * Wraps one news record as a chart item placed at the time the news was released, drawn by a
 * NewsComponent on a Graph.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.News;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.NewsComponent;

/**
 * Settings for news item on chart
 *
 */
public class NewsItem extends ComponentModel
{
  public NewsItem() {}

  public NewsItem(News news) {
    this.news = news;
    // The position pairs the release time with a fixed value of 0.
    LinkedPosition pos0 = new LinkedPosition(news.getReleased(), 0d);
    setCoordinate(Enums$Coordinate.CENTER, pos0);
  }

  @Override
  public boolean isMovable() { return false; }

  @Override
  public String getType() {
    return "news";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    return new NewsComponent(this, (Graph)drawable);
  }

  public News getNews() { return news; }
  
  @Override
  public boolean equals(Object o) {
    // Two items are equal only when the base comparison passes and they hold equal news records;
    // an item made with no arguments has null news.
    if (!super.equals(o)) return false;
    if (!(o instanceof NewsItem)) return false;
    NewsItem fs2 = (NewsItem)o;
    return CommonUtil.equal(news, fs2.news);
  }  
  
  private News news;
}
