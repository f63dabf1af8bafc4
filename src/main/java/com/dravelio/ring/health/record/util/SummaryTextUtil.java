package com.dravelio.ring.health.record.util;

/**
 * Turns a Markdown summary into plain text for the clipboard: heading marks are dropped, list
 * marks become bullets and inline styles are removed.
 */
public final class SummaryTextUtil {
    private SummaryTextUtil() {
    }

    public static String toPlainText(String markdown) {
        if (markdown == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String line : markdown.split("\r?\n")) {
            String text = line.replaceFirst("^\\s*#{1,6}\\s+", "").replaceFirst("^(\\s*)[-*+]\\s+", "$1\u2022 ");
            out.append(MarkdownPdfGeneratorUtil.stripMarkdown(text)).append('\n');
        }
        return out.toString().trim();
    }
}
