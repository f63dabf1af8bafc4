package app.export;

/**
 * The serializer that DataExporter is handed; it only checks that one is given.
 */
public interface JsonCodecBase {
}
