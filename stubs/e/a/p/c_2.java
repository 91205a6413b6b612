// Stand-in for RxJava 2's Consumer under its scrambled name: an io.reactivex Consumer.
package e.a.p;

import io.reactivex.functions.Consumer;

public interface c_2<T> extends Consumer<T> {
}
