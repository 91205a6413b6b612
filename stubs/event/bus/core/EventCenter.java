// Stand-in for the in-house event bus (not served): hands on to de.greenrobot.event.EventBus (2.4), whose default
// bus every one of this package's classes shares, so subscribers' onEvent methods get the posted events.
package event.bus.core;

public final class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }
}
