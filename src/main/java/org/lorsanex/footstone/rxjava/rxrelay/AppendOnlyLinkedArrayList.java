package org.lorsanex.footstone.rxjava.rxrelay;

/**
 * A queue that only grows: values go into fixed-size arrays linked through their last slot, and
 * accept() hands them all, in order, to a relay.
 */
public class AppendOnlyLinkedArrayList<T> {
    public final int capacity;
    public final Object[] head;
    public Object[] tail;
    public int offset;

    public AppendOnlyLinkedArrayList(int capacity) {
        this.capacity = capacity;
        this.head = new Object[capacity + 1];
        this.tail = head;
    }

    public void add(T value) {
        if (offset == capacity) {
            Object[] next = new Object[capacity + 1];
            tail[capacity] = next;
            tail = next;
            offset = 0;
        }
        tail[offset++] = value;
    }

    /**
     * Delivers every queued value to the relay. Returns false, as nothing here stops the delivery.
     */
    @SuppressWarnings("unchecked")
    public boolean accept(RxRelay<? super T> relay) {
        Object[] array = head;
        while (array != null) {
            for (int i = 0; i < capacity; i++) {
                Object value = array[i];
                if (value == null) {
                    break;
                }
                relay.accept((T) value);
            }
            array = (Object[]) array[capacity];
        }
        return false;
    }
}
