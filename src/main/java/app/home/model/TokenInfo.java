/*
 * Serializable token pair with two long expiry fields, expires_in and expires_time.
 */
package app.home.model;

import java.io.Serializable;

public class TokenInfo implements Serializable {
    public String access_token;

    public String refresh_token;
    public long expires_in;
    public long expires_time;
}
