/*
 * Collects a layout id and the data binding variables for a page, then applies them to the binding
 * the page inflates. Callers chain bindVariable once per BR id declared in the layout's data
 * block. The page base classes read getLayoutId to inflate and then call bindVariables once. Every
 * id and value is checked on entry, and a variable the binding does not accept fails with the id,
 * value type, binding class and layout in the message.
 */
package com.dravelio.frame.mvvm.page;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DataBinding 配置器
 */
public final class DataBindingConfig {

    private final int layoutId;
    private final int viewModelVariableId;
    /**
     * LinkedHashMap keeps insertion order, so variables are set on the binding in the order
     * bindVariable was called.
     */
    private final Map<Integer, Object> variables = new LinkedHashMap<>();
    private final ViewModel viewModel;

    public DataBindingConfig(int layoutId) {
        this.layoutId = checkLayoutId(layoutId);
        this.viewModelVariableId = 0;
        this.viewModel = null;
    }

    private IllegalStateException createBindingException(
            ViewDataBinding binding,
            int variableId,
            Object value,
            RuntimeException cause
    ) {
        // value is never null here, because bindVariable rejects null before anything is stored.
        String message = "Failed to bind variable id " + variableId
                + " (" + value.getClass().getName() + ") to "
                + binding.getClass().getName()
                + " for layout " + layoutId;
        return cause == null
                ? new IllegalStateException(message)
                : new IllegalStateException(message, cause);
    }

    private static int checkLayoutId(int layoutId) {
        if (layoutId <= 0) {
            throw new IllegalArgumentException("layoutId must be valid");
        }
        return layoutId;
    }

    private static Object checkBindingValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("binding value must not be null");
        }
        return value;
    }

    private static int checkVariableId(int variableId) {
        if (variableId <= 0) {
            throw new IllegalArgumentException("variableId must be valid");
        }
        return variableId;
    }

    private void setBindingVariable(
            ViewDataBinding binding,
            int variableId,
            Object value
    ) {
        boolean updated;
        try {
            // setVariable returns false when the layout declares no variable with this id; that
            // case is turned into an exception below rather than ignored.
            updated = binding.setVariable(variableId, value);
        } catch (RuntimeException exception) {
            throw createBindingException(binding, variableId, value, exception);
        }
        if (!updated) {
            throw createBindingException(binding, variableId, value, null);
        }
    }

    /**
     * 绑定 xml 文件中 {@code <data>} 下声明的变量。
     *
     * @param variableId xml 中变量对应的 BR id，必须大于 0
     * @param bindingObject 要绑定的对象，不能为 null
     */
    public DataBindingConfig bindVariable(int variableId, Object bindingObject) {
        variableId = checkVariableId(variableId);
        bindingObject = checkBindingValue(bindingObject);
        // A repeated id is rejected rather than overwritten: binding id 5 twice throws on the
        // second call.
        if (variableId == viewModelVariableId || variables.containsKey(variableId)) {
            throw new IllegalArgumentException("Duplicate binding variable id: " + variableId);
        }
        variables.put(variableId, bindingObject);
        return this;
    }

    void bindVariables(ViewDataBinding binding) {
        if (viewModel != null) {
            setBindingVariable(binding, viewModelVariableId, viewModel);
        }
        for (Map.Entry<Integer, Object> entry : variables.entrySet()) {
            setBindingVariable(binding, entry.getKey(), entry.getValue());
        }
    }

    int getLayoutId() {
        return layoutId;
    }
}
