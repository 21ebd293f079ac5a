/*
 * Loads recent news from NEWS_HISTORY into News objects, newest first, limited to a 62-day window
 * and at most 2000 rows. Source names come from an ID-to-symbol map built from NEWS_SOURCE before
 * the main query runs.
 */
package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.News;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadNewsHistoryCmd extends SqlCommand
{
  /**
   * 62 × 24 × 60 × 60 × 1000 = 5,356,800,000 ms. The L suffix keeps the product in long; in int it
   * would pass 2,147,483,647 and overflow.
   */
  static final long SIXTY_TWO_DAYS = 62L * 24 * 60 * 60 * 1000;

  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  @SuppressWarnings("unchecked")
  protected List executeWith(Connection conn) throws SQLException
  {
    if(!WorkspaceDatabase.tableExists(conn, "NEWS_HISTORY"))
      return new ArrayList();

    // The cutoff is taken from the current clock, and only rows released strictly after it are
    // kept.
    long timeLimit = System.currentTimeMillis() - SIXTY_TWO_DAYS;

    List<News> list = new ArrayList<News>();

    Map<Integer, String> newsSourceMap = new HashMap<Integer, String>();
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT ID, SYMBOL FROM NEWS_SOURCE");
    while(rs.next())
      newsSourceMap.put(rs.getInt("ID"), rs.getString("SYMBOL"));
    rs.close();

    PreparedStatement stmt = null;
    synchronized(conn)
    {
      stmt = conn.prepareStatement("SELECT ID, SYMBOLS, HEADLINE_ID, HEADLINE, RELEASED, UPDATED, SOURCE_ID, URL, KEYWORDS, VIEWED, SRVC_TYPE FROM NEWS_HISTORY WHERE RELEASED > ? ORDER BY RELEASED DESC");
    }
    // The row cap is applied to the query as sorted by RELEASED DESC, so the 2000 newest items
    // inside the window are the ones returned.
    stmt.setMaxRows(2000);
    stmt.setTimestamp(1, new Timestamp(timeLimit));
    rs = stmt.executeQuery();
    while(rs.next())
    {
      String source = null;
      int key = rs.getInt("SOURCE_ID");
      // A NULL SOURCE_ID, or an ID missing from the map, leaves the source null.
      if(!rs.wasNull())
        source = newsSourceMap.get(key);

      // RELEASED is not null-checked here. In SQL, a NULL compared with > is not true, so the
      // WHERE clause already excludes rows where it is NULL.
      long times = rs.getTimestamp("RELEASED").getTime();

      News news = new News(rs.getString("HEADLINE_ID"), source, rs.getString("HEADLINE"),
          rs.getString("URL"), rs.getString("KEYWORDS"), rs.getString("SYMBOLS"),
          times, Enums$ServiceType.read(rs.getString("SRVC_TYPE")));

      // UPDATED is optional and is copied only when present.
      Timestamp ts = rs.getTimestamp("UPDATED");
      if(ts != null)
        news.setUpdated(ts.getTime());

      // VIEWED is stored as text and parsed with CommonUtil.toBoolean.
      news.setViewed(CommonUtil.toBoolean(rs.getString("VIEWED")));
      list.add(news);
    }
    rs.close();
    stmt.close();
    return list;
  }
}
