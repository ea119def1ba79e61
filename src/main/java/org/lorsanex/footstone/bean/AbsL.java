/*
 * Wraps a list result; isNotEmpty is true only for a non-null, non-empty list.
 */
package org.lorsanex.footstone.bean;

import java.util.List;

public class AbsL<T> extends Abs {

    public List<T> result;

    @Override
    public boolean isNotEmpty() {
        return result != null && !result.isEmpty();
    }
}
