/*
 * Adds no members to SeekableFileBase and is that type under another name in this package.
 */
package compat;

import formatter.SeekableFileBase;

public interface SeekableFileAlias extends SeekableFileBase {
}
