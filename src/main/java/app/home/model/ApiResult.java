/*
 * Response wrapper extending Abs, with an untyped result payload of any shape.
 */
package app.home.model;

import org.lorsanex.footstone.bean.Abs;

public class ApiResult extends Abs {
    public Object result;
}
