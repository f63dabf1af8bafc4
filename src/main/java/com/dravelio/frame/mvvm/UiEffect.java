package com.dravelio.frame.mvvm;

/**
 * 瞬态
 * 不需要将新状态持有和保留的 UI 行为
 */
public interface UiEffect {
}
