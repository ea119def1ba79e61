// Stand-in for the old Weibo SDK (not served by any registry): an error in an authorisation or a share.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
