/*
 * Runtime-retained field annotation whose value names the JavaBean property a field maps to,
 * readable through reflection.
 */
package net.dralania.ObjectKit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JavaBean对象字段注解，用来标识对应的字段名称
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Prop {
    String value();  // JavaBean对象对应的字段名称
}
