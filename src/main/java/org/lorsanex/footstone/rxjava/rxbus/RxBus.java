package org.lorsanex.footstone.rxjava.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxrelay.RxRelay;

/**
 * The app's event bus: post(tag, value) reaches every method annotated
 * {@code @Subscribe(tags = @Tag(tag))} of each registered object whose parameter accepts the value,
 * on the subscriber's thread mode, until that object is unregistered.
 */
public class RxBus {

    public static final RxBus INSTANCE = new RxBus();

    public static RxBus get() {
        return INSTANCE;
    }

    /**
     * One posted event: its tag and its value.
     */
    public static class Event {
        public final String tag;
        public final Object value;

        public Event(String tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }

    public final RxRelay<Event> bus;
    public final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public RxBus() {
        final PublishSubject<Event> subject = PublishSubject.create();
        // A subject must not be fed from two threads at once, so posts go through a serialized relay.
        bus = new RxRelay<Event>() {
            @Override
            public void accept(Event value) {
                subject.onNext(value);
            }

            @Override
            public boolean hasObservers() {
                return subject.hasObservers();
            }

            @Override
            protected void subscribeActual(Observer<? super Event> observer) {
                subject.subscribe(observer);
            }
        }.toSerialized();
    }

    public void post(String tag, Object value) {
        bus.accept(new Event(tag, value));
    }

    /**
     * Subscribes each @Subscribe method of the object and of its own superclasses. Registering an
     * object twice changes nothing.
     */
    public synchronized void register(final Object target) {
        if (subscriptions.containsKey(target)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        Set<String> seen = new HashSet<>();
        for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                if (!seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))
                        && !Modifier.isPrivate(method.getModifiers())) {
                    continue;
                }
                method.setAccessible(true);
                final Class<?> parameterType = method.getParameterTypes()[0];
                for (Tag tag : subscribe.tags()) {
                    final String name = tag.value();
                    disposables.add(bus
                            .filter(event -> name.equals(event.tag) && parameterType.isInstance(event.value))
                            .observeOn(subscribe.thread().getScheduler())
                            .subscribe(event -> invoke(target, method, event.value)));
                }
            }
        }
        subscriptions.put(target, disposables);
    }

    public synchronized void unregister(Object target) {
        CompositeDisposable disposables = subscriptions.remove(target);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    /**
     * A subscriber's own exception is thrown on as it is, on the subscriber's thread.
     */
    public static void invoke(Object target, Method method, Object value) throws Exception {
        try {
            method.invoke(target, value);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }
}
