package com.dravelio.frame.mvvm;

public abstract class BaseUiState {
}
