package file.io;

/**
 * Formats one kind of log data, such as a stack trace, into the text of a log line.
 *
 * @param <T> the data that it formats
 */
public interface SeekableFileBase<T> {

    String formatElements(T data);
}
