/*
 * Formatter type for values of T, with every member inherited from SeekableFileBase.
 */
package log.format;

import file.io.SeekableFileBase;

public interface Formatter<T> extends SeekableFileBase<T> {
}
