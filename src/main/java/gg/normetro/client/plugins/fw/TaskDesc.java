/*
 * A runtime annotation that TaskManager reads by reflection from every task class to sort the
 * tasks, name them in error messages and decide whether acting ends the tick. Every task class it
 * runs needs one.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task: its name, its priority (highest runs first) and whether
 * acting ends the tick for the tasks after it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    /**
     * Tasks with equal priority keep the order in which they were given, because the sort is
     * stable.
     */
    int priority() default 0;

    boolean blocking() default false;
}
