/*
 * Shows a course title and an HTML description in a full-height bottom sheet, with section
 * headings drawn bold in an accent color. bind must be called after construction, because it sets
 * both texts and the close button. The description is parsed from HTML into spans, repeated
 * headings are removed, and the remaining headings are styled; both steps use the same heading
 * pattern.
 */
package com.dravelio.ring.health.classes.coach;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.dialog.MeditationBottomSheetDialog;
import com.dravelio.ring.databinding.DialogCoachCourseDescriptionBinding;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoachCourseDescriptionDialog extends MeditationBottomSheetDialog<DialogCoachCourseDescriptionBinding> {

    /**
     * Group 2 is the heading. It is either 2 to 24 CJK ideographs, ASCII letters, digits, spaces
     * or hyphens ending in an ASCII or full-width colon, or one of the fixed English section
     * names. Group 1 ties the heading to the start of the text or to a newline, and matching
     * ignores case.
     */
    private static final Pattern headingPattern = Pattern.compile(
            "(^|\\n)([\\u4e00-\\u9fffA-Za-z0-9 \\-]{2,24}[：:]|Course introduction|Target audience|Course advice|Contraindications|Physical reactions?)",
            Pattern.CASE_INSENSITIVE
    );

    public CoachCourseDescriptionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DialogCoachCourseDescriptionBinding getViewBinding() {
        return DialogCoachCourseDescriptionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
    }

    public void bind(@Nullable String title, @Nullable String description) {
        binding.tvCourseTitle.setText(title == null ? "" : title);
        binding.tvDescription.setText(buildDescription(description == null ? "" : description));
        // The close listener is set here because initBinding is left empty.
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    private CharSequence buildDescription(String description) {
        Spanned spanned;
        // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the legacy single-argument
        // parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(description);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        removeDuplicateHeadings(builder);
        int headingColor = ContextCompat.getColor(getContext(), R.color.assist_assist_1_22);
        Matcher matcher = headingPattern.matcher(builder);
        while (matcher.find()) {
            // Styling starts at group 2, so a leading newline caught by group 1 stays unstyled.
            // For "\nTips:", only "Tips:" turns bold and colored.
            int headingStart = matcher.start(2);
            int headingEnd = matcher.end();
            if (headingStart >= 0 && headingEnd <= builder.length() && headingStart < headingEnd) {
                builder.setSpan(new ForegroundColorSpan(headingColor), headingStart, headingEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), headingStart, headingEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        final int bottomSheetId = com.just.agentweb.R.id.design_bottom_sheet;
        View bottomSheet = findViewById(bottomSheetId);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // With fit-to-contents off, the expanded state is not limited to the content height,
            // so the sheet can open over the full MATCH_PARENT height.
            behavior.setFitToContents(false);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void removeDuplicateHeadings(SpannableStringBuilder builder) {
        int searchFrom = 0;
        String lastHeading = null;
        while (searchFrom < builder.length()) {
            // A new matcher is needed on each pass because deletions shift the text. A heading
            // equal to the last kept one after normalizeHeading is deleted together with its
            // leading newline and one following line break. searchFrom stays put so the shifted
            // text is scanned again. Example: in "Tips:\nTips:\nX" the second match is "\nTips:"
            // from 5 to 11, and index 11 is a newline, so 5 to 12 is deleted.
            Matcher matcher = headingPattern.matcher(builder);
            if (!matcher.find(searchFrom)) {
                break;
            }
            String heading = normalizeHeading(matcher.group(2));
            int headingStart = matcher.start();
            int headingEnd = matcher.end();
            if (lastHeading != null && lastHeading.equals(heading)) {
                int deleteEnd = headingEnd;
                if (deleteEnd < builder.length() && (builder.charAt(deleteEnd) == '\n' || builder.charAt(deleteEnd) == '\r')) {
                    deleteEnd++;
                }
                builder.delete(headingStart, deleteEnd);
            } else {
                lastHeading = heading;
                searchFrom = headingEnd;
            }
        }
    }

    private static String normalizeHeading(@Nullable String heading) {
        if (heading == null) {
            return "";
        }
        // Trimming, lower-casing with a fixed locale and dropping both colon forms make "TIPS："
        // and "tips:" compare equal.
        return heading.trim()
                .toLowerCase(Locale.US)
                .replace("：", "")
                .replace(":", "");
    }
}
