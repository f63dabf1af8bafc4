/*
 * Shows a short, screen-centred toast built from a custom layout that pairs a drawable with text.
 * Each call inflates and shows a new Toast; nothing is kept between calls.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.dravelio.dahalo.R;

public class ToastHelper {

    public static void showImageToast(Context context, CharSequence text, @DrawableRes int resId) {
        Toast toast = new Toast(context);
        // Inflated with no parent, since the Toast rather than a view group hosts this view.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_long_image_and_textview, null);
        TextView tv = view.findViewById(R.id.tv_toast_text_view);
        ImageView imageView = view.findViewById(R.id.iv_toast_image_view);

        tv.setText(text);
        imageView.setImageResource(resId);

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
