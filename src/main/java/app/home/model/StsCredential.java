/*
 * Serializable temporary credential set (AccessKeyId, AccessKeySecret, SecurityToken and an
 * Expiration string) plus an ali_category list.
 */
package app.home.model;

import java.io.Serializable;
import java.util.List;

public class StsCredential implements Serializable {

    public List<CategoryItem> ali_category;

    public String Expiration;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
}
