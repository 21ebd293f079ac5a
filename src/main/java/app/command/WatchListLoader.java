/*
 * Loads WATCH_LIST rows in ascending id order into WatchListOld objects carrying name, type and
 * config, and returns them as a list, or null when the table is absent.
 */
package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.WatchListOld;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static com.melsanex.common.CommonUtil.*;

public class WatchListLoader extends SqlCommand
{
  @Override
  protected List executeWith(Connection con) throws SQLException
  {
    if (!WorkspaceDatabase.tableExists(con, "WATCH_LIST")) return null;
    Statement sm = null;
    synchronized(con)
    {
      sm = con.prepareStatement("SELECT ID, NAME, \"TYPE\", CONFIG FROM WATCH_LIST ORDER BY ID ASC");
    }
    ResultSet rs = ((PreparedStatement)sm).executeQuery();
    ArrayList lists = new ArrayList();
    while (rs.next())
    {
      try
      {
        WatchListOld wl = new WatchListOld(rs.getInt("ID"));
        wl.setName(rs.getString("NAME"));
        wl.setType(rs.getString("TYPE"));
        wl.setConfig(rs.getString("CONFIG"));
        // contains relies on WatchListOld equality, so of rows judged equal only the first,
        // lowest-id one is kept.
        if (!lists.contains(wl)) lists.add(wl);
      }
      catch(Exception ex)
      {
        // A failing row is logged and skipped; the list keeps the rows built so far.
        logger.warning("LoadWatchListsCmd::execute() error loading watch list: "+rs.getString("NAME")+" config: "+rs.getString("CONFIG"));
        ex.printStackTrace();
      }
    }
    rs.close();
    sm.close();
    return lists;
  }
}
