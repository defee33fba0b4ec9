/*
 * Static entry points for building and consuming element sources. Each method passes its arguments
 * unchanged to a static method of the same shape on the imported R5 classes and returns that
 * result as is. Element sources are built with generate, fromIterator or iterate, changed with
 * take, map, filter, filterNot or sorted, and read with first, toList, asIterable or joinToString.
 * The class itself extends o_2.
 */
package app.sequence;

import R5.k_2;
import R5.m_2;
import R5.o_2;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class SequenceOps extends o_2 {
  public static ElementSource generate(Function2 nextFactory) {
     return k_2.b(nextFactory);
  }

  public static ElementSource fromIterator(Iterator iterator) {
     return m_2.c(iterator);
  }

  public static ElementSource iterate(Object seed, Function1 next) {
     return m_2.e(seed, next);
  }

  public static Iterable asIterable(ElementSource source) {
     return o_2.f(source);
  }

  public static ElementSource take(ElementSource source, int n) {
     return o_2.g(source, n);
  }

  public static ElementSource map(ElementSource source, Function1 transform) {
     return o_2.h(source, transform);
  }

  public static Object first(ElementSource source) {
     return o_2.k(source);
  }

  /**
   * mask and marker are passed through to o_2.n along with the other arguments, and any
   * IOException from that call reaches the caller.
   */
  public static String joinToString(ElementSource source, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
     return o_2.n(source, separator, prefix, postfix, limit, truncated, transform, mask, marker);
  }

  public static ElementSource filter(ElementSource source, Function1 predicate) {
     return o_2.o(source, predicate);
  }

  public static ElementSource filterNot(ElementSource source, Function1 predicate) {
     return o_2.p(source, predicate);
  }

  public static ElementSource sorted(ElementSource source, Comparator comparator) {
     return o_2.q(source, comparator);
  }

  public static List toList(ElementSource source) {
     return o_2.s(source);
  }

}
