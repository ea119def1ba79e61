package org.lorsanex.footstone.bean;

import java.io.Serializable;

/**
 * The server's answer envelope: code 0 is success, anything else carries its reason in msg.
 */
public class Abs implements Serializable {

    public int code;
    public String msg;

    public boolean isCodeSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The envelope alone holds no result; AbsS, AbsT and AbsL tell from theirs.
     */
    public boolean isNotEmpty() {
        return false;
    }
}
