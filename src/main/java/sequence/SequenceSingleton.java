/*
 * Declares a final subclass of SequenceOperations whose only member is a private constructor.
 */
package sequence;

public final class SequenceSingleton extends SequenceOperations {
  private SequenceSingleton() {
  }
}
