/*
 * Source of elements that hands out a raw Iterator on each request.
 */
package app.sequence;

import java.util.Iterator;

public interface ElementSource {
  
  Iterator iterator();
}
