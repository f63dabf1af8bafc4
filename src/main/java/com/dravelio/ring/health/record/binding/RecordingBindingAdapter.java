/*
 * Data-binding adapters that the layouts call by attribute name. Two push State values into a
 * DropChooseLayout, one scrolls a RecyclerView so a position sits at the top, and one renders
 * markdown into a TextView. The markdown adapter builds a new Markwon instance on each call, with
 * a tables plugin that has no borders or padding and a custom plugin for heading styling. It then
 * sets the text and turns off link clicks.
 */
package com.dravelio.ring.health.record.binding;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.health.record.widget.DropChooseLayout;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableTheme;

public class RecordingBindingAdapter {

    /**
     * The attribute name "drowIcon" is matched exactly as written in layouts. A null State or null
     * value leaves the view's current icon unchanged.
     */
    @BindingAdapter("drowIcon")
    public static void bindDropIcon(DropChooseLayout view, State<Integer> drawableId) {
        if (drawableId != null && drawableId.get() != null) {
            view.setIcon(drawableId.get());
        }
    }

    /**
     * A null State or null value leaves the current text in place rather than clearing it.
     */
    @BindingAdapter("text")
    public static void bindText(DropChooseLayout view, State<String> text) {
        if (text != null && text.get() != null) {
            view.setText(text.get());
        }
    }

    /**
     * Negative positions are ignored. The cast requires a LinearLayoutManager; any other manager
     * type throws. An offset of 0 pins the item to the top edge.
     */
    @BindingAdapter("scrollToPosition")
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        if (position >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @BindingAdapter("markdownText")
    public static void setMarkdownText(TextView textView, String text) {
        if (text != null && !text.isEmpty()) {
            // 使用 Markwon 工具类解析 Markdown 语法并转换为 Spannable
            Context context = textView.getContext();
            // The primary colour goes to headings and the secondary colour to body text.
            int primaryColor = ContextCompat.getColor(context, R.color.main_main);
            int secondaryColor = ContextCompat.getColor(context, R.color.assist_assist_1_22);
            Paint customPaint = new Paint();
            customPaint.setColor(primaryColor);
            // Zero border width, padding and colour make tables show as bare aligned text.
            TableTheme markdownSpanConfiguration = TableTheme.buildWithDefaults(context)
                    .tableBorderWidth(0)
                    .tableCellPadding(0)
                    .tableBorderColor(0)
                    .build();
            Markwon markwon = Markwon.builder(context).usePlugin(TablePlugin.create(markdownSpanConfiguration)).usePlugin(new AbstractMarkwonPlugin() {
                @Override
                public void afterSetText(TextView textView) {
                    // Runs after Markwon has set the spanned text, so its HeadingSpans can be
                    // found and extra spans layered over them. Levels 1 to 6 all get the same
                    // primary colour and 15dp size, which removes size differences between heading
                    // levels.
                    CharSequence cs = textView.getText();
                    if (cs instanceof Spannable) {
                        Spannable spannable = (Spannable) cs;
                        int spanLength = spannable.length();
                        HeadingSpan[] spans = spannable.getSpans(0, spanLength, HeadingSpan.class);
                        for (HeadingSpan span : spans) {
                            int start = spannable.getSpanStart(span);
                            int end = spannable.getSpanEnd(span);
                            switch (span.getLevel()) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    // 自定义标题样式
                                    spannable.setSpan(new ForegroundColorSpan(primaryColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The true flag makes 15 a density-independent size rather
                                    // than raw pixels.
                                    spannable.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }

                @Override
                public void configureTheme(MarkwonTheme.Builder builder) {
                    // A height of 0 removes the break line Markwon draws under headings.
                    builder.headingBreakHeight(0);
                }

                @Override
                public void beforeSetText(TextView textView, Spanned spanned) {
                    // Runs before the text is set, so every span without its own colour falls back
                    // to the secondary colour.
                    textView.setTextColor(secondaryColor);
                }
            }).build();
            markwon.setMarkdown(textView, text);
            // Disable link functionality by removing movement method
            textView.setMovementMethod(null);
            textView.setClickable(false); // 禁用点击事件
            textView.setLongClickable(false); // 禁用长按事件
        } else {
            // Null or empty input clears the view so no earlier markdown stays visible.
            textView.setText("");
        }
    }

}
