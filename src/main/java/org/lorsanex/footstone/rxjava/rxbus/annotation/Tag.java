package org.lorsanex.footstone.rxjava.rxbus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name of an event on the bus, as posted with RxBus.get().post(tag, value).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Tag {
    String value() default "";
}
