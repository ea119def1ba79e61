package org.lorsanex.footstone.rxjava.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

/**
 * Marks a one-argument method of a registered object as the receiver of the events posted under
 * each of its tags, on the given thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags() default {};

    ThreadMode thread() default ThreadMode.MAIN_THREAD;
}
