package net.dralania.jdbc.orm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Callers own the connection: the default implementation closes statements and result sets but
 * leaves the connection open.
 */
public interface SqlStatementExecutor {
	
	/**
	 * 手动指定主键生成策略为自增时调用的执行语句
	 *
	 * @return 保存后的主键（自增）
	 * @throws SQLException 执行产生的异常
	 */
	Integer executeInsertAndReturnId(Connection connection, String sql, Object... params) throws SQLException;
	
	/**
	 * 执行修改或新增语句
	 *
	 * @return 受影响的行数
	 */
	int executeUpdate(Connection connection, String sql, Object... params) throws SQLException;
	
	/**
	 * 执行查询语句获取单个结果
	 *
	 * @param resultClass 返回对象类型或基本类型
	 * @param <T>         结果类型
	 * @return 结果唯一对象
	 */
	<T> T executeQueryOne(Connection connection, Class<T> resultClass, String sql, Object... params) throws SQLException;
	
	/**
	 * 执行查询语句获取多个结果
	 *
	 * @param resultListClass 返回对象集合类型
	 * @param resultClass     返回对象类型或基本类型
	 * @param <T>             结果类型
	 * @return 结果集合
	 */
	<T> List<T> executeQueryList(Connection connection, Class<? extends List> resultListClass, Class<T> resultClass, String sql, Object... params) throws SQLException;
	
}
