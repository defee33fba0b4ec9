package app.sequence;

import java.util.Iterator;

import z5.u_2;

public abstract class SequenceBuilder {

  // Passes the suspension marker through unchanged; otherwise completes with Unit.
  public final Object yieldAll(ElementSource from, C5.d_2 continuation) {
    Object result = yieldAllIterator(from.iterator(), continuation);
    return result == D5.b_2.c() ? result : u_2.a;
  }

  public abstract Object yieldValue(Object value, C5.d_2 continuation);

  public abstract Object yieldAllIterator(Iterator iterator, C5.d_2 continuation);
}
