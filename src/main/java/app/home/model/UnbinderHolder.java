/*
 * Serializable holder that keeps a ButterKnife Unbinder in a public field, with a getter and a
 * setter.
 */
package app.home.model;

import butterknife.Unbinder;

import java.io.Serializable;

public class UnbinderHolder implements Serializable {
    public Unbinder unbinder;

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }
}
