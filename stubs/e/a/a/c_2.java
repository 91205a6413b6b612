// Stand-in for EventBus 2.x under another scrambled name: hands every call on to de.greenrobot.event.EventBus
// (2.4), so subscribers registered here get their onEvent methods called by the real default bus.
package e.a.a;

import de.greenrobot.event.EventBus;

/**
 * b() = getDefault, b(o) = register, c(o) = unregister, a(o) = post.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 b() {
        return INSTANCE;
    }

    public void b(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void a(Object event) {
        EventBus.getDefault().post(event);
    }
}
