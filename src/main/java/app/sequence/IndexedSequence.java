/*
 * Element source that can also return a source that skips its first n elements.
 */
package app.sequence;

public interface IndexedSequence extends ElementSource {

  ElementSource drop(int n);
}
