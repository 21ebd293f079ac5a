package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsanex.common.MWException;
import java.sql.Connection;
import java.sql.SQLException;
import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.jupiter.api.Test;

/** Transactions of a database workspace: one connection per started entry, rolled back or kept. */
class TransactionManagerTest {

  @Test
  void rollbackDropsAndReleaseKeepsTheWork() throws Exception {
    EmbeddedDataSource ds = new EmbeddedDataSource();
    ds.setDatabaseName("memory:txn");
    ds.setCreateDatabase("create");
    TransactionManager.registerDataSource("jdbc/txn", ds);

    TransactionManager.startNew("schema", "jdbc/txn");
    DBUtil.update(TransactionManager.getConnection("jdbc/txn"), "create table item (id int)");
    TransactionManager.release("jdbc/txn");
    assertFalse(TransactionManager.isActive("jdbc/txn"));

    TransactionManager.startNew("undone", "jdbc/txn");
    Connection con = TransactionManager.getConnection("jdbc/txn");
    assertEquals(con, TransactionManager.getConnection("jdbc/txn"));
    DBUtil.update(con, "insert into item values (?)", 1);
    TransactionManager.rollback("jdbc/txn");
    assertEquals(0, DBUtil.queryInt(con, "select count(*) from item"));
    DBUtil.update(con, "insert into item values (?)", 2);
    TransactionManager.release("jdbc/txn");

    TransactionManager.startNew("check", "jdbc/txn");
    assertTrue(TransactionManager.isActive("jdbc/txn"));
    assertEquals(2, DBUtil.queryInt(TransactionManager.getConnection("jdbc/txn"), "select max(id) from item"));
    TransactionManager.closeAll();
    assertFalse(TransactionManager.hasActiveTransactions());
  }

  @Test
  void aCommitTheDatabaseRefusesFailsTheCommand() {
    EmbeddedDataSource ds = new EmbeddedDataSource();
    ds.setDatabaseName("memory:refused");
    ds.setCreateDatabase("create");
    TransactionManager.registerDefaultDataSource(ds);
    SqlCommand duplicates = new SqlCommand() {
      protected Object executeWith(Connection con) throws SQLException {
        DBUtil.update(con, "create table item (id int primary key initially deferred)");
        return DBUtil.update(con, "insert into item values (1), (1)");
      }
    };
    assertThrows(MWException.class, duplicates::execute);
  }

  @Test
  void aConnectionNeedsAStartedTransaction() {
    TransactionManager.registerDataSource("jdbc/none", new EmbeddedDataSource());
    assertThrows(MWException.class, () -> TransactionManager.getConnection("jdbc/none"));
  }
}
