package sequence;

import kotlin.sequences.Sequence;

/**
 * A sequence that supports dropping a number of leading values.
 */
public interface DroppableSequence extends Sequence {
  /**
   * Returns a sequence without its first n values.
   */
  Sequence drop(int n);
}
