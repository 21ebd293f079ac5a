/*
 * Static JDBC helpers that prepare statements, bind parameters, run queries and read the first
 * column of the first row as a typed value, and close resources without throwing; they also build
 * SQL text as strings or StringBuffers. Queries follow prepareStatement, then bindParameters, then
 * bindParameter, then convertParameter, so each argument is converted to the class the driver
 * reports for its placeholder. The single-value readers close the result set and statement in
 * finally, but queryResultSet and queryForUpdate return an open, wrapped result set whose
 * statement the caller must release. The ByStatement variants reuse a caller-owned statement and
 * close only the result set. Clause builders either inline values, quoting and escaping
 * non-numbers, or emit ? placeholders that the caller binds in list order.
 */
package db;

import com.melsanex.common.Util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.List;

public class DBUtil {
    /**
     * Used only as substrings: appendWhereOrNull and appendOrderBy search the whole buffer with a
     * case-sensitive indexOf to decide whether the keyword has already been written.
     */
    private static final String whereKeyword = "WHERE";
    private static final String andKeyword = "AND";
    private static final String orderByKeyword = "ORDER BY";
    private static final String ascKeyword = "ASC";
    private static final String descKeyword = "DESC";

    /**
     * Returns the driver's affected-row count. The statement is closed in finally whether
     * execution succeeds or throws.
     */
    public static int update(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        try {
            return ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Columns are 1-based, and each column is checked by label (the alias) and then by name with
     * case-sensitive equals; -1 means no column matched.
     */
    public static int findColumnIndex(ResultSetMetaData meta, String name) throws SQLException {
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            if (name.equals(meta.getColumnLabel(i)) || name.equals(meta.getColumnName(i))) return i;
        }
        return -1;
    }

    /**
     * The statement is closed here only if execution throws; on success it stays open behind the
     * returned result set, and releasing it is the caller's job.
     */
    public static ResultSet queryResultSet(Connection conn, String stmt, Object... params) throws SQLException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        ps = prepareStatement(conn, stmt, Util.normalizeArgs(params));
        try {
            rs = ps.executeQuery();
        } catch (SQLException sqle) {
            closeStatement(ps);
            throw sqle;
        }
        return new ResultSetWrapper(rs);
    }

