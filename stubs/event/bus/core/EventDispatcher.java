// Stand-in for the in-house event bus (not served): hands on to de.greenrobot.event.EventBus (2.4), whose default
// bus every one of this package's classes shares, so subscribers' onEvent methods get the posted events.
package event.bus.core;

public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
