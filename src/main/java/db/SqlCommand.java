package db;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A unit of database work run in its own transaction on the default data source. Subclasses
 * put their statements in executeWith; execute starts the transaction, commits it when
 * executeWith returns and rolls it back when it throws.
 */
public abstract class SqlCommand
{
  private static final String DEFAULT_DS_NAME = "jdbc/defaultDS";

  /** Set while the database is shut down, so the errors that causes are not logged. */
  public static volatile boolean quietErrors = false;

  /**
   * Runs the command's statements on the connection and returns its result.
   */
  protected abstract Object executeWith(Connection conn) throws SQLException;

  /**
   * Runs the command in a new transaction and returns what executeWith returned.
   */
  public Object execute() throws MWException
  {
    TransactionManager.startNew(getClass().getSimpleName(), DEFAULT_DS_NAME);
    try {
      Object result = executeWith(TransactionManager.getConnection(DEFAULT_DS_NAME));
      TransactionManager.commit(DEFAULT_DS_NAME);
      return result;
    }
    catch (SQLException e) {
      TransactionManager.rollback(DEFAULT_DS_NAME);
      if (!quietErrors) CommonUtil.log.severe(getClass().getSimpleName() + "::execute() " + CommonUtil.formatException(e));
      throw new MWException(e);
    }
    catch (RuntimeException e) {
      TransactionManager.rollback(DEFAULT_DS_NAME);
      throw e;
    }
    finally {
      TransactionManager.release(DEFAULT_DS_NAME);
    }
  }
}
