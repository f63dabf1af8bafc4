package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.s_2;

import java.util.Date;

public final class HrvSummaryUseCase extends BaseUiState<Void, Date> {
    private final HrvRepository repository;

    public HrvSummaryUseCase(HrvRepository repository) {
        this.repository = repository;
    }

    /**
     * The input is ignored; the result comes from repository.getCurrentDate.
     */
    public s_2<Date> execute(@Nullable Void input) {
        return s_2.h(repository::getCurrentDate);
    }
}
