/*
 * Wraps a single result of any type; isNotEmpty checks only for null.
 */
package org.lorsanex.footstone.bean;

public class AbsT<T> extends Abs {

    public T result;

    @Override
    public boolean isNotEmpty() {
        return result != null;
    }
}
