/*
 * Commonmark parser extension that registers the GFM table block parser factory on the builder.
 * Instances are made only through create.
 */
package app.plugin;

import org.commonmark.Extension;
import org.commonmark.ext.gfm.tables.internal.TableBlockParser;
import org.commonmark.parser.Parser;

public class SerializerRegistrar implements Parser.ParserExtension {
    private SerializerRegistrar() {
    }

    public static Extension create() {
        return new SerializerRegistrar();
    }

    @Override
    public void extend(Parser.Builder registry) {
        registry.customBlockParserFactory(new TableBlockParser.Factory());
    }
}
