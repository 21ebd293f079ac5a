package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Exchange;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the exchanges from the DB, in their display order
 */
public class LoadExchangesCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected List executeWith(Connection conn) throws SQLException
  {
    // A missing table yields an empty list.
    List<Exchange> list = new ArrayList<Exchange>();
    if(!WorkspaceDatabase.tableExists(conn, "EXCHANGE"))
      return list;
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT ID, SYMBOL, DISPLAY, DESCRIPTION FROM EXCHANGE ORDER BY DISPLAY_ORDER ASC");
    while(rs.next())
      list.add(Exchange.get(rs.getString("SYMBOL"), rs.getString("DESCRIPTION")));
    rs.close();
    return list;
  }
}
