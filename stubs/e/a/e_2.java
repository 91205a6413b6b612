// Stand-in for RxJava 2's ObservableOnSubscribe under its scrambled name: emits through the emitter it is given.
package e.a;

public interface e_2<T> {
    void a(d_2<T> emitter) throws Exception;
}
