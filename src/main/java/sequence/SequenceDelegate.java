/*
 * Declares a package-private subclass of SequenceBase with no members of its own.
 */
package sequence;

class SequenceDelegate extends SequenceBase {
}
