/*
 * Wraps a relay so accept calls from many threads reach it one at a time: the first caller emits,
 * callers arriving meanwhile queue under the monitor, and the emitter drains that queue before
 * clearing emitting.
 */
package org.lorsanex.footstone.rxjava.rxrelay;

import io.reactivex.Observer;

public final class SerializedRelay<T> extends RxRelay<T> {
  public final RxRelay<T> relay;

  public boolean emitting;
  public AppendOnlyLinkedArrayList<T> queue;

  public SerializedRelay(RxRelay<T> relay) {
    this.relay = relay;
  }

  @Override public void subscribeActual(Observer<? super T> observer) {
    relay.subscribe(observer);
  }

  @Override public void accept(T value) {
    synchronized (this) {
      // Another caller is emitting: queue the value for it to deliver.
      if (emitting) {
        AppendOnlyLinkedArrayList<T> q = queue;
        if (q == null) {
          q = new AppendOnlyLinkedArrayList<T>(4);
          queue = q;
        }
        q.add(value);
        return;
      }

      emitting = true;
    }

    relay.accept(value);
    // Runs after delivery so values queued meanwhile are sent on this same thread, in arrival
    // order.
    drainQueue();
  }

  @Override public boolean hasObservers() {
    return relay.hasObservers();
  }

  private void drainQueue() {
    for (;;) {
      AppendOnlyLinkedArrayList<T> q;
      synchronized (this) {
        q = queue;
        if (q == null) {
          emitting = false;
          return;
        }
        // Detaching the list lets new arrivals start a fresh one while this batch is delivered
        // outside the lock.
        queue = null;
      }
      q.accept(relay);
    }
  }
}
