package app.command;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.AlertHistory;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the alert history stored in the DB (LOAD_ALERT_HISTORY), newest first
 */
public class BarRecord extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected List executeWith(Connection conn) throws SQLException
  {
    List<AlertHistory> list = new ArrayList<AlertHistory>();
    if(!WorkspaceDatabase.tableExists(conn, "ALERT_HISTORY"))
      return list;
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT ID, CONFIG FROM ALERT_HISTORY ORDER BY ACTIVATED DESC");
    while(rs.next())
    {
      String config = rs.getString("CONFIG");
      try
      {
        list.add(new AlertHistory(rs.getInt("ID"), config));
      }
      catch(Exception e)
      {
        // A bad entry is logged and skipped so one corrupt row does not stop the others loading.
        CommonUtil.logger.warning("LoadAlertHistory::execute() error loading alert history: \n" + config);
      }
    }
    rs.close();
    return list;
  }
}
