/*
 * Serializable shop id and integer status, exposed both as public fields and as plain bean
 * accessors that do no checks.
 */
package app.home.model;

import java.io.Serializable;

public class ShopStatus implements Serializable {
    public String shop_id;
    public int status;

    public String getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
