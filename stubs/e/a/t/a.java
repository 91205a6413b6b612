// Stand-in for RxJava 2's Schedulers under its scrambled name: b() = Schedulers.io().
package e.a.t;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a {

    public static Scheduler b() {
        return Schedulers.io();
    }
}
