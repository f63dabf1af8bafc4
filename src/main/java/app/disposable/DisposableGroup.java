/*
 * Holds Disposables that are disposed together once; after that, any newly added item is disposed
 * on arrival and rejected. A volatile flag gives an unlocked fast path, and each mutator re-checks
 * it inside synchronized(this). The same lock guards the lazily created list.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 支持管理多个 Disposable，并维护“已取消”状态。
 *
 * 行为（线程安全）：
 * <ul>
 *   <li>当 DisposableGroup 中的 disposed==false 时，add()/remove() 等接口可正常添加和移除 Disposable。</li>
 *   <li>dispose() 会将 disposed=true，并同步移除内部所有 Disposable 且依次 dispose 它们。</li>
 *   <li>已被 dispose 的 DisposableGroup 不能再添加新的 Disposable，添加时会立即 dispose 该新项并返回 false。</li>
 * </ul>
 */
public final class DisposableGroup implements Disposable, DisposableContainer {

    /**
     * Created by the first successful add and nulled by dispose; it is only touched while holding
     * this object's monitor.
     */
    List resources;

    volatile boolean disposed;

    /**
     * 立即 dispose（并从组中移除）指定的 Disposable。
     */
    @Override
    public boolean remove(Disposable disposable) {
        // Disposes only what delete actually removed, so absent items are left alone.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * 将指定的 Disposable 添加到组中；若组已被 dispose 则拒绝添加。
     */
    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List list = resources;
                    if (list == null) {
                        list = new LinkedList();
                        resources = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached once the group is disposed: the new item is disposed at once, so the caller need
        // not clean it up.
        disposable.dispose();
        return false;
    }

    /**
     * 从组中移除（但不 dispose）指定的 Disposable。
     */
    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            List list = resources;
            if (list == null || !list.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps disposing after an item throws. Fatal errors escape at once through throwIfFatal, a
     * single collected error is rethrown via wrapOrThrow, and several errors become a
     * CompositeException.
     */
    void disposeAll(List list) {
        if (list == null) {
            return;
        }
        List errors = null;

        for (Object o : list) {
            try {
                ((Disposable) o).dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * dispose 组并清理内部所有 Disposable；dispose 后再添加新的 Disposable 会被拒绝。
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List resources;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and the list are swapped together under the lock. A concurrent add
            // therefore either lands in the list being disposed or sees disposed and disposes its
            // own item.
            disposed = true;
            resources = this.resources;
            this.resources = null;
        }
        disposeAll(resources);
    }

    /**
     * 若组已被 dispose，则返回 true；可能返回 false 即使组当前为空或已清理过内部资源。
     */
    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
