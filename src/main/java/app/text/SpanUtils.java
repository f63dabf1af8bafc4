/*
 * Builds styled Android text in segments. SpanUtils.of creates a SpanBuilder holding the first
 * text. Fields on the builder record pending style options. Each setText or build call appends the
 * current text to one shared SpannableStringBuilder and attaches a span for every option that is
 * set. After each flush every option returns to its unset value, so an option affects only one
 * segment and must be set before the setText or build that flushes it.
 */
package app.text;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.dravelio.ring.RingApplication;

public class SpanUtils {

    private SpanUtils() {
        // The constructor throws even when it is reached through reflection, so the class is used
        // only through its static of method.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static SpanBuilder of(CharSequence text) {
        return new SpanBuilder(text);
    }


    public static class SpanBuilder {

        /**
         * Colors compare against this exact ARGB value to mean not set. A caller asking for color
         * 0x12000000 therefore gets no color span at all.
         */
        private final int unsetColor = 0x12000000; // sentinel meaning "no color set"

        private final SpannableStringBuilder builder;

        private CharSequence text;

        /**
         * Applied to most spans of the current segment, then reset to SPAN_EXCLUSIVE_EXCLUSIVE
         * after every flush.
         */
        private int spanFlags;
        private int foregroundColor;
        private int backgroundColor;
        private int quoteColor;
        private boolean indentEnabled;
        private int indentFirst;
        private int indentRest;
        private boolean bulletEnabled;
        private int bulletGap;
        private int bulletColor;
        private float relativeSize;
        private float scaleX;
        private boolean strikethrough;
        private boolean underline;
        private boolean superscript;
        private boolean subscript;
        private boolean bold;
        private boolean italic;
        private boolean boldItalic;
        private String typeface;
        private Layout.Alignment alignment;
        private boolean bitmapEnabled;
        private Bitmap bitmap;
        private boolean drawableEnabled;
        private Drawable drawable;
        private Uri uri;
        private boolean useUri;
        private int resId;
        private boolean useResId;
        private ClickableSpan clickSpan;
        private String url;
        private boolean blurred;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        private SpanBuilder(CharSequence text) {
            this.text = text;
            this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = unsetColor;
            this.backgroundColor = unsetColor;
            this.quoteColor = unsetColor;
            // The value -1f marks size and scale as not set. A real request for -1f would be
            // skipped in the same way.
            this.relativeSize = -1f;
            this.scaleX = -1f;
            // Nothing is appended yet. The first text is added only when setText or build flushes
            // it.
            this.builder = new SpannableStringBuilder();
        }

        /**
         * 创建 text
         *
         * @return a SpanBuilder
         */
        public SpanBuilder setText(CharSequence text) {
            // The old text is flushed with its pending options before it is replaced, so options
            // set before this call style the previous text, not the new one.
            flushSpans();
            this.text = text;
            return this;
        }

        /**
         * 创建并返回 SpannableStringBuilder 对象
         *
         * @return a SpannableStringBuilder
         */
        public SpannableStringBuilder build() {
            // Each call appends the current text again and returns the same builder object.
            // Calling build twice therefore repeats the last segment.
            flushSpans();
            return builder;
        }


        public SpanBuilder setClickSpan(ClickableSpan clickSpan) {
            // The click span is attached only to the segment flushed next and then forgotten.
            this.clickSpan = clickSpan;
            return this;
        }

        private void flushSpans() {
            // start and end cover exactly the appended text. For example, if the builder holds
            // "ab" and the text is "cd", start is 2 and end is 4.
            final int start = builder.length();
            builder.append(text);
            final int end = builder.length();
            if (foregroundColor != unsetColor) {
                builder.setSpan(
                        new ForegroundColorSpan(foregroundColor),
                        start,
                        end,
                        spanFlags
                );
                // Resetting right after use keeps the color from leaking into later segments.
                // Every option below is reset in the same way.
                foregroundColor = unsetColor;
            }
            if (backgroundColor != unsetColor) {
                builder.setSpan(
                        new BackgroundColorSpan(backgroundColor),
                        start,
                        end,
                        spanFlags
                );
                backgroundColor = unsetColor;
            }
            if (indentEnabled) {
                builder.setSpan(
                        new LeadingMarginSpan.Standard(indentFirst, indentRest),
                        start,
                        end,
                        spanFlags
                );
                indentEnabled = false;
            }
            if (quoteColor != unsetColor) {
                // Quote and bullet spans use flags 0 instead of spanFlags.
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = unsetColor;
            }
            if (bulletEnabled) {
                builder.setSpan(new BulletSpan(bulletGap, bulletColor), start, end, 0);
                bulletEnabled = false;
            }
            if (relativeSize != -1f) {
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1f;
            }
            if (scaleX != -1f) {
                builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1f;
            }
            if (strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }
            if (underline) {
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }
            if (superscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }
            if (subscript) {
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }
            if (italic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }
            if (typeface != null) {
                builder.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
                typeface = null;
            }
            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            // Only one image span is added per segment, chosen in the order bitmap, drawable, uri,
            // resource id. Lower-priority image options that were also set stay set for the next
            // segment.
            if (bitmapEnabled || drawableEnabled || useUri || useResId) {
                if (bitmapEnabled) {
                    // The bitmap, uri and resource variants load through the application context
                    // from RingApplication rather than a caller-supplied one.
                    builder.setSpan(
                            new ImageSpan(RingApplication.getAppContext(), bitmap),
                            start,
                            end,
                            spanFlags
                    );
                    bitmap = null;
                    bitmapEnabled = false;
                } else if (drawableEnabled) {
                    builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    drawableEnabled = false;
                } else if (useUri) {
                    builder.setSpan(new ImageSpan(RingApplication.getAppContext(), uri), start, end, spanFlags);
                    uri = null;
                    useUri = false;
                } else {
                    builder.setSpan(new ImageSpan(RingApplication.getAppContext(), resId), start, end, spanFlags);
                    resId = 0;
                    useResId = false;
                }
            }
            if (clickSpan != null) {
                // The caller's ClickableSpan object itself is attached, so one instance should not
                // be reused across segments that need independent spans.
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if (blurred) {
                // A MaskFilterSpan wraps a BlurMaskFilter built from the stored radius and style.
                builder.setSpan(
                        new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start,
                        end,
                        spanFlags
                );
                blurred = false;
            }
            // Resetting the flags here means a custom flag value applies to exactly one segment.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
