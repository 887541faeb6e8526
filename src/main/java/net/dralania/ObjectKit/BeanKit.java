/*
 * Answers reflective questions about classes: whether a type is a simple value, whether it can be
 * built with a no-arg constructor and filled field by field, and how column names map to field
 * names. Field lists and lookups come from ReflectKit, so which field wins when names repeat along
 * the hierarchy follows its ordering.
 */
package net.dralania.ObjectKit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.dralania.ObjectKit.annotation.Prop;

/**
 * JavaBean工具
 */
public class BeanKit {

    private BeanKit() {
    }

    /**
     * 是否为基本类型
     * <p>
     * Primitives, their wrappers and String pass. String is in neither default value map of
     * BasicType.
     */
    public static boolean isPrimitive(Class<?> clazz) {
        return clazz.isPrimitive() || BasicType.wrapperPrimitiveDefaultValueMap.containsKey(clazz) || String.class.equals(clazz);
    }

    /**
     * 是否为可实例化并逐个字段赋值的JavaBean: 非接口, 非抽象, 且有无参构造
     */
    public static boolean isBean(Class<?> clazz) {
        // Arrays and primitives have no constructors to call, and interfaces and abstract classes
        // cannot be instantiated, so they fail before the constructor lookup.
        if (clazz.isInterface() || clazz.isArray() || clazz.isPrimitive() || Modifier.isAbstract(clazz.getModifiers())) {
            return false;
        }
        try {
            // getDeclaredConstructor also finds a private no-arg constructor; ClassKit.newInstance
            // can still use it because it calls setAccessible.
            clazz.getDeclaredConstructor();
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * 获取字段名称与属性名称的映射
     * <p>
     * Walks the class and its superclasses, static fields aside. A field's {@link Prop} names its
     * column, otherwise the field's own name does; a subclass field wins over a parent's.
     *
     * @param clazz JavaBean类型
     * @return 字段名称 -> 属性名称
     */
    public static Map<String, String> getBeanPropertyName(Class<?> clazz) {
        Map<String, String> propertyName = new HashMap<>();
        for (Field field : ReflectKit.getAllFieldsList(clazz)) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Prop prop = field.getAnnotation(Prop.class);
            // Keys are column names and values field names, and putIfAbsent keeps the first field
            // listed for a name. For example, a field id plus a field code carrying @Prop("id")
            // both claim "id", and only the earlier one is kept.
            propertyName.putIfAbsent(prop == null ? field.getName() : prop.value(), field.getName());
        }
        return propertyName;
    }

    /**
     * 获取可访问的属性, 子类优先, 找不到时为null
     */
    public static Field getPropertyField(Class<?> clazz, String fieldName) {
        return ReflectKit.getTargetField(clazz, fieldName);
    }
}
