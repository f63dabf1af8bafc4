/*
 * Bottom sheet that shows the names through a SelectLanguageAdapter. The adapter's tap callback is
 * wrapped so that the caller's listener runs first and the sheet then closes itself.
 */
package com.dravelio.ring.health.record.dialog;

import android.content.Context;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogSelectLanguageBinding;
import com.dravelio.ring.health.record.util.BottomSheetUtils;

/**
 * Lists languages by name; picking one reports its index and closes the sheet.
 */
public class SelectLanguageDialog extends BottomSheetDialog {

    public interface DismissHandler {
        void onDismissClick();
    }

    public SelectLanguageDialog(Context context, String[] names, int selectedIndex,
                                SelectLanguageAdapter.OnLanguageClickListener listener) {
        super(context);
        BottomSheetUtils.makeBottomSheetTransparent(this);
        DialogSelectLanguageBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_select_language, null, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SelectLanguageAdapter adapter = new SelectLanguageAdapter(names, selectedIndex, index -> {
            listener.onLanguageClick(index);
            dismiss();
        });
        // The same adapter is set both as a layout variable and directly on the RecyclerView.
        binding.setAdapter(adapter);
        binding.recyclerView.setAdapter(adapter);
        // The layout's close action only dismisses. No index is reported, so callers see nothing
        // when the sheet is closed this way.
        binding.setClick(this::dismiss);
        setContentView(binding.getRoot());
    }
}
