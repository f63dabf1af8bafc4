/*
 * Marker type that adds no members of its own and only groups error formatters under
 * SeekableFileBase.
 */
package errors;

import formatter.SeekableFileBase;

public interface ErrorFormatter extends SeekableFileBase {
}
