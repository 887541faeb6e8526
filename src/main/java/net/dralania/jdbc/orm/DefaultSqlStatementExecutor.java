/*
 * Runs parameterized JDBC statements on a connection the caller supplies and owns, since it is
 * never closed here. It handles inserts that return the generated key, updates that return a row
 * count, and queries whose rows QueryResultSetKit turns into objects. Every path binds parameters
 * by position through statementReplacement and takes timestamps only when debug logging is on. In
 * a finally block it closes the result set and the statement, then hands the SQL, parameters, row
 * count and timings to sqlLog. One instance is created when the class initializes and is returned
 * by getInstance.
 */
package net.dralania.jdbc.orm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.dralania.ObjectKit.ClassKit;
import net.dralania.ObjectKit.CollectionKit;
import net.dralania.ObjectKit.LogKit;
import net.dralania.dateTime.DateTimeKit;
import net.dralania.exception.ToolBoxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultSqlStatementExecutor implements SqlStatementExecutor {
	
	private static final Logger log = LoggerFactory.getLogger(DefaultSqlStatementExecutor.class);
	
	// region [ 执行新增(返回自增主键) ]
	
	@Override
	public Integer executeInsertAndReturnId(Connection connection, String sql, Object... params) throws SQLException {
		// The timestamps stay null when debug logging is off, and sqlLog relies on that to skip
		// the timing line.
		Long beforeExecute = null, afterExecute = null;
		int row = 0;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		try {
			// RETURN_GENERATED_KEYS is needed here, or getGeneratedKeys below has nothing to
			// return.
			ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			statementReplacement(ps, params);
			if (log.isDebugEnabled())
				beforeExecute = DateTimeKit.current(false);
			row = ps.executeUpdate();
			if (log.isDebugEnabled())
				afterExecute = DateTimeKit.current(false);
			// Any count other than exactly one, such as zero affected rows, counts as a failed
			// save. The finally block still closes the statement and logs.
			if (row != 1) {
				throw new ToolBoxException("数据保存失败...");
			}
			resultSet = ps.getGeneratedKeys();
			if (resultSet.next()) {
				// Only the first column of the first generated-key row is read, and it is read as
				// an int.
				return resultSet.getInt(1);
			}
		} finally {
			if (resultSet != null)
				close(resultSet);
			if (ps != null)
				close(ps);
			sqlLog(sql, beforeExecute, afterExecute, row, params);
		}
		// Reached only when exactly one row was affected but the driver returned no generated-key
		// row.
		throw new ToolBoxException("获取自增主键异常...");
	}
	
	// endregion
	
	// region [ 执行修改或新增 ]
	
	@Override
	public int executeUpdate(Connection connection, String sql, Object... params) throws SQLException {
		Long beforeExecute = null, afterExecute = null;
		int row = 0;
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(sql);
			statementReplacement(ps, params);
			if (log.isDebugEnabled())
				beforeExecute = DateTimeKit.current(false);
			row = ps.executeUpdate();
			if (log.isDebugEnabled())
				afterExecute = DateTimeKit.current(false);
			return row;
		} finally {
			if (ps != null)
				close(ps);
			sqlLog(sql, beforeExecute, afterExecute, row, params);
		}
	}
	
	// endregion
	
	// region [ 执行查询 ]
	
	@Override
	public <T> T executeQueryOne(Connection connection, Class<T> resultClass, String sql, Object... params) throws SQLException {
		// The query still reads every row into this list. A statement matching 500 rows loads all
		// 500 before the size check rejects it.
		final List<T> result = executeQuery(connection, new ArrayList<T>(1), resultClass, sql, params);
		final int size = result.size();
		if (size == 0) {
			return null;
		} else if (size == 1) {
			return result.get(0);
		} else {
			// Zero rows give null. A scalar query whose one row holds SQL NULL also gives null, so
			// callers cannot tell the two apart.
			throw new ToolBoxException("查询结果为多个无法封装至单个对象【{}】中...", resultClass);
		}
	}
	
	@Override
	public <T> List<T> executeQueryList(Connection connection, Class<? extends List> resultListClass, Class<T> resultClass, String sql, Object... params) throws SQLException {
		@SuppressWarnings("unchecked")
		List<T> result = (List<T>) ClassKit.newInstanceConstructorsDefaultValue(resultListClass);
		result = executeQuery(connection, result, resultClass, sql, params);
		return result;
	}
	
	/**
	 * Rows are appended to the list passed in. The logged row count is the list's final size, so
	 * it includes any elements the list already held.
	 */
	private <T> List<T> executeQuery(Connection connection, List<T> result, Class<T> resultClass, String sql, Object... params) throws SQLException {
		Long beforeExecute = null, afterExecute = null;
		int row = 0;
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		try {
			ps = connection.prepareStatement(sql);
			statementReplacement(ps, params);
			if (log.isDebugEnabled())
				beforeExecute = DateTimeKit.current(false);
			resultSet = ps.executeQuery();
			if (log.isDebugEnabled())
				afterExecute = DateTimeKit.current(false);
			result = QueryResultSetKit.putResultSet(resultSet, result, resultClass);
			row = result.size();
			return result;
		} catch (Exception e) {
			if (e instanceof SQLException)
				throw (SQLException) e;
			throw new ToolBoxException(e);
		} finally {
			if (resultSet != null)
				close(resultSet);
			if (ps != null)
				close(ps);
			sqlLog(sql, beforeExecute, afterExecute, row, params);
		}
	}
	
	/**
	 * Close failures are logged, not thrown, so they cannot replace the caller's result or the
	 * exception already in flight.
	 */
	private void close(ResultSet resultSet) {
		try {
			resultSet.close();
		} catch (Exception e) {
			LogKit.error(log, "结果集关闭错误...", e);
		}
	}
	
	private void close(PreparedStatement ps) {
		try {
			ps.close();
		} catch (Exception e) {
			LogKit.error(log, "数据声明关闭错误...", e);
		}
	}
	
	// endregion
	
	private void sqlLog(String sql, Long beforeExecute, Long afterExecute, int row, Object... params) {
		// All the formatting below is skipped unless debug logging is on.
		if (!log.isDebugEnabled())
			return;
		final StringBuilder builder = new StringBuilder();
		if (CollectionKit.isNotEmpty(params)) {
			for (final Object param : params) {
				// A null parameter is shown as an empty value tagged NULL. For example, params (5,
				// null) log as "5(Integer), (NULL)".
				final boolean isNull = param == null;
				final Object value = isNull ? "" : param;
				final String simpleName = isNull ? "NULL" : param.getClass().getSimpleName();
				builder.append(", ").append(value).append("(").append(simpleName).append(")");
			}
			// Drops the leading ", " added before the first parameter.
			builder.delete(0, 2);
		}
		LogKit.debug(log, "Statement ==> : {}", beautifySQL(sql));
		LogKit.debug(log, "Params    ==> : {}", builder.toString());
		LogKit.debug(log, "Rows      ==> : {}", row);
		// 判断是否可以统计consuming耗时时间
		if (afterExecute != null && beforeExecute != null)
			LogKit.debug(log, "consuming ==> : {}/ms", (afterExecute - beforeExecute));
	}
	
	/**
	 * 将SQL中连续的空白字符合并为一个空格
	 */
	private String beautifySQL(String sql) {
		// \s already covers newlines and spaces, so any whitespace run collapses. For example,
		// "SELECT *\n   FROM t" becomes "SELECT * FROM t".
		return sql.replaceAll("[\\s\n ]+", " ");
	}
	
	private void statementReplacement(PreparedStatement ps, Object... params) throws SQLException {
		// A null array binds nothing. JDBC indexes start at 1, hence i + 1.
		if (params == null) return;
		final int len = params.length;
		for (int i = 0; i < len; i++) {
			ps.setObject(i + 1, params[i]);
		}
	}
	
	/**
	 * Private, so the only instance is the static one below.
	 */
	private DefaultSqlStatementExecutor() {
	}
	
	// region [ 单例实现 ]
	
	private static final DefaultSqlStatementExecutor defaultSqlStatementExecutor = new DefaultSqlStatementExecutor();
	
	/**
	 * The instance is built at class initialization, so every call returns the same object.
	 */
	public static synchronized DefaultSqlStatementExecutor getInstance() {
		return defaultSqlStatementExecutor;
	}
	
	// endregion
}
