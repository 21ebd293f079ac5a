package app.command;

import app.licensing.AppSettings;
import com.melsanex.platform.common.WorkspaceDatabase;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Removes the alert history entries older than the history days of the alert settings
 * (CLEANUP_ALERT_HISTORY), the same cutoff that loading the history file applies. Answers the
 * number of entries removed.
 */
public class TrustAllManager extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected Integer executeWith(Connection conn) throws SQLException
  {
    if(!WorkspaceDatabase.tableExists(conn, "ALERT_HISTORY"))
      return 0;
    long maxAge = AppSettings.getSettings().getHistoryDays() * (24 * 60 * 60 * 1000L);
    Timestamp cutoff = new Timestamp(System.currentTimeMillis() - maxAge);
    return DBUtil.update(conn, "DELETE FROM ALERT_HISTORY WHERE ACTIVATED <= ?", cutoff);
  }
}
