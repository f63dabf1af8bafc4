/*
 * Labels a seven-slot axis with full weekday names that are read from string resources once, at
 * construction, and picks the slot by wrapping the position by 7. The context is kept so the
 * current locale can be checked on every label. Names are upper-cased only when that was requested
 * and the locale's language is English.
 */
package axis;

import android.content.Context;
import android.os.Build;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dravelio.dahalo.R;

import java.util.Locale;

public class WeekdayNameAxisFormatter extends ValueFormatter {
    private final Context context;
    private final String[] weekNames;
    private final boolean uppercase;

    public WeekdayNameAxisFormatter(Context context, boolean uppercase) {
        this.context = context;
        weekNames = loadWeekNames(context);
        this.uppercase = uppercase;
    }

    private String[] loadWeekNames(Context context) {
        // The array follows the resource keys 1 to 7 in order, so slot 0 uses the first key.
        return new String[]{
                context.getString(R.string.unit_week_full_1),
                context.getString(R.string.unit_week_full_2),
                context.getString(R.string.unit_week_full_3),
                context.getString(R.string.unit_week_full_4),
                context.getString(R.string.unit_week_full_5),
                context.getString(R.string.unit_week_full_6),
                context.getString(R.string.unit_week_full_7)
        };
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String label = weekNames[(int) (value % weekNames.length)];
        // From Android N on, the first entry of the configuration's locale list is used; older
        // versions use the configuration's single locale.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        // Locale.ROOT keeps the case mapping independent of the device locale.
        return uppercase && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())
                ? label.toUpperCase(Locale.ROOT)
                : label;
    }
}
