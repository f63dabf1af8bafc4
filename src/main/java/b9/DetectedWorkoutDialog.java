/*
 * Bottom-sheet picker of workout types listed from the training icon and name resource arrays in a
 * RecyclerView. Tapping a row toggles it and clears every other row, so at most one stays
 * selected, and records its name resource and a type code derived from the row position. Done
 * reports those two values to the listener, if set, and dismisses; Cancel and outside taps only
 * dismiss.
 */
package b9;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DetectedDialogWorkoutBinding;
import com.dravelio.ring.health.workout.detected.adapter.WorkoutAdapter;
import com.dravelio.ring.health.workout.store.WorkoutDataStore;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DetectedWorkoutDialog extends Dialog implements OnItemClickListener {
    DetectedDialogWorkoutBinding binding;
    /**
     * Created with the dialog and attached to the list in onCreate, which also fills it.
     */
    WorkoutAdapter adapter = new WorkoutAdapter();
    private OnWorkoutSelectedListener listener;

    /**
     * Name resource and type code of the current selection, or 0 for both when nothing is
     * selected.
     */
    int workoutNameRes;
    int workoutType;

    public DetectedWorkoutDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        setupWindow();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvWorkoutItem.setLayoutManager(layoutManager);
        // Tells the RecyclerView its size does not depend on adapter contents, letting it skip
        // relayout on item changes.
        binding.rvWorkoutItem.setHasFixedSize(true);
        binding.rvWorkoutItem.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadWorkoutTypes();
    }

    private void initBinding() {
        binding = DetectedDialogWorkoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onDoneClicked(View v) {
        confirmSelection();
    }

    private void onCancelClicked(View v) {
        closeDialog();
    }

    private void setupWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int dialogWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.width = dialogWidth;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }


    private void loadWorkoutTypes() {
        List<WorkoutDataStore.WorkoutItem> list = new ArrayList<>();
        TypedArray trainingIcons = getContext().getResources().obtainTypedArray(R.array.training_icons);
        TypedArray trainingNames = getContext().getResources().obtainTypedArray(R.array.training_names);
        Log.d("WorkoutDialog", "loadData: trainingIcons.length() == " + trainingIcons.length());
        // Stops five entries before the end of the names array, so the last five names never
        // appear; a missing icon falls back to the walking icon and a missing name to 0.
        for (int i = 0; i < trainingNames.length() - 5; i++) {
            WorkoutDataStore.WorkoutItem workoutItem = new WorkoutDataStore.WorkoutItem(trainingIcons.getResourceId(i, R.drawable.ic_training_01_walking), trainingNames.getResourceId(i, 0));
            list.add(workoutItem);
        }

        adapter.setList(list);
    }

    // 反选其他项
    private void clearOtherSelections(BaseQuickAdapter adapter, int selectedPosition) {
        List<WorkoutDataStore.WorkoutItem> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (i != selectedPosition) {
                WorkoutDataStore.WorkoutItem item = items.get(i);
                // Null entries are skipped; the tapped row keeps the state just toggled.
                if (item != null) {
                    item.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorkoutDataStore.WorkoutItem oldState = (WorkoutDataStore.WorkoutItem) adapter.getItem(position);
        WorkoutDataStore.WorkoutItem newState = oldState;
        if (newState != null) {
            newState.setSelected(!newState.isSelected());
            // Toggle first, then clear the rest, so tapping the selected row deselects it and
            // leaves none selected.
            clearOtherSelections(adapter, position);
            // Redraws every row because the previously selected row may be anywhere in the list.
            adapter.notifyDataSetChanged();
        }

        // A selection updates the fields. Before any selection both stay 0, and tapping the
        // selected item again resets them to 0.
        if (newState.isSelected()) {
            workoutNameRes = newState.getNameRes();
            // Converts the row position to a type code: rows 0–6 keep their number, 7–18 add 1, 19
            // and up add 11, so row 10 gives 11 and row 20 gives 31; codes 7 and 20–29 never
            // occur. The 19 check comes first, and its result is already past the second range.
            if (position >= 19) {
                position += 11;
            }
            if (position >= 7 && position < 19) {
                position += 1;
            }
            workoutType = position;
            // Name is resolved only for the debug log.
            String workoutName = getContext().getResources().getString(workoutNameRes);
            Log.d("TAG", "onItemClick: " + workoutNameRes + "///" + workoutType + "///" + workoutName);
        } else {
            workoutNameRes = 0;
            workoutType = 0;
        }
    }

    public void closeDialog() {
        dismiss();
    }

    public void confirmSelection() {
        if (listener != null) {
            // With no row selected this reports 0 for both values.
            listener.onWorkoutSelected(workoutNameRes, workoutType);
        }

        dismiss();
    }

    // Builder 模式配置监听器
    public DetectedWorkoutDialog setListener(OnWorkoutSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnWorkoutSelectedListener {
        void onWorkoutSelected(int workoutNameRes, int workoutType);
    }
}
