/*
 * Adapter for compose: subscription work runs on the IO scheduler and results are delivered on the
 * Android main thread.
 */
package app.support;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RxSchedulers {
  public static <T> SingleSource<T> applySchedulers(Single<T> upstream) {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
