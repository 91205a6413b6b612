// Stand-in for RxJava 2's Observable under its scrambled name: an io.reactivex.Observable (so the real operators
// work on it too) with the scrambled members the callers use.
package e.a;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import e.a.n.b_2;

/**
 * a(source) = create, b(item) = just, b(scheduler) = subscribeOn, a(scheduler) = observeOn, b(mapper) = map,
 * b() = onTerminateDetach, a(time, unit[, fallback]) = timeout, a(onNext[, onError]) = subscribe.
 */
public class c_2<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public c_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> c_2<T> a(final e_2<T> source) {
        return new c_2<>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                source.a(new d_2<T>() {
                    @Override
                    public void a(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void a(Throwable error) {
                        emitter.onError(error);
                    }

                    @Override
                    public void a() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    public static <T> c_2<T> b(T item) {
        return new c_2<>(Observable.just(item));
    }

    public c_2<T> b(Scheduler scheduler) {
        return new c_2<>(subscribeOn(scheduler));
    }

    public c_2<T> a(Scheduler scheduler) {
        return new c_2<>(observeOn(scheduler));
    }

    public <R> c_2<R> b(Function<? super T, ? extends R> mapper) {
        return new c_2<R>(map(mapper));
    }

    public c_2<T> b() {
        return new c_2<>(onTerminateDetach());
    }

    public c_2<T> a(long timeout, TimeUnit unit) {
        return new c_2<>(timeout(timeout, unit));
    }

    public c_2<T> a(long timeout, TimeUnit unit, ObservableSource<? extends T> fallback) {
        return new c_2<>(timeout(timeout, unit, fallback));
    }

    public b_2 a(Consumer<? super T> onNext) {
        return b_2.Wrapper.of(subscribe(onNext));
    }

    public b_2 a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return b_2.Wrapper.of(subscribe(onNext, onError));
    }
}
