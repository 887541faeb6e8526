/*
 * Static helpers for null and emptiness tests and for default values. hasEmpty is the shared
 * emptiness rule that nullToDefault and hasNotEmpty build on. The default-value methods split on
 * BeanKit.isPrimitive, answering from the BasicType maps for primitives and otherwise delegating
 * instance creation to ClassKit.
 */
package net.dralania.ObjectKit;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.dralania.exception.ToolBoxException;

/**
 * 对象工具
 */
public class ObjectKit {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ObjectKit() {
    }

    public static Object nullToDefault(Object obj, Object defaultValue) {
        // Replaces empty values too, not only null: nullToDefault("", "x") returns "x".
        return hasEmpty(obj) ? defaultValue : obj;
    }

    /**
     * 两个对象是否相等
     *
     * @param obj1 对象1
     * @param obj2 对象2
     * @return 是否相等
     */
    public static boolean equals(Object obj1, Object obj2) {
        return Objects.equals(obj1, obj2);
    }

    /**
     * 有不为空
     *
     * @param o 对象
     * @return 是否存在不为空
     */
    public static boolean hasNotEmpty(Object o) {
        return !hasEmpty(o);
    }

    /**
     * 有为空
     *
     * @param o 对象
     * @return 是否存在为空
     * <p>
     * null为真<p>
     * ""为真<p>
     * [.size()==0.]为真<p>
     * {.size()==0.}为真<p>
     * array.length = 0为真<p>
     */
    public static boolean hasEmpty(Object o) {
        // Checks run in order and the first matching type decides. A String of spaces is not
        // empty, and any type not listed, such as a Queue that is neither List nor Set, yields
        // false.
        if (o == null) {
            return true;
        } else if (o instanceof String) {
            return o.toString().equals("");
        } else if (o instanceof List) {
            return ((List<?>) o).size() == 0;
        } else if (o instanceof Map) {
            return ((Map<?, ?>) o).size() == 0;
        } else if (o instanceof Set) {
            return ((Set<?>) o).size() == 0;
        } else if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        } else if (o instanceof int[]) {
            return ((int[]) o).length == 0;
        } else if (o instanceof long[]) {
            return ((long[]) o).length == 0;
        } else if (o instanceof byte[]) {
            return ((byte[]) o).length == 0;
        } else if (o instanceof short[]) {
            return ((short[]) o).length == 0;
        } else if (o instanceof boolean[]) {
            return ((boolean[]) o).length == 0;
        } else if (o instanceof char[]) {
            return ((char[]) o).length == 0;
        } else if (o instanceof double[]) {
            return ((double[]) o).length == 0;
        } else if (o instanceof float[]) {
            return ((float[]) o).length == 0;
        }
        return false;
    }

    /**
     * 获取基本类型默认值
     *
     * @param clazz 类型
     * @return 默认值 （基本类型的各自默认值）
     * @throws ToolBoxException 若非基本类型，则抛出
     */
    public static Object primitiveDefaultValue(Class<?> clazz) {
        if (!BeanKit.isPrimitive(clazz))
            throw new ToolBoxException("类型【{}】不是基本数据类型", clazz);
        // The primitive map is tried first; otherwise the wrapper map's entry is returned, or null
        // if clazz is not a key there either.
        Map<Class<?>, Object> primitiveDefaultValueMap = BasicType.primitiveDefaultValueMap;
        if (primitiveDefaultValueMap.containsKey(clazz)) {
            return primitiveDefaultValueMap.get(clazz);
        }
        return BasicType.wrapperPrimitiveDefaultValueMap.get(clazz);
    }

    /**
     * 获取类型默认值
     *
     * @param clazz 类型
     * @return 默认值 （基本类型的各自默认值，其他类型通过无参构造实例化获取默认值）
     * @throws ToolBoxException 若非基本类型，且没有无参构造，则抛出
     */
    public static Object getDefaultValue(Class<?> clazz) {
        if (BeanKit.isPrimitive(clazz)) {
            return primitiveDefaultValue(clazz);
        }
        // Non-primitive types are delegated to ClassKit's constructor-based instantiation.
        return ClassKit.newInstanceConstructorsDefaultValue(clazz);
    }

}
