// Stand-in for RxJava 2's ObservableEmitter under its scrambled name: a(value) = onNext, a(error) = onError,
// a() = onComplete.
package e.a;

public interface d_2<T> {

    void a(T value);

    void a(Throwable error);

    void a();
}
