/*
 * Popup list whose subclasses supply the strings through getItems(). show() inflates the list,
 * fills an ArrayAdapter and sizes the window from the anchor. It then opens below the anchor when
 * the estimated height fits in the top 90% of the screen, and above it otherwise. Calling show()
 * while the popup is visible closes it instead. The listener hears each selection and every
 * dismissal.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelio.dahalo.R;

import java.util.List;

public abstract class ListPopupWindow extends PopupWindow {

    public interface ListPopListener {
        void onDismiss();

        void onItemSelected(int pos);
    }

    private ListPopListener listener;
    private final int[] anchorLocation = new int[2];

    /**
     * Returns false so the touch is still handled normally after an outside touch closes the
     * popup.
     */
    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                dismiss();
                break;
        }
        return false;
    }

    /**
     * With no listener set, a click neither reports nor closes the popup.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(position);
            dismiss();
        }
    }

    /**
     * Precondition: the anchor must have LinearLayout.LayoutParams, or the cast throws. Its layout
     * width becomes the popup width. Fewer than 8 items wrap their content; 8 or more use the
     * fixed max height.
     */
    private void sizeToAnchor(View anchor) {
        anchor.getLocationOnScreen(anchorLocation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchor.getLayoutParams();
        setWidth(params.width);
        if (getItems().size() < 8) {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(anchor.getContext().getResources().getDimensionPixelOffset(R.dimen.list_pop_max_height));
        }
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal path, including after a selection and outside touches, so
        // onDismiss can follow onItemSelected.
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    public abstract List<String> getItems();

    public void show(Context context, View anchor) {
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.pop_list, null);
        setContentView(root);

        // A throwaway row is inflated only to read the row height from its layout params, for the
        // placement estimate.
        View item = inflater.inflate(R.layout.item_pop_list, null);
        TextView tv = item.findViewById(R.id.tv);
        int tvHeight = ((LinearLayout.LayoutParams) tv.getLayoutParams()).height;

        ListView lv = root.findViewById(R.id.lv);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_pop_list, R.id.tv, getItems());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

        sizeToAnchor(anchor);

        if (!isShowing()) {
            int size = getItems().size();
            // Height estimate, capped at 8 rows. Example: 40 px rows with 12 items give 320. With
            // the anchor at y 1500 on a 1920 px display, 1820 is not below 1728, so the popup is
            // placed at y 1500 - 320 - 10 = 1170.
            int maxItems = size > 8 ? 8 : size;
            int poupHeight = tvHeight * maxItems;

            if (anchorLocation[1] + poupHeight < displayHeight * 9 / 10) {
                showAsDropDown(anchor, 0, 10);
            } else {
                showAtLocation(anchor, Gravity.NO_GRAVITY,
                        anchorLocation[0],
                        anchorLocation[1] - poupHeight - 10);
            }
        } else {
            dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnListPopWindowListener(ListPopListener listener) {
        this.listener = listener;
        // Outside-touch dismissal through this interceptor is installed only when a listener is
        // set.
        setTouchInterceptor((v, event) -> this.onTouch(v, event));
    }
}
