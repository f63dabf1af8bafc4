/*
 * Turns Markdown text into a multi-page A4 PDF drawn on an Android PdfDocument.
 * generateMarkdownPdf parses the text line by line into a flat list of typed elements. paginate
 * then measures each element and groups the elements into pages, cutting long tables into pieces
 * that each start with the header. drawPageContent renders each page from the top down and then
 * stamps a page number. Measuring and drawing take their paints, spacing and layout widths from
 * the same helpers (createElementPaint, createTablePaint, spacingFor), so changing one of them
 * moves both the page breaks and the drawn positions. Any failure while parsing, drawing or
 * writing is logged, and the method returns null instead of a file.
 */
package com.dravelio.ring.health.record.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.AppLogger;

/**
 * Markdown PDF 生成工具类。
 *
 * 把 Markdown 文本转换为分页的 A4 PDF：先预计算每个 Markdown 元素的渲染高度再分页，
 * 超出单页高度的表格按行拆分，每段都重复表头。
 */
public class MarkdownPdfGeneratorUtil {

    /**
     * Matches one to six leading '#' followed by whitespace; group 1 holds the hashes, whose count
     * becomes the heading level, and group 2 holds the heading text.
     */
    private static final Pattern HEADING_PATTERN = Pattern.compile("^(#{1,6})\\s+(.*)$");
    /**
     * The inline patterns are lazy, so on '**a** and **b**' BOLD_PATTERN stops at the first
     * closing pair and captures only 'a'.
     */
    private static final Pattern BOLD_PATTERN = Pattern.compile("\\*\\*(.*?)\\*\\*");
    private static final Pattern ITALIC_PATTERN = Pattern.compile("\\*(.*?)\\*");
    private static final Pattern CODE_PATTERN = Pattern.compile("`(.*?)`");
    /**
     * The list patterns allow leading spaces, but parseMarkdown matches them against trimmed
     * lines, so nesting depth is not kept.
     */
    private static final Pattern UNORDERED_ITEM_PATTERN = Pattern.compile("^\\s*[-*+]\\s+(.*)$");
    private static final Pattern ORDERED_ITEM_PATTERN = Pattern.compile("^\\s*\\d+\\.\\s+(.*)$");
    private static final Pattern QUOTE_PATTERN = Pattern.compile("^>\\s*(.*)$");
    /**
     * Matches a header-separator row such as '| --- | :-: |', where every cell holds dashes with
     * optional alignment colons.
     */
    private static final Pattern TABLE_SEPARATOR_PATTERN = Pattern.compile("^\\|([\\s]*:?-+:?[\\s]*\\|)+\\s*$");

    /**
     * PDF 元素类型。
     */
    private enum ElementType {
        TITLE,
        HEADER1,
        HEADER2,
        HEADER3,
        NORMAL_TEXT,
        BOLD,
        ITALIC,
        CODE,
        LIST_ITEM,
        ORDERED_LIST_ITEM,
        BLOCKQUOTE,
        /**
         * Used both for blank-line gaps (empty text) and for '---' or '***' rules (text holds the
         * marker); drawPageContent tells the two apart by their text.
         */
        SEPARATOR,
        TABLE
    }

    /**
     * 内部渲染元素。
     */
    private static class MarkdownElement {
        /** 元素类型 */
        ElementType type;

        /** 元素文本内容 */
        String text;

        /** 标题层级 */
        int level;

        /** 有序列表序号 */
        int number;

        /** 表格行数据 */
        List<List<String>> tableRows;

        MarkdownElement(ElementType type, String text) {
            this.type = type;
            this.text = text;
        }

        MarkdownElement(ElementType type, String text, int level) {
            this.type = type;
            this.text = text;
            this.level = level;
        }
    }

