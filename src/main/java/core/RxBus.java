package core;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** App-wide event bus: posted events go to the subscribers of their type. */
public final class RxBus {

  private static final RxBus INSTANCE = new RxBus();

  private final Subject<Object> bus = PublishSubject.create().toSerialized();

  private RxBus() {
  }

  public static RxBus getDefault() {
    return INSTANCE;
  }

  public static RxBus getInstance() {
    return INSTANCE;
  }

  public static RxBus getBus() {
    return INSTANCE;
  }

  public void post(Object event) {
    bus.onNext(event);
  }

  /** The events posted from now on that are of this type. */
  public <T> Observable<T> toObservable(Class<T> eventType) {
    return bus.ofType(eventType);
  }
}
