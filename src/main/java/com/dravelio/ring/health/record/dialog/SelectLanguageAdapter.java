/*
 * Backs a RecyclerView of language names. The constructor turns each name into a LanguageEntity
 * carrying its position and a selected flag. Each bind hands that entity to the row layout, and a
 * tap passes the entity's index to the listener given at construction. The list is fixed once
 * built.
 */
package com.dravelio.ring.health.record.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.ring.databinding.ItemSelectLanguageBinding;
import com.dravelio.ring.health.record.dialog.language.LanguageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a language list; a tapped row is reported by its index.
 */
public class SelectLanguageAdapter extends RecyclerView.Adapter<SelectLanguageAdapter.LanguageViewHolder> {
    private final List<LanguageEntity> items = new ArrayList<>();
    private final OnLanguageClickListener listener;

    public interface OnLanguageClickListener {
        void onLanguageClick(int index);
    }

    public SelectLanguageAdapter(String[] names, int selectedIndex, OnLanguageClickListener listener) {
        // Only the row whose position equals selectedIndex is flagged. A value of -1, or any
        // out-of-range value, flags none, and duplicate names still get separate rows.
        for (int i = 0; i < names.length; i++) {
            items.add(new LanguageEntity(names[i], i, i == selectedIndex));
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(ItemSelectLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        LanguageEntity item = items.get(position);
        holder.binding.setVm(item);
        // Applies the binding now rather than on a later frame, so a recycled row shows its new
        // item at once.
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(v -> listener.onLanguageClick(item.languageIndex.get()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final ItemSelectLanguageBinding binding;

        LanguageViewHolder(ItemSelectLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
