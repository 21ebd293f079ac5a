/*
 * Manages the embedded Derby databases that live one per workspace directory under the workspaces
 * directory: building and caching data sources, migrating schemas step by step, probing whether a
 * database can be opened, shutting databases down and deleting them. Every connection made here
 * uses the same user name and a password rebuilt at runtime by getPassword. upgradeDatabase reads
 * the stored version from DB_VERSION, runs each migration block whose threshold is above that
 * version in ascending order, then writes schemaVersion back. deleteDatabase chains
 * isDatabaseOpen, shutdownDatabase and directory removal, so a database that cannot be connected
 * to is left on disk.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;
import db.DBUtil;
import db.TransactionManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.derby.jdbc.EmbeddedDataSource;

public class WorkspaceDatabase
{
  /**
   * Target version written to DB_VERSION at the end of upgradeDatabase. The early exit there
   * compares doubles with ==, so the stored value must equal this exactly for migration to be
   * skipped. The field is public and not final, so other code can change it before an upgrade
   * runs.
   */
  public static double schemaVersion = 5.4;

  public WorkspaceDatabase()
  {
  }

  /**
   * The wsDir path is computed before the cache lookup even when a cached source is returned. A
   * source found in TransactionManager under wsName wins; otherwise a new embedded source is
   * pointed at the absolute workspace path. No create attribute is set, so it opens an existing
   * database rather than making one.
   */
  public static DataSource getDataSource(String wsName)
  {
    File wsDir = new File(Workspace.getWorkspacesDir(), wsName);
    DataSource ds = TransactionManager.getDataSource(wsName);
    if (ds != null) return ds;

    EmbeddedDataSource eds = new EmbeddedDataSource();
    eds.setDatabaseName(wsDir.getAbsolutePath());
    eds.setUser("mwave");
    eds.setPassword(getPassword());

    // Registering under wsName makes later calls with the same name return this same instance
    // instead of building another.
    TransactionManager.registerDataSource(wsName, eds);
    return eds;
  }

  /**
   * Concatenates the six fragment methods strictly in order 1 to 6, then lowers each character
   * code by 5. For example, a stored 'F' (code 70) becomes 'A' (code 65). Reordering the fragments
   * or changing the offset changes the result, and every connection in this class depends on it
   * matching the database credential.
   */
  private static String getPassword()
  {
    String pwd = WorkspaceDatabase.passwordPart1()+WorkspaceDatabase.passwordPart2()+WorkspaceDatabase.passwordPart3()+WorkspaceDatabase.passwordPart4()+WorkspaceDatabase.passwordPart5()+WorkspaceDatabase.passwordPart6();
    StringBuffer sb = new StringBuffer();
    // each stored character is shifted up by 5
    for(int x=0; x< pwd.length(); x++)
      sb.append((char)((int)pwd.charAt(x) - 5));
    return sb.toString();
  }

  /**
   * Each fragment method returns a fixed piece of the stored string, and getPassword is the only
   * caller.
   */
  private static String passwordPart1() { return "O="; }

  private static String passwordPart2() { return "t8"; }

  private static String passwordPart3() { return "=N"; }

  private static String passwordPart4() { return "qr"; }

  private static String passwordPart5() { return ">="; }

  private static String passwordPart6() { return "8"; }

  /**
   * Opens its own DriverManager connection to ws.getDBName() instead of using the cached data
   * source. If DB_VERSION has no rows, oldVersion stays 0 and every block runs. Blocks are
   * cumulative: a stored 3.12 runs the 3.13, 3.14 and every later block in order. Most blocks
   * catch and print their own errors, for example a column that already exists, and then continue.
   * Within one try, the first failing statement skips the rest of that block. The 0.9 and 0.942
   * blocks have no catch, so a failure there leaves the method before the version update.
   */
  public static void upgradeDatabase(Workspace ws) throws SQLException
  {
    Connection con = null;
    Statement st = null;
    try
    {
      con = DriverManager.getConnection("jdbc:derby:" + new File(Workspace.getWorkspacesDir(), ws.getDBName()).getAbsolutePath(), "mwave", getPassword());
      st = con.createStatement();

      double oldVersion = 0;
      ResultSet rs = st.executeQuery("SELECT * FROM DB_VERSION");
      // Only the first row is read; any further rows in DB_VERSION are ignored.
      if (rs.next()) oldVersion = rs.getDouble("VERSION");
      rs.close();
      // These two property calls run on every upgrade call, including when the versions already
      // match, because they come before the early return.
      st.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.storage.pageSize','4096')");
      st.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.storage.pageCacheSize','500')");

      // Exact floating-point equality: a stored value that differs from schemaVersion only in its
      // last bits would still fall through to the migration blocks.
      if (oldVersion == schemaVersion) return;


      if (oldVersion < .9)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        // Not wrapped in a try, so an existing ACCOUNT_ID column throws out of the method. Through
        // the finally block, the connection is still committed and closed.
        st.execute("ALTER TABLE TRADE_HISTORY ADD COLUMN ACCOUNT_ID VARCHAR(256)");
        st.execute("CREATE INDEX IDX_TRADE_HISTORY_ACCOUNT_ID ON TRADE_HISTORY(ACCOUNT_ID)");
      }

      // This step only logs the message and makes no schema change.
      if (oldVersion < .91)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
      }

      if (oldVersion < .93)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN POINT_SIZE DOUBLE"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .942)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        // Dropping and recreating TRADE_HISTORY discards all of its rows. For a database below 0.9
        // this also throws away the ACCOUNT_ID column added just above. An error here aborts the
        // whole upgrade.
        st.execute("DROP TABLE TRADE_HISTORY");
        st.execute("CREATE TABLE TRADE_HISTORY (ID VARCHAR(256) NOT NULL, POSITION_ID VARCHAR(256), USER_ID VARCHAR(256), ACCOUNT_ID VARCHAR(256), INSTRUMENT_ID INTEGER NOT NULL, ORDER_ID VARCHAR(100) NOT NULL, PERM_ID VARCHAR(100), CLIENT_ID VARCHAR(100), EXEC_TIME TIMESTAMP NOT NULL," +
            " EXCHANGE_ID INTEGER, ACTION CHAR(1) NOT NULL, QUANTITY INTEGER NOT NULL, SHARES INTEGER NOT NULL, PRICE DOUBLE NOT NULL, AVG_PRICE DOUBLE NOT NULL, ENTRY CHAR(1) NOT NULL, PNL DOUBLE NOT NULL," +
            " CONSTRAINT TRADE_HISTORY_PKEY PRIMARY KEY (ID))");
      }

      if (oldVersion < .95)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SYMBOL_DATA VARCHAR(100)"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .951)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN TICK_OVERRIDE CHAR(1)"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .964)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE ORDER_PRESET ADD COLUMN LIMIT_OFFSET INTEGER"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .967)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT DROP COLUMN HISTORICAL_LIMIT");
          st.execute("ALTER TABLE INSTRUMENT DROP COLUMN INTRADAY_LIMIT");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN DAILY_LIMIT DATE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN THIRTY_MIN_LIMIT DATE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN FIVE_MIN_LIMIT DATE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN ONE_MIN_LIMIT DATE");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .9691)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          // Enums$ServiceType is compared by reference. The two deletes run only for workspaces
          // whose service is FXCM; other workspaces pass through this block unchanged.
          if (ws.getService() == Enums$ServiceType.FXCM)
          {
            st.execute("DELETE FROM INSTRUMENT WHERE SYMBOL='USD/GBP'");
            st.execute("DELETE FROM INSTRUMENT WHERE SYMBOL='USD/EUR'");
          }
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .971)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN DISPLAY_MULTIPLIER DOUBLE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN DISPLAY_MASK VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .972)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SYMBOL_DISPLAY VARCHAR(100)"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < .98)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN CUSTOM_DEFINITION VARCHAR(32000)"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 1.01)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN MARKET_DEPTH VARCHAR(20)"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 1.02)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN TRADING_HOURS_ID VARCHAR(256)"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 1.04)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN TICK_VALUE DOUBLE"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 1.06)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN EXTENDED_DATA CHAR(1)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN LOCAL_DATA CHAR(1)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN INTRADAY_DATA CHAR(1)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN TIMEZONE VARCHAR(255)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 1.09)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN CONTRACT_VALUE DOUBLE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN POINT_VALUE DOUBLE");

        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 1.14)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN USE_DEFAULT_COMMISSION CHAR(1)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN BASE_COST DOUBLE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN UNIT_COST DOUBLE");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN UNIT_SIZE INTEGER");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 2.00)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT DROP CONSTRAINT INSTRUMENT_SYMBOL_UNQ");

        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 2.02)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN TWO_HOUR_LIMIT DATE");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 2.03)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SRC_FILE_DAILY VARCHAR(4096)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SRC_FILE_DAILY_TS BIGINT");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SRC_FILE_INTRADAY VARCHAR(4096)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SRC_FILE_INTRADAY_TS BIGINT");
        } catch (Exception e) { e.printStackTrace(); }
      }

      // Changes CONFIG.DATA to a CLOB by reading every NAME/DATA pair into a LinkedHashMap, which
      // keeps the order read. The rows are then deleted, the column is dropped and re-added, and
      // the pairs are inserted again. Between the DELETE and the re-inserts, the rows exist only
      // in this map. Duplicate NAME values collapse to the last one read.
      if (oldVersion < 2.04)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          PreparedStatement ps = con.prepareStatement("SELECT NAME, DATA FROM CONFIG");
          Map<String, String> values = new LinkedHashMap<String, String>();
          ResultSet rs1 = ps.executeQuery();
          while (rs1.next()) values.put(rs1.getString("NAME"), rs1.getString("DATA"));
          rs1.close();
          ps.close();

          st.execute("DELETE FROM CONFIG");
          st.execute("ALTER TABLE CONFIG DROP COLUMN DATA");
          st.execute("ALTER TABLE CONFIG ADD COLUMN DATA CLOB");

          for(String key : values.keySet())
          {
            // Each row is reinserted with LAST_UPDATE set to the current timestamp, so the
            // original update times are not kept.
            DBUtil.update(con, "INSERT INTO CONFIG (NAME, DATA, LAST_UPDATE) VALUES (?, ?, CURRENT TIMESTAMP)", new Object[] { key, values.get(key) });
          }
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 2.05)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE TRADE_HISTORY ADD COLUMN COMMISSION DOUBLE");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 2.06)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN PRODUCT_CODE VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.03)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN BASE_SYMBOL VARCHAR(100)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN OPTION_BASE_SYMBOL VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.06)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN HISTORICAL_SYMBOL VARCHAR(100)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN HISTORICAL_EXCHANGE VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.09)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SYMBOL_DIR VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.1)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE TRADE_HISTORY ADD COLUMN TRANS_ID VARCHAR(100)");
          st.execute("ALTER TABLE TRADE_HISTORY ADD COLUMN BALANCE DOUBLE");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion< 3.11)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SERVICE VARCHAR(50)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SERVICE_MAP CLOB");
        } catch (Exception e) { e.printStackTrace(); }
      }

      // The SERVICE column added in the 3.11 block is dropped here in its own try with an empty
      // catch. That way, a missing column does not stop the four ADD statements that follow.
      if (oldVersion< 3.12)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT DROP COLUMN SERVICE"); } catch (Exception e) { }
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SOURCE VARCHAR(512)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN RT_SRC VARCHAR(512)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN HIST_SRC VARCHAR(512)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN NEWS_SRC VARCHAR(512)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion< 3.13)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE TRADE_HISTORY ADD COLUMN SERVICE_TYPE VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.14)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          // Derby's RENAME COLUMN takes the column as TABLE.COLUMN. If MULTIPLIER is absent, the
          // error is printed and the upgrade continues.
          st.execute("RENAME COLUMN INSTRUMENT.MULTIPLIER TO PL_DIVISOR");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.15)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT DROP COLUMN TICK_VALUE");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 3.16)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN CONTRACT_SIZE INTEGER");
        } catch (Exception e) { e.printStackTrace(); }
      }

      // The drop and the re-add sit in separate tries, so the CLOB column is still added if the
      // drop fails. Any existing CUSTOM_DEFINITION values are lost with the dropped column.
      if (oldVersion < 4.03)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("ALTER TABLE INSTRUMENT DROP COLUMN CUSTOM_DEFINITION"); } catch (Exception e) { e.printStackTrace(); }
        try { st.execute("ALTER TABLE INSTRUMENT ADD COLUMN CUSTOM_DEFINITION CLOB"); } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 4.04)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SERVICE_ID VARCHAR(255)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 4.05)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE NEWS_HISTORY ADD COLUMN SRVC_TYPE VARCHAR(255)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 4.06)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE ORDER_PRESET ADD COLUMN QUANTITIES VARCHAR(4096)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 4.07)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SHOW_EXTENDED_DATA CHAR(1)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      // Each DROP has its own empty catch, so a table that is already gone does not prevent
      // dropping the remaining ones.
      if (oldVersion < 5.0)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try { st.execute("DROP TABLE DAILY_DATA"); } catch (Exception e) { }
        try { st.execute("DROP TABLE DAILY_DATA_RTH"); } catch (Exception e) { }
        try { st.execute("DROP TABLE DAILY_GAP"); } catch (Exception e) { }
        try { st.execute("DROP TABLE DAILY_GAP_RTH"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA1"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA1_RTH"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA5"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA5_RTH"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA30"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA30_RTH"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA120"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_DATA120_RTH"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_GAP"); } catch (Exception e) { }
        try { st.execute("DROP TABLE INTRADAY_GAP_RTH"); } catch (Exception e) { }
      }

      if (oldVersion < 5.1)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN SECTOR_ID VARCHAR(100)");
          st.execute("ALTER TABLE INSTRUMENT ADD COLUMN INDUSTRY_GROUP_ID VARCHAR(100)");
        } catch (Exception e) { e.printStackTrace(); }
      }

      if (oldVersion < 5.3)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE TRADE_HISTORY ADD COLUMN QUANTITY2 DOUBLE");
        } catch (Exception e) { e.printStackTrace(); }
      }

      // The threshold 5.5 is above schemaVersion (5.4). This block therefore runs for every stored
      // version below 5.5 except one equal to schemaVersion, which returned earlier.
      if (oldVersion < 5.5)
      {
        CommonUtil.logger.info(Messages.format("LOG_DB_UPGRADING_DB", oldVersion, schemaVersion));
        try
        {
          st.execute("ALTER TABLE INSTRUMENT DROP CONSTRAINT INSTRUMENT_CURRENCY_ID_FKEY");
          st.execute("ALTER TABLE INSTRUMENT DROP CONSTRAINT INSTRUMENT_EXCHANGE_ID_FKEY");
          st.execute("ALTER TABLE INSTRUMENT DROP CONSTRAINT INSTRUMENT_LISTING_EXCHANGE_ID_FKEY");
        } catch (Exception e) { e.printStackTrace(); }
      }

      // The version is concatenated into the SQL through Double's string form, for example 5.4
      // becomes "5.4". Only the row with ID 0 is updated. If no such row exists nothing changes,
      // and the next call runs the migrations again.
      st.execute("UPDATE DB_VERSION SET VERSION = " + schemaVersion + ", LAST_UPDATE = CURRENT TIMESTAMP WHERE ID = 0");
    } finally
    {
      // The statement is closed before the commit. The commit is attempted even when an exception
      // is propagating, so statements that already succeeded are kept.
      if (st != null) st.close();
      if (con != null)
      {
        // Errors from commit are ignored. For example, JDBC throws when commit is called on a
        // connection in auto-commit mode.
        try
        { con.commit(); } catch (Exception e2) { }
        con.close();
      }
    }
  }

  /**
   * Connects with shutdown=true and no database name, which asks Derby to stop the whole embedded
   * system. Derby reports a successful system shutdown by throwing, so reaching the end without
   * that exception counts as not shut down. A returned connection is committed and closed.
   */
  public static void shutdownDerbySystem()
  {
    boolean gotSQLExc = false;
    try
    {
      Connection con = DriverManager.getConnection("jdbc:derby:;shutdown=true;user=mwave;password=" + getPassword());
      if (con != null)
      {
        try
        { con.commit(); } catch (Exception e) { }
        con.close();
      }
    } catch (SQLException se)
    {
      // Derby reports a successful system shutdown with SQL state XJ015
      if (se.getSQLState().equals("XJ015")) gotSQLExc = true;
    }
    // gotSQLExc is true only for the XJ015 state. Any other SQL state, or no exception at all,
    // produces the warning.
    if (!gotSQLExc) CommonUtil.logger.warning(Messages.format("LOG_DB_NOT_SHUTDOWN"));
    else CommonUtil.logger.info(Messages.format("LOG_DB_SHUTDOWN_NORMALLY"));
  }

  /**
   * Asks the connection metadata for tables matching tableName in any catalog or schema. JDBC
   * treats '_' and '%' in the name as pattern wildcards. Derby stores unquoted identifiers in
   * upper case, so a lower-case name will not match such tables. Any exception makes the method
   * return true, so callers treat errors as if the table exists.
   */
  public static boolean tableExists(Connection con, String tableName)
  {
    ResultSet rs = null;
    try
    {
      DatabaseMetaData meta = con.getMetaData();
      rs = meta.getTables(null, null, tableName, null);
      return rs.next();
    } catch (Exception e)
    {
      e.printStackTrace();
      return true;
    } finally
    {
      // The result set is closed on every path, and a failure while closing is printed rather than
      // thrown.
      try
      { if (rs != null) rs.close(); } catch (Exception e)
      { e.printStackTrace(); }
    }
  }

  /**
   * Returns false when the directory or Derby's service.properties file is missing, since there is
   * no database to open. Otherwise it tries a real connection: success returns false, and any
   * exception returns true. Bad credentials, a damaged database and a database booted elsewhere
   * all therefore count as open.
   */
  public static boolean isDatabaseOpen(String wsName)
  {
    File wsDir = new File(Workspace.getWorkspacesDir(), wsName);
    if (!wsDir.exists() || !new File(wsDir, "service.properties").exists()) return false;
    try
    {
      // Loads the embedded driver class so DriverManager can resolve jdbc:derby URLs. If the class
      // is missing, the method logs and returns false.
      Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
    } catch (java.lang.ClassNotFoundException e)
    {
      CommonUtil.logger.severe("MWUtil::isDBOpen() " + e.getMessage());
      return false;
    }

    Connection conn = null;
    boolean isOpen = true;
    try
    {
      // This URL has no create attribute, so Derby fails rather than creating a database if the
      // directory is not a valid one.
      conn = DriverManager.getConnection("jdbc:derby:" + wsDir.getAbsolutePath(), "mwave", getPassword()); //$NON-NLS-1$
      if (conn != null) conn.close();
      // Reached only when getConnection did not throw, meaning the database could be opened.
      isOpen = false;
    } catch (Exception ex)
    {
      CommonUtil.logger.info(Messages.format("LOG_UNABLE_TO_OPEN_DB", wsName, ex.getMessage()));
    }
    return isOpen;
  }

  /**
   * Refuses to delete when the directory is missing or isDatabaseOpen reports true. Otherwise the
   * database is shut down first so Derby releases its files, and the result of deleting the
   * directory is returned.
   */
  public static boolean deleteDatabase(String wsName)
  {
    File wsDir = new File(Workspace.getWorkspacesDir(), wsName);
    if (!wsDir.exists()) { CommonUtil.logger.warning("Directory does not exist: " + wsDir.getAbsolutePath()); return false; }
    if (isDatabaseOpen(wsName)) return false;
    shutdownDatabase(wsName);
    return CommonUtil.deleteDirectory(wsDir);
  }

  /**
   * Uses the per-database shutdown URL for this workspace path. Derby signals a successful
   * database shutdown by throwing an exception, and that exception is swallowed along with any
   * other. Callers get no indication of whether the shutdown succeeded.
   */
  private static void shutdownDatabase(String wsName)
  {
    File wsDir = new File(Workspace.getWorkspacesDir(), wsName);
    if (!wsDir.exists()) return;
    try
    {
      Connection con = DriverManager.getConnection("jdbc:derby:" + wsDir.getAbsolutePath() + ";shutdown=true", "mwave", getPassword());
      if (con != null)
      {
        try
        { con.commit(); } catch (Exception e) { }
        con.close();
      }
    } catch (Exception e) { }
  }




}
