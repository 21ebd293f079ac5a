package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads one stored setting by name from the CONFIG table (GET_SETTING, with the name as its
 * parameter); null when it is not stored.
 */
public class Component extends SqlCommand
{
  private final String name;

  public Component(String name)
  {
    this.name = name;
  }

  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected String executeWith(Connection conn) throws SQLException
  {
    if(!WorkspaceDatabase.tableExists(conn, "CONFIG"))
      return null;
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT DATA FROM CONFIG WHERE NAME = ?", name);
    String value = rs.next() ? rs.getString(1) : null;
    rs.close();
    return value;
  }
}
