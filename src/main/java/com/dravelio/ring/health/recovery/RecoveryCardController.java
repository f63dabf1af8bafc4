/*
 * Shows and fills the recovery cards under a root view: a report card whose look follows a
 * RecoveryReportState, a result card, a history card, or the main score group, with text taken
 * from a RecoveryEntity. The layout is recognised by probing for view ids, so one controller
 * serves a today layout, a status-row layout and a badge layout, and any view the layout lacks is
 * skipped through null checks. The public bind methods stop the icon animation and hide every card
 * before showing one, so repeated calls start from a known state. The GENERATING state starts a
 * main-thread Handler loop that reposts itself, so stopAnimation or onDestroy must end it.
 */
package com.dravelio.ring.health.recovery;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.progresschart.CirclesProgressChart;
import com.dravelio.ring.common.db.entity.RecoveryEntity;

public class RecoveryCardController {

    /**
     * Callback for the generate button; it is attached only in the READY, FAILED and fallback
     * branch of bindReportCard.
     */
    public interface GenerateClickListener {
        void onGenerateClick();
    }

    /**
     * Bound to the main looper, so the animation runnable runs on the UI thread where it may touch
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Which of the two AI icon frames is showing; startAiAnimation resets it to false each time.
     */
    private boolean aiIconToggled;
    /**
     * The self-reposting animation step, or null when none is scheduled; stopAnimation needs this
     * reference to cancel it.
     */
    private Runnable animRunnable;

    /**
     * Picks the card for reportState after clearing the previous one; reportState must not be
     * null, because a switch on a null enum throws NullPointerException.
     */
    public void bindReportState(Context context, View cardsRoot, RecoveryReportState reportState,
                                RecoveryEntity entity, GenerateClickListener generateClickListener) {
        if (cardsRoot == null) {
            return;
        }
        // Cancels a running GENERATING animation first, so it cannot keep swapping the icon after
        // the state has changed.
        stopAnimation();
        // The today report card exists only in the today layout, so finding it decides which views
        // RESULT fills and which views the reset leaves alone.
        boolean todayCardMode = cardsRoot.findViewById(R.id.include_recovery_today_report_card) != null;
        resetCardVisibility(cardsRoot, todayCardMode);
        switch (reportState) {
            case RESULT:
                // A RESULT with no entity leaves every card hidden by the reset above.
                if (entity == null) {
                    return;
                }
                if (todayCardMode) {
                    bindTodayClickResult(cardsRoot, entity);
                } else {
                    bindResultCard(cardsRoot, entity);
                }
                break;
            case HISTORY_EMPTY:
                showHistoryCard(cardsRoot);
                break;
            case GENERATING:
            case READY:
            case FAILED:
            case DATA_INSUFFICIENT:
                bindReportCard(cardsRoot, reportState, generateClickListener);
                break;
            // Any enum value not listed is shown as data-insufficient rather than leaving the
            // section empty.
            default:
                bindReportCard(cardsRoot, RecoveryReportState.DATA_INSUFFICIENT, generateClickListener);
                break;
        }
    }

    /**
     * Shows the score group as a placeholder: blank texts and an empty chart, with comment, AI
     * info and description hidden, and the bottom spacer shown in place of the comment row.
     */
    public void showBlankState(View cardsRoot) {
        if (cardsRoot == null) {
            return;
        }
        stopAnimation();
        hideCards(cardsRoot);
        setVisible(cardsRoot.findViewById(R.id.view_recovery_empty_bottom_spacer), true);
        setVisible(cardsRoot.findViewById(R.id.group_recovery_score), true);
        setVisible(cardsRoot.findViewById(R.id.ll_recovery_comment), false);
        setVisible(cardsRoot.findViewById(R.id.tv_ai_info), false);
        setVisible(cardsRoot.findViewById(R.id.sv_recovery_desc), false);
        resetScoreViews(cardsRoot);
    }