    /**
     * Same as queryResultSet, but the statement comes from prepareForUpdate, so rows are read with
     * FOR UPDATE through an updatable result set.
     */
    public static ResultSet queryForUpdate(Connection conn, String stmt, Object... params) throws SQLException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        ps = prepareForUpdate(conn, stmt, Util.normalizeArgs(params));
        try {
            rs = ps.executeQuery();
        } catch (SQLException sqle) {
            closeStatement(ps);
            throw sqle;
        }
        return new ResultSetWrapper(rs);
    }

    public static Boolean queryBoolean(Connection conn, String stmt, Object... params) throws SQLException {
        // A missing row or SQL NULL reaches the converter as null, with null as the default.
        return Util.toBooleanOrDefault((Object) queryString(conn, stmt, params), null);
    }

    /**
     * Returns 0 both when no row comes back and when the value is SQL NULL, because getInt yields
     * 0 for NULL; use queryInteger to tell these apart.
     */
    public static int queryInt(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();

            if (!rs.next()) return 0;

            return rs.getInt(1);
        } finally {
            closeResultSetAndStatement(rs, ps);
        }
    }

    public static Timestamp queryTimestamp(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            // No row and a SQL NULL value both end up as null, since getTimestamp returns null for
            // NULL.
            if (!rs.next()) return null;

            return rs.getTimestamp(1);  // be sure to handle nulls!
        } finally {
            closeResultSetAndStatement(rs, ps);
        }
    }

    public static Date queryDate(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            // As in queryTimestamp, an empty result and a NULL date both give null.
            if (!rs.next()) return null;

            return rs.getDate(1);  // be sure to handle nulls!
        } finally {
            closeResultSetAndStatement(rs, ps);
        }
    }

    public static Integer queryInteger(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (!rs.next()) return null;

            // getInt returns 0 for SQL NULL, so wasNull is what separates a real 0 from a missing
            // value.
            int ret = rs.getInt(1);
            if (rs.wasNull()) return null;  // be sure to handle nulls!
            else return ret;
        } finally {
            closeResultSetAndStatement(rs, ps);
        }
    }

    /**
     * Binds into a statement the caller owns and closes only the result set, so the statement can
     * be rebound and run again. If binding fails, bindParameters closes the statement before
     * rethrowing.
     */
    public static Integer queryIntegerByStatement(PreparedStatement ps, Object... params) throws SQLException {
        bindParameters(ps, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (!rs.next()) return null;

            int ret = rs.getInt(1);
            if (rs.wasNull()) return null;  // be sure to handle nulls!
            else return ret;
        } finally {
            closeResultSet(rs);
        }
    }

    public static Long queryLong(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (!rs.next()) return null;

            // wasNull separates a real 0 from SQL NULL, which getLong also reports as 0.
            long ret = rs.getLong(1);
            if (rs.wasNull()) return null;  // be sure to handle nulls!
            else return ret;
        } finally {
            closeResultSetAndStatement(rs, ps);
        }

    }

    public static Double queryDouble(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (!rs.next()) return null;

            // wasNull separates a real 0.0 from SQL NULL.
            double ret = rs.getDouble(1);
            if (rs.wasNull()) return null;  // be sure to handle nulls!
            else return ret;
        } finally {
            closeResultSetAndStatement(rs, ps);
        }

    }

    public static String queryString(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (!rs.next()) return null;

            String str = rs.getString(1);
            // getString already yields null for SQL NULL, so both branches agree; the check just
            // keeps the pattern used by the other readers.
            if (!rs.wasNull()) return str;  // be sure to handle nulls!
            else return null;
        } finally {
            closeResultSetAndStatement(rs, ps);
        }
    }

    public static int nextSequenceValue(Connection conn, String seqName) throws SQLException {
        // The sequence name is concatenated into the text and is not a bind parameter; through
        // queryInt, an empty result gives 0.
        return queryInt(conn, "SELECT " + seqName + ".NEXTVAL FROM DUAL");
    }

    /** Returns true if the query returns any records, false otherwise. */
    public static boolean exists(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = prepareStatement(conn, stmt, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (rs.next()) return true;
            else return false;
        } finally {
            closeResultSetAndStatement(rs, ps);
        }
    }

    /** Returns true if the query returns any records, false otherwise. */
    public static boolean existsByStatement(PreparedStatement ps, Object... params) throws SQLException {
        // A null statement returns false without running anything.
        if (ps == null) return false;
        bindParameters(ps, params);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } finally {
            closeResultSet(rs);
        }
    }

    public static String toLikePattern(String orig) {
        // Maps the * wildcard to SQL %, so "ab*c" becomes "ab%c"; null or empty input is returned
        // unchanged.
        return toLikePatternPrefix(orig, false);
    }

    public static String toLikePatternPrefix(String orig, boolean prefixOnly) {
        if (Util.isNullOrEmpty(orig)) return orig;
        String out = Util.replace(orig, "*", "%");
        // With prefixOnly, "ab" becomes "ab%", while "ab*" becomes "ab%" and gets no second %.
        if (prefixOnly && !out.endsWith("%")) out = out + "%";
        return out;
    }

    /** Escape out single quotes in SQL statements. */
    public static String escapeQuotes(String orig) {
        if (Util.isNullOrEmpty(orig)) return orig;
        // Doubles each quote, so O'Brien becomes O''Brien for use inside a quoted SQL literal.
        return Util.replace(orig, "'", "''");
    }

    public static String inValuesClause(Object... values) {
        // A null or empty array gives an empty string, so callers can append the result without
        // checking.
        if (Util.isEmptyArray(values)) return "";
        return inClause(Util.toList(values));
    }

    public static String notInValuesClause(Object... values) {
        if (Util.isEmptyArray(values)) return "";
        return buildInClause(true, Util.toList(values));
    }

    public static String inClause(Collection c) {
        return buildInClause(false, c);
    }

    /**
     * Numbers go in unquoted; anything else is turned into a string, escaped and single-quoted.
     * One element uses an equality test: (false, [5]) gives " = 5 ", and (true, ["a"]) gives " !=
     * 'a' ", because " !" is followed by "= ".
     */
    private static String buildInClause(boolean not, Collection c) {
        if (Util.isEmpty(c)) return "";
        String not_clause = not ? " !" : " ";

        if (c.size() == 1) {
            Object o = c.iterator().next();
            if (o instanceof Number) return not_clause + "= " + o + " ";
            return not_clause + "= '" + escapeQuotes(Util.asString(o)) + "' ";
        } else {
            StringBuffer buffer = new StringBuffer();
            // With several elements the negated form reads " NOT  IN (" and the plain form reads "
            // IN (".
            if (not) {
                buffer.append(" NOT ");
            }
            buffer.append(" IN ");
            buffer.append("(");
            int i = 0;
            // Elements are comma-joined in iteration order, and null becomes NULL; for example [1,
            // "x", null] gives "  IN (1,'x',NULL) ".
            for (Object o : c) {
                if (i > 0) buffer.append(",");
                if (o == null)
                    buffer.append("NULL");
                else {
                    if (o instanceof Number) buffer.append(o);
                    else buffer.append("'").append(escapeQuotes(Util.asString(o))).append("'");
                }
                i++;
            }
            buffer.append(") ");
            return buffer.toString();
        }
    }

    public static String inClauseOfArray(Object... values) {
        if (Util.isEmptyArray(values)) return "";
        return inListClause(Util.toList(values));
    }

    /**
     * Values are appended by their toString with no quoting or escaping, so this suits numbers or
     * text the caller has already quoted; [3, 4] gives " IN (3,4) ", and [7] gives " = 7 ".
     */
    public static String inListClause(List l) {
        if (Util.isEmpty(l)) return "";
        if (l.size() == 1) return " = " + l.get(0) + " ";
        StringBuffer buffer = new StringBuffer(" IN ");
        buffer.append("(");
        for (int i = 0; i < l.size(); i++) {
            if (i > 0) buffer.append(",");
            Object o = l.get(i);
            if (o == null) buffer.append("NULL");
            else buffer.append(o);
        }
        buffer.append(") ");
        return buffer.toString();
    }

    /**
     * Emits one ? per value, so the caller must bind the same values in list order; three values
     * give " IN (?,?,?) ", and one value gives " = ?".
     */
    public static String placeholderInClause(List vals) {
        if (Util.isEmpty(vals)) return "";
        if (vals.size() == 1) return " = ?";
        StringBuffer buffer = new StringBuffer(" IN ");
        buffer.append("(");
        for (int i = 0; i < vals.size(); i++) {
            if (i > 0) buffer.append(",");
            buffer.append("?");
        }
        buffer.append(") ");
        return buffer.toString();
    }

    public static String andInClause(String col, List values) {
        if (Util.isEmpty(values)) return "";
        // Produces " AND col  = 5  " for [5]; an empty or null list adds nothing, so the filter is
        // skipped instead of matching no rows.
        return " AND " + col + " " + inClause(values) + " ";
    }

    public static String andInListClause(String col, List list) {
        if (Util.isEmpty(list)) return "";
        return " AND " + col + " " + inListClause(list) + " ";
    }

    /**
     * Writes into the caller's buffer in place instead of returning a string; an empty list leaves
     * it unchanged.
     */
    public static void appendAndInClause(StringBuffer s, String col, List values) {
        if (Util.isEmpty(values)) return;
        s.append(" AND ").append(col).append(" ").append(inClause(values)).append(" ");
    }

    public static void appendAndPlaceholderInClause(StringBuffer s, String col, List values) {
        if (Util.isEmpty(values)) return;
        // The placeholders added here must be bound in the same order as the values, after any
        // placeholders that come earlier in the buffer.
        s.append(" AND ").append(col).append(" ").append(placeholderInClause(values)).append(" ");
    }

    public static Integer getInteger(ResultSet rs, String name) throws SQLException {
        // getInt gives 0 for SQL NULL, so wasNull turns NULL into a null Integer.
        int i = rs.getInt(name);
        if (rs.wasNull()) return null;
        return i;
    }

    public static Double getDouble(ResultSet rs, String name) throws SQLException {
        double i = rs.getDouble(name);
        if (rs.wasNull()) return null;
        return i;
    }

    public static String getString(ResultSet rs, String name) {
        // The "" default is used only when getString throws, for example when the column is not
        // found. A SQL NULL still comes back as null, not "".
        return getStringOrDefault(rs, name, "");
    }

    public static String getStringOrDefault(ResultSet rs, String name, String defaultValue) {
        String out = defaultValue;
        try {
            out = rs.getString(name);
        } catch (SQLException exp) {
        }
        return out;
    }

    public static PreparedStatement prepareStatement(Connection conn, String stmt, Object... params) throws SQLException {
        PreparedStatement ps = null;
        params = Util.normalizeArgs(params);

        // Only statement creation is locked on the connection object; binding runs outside the
        // lock.
        synchronized (conn) {
            ps = conn.prepareStatement(stmt);
        }
        // If binding fails, bindParameters has already closed the statement, so no open statement
        // comes back to the caller.
        bindParameters(ps, params);
        return ps;
    }

    public static PreparedStatement prepareForUpdate(Connection conn, String stmt, Object... params) throws SQLException {
        // Appends FOR UPDATE unless the statement already contains it.
        String upper_stmt = stmt.toUpperCase();
        // The check is case-insensitive and matches anywhere in the text; "select * from t where
        // id = ?" becomes "select * from t where id = ? FOR UPDATE".
        if (upper_stmt.indexOf("FOR UPDATE") < 0) {
            stmt = stmt + " FOR UPDATE";
        }
        // Forward-only and updatable, so callers walk the rows once and may change them through
        // the result set's update methods.
        PreparedStatement ret = conn.prepareStatement(stmt, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

        bindParameters(ret, params);
        return ret;
    }

    /** Bind parameters into a PreparedStatement. If we get any errors,
     * the statement is closed and the error is rethrown.
     */
    public static void bindParameters(PreparedStatement ps, Object... params) throws SQLException {
        try {
            if (params != null) {
                // Parameters bind positionally from index 1 in varargs order, and a null array
                // binds nothing. Any SQLException while binding closes the statement before it is
                // rethrown.
                int column_index = 1;
                for (Object param : params) {
                    bindParameter(ps, column_index++, param);
                }
            }
        } catch (SQLException exp) {
            closeStatement(ps);
            throw exp;
        }
    }

    // Converts the value to the type expected by the parameter's class name.
    public static Object convertParameter(String type, Object value) {
        // Decides the conversion from the parameter class name the driver reports. An existing
        // BigDecimal goes through unchanged, other values for a BigDecimal parameter become a
        // Double, and class names not listed here keep the value as given.
        if (type.equals("java.lang.Integer")) return Util.toInteger(value);
        else if (type.equals("java.math.BigDecimal") && value instanceof java.math.BigDecimal) return value;
        else if (type.equals("java.lang.Double") || type.equals("java.math.BigDecimal")) return Util.toDouble(value);
        else if (type.equals("java.lang.Boolean")) return Util.toBoolean(value);
        return value;
    }

    public static void bindParameter(PreparedStatement ps, int column_index, Object param) throws SQLException {
        // Driver metadata is read for every parameter, so each bind looks up the expected class at
        // that index.
        ParameterMetaData meta = ps.getParameterMetaData();
        String type = meta.getParameterClassName(column_index);

        param = convertParameter(type, param);

        if (param != null) {
            // Any java.util.Date, including java.sql.Date, is bound as a Timestamp with the same
            // millisecond value; null is bound with Types.NULL.
            if (param instanceof java.util.Date) ps.setTimestamp(column_index, new Timestamp(((java.util.Date) param).getTime()));
            else ps.setObject(column_index, param);
        } else ps.setNull(column_index, Types.NULL);
    }

    /** Commits the transaction recorded in the connection. */
    public static void commitQuietly(Connection conn) {
        try {
            // A null connection is ignored. A failure is logged as severe and not thrown, so
            // callers can't see from this call that the commit failed.
            if (conn != null) conn.commit();
        } catch (SQLException e) {
            Util.log.severe("DBUtil::commit() " + Util.formatException(e));
        }
    }

    /** Rolls back the transaction recorded in the connection. */
    public static void rollbackQuietly(Connection conn) {
        try {
            // As in commitQuietly, a failure is only logged and a null connection does nothing.
            if (conn != null) conn.rollback();
        } catch (SQLException e) {
            Util.log.severe("DBUtil::rollback() " + Util.formatException(e));
        }
    }

    public static void closeConnection(Connection conn) {
        // Null-safe, and any SQLException from close is ignored; the other close helpers follow
        // the same rule.
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException exp) {
            }
        }
    }

    public static void closeResultSet(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException exp) {
            }
        }
    }

    public static void closeStatement(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException exp) {
            }
        }
    }

    public static void closeResultSetAndStatement(ResultSet rs, Statement stmt) {
        // The result set is closed before the statement that produced it.
        closeResultSet(rs);
        closeStatement(stmt);
    }

    /** Returns true if the connection is closed, or any SQL error occurs. */
    public static boolean isConnectionClosed(Connection conn) {
        try {
            // Any SQLException from the check is reported as closed.
            return conn.isClosed();
        } catch (SQLException ex) {
            return true;
        }
    }

    public static Timestamp currentDatabaseTime(Connection conn) throws SQLException {
        // Reads the database clock through SYSDATE from DUAL, not the JVM clock; an empty result
        // gives null.
        return queryTimestamp(conn, "SELECT SYSDATE FROM DUAL");
    }

    // /////////////////////////////////////////////////////////////////////////
    // Statement Assembly Utilities
    // /////////////////////////////////////////////////////////////////////////

    public static StringBuffer deleteFrom(String table) {
        // The trailing space lets the WHERE helpers append straight after the table name.
        return new StringBuffer("DELETE FROM ").append(table).append(" ");
    }

    /**
     * Columns are comma-joined: insertInto("t", "a", "b") gives "INSERT INTO t (a,b)", and
     * appendValues(buf, "?,?") then adds "  VALUES(?,?)".
     */
    public static StringBuffer insertInto(String table, String... columns) {
        StringBuffer buffer = new StringBuffer("INSERT INTO " + table + " (");
        for (int i = 0; i < columns.length; i++) {
            if (i != 0) buffer.append(",");
            buffer.append(columns[i]);
        }
        buffer.append(")");
        return buffer;
    }

    public static StringBuffer appendValues(StringBuffer out, String values) {
        return out.append(" ").append(" VALUES(").append(values).append(")");
    }

    /**
     * @param column Column to set.
     * @return the StringBuffer which carries the accumulated "SET ..." values.
     */
    public static StringBuffer appendSetParameter(StringBuffer buff, String table, String column) {
        // Writes "column = ?"; the value is bound later in the order the SET items were added.
        return appendSetClause(buff, table, column, null, false, true);
    }

    public static StringBuffer appendSetValue(StringBuffer buff, String table, String column, String val, boolean quote) {
        return appendSetClause(buff, table, column, val, quote, false);
    }

    public static StringBuffer appendSetClause(StringBuffer buff, String table, String column, String val, boolean quote, boolean param) {
        // An empty buffer starts the statement, and the table is used only then; later calls only
        // add a comma. appendSetParameter(b, "t", "a") followed by appendSetValue(b, "t", "b",
        // "x", true) gives "UPDATE t SET a = ?,b = 'x'".
        if (buff.length() == 0) buff.append("UPDATE ").append(table).append(" SET ");
        else buff.append(",");
        // param takes precedence over quote, and its val is ignored; an unquoted val is inserted
        // as raw SQL text.
        if (param) {
            buff.append(column).append(" = ").append("?");
        } else if (quote) {
            buff.append(column).append(" = ").append("'").append(escapeQuotes(val)).append("'");
        } else {
            buff.append(column).append(" = ").append(val);
        }
        return buff;
    }

    public static StringBuffer selectColumnsFrom(String from, String... columns) {
        StringBuffer buffer = new StringBuffer();
        // Columns are comma-joined after SELECT: ("t", "a", "b") gives "SELECT a,b FROM t".
        for (String column : columns) {
            if (buffer.length() == 0) buffer.append("SELECT ");
            else buffer.append(",");
            buffer.append(column);
        }
        buffer.append(" FROM ");
        buffer.append(from);
        return buffer;
    }

    public static StringBuffer appendWhereOrNull(StringBuffer s, String col, String val, boolean quote) {
        // The first condition opens WHERE and later ones add AND, so deleteFrom("t") followed by
        // this call with ("c", "x", true) gives "DELETE FROM t  WHERE (c = 'x' OR c IS NULL)". The
        // condition is wrapped in parentheses so its OR can't mix with neighbouring ANDs.
        if (s.indexOf(whereKeyword) < 0) s.append(" ").append(whereKeyword).append(" ");
        else s.append(" ").append(andKeyword).append(" ");
        if (quote) {
            return s.append("(").append(col).append(" = ").append("'").append(escapeQuotes(val)).append("'").append(" OR ")
                    .append(col).append(" IS NULL)");
        } else {
            return s.append("(").append(col).append(" = ").append(val).append(" OR ").append(col).append(" IS NULL)");
        }
    }

    public static StringBuffer appendOrderBy(StringBuffer s, String col, boolean asc) {
        // The first call writes ORDER BY and later calls add a comma; calls with ("a", true) and
        // then ("b", false) give " ORDER BY a ASC, b DESC".
        if (s.indexOf(orderByKeyword) < 0) s.append(" ").append(orderByKeyword).append(" ");
        else s.append(", ");
        return s.append(col).append(" ").append(asc ? DBUtil.ascKeyword : DBUtil.descKeyword);
    }
}
