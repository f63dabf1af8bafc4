package app.thread;

import formatter.SeekableFileBase;

/**
 * Declares no members of its own. convert is inherited through SeekableFileBase.
 */
public interface ThreadDescriptor extends SeekableFileBase {
}
