package app.command;

import com.melsanex.platform.common.WorkspaceDatabase;
import db.DBUtil;
import db.SqlCommand;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the saved defaults (LOAD_DEFAULTS): the settings (JSON) stored in the DEFAULTS table by key,
 * as kept in defaults.json once a workspace has no DB.
 */
public class AlertSnapshot extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected Map executeWith(Connection conn) throws SQLException
  {
    Map<String, String> map = new LinkedHashMap<String, String>();
    if(!WorkspaceDatabase.tableExists(conn, "DEFAULTS"))
      return map;
    ResultSet rs = DBUtil.queryResultSet(conn, "SELECT NAME, DATA FROM DEFAULTS");
    while(rs.next())
      map.put(rs.getString("NAME"), rs.getString("DATA"));
    rs.close();
    return map;
  }
}