    /**
     * Fills the main score views and hides all cards. The last argument is true outside the today
     * layout, which leaves the description without the 5-line cap, and there the description
     * scroller and AI info are also shown.
     */
    public void bindScore(View cardsRoot, RecoveryEntity entity) {
        if (cardsRoot == null || entity == null) {
            return;
        }
        stopAnimation();
        hideCards(cardsRoot);
        setVisible(cardsRoot.findViewById(R.id.view_recovery_empty_bottom_spacer), false);
        setVisible(cardsRoot.findViewById(R.id.group_recovery_score), true);
        setVisible(cardsRoot.findViewById(R.id.ll_recovery_comment), true);
        boolean todayCardMode = cardsRoot.findViewById(R.id.include_recovery_today_report_card) != null;
        bindScoreViews(cardsRoot, entity,
                R.id.recovery_progress_chart,
                R.id.tv_recovery_score,
                R.id.tv_recovery_value,
                R.id.tv_recovery_title,
                R.id.tv_recovery_desc,
                !todayCardMode);
        if (!todayCardMode) {
            setVisible(cardsRoot.findViewById(R.id.sv_recovery_desc), true);
            setVisible(cardsRoot.findViewById(R.id.tv_ai_info), true);
        }
    }

    public void onDestroy() {
        stopAnimation();
    }

    private void showHistoryCard(View cardsRoot) {
        setVisible(findHistoryCard(cardsRoot), true);
    }

