/*
 * Presents a bottom sheet where the user picks one recording scene from a supplied list. setScenes
 * turns each scene into a SceneEntity and tells the SceneAdapter which row starts selected.
 * Confirming asks the adapter for the chosen key, passes it to the listener if one is set, then
 * dismisses. The binding is created in the constructor, so setConfirmText works any time after
 * construction.
 */
package com.dravelio.ring.health.record.dialog.scene;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogSelectSceneBinding;
import com.dravelio.ring.health.record.client.bean.SummaryScenesInfo;
import com.dravelio.ring.health.record.util.BottomSheetUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSceneDialog extends BottomSheetDialog {
    private final SceneAdapter sceneAdapter = new SceneAdapter();
    private DialogSelectSceneBinding binding;
    private SceneSelectListener sceneSelectListener;

    public SelectSceneDialog(Context context) {
        super(context);
        init();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * When no row is selected the listener still fires, with an empty string, and the sheet closes
     * either way.
     */
    private void onConfirmClick(View v) {
        String selectedSceneKey = sceneAdapter.getSelectedSceneKey();
        if (sceneSelectListener != null) {
            sceneSelectListener.onSceneSelected(selectedSceneKey);
        }
        dismiss();
    }

    private void init() {
        BottomSheetUtils.makeBottomSheetTransparent(this);

        //binding
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_select_scene, null, false);
        binding.setLifecycleOwner(this);
        // variable id from the generated BR class
        binding.setVariable(2, sceneAdapter);
        setContentView(binding.getRoot());

        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    public void setScenes(List<SummaryScenesInfo.DataBean> scenes, String selectedSceneKey) {
        List<SceneEntity> sceneDataList = new ArrayList<>();
        // Stays -1 when no scene key equals selectedSceneKey, including when that key is null, so
        // the sheet opens with nothing checked.
        int defaultSelectedPosition = -1;
        for (int i = 0; i < scenes.size(); i++) {
            String sceneKey = scenes.get(i).getScene_key();
            boolean isSelected = sceneKey.equals(selectedSceneKey);
            if (isSelected) {
                defaultSelectedPosition = i;
            }
            SceneEntity sceneData = new SceneEntity(i, sceneKey, isSelected);
            sceneDataList.add(sceneData);
        }
        sceneAdapter.setList(sceneDataList);
        // Must follow setList and use the same index as the entity created with checked true, so
        // the adapter's position and the entities' flags agree.
        sceneAdapter.setSelectedPosition(defaultSelectedPosition);
    }

    public void setConfirmText(String text) {
        binding.tvConfirm.setText(text);
    }

    public void setOnSelectSceneListener(SceneSelectListener listener) {
        this.sceneSelectListener = listener;
    }

    public interface SceneSelectListener {
        void onSceneSelected(String sceneKey);
    }
}
