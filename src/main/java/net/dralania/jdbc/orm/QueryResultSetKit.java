/*
 * Turns the rows of a JDBC result set into objects and appends them to a list the caller supplies.
 * putResultSet sorts the target class once. A type BeanKit treats as primitive takes the first
 * column of each row, and a bean gets a new instance per row whose fields are filled through
 * BeanKit's column-to-property mapping. Any other type is rejected before a row is read.
 */
package net.dralania.jdbc.orm;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Map;

import net.dralania.ObjectKit.BeanKit;
import net.dralania.ObjectKit.ClassKit;
import net.dralania.ObjectKit.LogKit;
import net.dralania.dateTime.DateTimeKit;
import net.dralania.dateTime.Timer;
import net.dralania.exception.ToolBoxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询方法所需的方法
 *
 */
public class QueryResultSetKit {
	
	private static final Logger log = LoggerFactory.getLogger(QueryResultSetKit.class);
	/**
	 * Read once at class initialization, so later changes to the log level do not affect timing.
	 * The same flag guards the timer's creation and its use in finally, so the null timer is never
	 * touched.
	 */
	private static final boolean debug = log.isDebugEnabled();
	
	
	public static <T> List<T> putResultSet(ResultSet resultSet, final List<T> result, Class<T> resultClass) throws Exception {
		Timer timer = null;
		if (debug)
			timer = DateTimeKit.timer();
		try {
			final int resultType;
			// 1 marks a scalar result and 2 a bean result.
			if (BeanKit.isPrimitive(resultClass))
				resultType = 1;
			else if (BeanKit.isBean(resultClass))
				resultType = 2;
			else
				throw new ToolBoxException("错误的返回值类型【{}】", resultClass);
			return putResultSetToArray(resultType, resultSet, result, resultClass);
		} finally {
			if (debug)
				LogKit.debug(log, "查询封装耗时:{}/ms", timer.duration());
		}
	}
	
	private static <T> List<T> putResultSetToArray(int resultType, ResultSet resultSet, final List<T> result, final Class<T> resultClass) throws Exception {
		final ResultSetMetaData data = resultSet.getMetaData();
		if (resultType == 1) {
			while (resultSet.next()) {
				@SuppressWarnings("unchecked")
				final T object = (T) resultSet.getObject(1);
				result.add(object);
			}
		} else {
			// The mapping is built once per query, not once per row.
			Map<String, String> propertyMapping = BeanKit.getBeanPropertyName(resultClass);
			while (resultSet.next()) {
				T resultObject = putResultSet(resultClass, propertyMapping, resultSet, data);
				result.add(resultObject);
			}
		}
		
		return result;
	}
	
	private static <T> T putResultSet(Class<T> resultClass, Map<String, String> propertyMapping, final ResultSet resultSet, final ResultSetMetaData data) throws Exception {
		// 创建结果对象
		final T result = ClassKit.newInstance(resultClass);
		final int count = data.getColumnCount();
		for (int i = 1; i <= count; i++) {
			// 获取字段名称
			final String columnName = data.getColumnLabel(i);
			// 获取字段值
			final Object value = resultSet.getObject(columnName);
			// Null values and unmapped columns are skipped, leaving the field at whatever value
			// the new instance already held.
			if (value == null)
				continue;
			// 查找映射
			final String fieldName = propertyMapping.get(columnName);
			if (fieldName == null)
				continue;
			// 查找字段
			final Field targetField = BeanKit.getPropertyField(resultClass, fieldName);
			// The driver's object is assigned without conversion. Field.set rejects a value whose
			// type the field cannot hold.
			targetField.set(result, value);
		}
		return result;
	}
}
