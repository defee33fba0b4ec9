/*
 * Shared source that holds no elements: iterating it yields nothing, and drop returns the same
 * EMPTY instance for any n, negative values included.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

public final class EmptySequence implements ElementSource, IndexedSequence {

   public static final EmptySequence EMPTY = new EmptySequence();

   @Override
   public EmptySequence drop(int n) {
     return EMPTY;
   }

   @Override
   public Iterator iterator() {
     return EmptyIterator.INSTANCE;
   }
}
