package net.dralania.ObjectKit;

import java.lang.reflect.Field;
import java.util.List;

import net.dralania.Assert0;
import net.dralania.exception.ToolBoxException;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReflectKit {
    private static final Logger log = LoggerFactory.getLogger(ReflectKit.class);


    /**
     * 获取类与父类最顶端类的所有属性
     *
     * @param cls 类
     * @return 属性集合
     */
    public static List<Field> getAllFieldsList(Class<?> cls) {
        // Includes the private and inherited fields of every superclass.
        return FieldUtils.getAllFieldsList(cls);
    }

    /**
     * 获取属性值
     *
     * @param obj       对象
     * @param fieldName 属性名称
     * @return 对象属性值
     */
    public static Object getFieldValue(Object obj, String fieldName) throws IllegalAccessException {
        Assert0.toolBox().notNull(obj, "对象不可以为null").notNull(fieldName, "属性名称不可以为null");
        // An unknown name gives a null field here, and FieldUtils.readField rejects that with an
        // unchecked exception.
        Field targetField = getTargetField(obj.getClass(), fieldName);
        //noinspection ConstantConditions
        return FieldUtils.readField(targetField, obj, true);
    }

    /**
     * 获取属性值
     *
     * @param obj         对象
     * @param targetField 对象属性
     * @return 对象属性值
     */
    public static Object getFieldValue(Object obj, Field targetField) throws IllegalAccessException {
        Assert0.toolBox().notNull(obj, "对象不可以为null").notNull(targetField, "对象属性不可以为null");
        return FieldUtils.readField(targetField, obj, true);
    }

    /**
     * 递归获取属性，直到获取到，/或者结束父类的递归，才会返回NULL.
     * <p>如果是重写属性，则获取子类的
     *
     * @param targetClass 属性名称所在类
     * @param fieldName   属性名称
     * @return 属性列对象
     */
    public static Field getTargetField(Class<?> targetClass, String fieldName) {
        // Object and a null superclass end the search. The subclass is searched first, so a field
        // hiding a parent field of the same name wins.
        if (targetClass == null || Object.class.equals(targetClass)) return null;
        // forceAccess true also makes a private field accessible for the later read or write.
        Field field = FieldUtils.getDeclaredField(targetClass, fieldName, true);
        if (field == null) {
            field = getTargetField(targetClass.getSuperclass(), fieldName);
        }
        return field;
    }

    /**
     * 设置属性值
     *
     * @param obj       对象
     * @param fieldName 属性名称
     * @param value     属性值
     */
    public static void setFieldValue(Object obj, String fieldName, Object value) {
        // value may not be null, so these setters cannot clear a field.
        Assert0.toolBox().notNull(obj, "对象不可以为null").notNull(fieldName, "属性名称不可以为null").notNull(value, "属性值不可以为null");
        Field targetField = getTargetField(obj.getClass(), fieldName);
        try {
            // An access failure is logged and also thrown, so the caller knows that the write did
            // not happen.
            FieldUtils.writeField(targetField, obj, value);
        } catch (IllegalAccessException e) {
            LogKit.error(log, "给[{}]的属性[{}]设置值时发生例外", obj, fieldName, e);
            throw new ToolBoxException(e, "给[{}]的属性[{}]设置值时发生例外", obj, fieldName);
        }
    }

    /**
     * 设置属性值
     *
     * @param obj         对象
     * @param targetField 对象属性
     * @param value       属性值
     */
    public static void setFieldValue(Object obj, Field targetField, Object value) {
        Assert0.toolBox().notNull(obj, "对象不可以为null").notNull(targetField, "对象属性不可以为null").notNull(value, "属性值不可以为null");
        try {
            // A Field passed in directly, such as a private one from getAllFieldsList, is written
            // with forced access too.
            FieldUtils.writeField(targetField, obj, value, true);
        } catch (IllegalAccessException e) {
            LogKit.error(log, "给[{}]的属性[{}]设置值时发生例外", obj, targetField.getName(), e);
            throw new ToolBoxException(e, "给[{}]的属性[{}]设置值时发生例外", obj, targetField.getName());
        }
    }


}
