/*
 * Shows scene rows and keeps at most one of them selected. A row click unchecks the previously
 * selected entity, checks the clicked one and refreshes both rows. The confirm path reads the
 * chosen key back through getSelectedSceneKey, so selectedPosition must agree with the entities'
 * checked flags.
 */
package com.dravelio.ring.health.record.dialog.scene;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ItemSelectSceneBinding;

import logging.AppLogger;

public class SceneAdapter extends BaseQuickAdapter<SceneEntity, BaseViewHolder> {
    /**
     * -1 means no row is selected; the click and read paths treat any index outside the data range
     * the same way.
     */
    private int selectedPosition = -1;

    public SceneAdapter() {
        super(R.layout.item_select_scene);
    }

    private void onItemClick(SceneEntity item, View v) {
        int pos = getData().indexOf(item);
        if (pos == -1) {
            return;
        }
        AppLogger.info("onClick = " + pos + ", current checked: " + item.checked.get());
        final int lastPos = selectedPosition;
        // Clicking the row that is already selected changes nothing, so clicks can move a
        // selection but never clear it.
        if (lastPos != pos) {
            if (lastPos >= 0 && lastPos < getData().size()) {
                SceneEntity previous = getData().get(selectedPosition);
                previous.checked.set(false);
                notifyItemChanged(selectedPosition);
            }
            item.checked.set(true);
            selectedPosition = pos;
            notifyItemChanged(pos);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneEntity item) {
        ItemSelectSceneBinding binding = DataBindingUtil.bind(helper.getView(R.id.root));
        if (binding == null || item == null) return;
        binding.setVm(item);
        binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
        binding.executePendingBindings();
    }

    /**
     * Returns an empty string when nothing is selected or the selected entity is not checked.
     */
    public String getSelectedSceneKey() {
        if (selectedPosition >= 0 && selectedPosition < getData().size()) {
            SceneEntity selected = getData().get(selectedPosition);
            if (selected.checked.get()) {
                return selected.sceneKey.get();
            }
        }
        return "";
    }


    /**
     * Only records the index and neither sets checked flags nor refreshes rows, so the caller must
     * check the matching entity itself, as setScenes does.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
