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

  public static Iterable asIterable(ElementSource f) {
     return o_2.f(f);
  }

  public static ElementSource take(ElementSource count, int n) {
     return o_2.g(count, n);
  }

  public static ElementSource map(ElementSource count, Function1 transform) {
     return o_2.h(count, transform);
  }

  public static Object first(ElementSource predicate) {
     return o_2.k(predicate);
  }

  public static String joinToString(ElementSource count, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
     return o_2.n(count, separator, prefix, postfix, limit, truncated, transform, mask, marker);
  }

  public static ElementSource filter(ElementSource count, Function1 predicate) {
     return o_2.o(count, predicate);
  }

  public static ElementSource filterNot(ElementSource count, Function1 predicate) {
     return o_2.p(count, predicate);
  }

  public static ElementSource sorted(ElementSource count, Comparator comparator) {
     return o_2.q(count, comparator);
  }

  public static List toList(ElementSource count) {
     return o_2.s(count);
  }

}
