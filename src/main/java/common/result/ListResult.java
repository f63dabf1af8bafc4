/*
 * Immutable list result with an optional error and a finished flag. empty() gives the starting
 * value, and each with method returns a new instance rather than changing this one. withItems
 * clears both flag and error, withFinished keeps the items and clears the error, and withError
 * keeps the items but clears finished.
 */
package common.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表数据结果
 */
public final class ListResult {
    private final List items;
    private final Throwable error;
    private final boolean finished;

    private ListResult(List items, boolean finished, Throwable throwable) {
        // The incoming list is copied into an unmodifiable list, so callers cannot change items
        // afterwards; a null list throws NullPointerException.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.finished = finished;
        this.error = throwable;
    }

    /**
     * 创建空的结果
     *
     * @return 结果
     */
    public static ListResult empty() {
        return new ListResult(Collections.EMPTY_LIST, false, null);
    }

    /**
     * 创建错误的结果
     *
     * @param throwable 错误
     * @return 结果
     */
    public ListResult withError(Throwable throwable) {
        return new ListResult(items, false, throwable);
    }

    public List getItems() {
        return items;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 标记无更多数据
     * @return 结果
     */
    public ListResult withFinished() {
        // The error is dropped here, so marking a failed result finished loses its error.
        return new ListResult(items, true, null);
    }

    /**
     * 创建带有列表的对象
     *
     * @param items 列表条目数据
     * @return 结果
     */
    public ListResult withItems(List items) {
        return new ListResult(items, false, null);
    }
}
