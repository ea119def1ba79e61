package org.lorsanex.footstone.rxjava.rxrelay;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * An Observable that is also a Consumer: accept() hands a value to every current observer. A relay
 * never terminates, so it has no onError or onComplete.
 */
public abstract class RxRelay<T> extends Observable<T> implements Consumer<T> {

    @Override
    public abstract void accept(T value);

    public abstract boolean hasObservers();

    /**
     * Wraps this relay so that accept() may be called from several threads at once.
     */
    public final RxRelay<T> toSerialized() {
        if (this instanceof SerializedRelay) {
            return this;
        }
        return new SerializedRelay<T>(this);
    }
}
