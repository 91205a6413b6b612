// Stand-in for RxAndroid 2's AndroidSchedulers under its scrambled name: a() = AndroidSchedulers.mainThread().
package e.a.m.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