    /**
     * 生成 Markdown PDF 文件。
     */
    public static File generateMarkdownPdf(Context context, String title, String markdown, File outputFile) {
        // Sizes are PDF points, and CONTENT_WIDTH is 595 - 2*50 = 495. CONTENT_HEIGHT is the
        // height budget paginate fills on each page, while drawing starts at y = MARGIN.
        final int A4_WIDTH = 595;
        final int A4_HEIGHT = 842;
        final int MARGIN = 50;
        final int CONTENT_WIDTH = A4_WIDTH - MARGIN * 2;
        final int CONTENT_HEIGHT = 762;

        // Every exception, including a NumberFormatException from an ordered-list number too large
        // for an int, lands in the catch below and makes the method return null.
        try {
            PdfDocument document = new PdfDocument();
            // All pages are laid out before any is drawn, so the total page count is known for the
            // 'n / total' footer.
            List<MarkdownElement> allElements = parseMarkdown(markdown);
            List<List<MarkdownElement>> pageElements =
                    paginate(title, allElements, CONTENT_WIDTH, CONTENT_HEIGHT);

            for (int pageIndex = 0; pageIndex < pageElements.size(); pageIndex++) {
                PdfDocument.PageInfo pageInfo =
                        new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, pageIndex).create();
                // Pages are started and finished one at a time, because PdfDocument allows only
                // one open page.
                PdfDocument.Page page = document.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                drawPageContent(canvas, pageElements.get(pageIndex), pageIndex, pageElements.size(),
                        MARGIN, MARGIN, CONTENT_WIDTH, A4_WIDTH, A4_HEIGHT);
                document.finishPage(page);
            }

            // Try-with-resources closes the stream, and the finally closes the document even when
            // writeTo throws; that exception then reaches the outer catch.
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                document.writeTo(fileOutputStream);
            } finally {
                document.close();
            }

