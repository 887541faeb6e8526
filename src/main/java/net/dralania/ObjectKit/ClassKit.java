/*
 * Builds objects through their no-arg constructor by reflection and turns every failure into an
 * unchecked ToolBoxException that names the class.
 */
package net.dralania.ObjectKit;

import java.lang.reflect.Constructor;

import net.dralania.exception.ToolBoxException;

/**
 * Class工具
 */
public class ClassKit {

    private ClassKit() {
    }

    /**
     * 通过无参构造实例化
     *
     * @throws ToolBoxException 没有无参构造, 或实例化失败时抛出
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible lets private and package-private no-arg constructors be used too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new ToolBoxException(e, "类型【{}】无法通过无参构造实例化", clazz);
        }
    }

    /**
     * 通过无参构造获取类型的默认值
     *
     * @throws ToolBoxException 没有无参构造, 或实例化失败时抛出
     */
    public static Object newInstanceConstructorsDefaultValue(Class<?> clazz) {
        return newInstance(clazz);
    }
}
