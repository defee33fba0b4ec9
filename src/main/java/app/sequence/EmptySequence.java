package app.sequence;

import A5.x_2;

import java.util.Iterator;

public final class EmptySequence implements ElementSource, IndexedSequence {

   public static final EmptySequence EMPTY = new EmptySequence();

   @Override
   public EmptySequence drop(int n) {
     return EMPTY;
   }

   @Override
   public Iterator iterator() {
     return x_2.b;
   }
}
