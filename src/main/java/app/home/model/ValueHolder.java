/*
 * Mutable generic box that pairs a value with enabled and dirty flags; equality and hashing use
 * only the value and ignore both flags.
 */
package app.home.model;

public class ValueHolder<T> {
    public T value;
    public boolean enabled = false;
    public boolean dirty = false;

    public ValueHolder(T value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ValueHolder.class != o.getClass()) {
            return false;
        } else {
            ValueHolder holder = (ValueHolder) o;
            if (value != null) {
                return value.equals(holder.value);
            } else {
                // With a null value this falls back to identity, so two distinct holders of null
                // are unequal.
                return super.equals(o);
            }
        }
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
