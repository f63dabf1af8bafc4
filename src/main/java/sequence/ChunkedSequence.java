/*
 * Declares a package-private subclass of BandDataItem with no members of its own.
 */
package sequence;

class ChunkedSequence extends BandDataItem {
}
