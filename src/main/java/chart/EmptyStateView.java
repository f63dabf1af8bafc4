/*
 * Overlays a placeholder view exactly on a grid chart's plot area; by default this is the
 * library's no-data layout. The constructor inflates it into the chart's parent at once. The view
 * is sized to the grid width and height and translated by the chart's offset plus the grid
 * rectangle's top-left. show, hide and setMessage then act on that view.
 */
package chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelio.lib.chartwidgets.R$id;
import com.dravelio.lib.chartwidgets.R$layout;
import com.dravelio.ring.common.component.chart.BaseGridChart;

public class EmptyStateView {

    private final BaseGridChart chart;
    private final int layoutRes;
    private View view;

    private void inflateView() {
        // With a null chart no view is created, and view stays null.
        if (chart == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) chart.getParent();

        view = LayoutInflater.from(chart.getContext()).inflate(layoutRes, parent, false);
        parent.addView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) chart.getGridWidth();
        layoutParams.height = (int) chart.getGridHeight();

        float translationX = chart.getLeft() + chart.gridRect.left;
        float translationY = chart.getTop() + chart.gridRect.top;
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }

    public EmptyStateView(BaseGridChart chart, int layoutRes) {
        // -1 selects the default no-data layout.
        if (layoutRes == -1) {
            layoutRes = R$layout.layout_grid_line_chart_no_data;
        }
        this.layoutRes = layoutRes;
        this.chart = chart;
        inflateView();
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setMessage(int msgResId) {
        TextView tvMsg = (TextView) view.findViewById(R$id.tv_msg);
        if (tvMsg != null) {
            tvMsg.setText(msgResId);
        }
    }
}
