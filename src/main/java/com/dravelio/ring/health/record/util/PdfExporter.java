/*
 * Exports a recording's summary or transcript as a PDF under the app's files/pdf directory, and
 * shares a file through a FileProvider. The summary path hands markdown to
 * MarkdownPdfGeneratorUtil. The transcript path builds a TranscriptFormatter document and draws it
 * page by page with StaticLayout. Empty content shows a toast and returns null, and shareFile
 * shows the same toast for a null or missing file, so an export result can go straight to
 * shareFile.
 */
package com.dravelio.ring.health.record.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfExporter {

    public static File exportSummaryPdf(Context context, String currentFileName, String markdownContent) {
        String title = context.getString(R.string.recording_tab_summary);
        if (TextUtils.isEmpty(markdownContent)) {
            Toasty.show(context, R.string.record_transcription_export_empty, null);
            return null;
        }
        // currentFileName must not be null. Colons and spaces become underscores, and the summary
        // tab label is appended.
        String fileName = currentFileName.replaceAll(":", "_").replaceAll(" ", "_") +
                "_" + context.getString(R.string.recording_tab_summary) + ".pdf";
        // The directory comes from the AppContextHolder context, not from the context passed in.
        File pdfDir = new File(AppContextHolder.getContext().getFilesDir() + File.separator + "pdf", fileName);
        File parentDir = pdfDir.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        return generateMarkdownPdf(context, title, markdownContent, pdfDir);
    }

    public static File exportTranscriptPdf(Context context, String fileTitle, RecordingTranscriptionAdapter adapter) throws IOException {
        // A null adapter passes null data to buildTranscript, and the empty-segments check below
        // then decides the outcome.
        TranscriptFormatter.TranscriptDocument document = TranscriptFormatter.buildTranscript(
                context,
                fileTitle,
                adapter == null ? null : adapter.getData()
        );
        if (document.segments.isEmpty()) {
            Toasty.show(context, R.string.record_transcription_export_empty, null);
            return null;
        }
        // Backslash, slash and colon are replaced, so the title stays one file name inside the pdf
        // directory.
        String fileName = document.title.replaceAll("[\\\\/:]", "_")
                .replaceAll(" ", "_") +
                "_" + context.getString(R.string.recording_tab_transcript) + ".pdf";
        File pdfDir = new File(AppContextHolder.getContext().getFilesDir() + File.separator + "pdf", fileName);
        File parentDir = pdfDir.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }

        PdfDocument pdfDocument = new PdfDocument();
        // Pages are 595 by 842 with a margin of 44. The text width 507 is 595 - 2 * 44, and the
        // page-break test below uses 842 - 44.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(22f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        int x = 44;
        int y = 44;
        int maxWidth = 507;

        if (!TextUtils.isEmpty(document.title)) {
            // The title is drawn bold at size 22 with 3 extra line spacing, followed by a gap of
            // 20.
            StaticLayout titleLayout = new StaticLayout(document.title, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 3.0f, false);
            canvas.save();
            canvas.translate(x, y);
            titleLayout.draw(canvas);
            canvas.restore();
            y += titleLayout.getHeight() + 20;
        }

        for (TranscriptFormatter.TranscriptSegment segment : document.segments) {
            // Each segment is measured before it is drawn, so a segment that does not fit moves
            // whole to a new page. Example: y = 700 and height 120 give 820 > 798, so drawing
            // restarts at y = 44 on a fresh page.
            int segmentHeight = measureSegmentHeight(segment, maxWidth, textPaint);
            if (y + segmentHeight > 842 - 44) {
                pdfDocument.finishPage(page);
                page = pdfDocument.startPage(pageInfo);
                canvas = page.getCanvas();
                y = 44;
            }
            // Size, typeface and colour are reset for each segment because the previous one may
            // have left the grey translation colour.
            textPaint.setTextSize(13f);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(Color.BLACK);
            y = drawTextBlock(canvas, segment.speaker + "  " + segment.time, x, y, maxWidth, textPaint);
            y += 8;
            textPaint.setTypeface(Typeface.DEFAULT);
            y = drawTextBlock(canvas, segment.text, x, y, maxWidth, textPaint);
            if (!TextUtils.isEmpty(segment.translationText)) {
                // The translation is drawn in grey, 10 below the text. The spacing 8, 10 and 18
                // must match measureSegmentHeight.
                textPaint.setColor(Color.rgb(91, 102, 112));
                y = drawTextBlock(canvas, segment.translationText, x, y + 10, maxWidth, textPaint);
            }
            y += 18;
        }

        pdfDocument.finishPage(page);
        // The document is closed even when writing fails, and the IOException reaches the caller.
        try (FileOutputStream fos = new FileOutputStream(pdfDir)) {
            pdfDocument.writeTo(fos);
        } finally {
            pdfDocument.close();
        }
        return pdfDir;
    }

    /**
     * Draws text wrapped to maxWidth with its top-left corner at (x, y), and returns the y just
     * below the block.
     */
    private static int drawTextBlock(Canvas canvas, String text, int x, int y, int maxWidth, TextPaint textPaint) {
        StaticLayout layout = new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        return y + layout.getHeight();
    }

    /**
     * Repeats the drawing layout and spacing without drawing. It leaves the paint at size 13
     * regular, which the caller resets before drawing.
     */
    private static int measureSegmentHeight(TranscriptFormatter.TranscriptSegment segment, int maxWidth, TextPaint textPaint) {
        textPaint.setTextSize(13f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        StaticLayout speakerLayout = new StaticLayout(segment.speaker + "  " + segment.time, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int height = speakerLayout.getHeight() + 8;
        textPaint.setTypeface(Typeface.DEFAULT);
        height += new StaticLayout(segment.text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getHeight();
        if (!TextUtils.isEmpty(segment.translationText)) {
            height += new StaticLayout(segment.translationText, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getHeight() + 10;
        }
        return height + 18;
    }

    public static File generateMarkdownPdf(Context context, String title, String markdownContent, File outputFile) {
        return MarkdownPdfGeneratorUtil.generateMarkdownPdf(context, title, markdownContent, outputFile);
    }


    public static void shareFile(Context context, File file) {
        if (file == null || !file.exists()) {
            Toasty.show(AppContextHolder.getContext(), R.string.record_transcription_export_empty, null);
            return;
        }
        // The authority is the package name plus ".fileprovider", and the read-permission flag
        // lets the chosen app open the URI.
        Uri shareUri = FileProvider.getUriForFile(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName() + ".fileprovider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "分享PDF文件"));
    }
}
