// Stand-in for EventBus 2.x under a scrambled name: hands every call on to de.greenrobot.event.EventBus (2.4), so
// subscribers registered here get their onEvent methods called by the real default bus.
package a.a.a;

import de.greenrobot.event.EventBus;

/**
 * a() = getDefault, a(o) = register, b(o) = unregister, c(o) = post.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
