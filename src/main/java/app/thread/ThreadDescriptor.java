package app.thread;

import format.SeekableFileBase;

/**
 * Declares no members of its own. describe is inherited through SeekableFileBase.
 */
public interface ThreadDescriptor extends SeekableFileBase {
}
