/*
 * Provides one shared empty sequence. Iterating it yields Kotlin's empty iterator, and dropping
 * any count returns the same instance.
 */
package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

final class EmptySequence implements Sequence, DroppableSequence {
  public static final EmptySequence INSTANCE = new EmptySequence();

  private EmptySequence() {
  }

  @Override
  public EmptySequence drop(int count) {
    return INSTANCE;
  }

  @Override
  public Iterator iterator() {
    return EmptyIterator.INSTANCE;
  }
}
