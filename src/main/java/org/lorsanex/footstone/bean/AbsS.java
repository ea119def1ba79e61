/*
 * Holds a string result alongside the inherited code and msg fields. isNotEmpty is false when
 * result is null or an empty string.
 */
package org.lorsanex.footstone.bean;

import android.text.TextUtils;

public class AbsS extends Abs {

    public String result;

    public AbsS () {
    }

    @Override
    public boolean isNotEmpty() {
        return !TextUtils.isEmpty(result);
    }

    public AbsS(int code, String msg, String result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

    /**
     * Delegates with code 0 and a null msg.
     */
    public AbsS(String result) {
        this(0, null, result);
    }

    /**
     * Leaves result null, so isNotEmpty returns false.
     */
    public AbsS(int code, String msg) {
        this(code, msg, null);
    }
}
