package recent;

import classes.RecentClassProvider;

import io.reactivex.Single;

import java.util.List;

/**
 * Lists the recent classes for the Classes tab.
 */
public final class ClassesUseCase {
    private final RecentClassProvider provider;

    public ClassesUseCase(RecentClassProvider provider) {
        this.provider = provider;
    }

    /**
     * The argument is ignored; the list is read on subscription.
     */
    public Single<List> execute(Void ignored) {
        return Single.fromCallable(provider::getRecentClasses);
    }
}
