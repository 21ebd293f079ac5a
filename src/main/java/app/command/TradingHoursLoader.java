/*
 * Loads each TRADING_HOURS row into a TradingHours named from NAME and configured by parsing
 * CONFIG, returning the list, or null when the table is absent.
 */
package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.TradingHours;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static com.melsanex.common.CommonUtil.*;

public class TradingHoursLoader extends SqlCommand
{
  @Override
  protected List executeWith(Connection con) throws SQLException
  {
    if (!WorkspaceDatabase.tableExists(con, "TRADING_HOURS")) return null;
    Statement sm = null;
    // Only statement preparation holds the connection lock; the query runs outside it.
    synchronized(con)
    {
      sm = con.prepareStatement("SELECT ID, NAME, CONFIG FROM TRADING_HOURS");
    }
    ResultSet rs = ((PreparedStatement)sm).executeQuery();
    ArrayList list = new ArrayList();
    while (rs.next())
    {
      String name = rs.getString("NAME");
      String config = rs.getString("CONFIG");
      try
      {
        TradingHours th = new TradingHours();
        th.setName(name);
        th.read(config);
        list.add(th);
      }
      catch(Exception ex)
      {
        // A row whose config fails to parse is logged with its name and config and left out; the
        // loop continues with the next row.
        logger.severe("LoadTradingHoursCmd::error reading: "+name + " config: "+config);
      }
    }
    rs.close();
    sm.close();
    return list;
  }
}
