// Stand-in for RxJava 2's Disposable under its scrambled name: an io.reactivex Disposable.
package e.a.n;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {

    /** Gives a real Disposable the scrambled type. */
    final class Wrapper implements b_2 {
        private final Disposable disposable;

        private Wrapper(Disposable disposable) {
            this.disposable = disposable;
        }

        public static b_2 of(Disposable disposable) {
            return new Wrapper(disposable);
        }

        @Override
        public void dispose() {
            disposable.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposable.isDisposed();
        }
    }
}
