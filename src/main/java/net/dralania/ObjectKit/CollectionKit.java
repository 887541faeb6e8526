/*
 * Null-tolerant emptiness checks for object arrays; a null array counts as empty, so callers need
 * no separate null test.
 */
package net.dralania.ObjectKit;

/**
 * 集合工具
 */
public class CollectionKit {

    private CollectionKit() {
    }

    /**
     * 数组是否为空, null 或长度为 0 为真
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
