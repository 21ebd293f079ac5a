package app.command;

import db.SqlCommand;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Command to delete all analyses from the database.
 *
 */
public class DeleteAllAnalysesCmd extends SqlCommand
{
  /** @see db.SqlCommand#executeWith(Connection) */
  @Override
  protected Void executeWith(Connection con) throws SQLException
  {
    // Removes every row with no filter; the statement is closed only when execute succeeds.
    Statement smt = con.createStatement();
    smt.execute("DELETE FROM ANALYSIS");
    smt.close();
    return null;
  }
}
