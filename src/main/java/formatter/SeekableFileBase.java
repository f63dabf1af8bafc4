package formatter;

/**
 * Turns an object, such as a throwable, into the text of a log line.
 */
public interface SeekableFileBase {

    String convert(Object object);
}
