package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Removes every alert history entry from the DB (DELETE_ALL_ALERT_HISTORY); answers the number
 * removed.
 */
public class RequestTracker extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected Integer executeWith(Connection conn) throws SQLException
  {
    if(!WorkspaceDatabase.tableExists(conn, "ALERT_HISTORY"))
      return 0;
    return DBUtil.update(conn, "DELETE FROM ALERT_HISTORY");
  }
}
