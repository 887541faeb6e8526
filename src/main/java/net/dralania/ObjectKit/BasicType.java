/*
 * Fills two lookup tables once, at class load: each primitive class and its wrapper class map to
 * the same zero or false value, so a default can be found from either form.
 */
package net.dralania.ObjectKit;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本类型及其包装类型的默认值
 */
public class BasicType {

    /**
     * 基本类型 -> 默认值
     */
    public static final Map<Class<?>, Object> primitiveDefaultValueMap = new HashMap<>();
    /**
     * 包装类型 -> 对应基本类型的默认值
     */
    public static final Map<Class<?>, Object> wrapperPrimitiveDefaultValueMap = new HashMap<>();

    static {
        put(boolean.class, Boolean.class, false);
        put(byte.class, Byte.class, (byte) 0);
        // (char) 0 is the null character, not the digit '0'.
        put(char.class, Character.class, (char) 0);
        put(short.class, Short.class, (short) 0);
        put(int.class, Integer.class, 0);
        put(long.class, Long.class, 0L);
        put(float.class, Float.class, 0F);
        put(double.class, Double.class, 0D);
    }

    private BasicType() {
    }

    /**
     * Each pair goes into both maps with one default object, so int.class and Integer.class give
     * the same value; calling put again for a class would overwrite its entry.
     */
    private static void put(Class<?> primitive, Class<?> wrapper, Object defaultValue) {
        primitiveDefaultValueMap.put(primitive, defaultValue);
        wrapperPrimitiveDefaultValueMap.put(wrapper, defaultValue);
    }
}
