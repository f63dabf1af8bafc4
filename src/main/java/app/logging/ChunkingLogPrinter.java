package app.logging;

import android.util.Log;

/**
 * Simple implementation of a {@link LogPrinter} that outputs the log message
 * as multiple chunks rather than one message.
 */
public class ChunkingLogPrinter implements LogPrinter
{
    private int maxLength;
    private boolean splitOnNewline;

    /**
     * Log chunks with a length of {@code 4000} characters.
     */
    public ChunkingLogPrinter() {
        this(false, 4000);
    }

    /**
     * Create a new printer with optional newline splitting and chunks of {@code 4000} characters.
     */
    public ChunkingLogPrinter(boolean splitOnNewline) {
        this(splitOnNewline, 4000);
    }

    /**
     * Create a new printer with optional newline splitting and the given maximum size for log messages.
     */
    public ChunkingLogPrinter(boolean splitOnNewline, int maxLength) {
        this.splitOnNewline = splitOnNewline;
        this.maxLength = maxLength;
    }

    /**
     * Returns where a chunk that may end at maxEndPlusOne should end instead. It keeps
     * maxEndPlusOne if that is the end of msg or already sits on a newline. Otherwise it uses the
     * last newline after offset, or maxEndPlusOne if there is none. Example: "ab\ncdef", offset 0,
     * max 5 gives 2, so the chunk is "ab".
     */
    static int findBreakIndex(String msg, int offset, int maxEndPlusOne) {
        if(maxEndPlusOne == msg.length()
        || msg.charAt(maxEndPlusOne) == '\n') {
            return maxEndPlusOne;
        } else {
            int nlIndex = maxEndPlusOne;
            // A newline at offset itself is never chosen, so the break is always past offset and
            // the chunk is never empty.
            while(offset < --nlIndex) {
                if(msg.charAt(nlIndex) == '\n') {
                    return nlIndex;
                }
            }
            return maxEndPlusOne;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void println(int level, String tag, String msg) {
        /* The length of the string to log. */
        final int len = msg.length();

        /* The beginning of the substring that we're going to log */
        int start = 0;

        // An empty msg prints nothing. Each chunk ends before or on a newline, and that newline is
        // dropped here, so no chunk starts with one.
        while(start < len) {
            // Skip a newline at the start of a chunk
            if(msg.charAt(start) == '\n') {
                start++;
                continue;
            }

            // End at the max message length or at the end of the message, whichever comes first
            int endPlusOne = Math.min(start + maxLength, len);

            // If we've enabled newline splitting, ensure that we don't have a newline in the substring
            if(splitOnNewline) {
                // The current char is not a newline, so any newline found lies after start and the
                // chunk stays non-empty.
                int nlIndex = msg.indexOf('\n', start);
                if(nlIndex != -1) {
                    endPlusOne = Math.min(endPlusOne, nlIndex);
                }
            }
            // Otherwise, prefer to break at the last newline before the limit
            else {
                // The newline at the break becomes the first char of the next chunk and is skipped
                // there.
                endPlusOne = findBreakIndex(msg, start, endPlusOne);
            }

            String substr = msg.substring(start, endPlusOne);

            // Log the identified substring
            printChunk(level, tag, substr);

            // The next chunk starts where this one ended
            start = endPlusOne;
        }
    }

    /**
     * Actually print one chunk of the split message.
     */
    void printChunk(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }
}