            AppLogger.info("MarkdownPdfGeneratorUtil generateMarkdownPdf success, pages="
                    + pageElements.size() + ", file=" + outputFile.getAbsolutePath());
            return outputFile;
        } catch (Exception e) {
            Log.e("MarkdownPdfGeneratorUtil", "generateMarkdownPdf failed", e);
            AppLogger.error("MarkdownPdfGeneratorUtil generateMarkdownPdf failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 对渲染元素进行分页。
     *
     * 普通元素按测量高度累计；表格先按行拆分，再逐段累计高度。
     */
    private static List<List<MarkdownElement>> paginate(String title, List<MarkdownElement> elements,
                                                        int contentWidth, int contentHeight) {
        // Greedy fill: elements go onto currentPage until the next one would push the running
        // height past contentHeight.
        List<List<MarkdownElement>> pages = new ArrayList<>();
        List<MarkdownElement> currentPage = new ArrayList<>();
        int currentHeight = 0;

        // A non-empty title puts a title and a blank separator at the top of the first page, and
        // their heights count against that page.
        if (title != null && !title.isEmpty()) {
            MarkdownElement titleElement = new MarkdownElement(ElementType.TITLE, title);
            MarkdownElement separator = new MarkdownElement(ElementType.SEPARATOR, "");
            currentPage.add(titleElement);
            currentPage.add(separator);
            currentHeight += measureElementHeight(titleElement, contentWidth)
                    + measureElementHeight(separator, contentWidth);
        }

        for (MarkdownElement element : elements) {
            if (element.type == ElementType.TABLE) {
                // Each table piece is sized against a full page and then placed like any other
                // element, so a piece that does not fit the space left on the page moves to a new
                // page.
                List<MarkdownElement> tablePieces = splitTable(element, contentWidth, contentHeight);
                for (MarkdownElement tablePiece : tablePieces) {
                    int height = measureElementHeight(tablePiece, contentWidth);
                    // The non-empty check stops an element taller than a page from producing an
                    // empty page; instead it is placed alone and overflows. Example: with 700 of
                    // 762 used, a piece of 80 gives 780 > 762, so a new page starts.
                    if (currentHeight + height > contentHeight && !currentPage.isEmpty()) {
                        // The list is copied because currentPage is cleared and reused for the
                        // next page.
                        pages.add(new ArrayList<>(currentPage));
                        currentPage.clear();
                        currentHeight = 0;
                    }
                    currentPage.add(tablePiece);
                    currentHeight += height;
                }
                continue;
            }

            int height = measureElementHeight(element, contentWidth);
            if (currentHeight + height > contentHeight && !currentPage.isEmpty()) {
                pages.add(new ArrayList<>(currentPage));
                currentPage.clear();
                currentHeight = 0;
            }
            currentPage.add(element);
            currentHeight += height;
        }

        if (!currentPage.isEmpty()) {
            pages.add(currentPage);
        }
        // With no title and no parsed elements, one empty page is still returned, so the PDF has a
        // single page showing '1 / 1'.
        if (pages.isEmpty()) {
            pages.add(new ArrayList<>());
        }
        return pages;
    }

    /**
     * 按页绘制内容并增加页码。
     */
    private static void drawPageContent(Canvas canvas, List<MarkdownElement> elements,
                                        int pageIndex, int totalPages, int margin, int y,
                                        int contentWidth, int pageWidth, int pageHeight) {
        // One stroke paint for table borders is shared by every table on the page.
        Paint tablePaint = new Paint();
        tablePaint.setColor(Color.parseColor("#CED7D2"));
        tablePaint.setStyle(Paint.Style.STROKE);
        tablePaint.setStrokeWidth(1f);

        for (MarkdownElement element : elements) {
            if (element.type == ElementType.TABLE) {
                // y is the running top edge and starts at the margin; each branch must advance it
                // by what it drew plus the spacing for that element.
                int tableHeight = drawTable(canvas, element.tableRows, margin, y, contentWidth, tablePaint);
                y += tableHeight + spacingFor(ElementType.TABLE);
                continue;
            }

            TextPaint paint = createElementPaint(element.type);
            String drawText = elementText(element);

            if (element.type == ElementType.SEPARATOR) {
                if (element.text.equals("---") || element.text.equals("***")) {
                    Paint separatorPaint = new Paint();
                    separatorPaint.setColor(Color.LTGRAY);
                    separatorPaint.setStrokeWidth(1f);
                    canvas.drawLine(margin, y + 5, margin + contentWidth, y + 5, separatorPaint);
                    y += 15;
                } else {
                    y += measureElementHeight(element, contentWidth);
                }
                continue;
            }

            // The title gets its own branch only for centered alignment; it uses the same width
            // and paint as measurement, so its wrapped height matches.
            if (element.type == ElementType.TITLE) {
                StaticLayout layout = new StaticLayout(drawText, paint, contentWidth,
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                canvas.save();
                canvas.translate(margin, y);
                layout.draw(canvas);
                canvas.restore();
                y += layout.getHeight() + spacingFor(element.type);
                continue;
            }

            // For a quote, the pale background and the 3-point left border are drawn first so the
            // text lands on top. Their height is the measured height without the trailing spacing,
            // shifted up by 5.
            if (element.type == ElementType.BLOCKQUOTE) {
                Paint quotePaint = new Paint();
                quotePaint.setColor(Color.parseColor("#F8F9FA"));
                int height = measureElementHeight(element, contentWidth) - spacingFor(element.type);
                canvas.drawRect(margin, y - 5, margin + contentWidth, y + height - 5, quotePaint);
                Paint borderPaint = new Paint();
                borderPaint.setColor(Color.parseColor("#BDC3C7"));
                borderPaint.setStrokeWidth(3f);
                canvas.drawLine(margin, y - 5, margin, y + height - 5, borderPaint);
            }

            StaticLayout layout = new StaticLayout(drawText, paint, contentWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
            canvas.save();
            canvas.translate(margin, y);
            layout.draw(canvas);
            canvas.restore();
            y += layout.getHeight() + spacingFor(element.type);
        }

        // The page number is drawn last, after all content, at the bottom of the page.
        drawPageNumber(canvas, pageIndex, totalPages, pageWidth, pageHeight);
    }

    /**
     * 在页面底部居中绘制页码。
     */
    private static void drawPageNumber(Canvas canvas, int pageIndex, int totalPages,
                                       int pageWidth, int pageHeight) {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setTextSize(10);
        paint.setTextAlign(Paint.Align.CENTER);
        // Page numbers are one-based: index 1 of 5 pages gives '2 / 5', centered 15 points above
        // the bottom edge.
        String pageText = String.format("%d / %d", pageIndex + 1, totalPages);
        canvas.drawText(pageText, pageWidth / 2f, pageHeight - 15, paint);
    }

    /**
     * 绘制表格，表头带浅色背景，单元格文本按列宽自动换行。
     */
    private static int drawTable(Canvas canvas, List<List<String>> rows, int x, int y,
                                 int tableWidth, Paint tablePaint) {
        if (rows == null || rows.isEmpty()) {
            return 0;
        }

        // The column count comes from the widest row; shorter rows get empty strings for their
        // missing cells below.
        int columnCount = maxColumnCount(rows);
        int[] columnWidths = splitColumnWidths(tableWidth, columnCount);
        int currentY = y;
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            List<String> row = rows.get(rowIndex);
            // The first row of whatever list is passed in is styled as the header, which is how
            // each piece from splitTable repeats the header.
            boolean headerRow = rowIndex == 0;
            // All cells in a row share the height of the tallest wrapped cell.
            int rowHeight = measureRowHeight(row, columnWidths, headerRow);
            int currentX = x;

            for (int colIndex = 0; colIndex < columnCount; colIndex++) {
                int columnWidth = columnWidths[colIndex];
                int left = currentX;
                int right = currentX + columnWidth;
                int top = currentY;
                int bottom = currentY + rowHeight;

                canvas.drawRect(left, top, right, bottom, tablePaint);

                if (headerRow) {
                    Paint headerPaint = new Paint();
                    headerPaint.setColor(Color.parseColor("#F7F7F7"));
                    headerPaint.setStyle(Paint.Style.FILL);
                    // The header fill is inset by 1 point so it does not paint over the border
                    // just stroked.
                    canvas.drawRect(left + 1, top + 1, right - 1, bottom - 1, headerPaint);
                }

                String cellText = colIndex < row.size() ? row.get(colIndex) : "";
                // Leaves 6 points of horizontal padding on each side; the floor of 1 keeps the
                // layout width positive for very narrow columns.
                int textWidth = Math.max(1, columnWidth - 12);
                TextPaint paint = createTablePaint(headerRow);
                StaticLayout layout = new StaticLayout(cellText, paint, textWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);

                canvas.save();
                // Text sits 6 points right and 5 points down inside the cell, matching the 10
                // points of vertical padding that measureRowHeight adds.
                canvas.translate(left + 6, top + 5);
                layout.draw(canvas);
                canvas.restore();
                currentX += columnWidth;
            }

            currentY += rowHeight;
        }
        // Returns the drawn height so the caller can advance y.
        return currentY - y;
    }

    /**
     * 解析 Markdown 文本为 PDF 元素。
     */
    private static List<MarkdownElement> parseMarkdown(String markdown) {
        List<MarkdownElement> elements = new ArrayList<>();
        if (markdown == null || markdown.isEmpty()) {
            return elements;
        }

        // Accepts LF or CRLF line endings; the -1 limit keeps trailing empty strings, so trailing
        // blank lines also become gap separators.
        String[] lines = markdown.split("\\r?\\n", -1);
        StringBuilder codeBlock = new StringBuilder();
        boolean inCodeBlock = false;

        for (int index = 0; index < lines.length; index++) {
            String rawLine = lines[index];
            // Matching uses the trimmed line, while code blocks keep rawLine so their indentation
            // survives.
            String line = rawLine.trim();

            // A fence line toggles code mode, and any text after the backticks, such as a language
            // tag, is ignored. On the closing fence, the collected lines become one CODE element.
            if (line.startsWith("```")) {
                if (inCodeBlock) {
                    elements.add(new MarkdownElement(ElementType.CODE, codeBlock.toString()));
                    codeBlock = new StringBuilder();
                    inCodeBlock = false;
                } else {
                    inCodeBlock = true;
                }
                continue;
            }

            if (inCodeBlock) {
                // Each code line gets a newline, so CODE text ends with one and renders as a
                // multi-line layout.
                codeBlock.append(rawLine).append("\n");
                continue;
            }
            // Blank lines outside code become empty separators, each a small vertical gap.
            if (line.isEmpty()) {
                elements.add(new MarkdownElement(ElementType.SEPARATOR, ""));
                continue;
            }

            if (isTableRow(line)) {
                List<String> tableLines = new ArrayList<>();
                tableLines.add(line);
                // Following table lines are consumed here and index is advanced, so the outer loop
                // skips them; the first non-table line ends the table.
                while (index + 1 < lines.length) {
                    String nextLine = lines[index + 1].trim();
                    if (!isTableRow(nextLine)) {
                        break;
                    }
                    tableLines.add(nextLine);
                    index++;
                }
                List<List<String>> tableRows = parseTableRows(tableLines);
                // A block made only of separator rows yields no rows and is dropped.
                if (!tableRows.isEmpty()) {
                    MarkdownElement tableElement = new MarkdownElement(ElementType.TABLE, "");
                    tableElement.tableRows = tableRows;
                    elements.add(tableElement);
                }
                continue;
            }

            // The order of checks matters: headings first, then ordered items before unordered
            // ones, then quotes, then rules. '***' and '---' reach the rule check because the
            // unordered pattern needs whitespace after the marker.
            Matcher headingMatcher = HEADING_PATTERN.matcher(line);
            Matcher unorderedMatcher = UNORDERED_ITEM_PATTERN.matcher(line);
            Matcher orderedMatcher = ORDERED_ITEM_PATTERN.matcher(line);
            Matcher quoteMatcher = QUOTE_PATTERN.matcher(line);

            if (headingMatcher.matches()) {
                // Levels 3 to 6 all map to HEADER3.
                int level = headingMatcher.group(1).length();
                String content = stripMarkdown(headingMatcher.group(2));
                elements.add(new MarkdownElement(headerTypeForLevel(level), content, level));
            } else if (orderedMatcher.matches()) {
                String content = stripMarkdown(orderedMatcher.group(1));
                // Reads the digits before the first dot, e.g. '12. Buy milk' gives 12; because the
                // line is trimmed, the substring holds only digits.
                int number = Integer.parseInt(line.substring(0, line.indexOf('.')).trim());
                MarkdownElement element = new MarkdownElement(ElementType.ORDERED_LIST_ITEM, content);
                element.number = number;
                elements.add(element);
            } else if (unorderedMatcher.matches()) {
                String content = stripMarkdown(unorderedMatcher.group(1));
                elements.add(new MarkdownElement(ElementType.LIST_ITEM, content));
            } else if (quoteMatcher.matches()) {
                String content = stripMarkdown(quoteMatcher.group(1));
                elements.add(new MarkdownElement(ElementType.BLOCKQUOTE, content));
            } else if (line.equals("---") || line.equals("***")) {
                elements.add(new MarkdownElement(ElementType.SEPARATOR, line));
            } else {
                // Any other line is split into inline runs, and parseInline also appends a
                // trailing gap separator.
                parseInline(elements, line);
            }
        }
        return elements;
    }

    /**
     * 解析 Markdown 表格行。
     */
    private static List<List<String>> parseTableRows(List<String> tableLines) {
        List<List<String>> rows = new ArrayList<>();
        for (String line : tableLines) {
            // Separator rows are skipped wherever they appear, so the first remaining row becomes
            // the header in drawTable.
            if (isTableSeparator(line)) {
                continue;
            }
            List<String> cells = splitTableCells(line);
            if (!cells.isEmpty()) {
                rows.add(cells);
            }
        }
        return rows;
    }

    /**
     * 分割 Markdown 表格单元格。
     */
    private static List<String> splitTableCells(String line) {
        String content = line.trim();
        // The outer pipes are removed before splitting, and the -1 limit keeps empty cells, e.g.
        // '| a | | b |' gives 'a', '', 'b'.
        if (content.startsWith("|")) {
            content = content.substring(1);
        }
        if (content.endsWith("|")) {
            content = content.substring(0, content.length() - 1);
        }
        String[] parts = content.split("\\|", -1);
        List<String> cells = new ArrayList<>();
        for (String part : parts) {
            cells.add(stripMarkdown(part.trim()));
        }
        return cells;
    }

    /**
     * 计算表格行高。
     */
    private static int measureRowHeight(List<String> row, int[] columnWidths, boolean headerRow) {
        int rowHeight = 0;
        for (int colIndex = 0; colIndex < columnWidths.length; colIndex++) {
            String cellText = colIndex < row.size() ? row.get(colIndex) : "";
            int columnWidth = columnWidths[colIndex];
            int textWidth = Math.max(1, columnWidth - 12);
            TextPaint paint = createTablePaint(headerRow);
            StaticLayout layout = new StaticLayout(cellText, paint, textWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
            rowHeight = Math.max(rowHeight, layout.getHeight());
        }
        // Adds 5 points above and 5 below the tallest cell, matching the text offset in drawTable.
        return rowHeight + 10;
    }

    /**
     * 平均分配表格列宽。
     */
    private static int[] splitColumnWidths(int tableWidth, int columnCount) {
        int[] columnWidths = new int[columnCount];
        // The remainder goes one point each to the leftmost columns: 495 over 4 columns gives 124,
        // 124, 124, 123. columnCount is at least 1 because of maxColumnCount.
        int baseWidth = tableWidth / columnCount;
        int remainder = tableWidth - baseWidth * columnCount;
        for (int index = 0; index < columnCount; index++) {
            columnWidths[index] = baseWidth + (index < remainder ? 1 : 0);
        }
        return columnWidths;
    }

    /**
     * 创建 PDF 渲染用画笔。
     */
    private static TextPaint createElementPaint(ElementType type) {
        // Measurement and drawing both build their paints here, so the font sizes in this switch
        // drive page breaks as well as appearance. Types without a case (list items, normal text,
        // separators) fall to the 12-point black default.
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        switch (type) {
            case TITLE:
                paint.setColor(Color.BLACK);
                paint.setTextSize(22);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case HEADER1:
                paint.setColor(Color.parseColor("#2C3E50"));
                paint.setTextSize(18);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                break;
            case HEADER2:
                paint.setColor(Color.parseColor("#34495E"));
                paint.setTextSize(16);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                break;
            case HEADER3:
                paint.setColor(Color.parseColor("#7F8C8D"));
                paint.setTextSize(14);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                break;
            case BOLD:
                paint.setColor(Color.BLACK);
                paint.setTextSize(12);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                break;
            case ITALIC:
                paint.setColor(Color.BLACK);
                paint.setTextSize(12);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
                break;
            case CODE:
                paint.setColor(Color.parseColor("#E74C3C"));
                paint.setTextSize(11);
                paint.setTypeface(Typeface.MONOSPACE);
                break;
            case BLOCKQUOTE:
                paint.setColor(Color.parseColor("#7F8C8D"));
                paint.setTextSize(12);
                paint.setTypeface(Typeface.DEFAULT);
                break;
            default:
                paint.setColor(Color.BLACK);
                paint.setTextSize(12);
                paint.setTypeface(Typeface.DEFAULT);
                break;
        }
        return paint;
    }

    /**
     * 创建表格画笔。
     */
    private static TextPaint createTablePaint(boolean headerRow) {
        // Shared by measureRowHeight and drawTable, so row heights measured for pagination use the
        // same 11-point fonts as the drawn cells; only the header row is bold.
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.BLACK);
        paint.setTextSize(11);
        if (headerRow) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        return paint;
    }

    private static ElementType headerTypeForLevel(int level) {
        switch (level) {
            case 1:
                return ElementType.HEADER1;
            case 2:
                return ElementType.HEADER2;
            default:
                return ElementType.HEADER3;
        }
    }

    private static boolean isTableRow(String line) {
        // A line counts as a table row only if it starts with a pipe and has another pipe later:
        // '|a|' qualifies, '|a' does not.
        return line.startsWith("|") && line.indexOf('|', 1) > 0;
    }

    private static boolean isTableSeparator(String line) {
        return TABLE_SEPARATOR_PATTERN.matcher(line).matches();
    }

    /**
     * Adds the visible prefix for each type (bullet, 'n. ', four-space quote indent) and strips
     * inline markup again. The rule text is a row of em dashes, which is what gets measured for a
     * rule.
     */
    private static String elementText(MarkdownElement element) {
        switch (element.type) {
            case LIST_ITEM:
                return "\u2022 " + stripMarkdown(element.text);
            case ORDERED_LIST_ITEM:
                return element.number + ". " + stripMarkdown(element.text);
            case BLOCKQUOTE:
                return "    " + stripMarkdown(element.text);
            case SEPARATOR:
                return element.text.equals("---") || element.text.equals("***")
                        ? "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014"
                        : "";
            default:
                return stripMarkdown(element.text);
        }
    }

    /**
     * 获取不同元素的额外间距。
     */
    private static int spacingFor(ElementType type) {
        // The gap added after each element, counted both in measureElementHeight and in the y
        // advance of drawPageContent.
        switch (type) {
            case TITLE:
                return 20;
            case HEADER1:
                return 20;
            case HEADER2:
                return 15;
            case HEADER3:
                return 10;
            case TABLE:
                return 12;
            case SEPARATOR:
                return 5;
            default:
                return 8;
        }
    }

    /**
     * 测量元素渲染高度及其后间距的总高度。
     */
    private static int measureElementHeight(MarkdownElement element, int contentWidth) {
        // Returned heights include the trailing spacing. Empty text, as in a blank separator,
        // measures as half the text size (6 points at 12) with no spacing added.
        if (element.type == ElementType.TABLE) {
            return measureTableHeight(element.tableRows, contentWidth) + spacingFor(ElementType.TABLE);
        }
        TextPaint paint = createElementPaint(element.type);
        String drawText = elementText(element);
        if (drawText.isEmpty()) {
            return (int) (paint.getTextSize() * 0.5f);
        }
        // Laid out at the full content width with the same paint used for drawing, so the wrapping
        // and line count match what gets drawn.
        StaticLayout layout = new StaticLayout(drawText, paint, contentWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        return layout.getHeight() + spacingFor(element.type);
    }

    /**
     * 计算表格完整高度。
     */
    private static int measureTableHeight(List<List<String>> rows, int contentWidth) {
        if (rows == null || rows.isEmpty()) {
            return 0;
        }
        int columnCount = maxColumnCount(rows);
        int[] columnWidths = splitColumnWidths(contentWidth, columnCount);
        int tableHeight = 0;
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            // The sum of the row heights plus one point per row; the first row is measured with
            // the bold header paint.
            tableHeight += measureRowHeight(rows.get(rowIndex), columnWidths, rowIndex == 0) + 1;
        }
        return tableHeight;
    }

    /**
     * 拆分超长表格。
     *
     * 表格高度超过单页内容高度时按行拆分，每一段都以表头开头。
     */
    private static List<MarkdownElement> splitTable(MarkdownElement element, int contentWidth, int contentHeight) {
        List<MarkdownElement> splitTables = new ArrayList<>();
        List<List<String>> rows = element.tableRows;
        if (rows == null || rows.isEmpty()) {
            return splitTables;
        }

        // Every piece starts with the original header row, so each drawn piece shows the header
        // again.
        List<String> headerRow = rows.get(0);
        List<List<String>> currentRows = new ArrayList<>();
        currentRows.add(headerRow);
        measureTableHeight(currentRows, contentWidth);

        for (int rowIndex = 1; rowIndex < rows.size(); rowIndex++) {
            List<List<String>> candidateRows = new ArrayList<>(currentRows);
            candidateRows.add(rows.get(rowIndex));
            // Rows are added greedily while the trial table stays within one page height. The size
            // check ensures each piece holds at least one body row, so a header plus one row that
            // is taller than a page stays together and overflows.
            if (measureTableHeight(candidateRows, contentWidth) > contentHeight && currentRows.size() > 1) {
                MarkdownElement tableElement = new MarkdownElement(ElementType.TABLE, "");
                tableElement.tableRows = new ArrayList<>(currentRows);
                splitTables.add(tableElement);
                currentRows = new ArrayList<>();
                currentRows.add(headerRow);
                currentRows.add(rows.get(rowIndex));
                measureTableHeight(currentRows, contentWidth);
            } else {
                currentRows.add(rows.get(rowIndex));
            }
        }

        // currentRows always holds at least the header here, so the last piece is always emitted,
        // and a header-only table yields one piece.
        if (!currentRows.isEmpty()) {
            MarkdownElement tableElement = new MarkdownElement(ElementType.TABLE, "");
            tableElement.tableRows = new ArrayList<>(currentRows);
            splitTables.add(tableElement);
        }
        return splitTables;
    }

    private static int maxColumnCount(List<List<String>> rows) {
        int maxColumns = 0;
        for (List<String> row : rows) {
            maxColumns = Math.max(maxColumns, row.size());
        }
        // Floors the count at 1 so splitColumnWidths never divides by zero.
        return Math.max(maxColumns, 1);
    }

    /**
     * 解析行内粗体、斜体和代码片段，末尾追加一个空分隔元素。
     */
    private static void parseInline(List<MarkdownElement> elements, String line) {
        // Each pass consumes a prefix of remaining and produces a BOLD, ITALIC, CODE or
        // NORMAL_TEXT element. Each run is its own element, so drawPageContent stacks the runs
        // vertically rather than joining them on one line.
        String remaining = line;
        while (!remaining.isEmpty()) {
            Matcher boldMatcher = BOLD_PATTERN.matcher(remaining);
            Matcher italicMatcher = ITALIC_PATTERN.matcher(remaining);
            Matcher codeMatcher = CODE_PATTERN.matcher(remaining);

            // Bold is tried before italic because the italic pattern would match a leading '**' as
            // an empty run. find() scans the whole string, so the start check rejects a match
            // found further along.
            if (boldMatcher.find() && boldMatcher.start() == 0) {
                elements.add(new MarkdownElement(ElementType.BOLD, boldMatcher.group(1)));
                remaining = remaining.substring(boldMatcher.end());
            } else if (italicMatcher.find() && italicMatcher.start() == 0) {
                elements.add(new MarkdownElement(ElementType.ITALIC, italicMatcher.group(1)));
                remaining = remaining.substring(italicMatcher.end());
            } else if (codeMatcher.find() && codeMatcher.start() == 0) {
                elements.add(new MarkdownElement(ElementType.CODE, codeMatcher.group(1)));
                remaining = remaining.substring(codeMatcher.end());
            } else {
                // No styled run starts here, so plain text is emitted up to the next '*' or '`'.
                // If that marker is at 0 and has no partner, it is skipped so the loop advances.
                // Example: 'a*b' emits 'a', then '*b' as plain text.
                int nextStart = indexOfMarkup(remaining);
                if (nextStart == 0) {
                    int following = indexOfMarkup(remaining.substring(1));
                    nextStart = following == -1 ? -1 : following + 1;
                }
                if (nextStart == -1) {
                    elements.add(new MarkdownElement(ElementType.NORMAL_TEXT, remaining));
                    break;
                }
                String normalText = remaining.substring(0, nextStart);
                if (!normalText.isEmpty()) {
                    elements.add(new MarkdownElement(ElementType.NORMAL_TEXT, normalText));
                }
                remaining = remaining.substring(nextStart);
            }
        }

        // Adds a gap after the runs of this line.
        elements.add(new MarkdownElement(ElementType.SEPARATOR, ""));
    }

    /**
     * Only '*' and '`' split runs here; underscores do not.
     */
    private static int indexOfMarkup(String text) {
        for (int index = 0; index < text.length(); index++) {
            char current = text.charAt(index);
            if (current == '*' || current == '`') {
                return index;
            }
        }
        return -1;
    }

    /**
     * 清理 Markdown 行内样式和富文本标签。
     */
    static String stripMarkdown(String markdown) {
        if (markdown == null || markdown.isEmpty()) {
            return "";
        }
        // The order matters: HTML tags go first, '**' pairs before single '*' so doubles are not
        // eaten as empty italics, and images before links so '![alt](url)' yields 'alt', not
        // '!alt'. Null or empty input returns an empty string.
        return markdown
                .replaceAll("<[^>]+>", "")
                .replaceAll("\\*\\*(.*?)\\*\\*", "$1")
                .replaceAll("__(.*?)__", "$1")
                .replaceAll("\\*(.*?)\\*", "$1")
                .replaceAll("_(.*?)_", "$1")
                .replaceAll("~~(.*?)~~", "$1")
                .replaceAll("`([^`]*)`", "$1")
                .replaceAll("!\\[([^\\]]*)\\]\\([^)]+\\)", "$1")
                .replaceAll("\\[([^\\]]+)\\]\\([^)]+\\)", "$1");
    }
}
