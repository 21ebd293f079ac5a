package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.StrategyAnalysis;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the strategy analyses stored in the DB (LOAD_STRATEGY_ANALYSES); StrategyAnalysis.load
 * writes each to its own file once, after which the DB is no longer read.
 */
public class LoadCallback extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected List executeWith(Connection conn) throws SQLException
  {
    List<StrategyAnalysis> list = new ArrayList<StrategyAnalysis>();
    if(!WorkspaceDatabase.tableExists(conn, "STRATEGY_ANALYSIS"))
      return list;
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT NAME, DATA, LAST_UPDATE FROM STRATEGY_ANALYSIS ORDER BY LAST_UPDATE DESC");
    while(rs.next())
    {
      Timestamp ts = rs.getTimestamp("LAST_UPDATE");
      list.add(new StrategyAnalysis(rs.getString("NAME"), ts == null ? 0 : ts.getTime(), rs.getString("DATA")));
    }
    rs.close();
    return list;
  }
}
