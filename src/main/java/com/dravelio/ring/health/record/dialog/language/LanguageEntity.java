/*
 * Holds one selectable language row as three State holders: a display name, its index and a
 * checked flag, each set once from the constructor arguments.
 */
package com.dravelio.ring.health.record.dialog.language;

import androidx.lifecycle.ViewModel;

import com.dravelio.frame.base.state.State;

public class LanguageEntity extends ViewModel {
    public final State<String> languageName = new State<>("");
    public final State<Integer> languageIndex = new State<>(0);
    public final State<Boolean> checked = new State<>(false);

    public LanguageEntity(String name, int index, boolean isSelected) {
        languageName.set(name);
        languageIndex.set(index);
        checked.set(isSelected);
    }
}