    /**
     * Prefers the main score group when the layout has one, with the description capped at 5
     * lines; otherwise it fills the separate today click-result views.
     */
    private void bindTodayClickResult(View cardsRoot, RecoveryEntity entity) {
        if (cardsRoot.findViewById(R.id.group_recovery_score) != null) {
            setVisible(cardsRoot.findViewById(R.id.view_recovery_empty_bottom_spacer), false);
            setVisible(cardsRoot.findViewById(R.id.group_recovery_score), true);
            setVisible(cardsRoot.findViewById(R.id.ll_recovery_comment), true);
            bindScoreViews(cardsRoot, entity,
                    R.id.recovery_progress_chart,
                    R.id.tv_recovery_score,
                    R.id.tv_recovery_value,
                    R.id.tv_recovery_title,
                    R.id.tv_recovery_desc,
                    false);
            return;
        }

        setVisible(cardsRoot.findViewById(R.id.ll_recovery_today_click_result), true);
        bindScoreViews(cardsRoot, entity,
                R.id.recovery_today_click_progress_chart,
                R.id.tv_recovery_today_click_score,
                R.id.tv_recovery_today_click_value,
                R.id.tv_recovery_today_click_title,
                R.id.tv_recovery_today_click_desc,
                false);
        // bindScoreViews has just set a 5-line cap here (isTodayReport is false), and this narrows
        // it to 3 lines with an end ellipsis.
        TextView descView = cardsRoot.findViewById(R.id.tv_recovery_today_click_desc);
        if (descView != null) {
            descView.setMaxLines(3);
            descView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Shows the report card and styles it for reportState in one of three modes found by probing
     * views: status-row, badge, or neither, in which case only the shared views are toggled.
     */
    private void bindReportCard(View cardsRoot, RecoveryReportState reportState, GenerateClickListener generateClickListener) {
        View reportCard = findReportCard(cardsRoot);
        if (reportCard == null) {
            return;
        }
        reportCard.setVisibility(View.VISIBLE);

        // The today layout counts as status-row mode even when it has no status text view.
        boolean statusRowCardMode = cardsRoot.findViewById(R.id.tv_recovery_status_text) != null
                || cardsRoot.findViewById(R.id.include_recovery_today_report_card) != null;
        // Badge mode applies only when status-row mode does not, so the two never both hold.
        boolean badgeCardMode = !statusRowCardMode
                && cardsRoot.findViewById(R.id.tv_recovery_status_badge) != null;

        TextView badgeView = cardsRoot.findViewById(R.id.tv_recovery_status_badge);
        TextView statusTextView = cardsRoot.findViewById(R.id.tv_recovery_status_text);
        TextView descView = cardsRoot.findViewById(R.id.tv_recovery_report_desc);
        View statusRow = cardsRoot.findViewById(R.id.ll_recovery_status_row);
        View generateButton = cardsRoot.findViewById(R.id.fl_recovery_generate_btn);
        View generatingView = cardsRoot.findViewById(R.id.ll_recovery_generating);
        View insufficientView = cardsRoot.findViewById(R.id.ll_recovery_insufficient);
        TextView generateTextView = cardsRoot.findViewById(R.id.tv_recovery_generate_btn);

        // Resets the button to a hidden default with no listener and enabled again, because an
        // earlier DATA_INSUFFICIENT bind disables it and an earlier READY bind leaves a click
        // listener on it.
        if (generateButton != null) {
            generateButton.setBackgroundResource(R.drawable.shape_recovery_generate_btn_disabled);
            generateButton.setEnabled(true);
            generateButton.setClickable(true);
            generateButton.setFocusable(true);
            generateButton.setOnClickListener(null);
            generateButton.setVisibility(View.GONE);
        }

        ImageView generateIconView = cardsRoot.findViewById(R.id.iv_recovery_generate_icon);
        // Baseline status-row sizing (40 dp button, 10 and 12 dp top margins, default typeface);
        // the DATA_INSUFFICIENT and READY branches override parts of it.
        if (statusRowCardMode) {
            if (generateIconView != null) {
                generateIconView.setVisibility(View.VISIBLE);
            }
            setViewHeightDp(generateButton, 40);
            applyGenerateTextStyle(generateTextView);
            setTopMarginDp(statusRow, 10);
            setTopMarginDp(generateButton, 12);
            applyDefaultTypeface(statusTextView);
        }

        // Baseline visibility shared by all modes before the state branch adjusts it; the status
        // row starts hidden.
        setVisible(generatingView, false);
        setVisible(insufficientView, false);
        setVisible(badgeView, true);
        setVisible(descView, true);
        setVisible(statusRow, false);

        switch (reportState) {
            // The button stays hidden while generating, and the animation starts in every mode; it
            // does nothing if the layout has no AI icon view.
            case GENERATING:
                if (badgeCardMode) {
                    setVisible(badgeView, false);
                    setVisible(descView, false);
                    setVisible(generatingView, true);
                } else if (statusRowCardMode) {
                    setVisible(descView, false);
                    setVisible(statusRow, true);
                    if (statusTextView != null) {
                        statusTextView.setText(R.string.recovery_home_generating_status);
                    }
                }
                startAiAnimation(cardsRoot);
                break;
            case DATA_INSUFFICIENT:
                // Badge mode swaps the badge and description for the insufficient view; the button
                // is already hidden by the reset above.
                if (badgeCardMode) {
                    setVisible(badgeView, false);
                    setVisible(descView, false);
                    setVisible(insufficientView, true);
                    setVisible(generateButton, false);
                } else if (statusRowCardMode) {
                    // Status-row mode shows the button but disabled and unclickable, with
                    // insufficient colours, as a visible but inert control.
                    if (statusTextView != null) {
                        statusTextView.setText(R.string.recovery_home_not_ready_status);
                    }
                    setVisible(statusRow, true);
                    if (generateButton != null) {
                        generateButton.setVisibility(View.VISIBLE);
                        generateButton.setBackgroundResource(R.drawable.shape_recovery_generate_btn_insufficient);
                        generateButton.setEnabled(false);
                        generateButton.setClickable(false);
                        generateButton.setFocusable(false);
                        generateButton.setOnClickListener(null);
                        setViewHeightDp(generateButton, 48);
                    }
                    if (generateIconView != null) {
                        generateIconView.setVisibility(View.GONE);
                    }
                    if (generateTextView != null) {
                        generateTextView.setText(R.string.recovery_home_generate_btn);
                        generateTextView.setTextColor(ContextCompat.getColor(
                                generateTextView.getContext(), R.color.recovery_generate_btn_insufficient_text));
                        generateTextView.setTextSize(16f);
                        setMarginStartDp(generateTextView, 0);
                    }
                }
                break;
            case READY:
            case FAILED:
            // READY, FAILED and any other value show an active button in every mode; only
            // status-row mode restyles it.
            default:
                if (badgeView != null) {
                    badgeView.setText(R.string.recovery_detail_tag_un_generated);
                }
                if (statusTextView != null) {
                    statusTextView.setText(R.string.recovery_home_pending_status);
                }
                if (generateButton != null) {
                    generateButton.setVisibility(View.VISIBLE);
                    bindGenerateClick(generateButton, generateClickListener);
                }
                if (generateTextView != null) {
                    generateTextView.setText(R.string.recovery_home_generate_btn);
                }
                // Status-row restyle: 48 dp ready button without icon, medium status text, and
                // tighter row margin (4 dp) with a larger button gap (20 dp).
                if (statusRowCardMode) {
                    setVisible(statusRow, true);
                    applyStatusTextStyle(statusTextView);
                    if (generateButton != null) {
                        generateButton.setBackgroundResource(R.drawable.shape_recovery_generate_btn_ready);
                        setViewHeightDp(generateButton, 48);
                    }
                    if (generateIconView != null) {
                        generateIconView.setVisibility(View.GONE);
                    }
                    if (generateTextView != null) {
                        generateTextView.setTextColor(ContextCompat.getColor(
                                generateTextView.getContext(), R.color.assist_assist_5_ff));
                        generateTextView.setTextSize(16f);
                        setMarginStartDp(generateTextView, 0);
                    }
                    setTopMarginDp(statusRow, 4);
                    setTopMarginDp(generateButton, 20);
                }
                break;
        }
    }

    /**
     * Fills the result card's own view ids; passing true skips the 5-line cap, so the full
     * description shows inside its scroller.
     */
    private void bindResultCard(View cardsRoot, RecoveryEntity entity) {
        View resultCard = findResultCard(cardsRoot);
        if (resultCard == null) {
            return;
        }
        resultCard.setVisibility(View.VISIBLE);
        bindScoreViews(cardsRoot, entity,
                R.id.recovery_result_progress_chart,
                R.id.tv_recovery_result_score,
                R.id.tv_recovery_result_value,
                R.id.tv_recovery_result_title,
                R.id.tv_recovery_result_desc,
                true);
        setVisible(cardsRoot.findViewById(R.id.sv_recovery_result_desc), true);
        setVisible(cardsRoot.findViewById(R.id.tv_recovery_result_ai_info), true);
    }

    /**
     * A null listener still gives a clickable button whose clicks do nothing.
     */
    private void bindGenerateClick(View generateButton, GenerateClickListener generateClickListener) {
        generateButton.setOnClickListener(v -> {
            if (generateClickListener != null) {
                generateClickListener.onGenerateClick();
            }
        });
    }

    /**
     * Tries the report card ids in a fixed order and returns the first found, or null when the
     * layout has none.
     */
    private View findReportCard(View cardsRoot) {
        View reportCard = cardsRoot.findViewById(R.id.include_recovery_report_card);
        if (reportCard == null) {
            reportCard = cardsRoot.findViewById(R.id.include_recovery_today_report_card);
        }
        if (reportCard == null) {
            reportCard = cardsRoot.findViewById(R.id.fl_recovery_report_card);
        }
        return reportCard;
    }

    private View findResultCard(View cardsRoot) {
        View resultCard = cardsRoot.findViewById(R.id.include_recovery_result_card);
        if (resultCard == null) {
            resultCard = cardsRoot.findViewById(R.id.fl_recovery_result_card);
        }
        return resultCard;
    }

    private View findHistoryCard(View cardsRoot) {
        View historyCard = cardsRoot.findViewById(R.id.include_recovery_history_card);
        if (historyCard == null) {
            historyCard = cardsRoot.findViewById(R.id.fl_recovery_history_card);
        }
        return historyCard;
    }

    /**
     * Looks up each view by the given ids and fills those present. For score 82 the chart animates
     * to 82 over 600 ms, the score text is "82" and the label is the good level. A null score
     * shows "--" and leaves the chart and label at their previous values.
     */
    private void bindScoreViews(View cardsRoot, RecoveryEntity entity,
                                int progressChartId, int scoreTextId, int valueTextId,
                                int titleTextId, int descTextId, boolean isTodayReport) {
        CirclesProgressChart progressChart = cardsRoot.findViewById(progressChartId);
        TextView scoreTextView = cardsRoot.findViewById(scoreTextId);
        TextView valueTextView = cardsRoot.findViewById(valueTextId);
        TextView titleTextView = cardsRoot.findViewById(titleTextId);
        TextView descTextView = cardsRoot.findViewById(descTextId);
        Integer score = entity.getScore();
        if (progressChart != null && score != null) {
            progressChart.setBar1Progress(score.intValue());
            progressChart.animateProgress(600L);
        }
        if (scoreTextView != null) {
            scoreTextView.setText(score != null ? String.valueOf(score) : "--");
        }
        if (valueTextView != null && score != null) {
            valueTextView.setText(getScoreLevelLabel(score.intValue()));
        }
        if (titleTextView != null) {
            titleTextView.setText(entity.getTitle());
            titleTextView.setVisibility(View.VISIBLE);
        }
        if (descTextView != null) {
            descTextView.setText(buildDescription(entity));
            descTextView.setVisibility(View.VISIBLE);
            // The flag name reads inverted against its callers: false applies the 5-line cap, true
            // leaves the text uncapped.
            if (!isTodayReport) {
                descTextView.setMaxLines(5);
                descTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Joins the non-empty parts with newlines and no trailing break: desc "A", suggest null,
     * encourage "C" gives "A\nC"; all empty gives "".
     */
    private String buildDescription(RecoveryEntity entity) {
        StringBuilder stringBuilder = new StringBuilder();
        appendLine(stringBuilder, entity.getDesc());
        appendLine(stringBuilder, entity.getSuggest());
        appendLine(stringBuilder, entity.getEncourage());
        return stringBuilder.toString();
    }

    private void appendLine(StringBuilder stringBuilder, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.append('\n');
        }
        stringBuilder.append(text);
    }

    /**
     * Maps a score to a string resource: 90 and up, 75 to 89, 60 to 74, and everything lower,
     * negatives included, falls to the last label.
     */
    private int getScoreLevelLabel(int score) {
        if (score >= 90) {
            return R.string.recovery_excellent;
        }
        if (score >= 75) {
            return R.string.recovery_good;
        }
        if (score >= 60) {
            return R.string.recovery_mediun;
        }
        return R.string.recovery_poor;
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void hideCards(View cardsRoot) {
        setVisible(findReportCard(cardsRoot), false);
        setVisible(findResultCard(cardsRoot), false);
        setVisible(findHistoryCard(cardsRoot), false);
    }

    /**
     * The today layout keeps the AI info and description scroller as they are; only other layouts
     * hide them.
     */
    private void resetCardVisibility(View cardsRoot, boolean todayCardMode) {
        hideCards(cardsRoot);
        setVisible(cardsRoot.findViewById(R.id.group_recovery_score), false);
        setVisible(cardsRoot.findViewById(R.id.ll_recovery_comment), false);
        setVisible(cardsRoot.findViewById(R.id.ll_recovery_today_click_result), false);
        setVisible(cardsRoot.findViewById(R.id.view_recovery_empty_bottom_spacer), false);
        if (!todayCardMode) {
            setVisible(cardsRoot.findViewById(R.id.tv_ai_info), false);
            setVisible(cardsRoot.findViewById(R.id.sv_recovery_desc), false);
        }
    }

    /**
     * Sets the chart to 0 without animating it, so the blank state appears at once.
     */
    private void resetScoreViews(View cardsRoot) {
        CirclesProgressChart progressChart = cardsRoot.findViewById(R.id.recovery_progress_chart);
        if (progressChart != null) {
            progressChart.setBar1Progress(0f);
        }
        TextView scoreTextView = cardsRoot.findViewById(R.id.tv_recovery_score);
        TextView valueTextView = cardsRoot.findViewById(R.id.tv_recovery_value);
        if (scoreTextView != null) {
            scoreTextView.setText(R.string.data_blank);
        }
        if (valueTextView != null) {
            valueTextView.setText(R.string.data_blank);
        }
    }

    // Alternates the AI icon every 500 ms until stopAnimation() is called.
    private void startAiAnimation(View cardsRoot) {
        ImageView aiAnimView = cardsRoot.findViewById(R.id.iv_recovery_ai_anim);
        if (aiAnimView == null) {
            return;
        }
        aiIconToggled = false;
        // Each call replaces animRunnable, so the previous loop must be stopped first or it keeps
        // running with no reference left to cancel it; bindReportState does this through its
        // stopAnimation call.
        animRunnable = new Runnable() {
            @Override
            public void run() {
                aiIconToggled = !aiIconToggled;
                aiAnimView.setImageResource(aiIconToggled ? R.drawable.ic_recovery_ai_2 : R.drawable.ic_recovery_ai_1);
                handler.postDelayed(this, 500L);
            }
        };
        // Frame 1 shows only until the first run, which is posted at once and flips to frame 2;
        // after that the frame changes every 500 ms.
        aiAnimView.setImageResource(R.drawable.ic_recovery_ai_1);
        handler.post(animRunnable);
    }

    /**
     * Removes pending posts of the current runnable; the icon keeps whichever frame it last
     * showed.
     */
    public void stopAnimation() {
        Runnable runnable = this.animRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            this.animRunnable = null;
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds, e.g. 48 dp at density 2.75 gives
     * 132 px; views without layout params are left unchanged.
     */
    private void setViewHeightDp(View view, int heightDp) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float density = view.getResources().getDisplayMetrics().density;
        params.height = Math.round(heightDp * density);
        view.setLayoutParams(params);
    }

    /**
     * Medium sans-serif at 14 sp in the status colour, used only for the ready status row.
     */
    private void applyStatusTextStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextSize(14f);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.recovery2_status_text));
    }

    /**
     * Baseline button text for status-row mode, with a 4 dp start gap for the icon beside it;
     * later branches reset the gap to 0 when they hide the icon.
     */
    private void applyGenerateTextStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.assist_assist_5_ff));
        textView.setTextSize(14f);
        setMarginStartDp(textView, 4);
    }

    /**
     * Undoes applyStatusTextStyle's medium typeface, so a later non-ready state does not keep it.
     */
    private void applyDefaultTypeface(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(14f);
    }

    /**
     * Only views whose params support margins are changed; others are silently skipped.
     */
    private void setMarginStartDp(View view, int marginDp) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float density = view.getResources().getDisplayMetrics().density;
        params.setMarginStart(Math.round(marginDp * density));
        view.setLayoutParams(params);
    }

    /**
     * Same density rounding as setViewHeightDp, applied to the top margin of views whose params
     * support margins.
     */
    private void setTopMarginDp(View view, int marginDp) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float density = view.getResources().getDisplayMetrics().density;
        params.topMargin = Math.round(marginDp * density);
        view.setLayoutParams(params);
    }
}
