/*
 * Gives RxJava observers empty onSubscribe and onComplete, so subclasses supply only onNext and
 * onError.
 */
package thread;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver implements Observer {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {
    }
}
