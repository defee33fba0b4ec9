/*
 * Base for producers that yield elements step by step in continuation-passing form: subclasses
 * implement both yield operations, and yieldAll feeds a source's iterator into yieldAllIterator.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SequenceBuilder {

  // Passes the suspension marker through unchanged; otherwise completes with Unit.
  public final Object yieldAll(ElementSource from, Continuation continuation) {
    Object result = yieldAllIterator(from.iterator(), continuation);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }

  public abstract Object yieldValue(Object value, Continuation continuation);

  /**
   * Implementations return IntrinsicsKt.getCOROUTINE_SUSPENDED() when they pause, and yieldAll
   * compares against that exact object.
   */
  public abstract Object yieldAllIterator(Iterator iterator, Continuation continuation);
}
