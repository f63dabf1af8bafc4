/*
 * Bridges three application-wide LiveData fields into one untyped RxJava stream of HRV change
 * signals. Each subscription registers its own observers with observeForever and removes them in
 * the cancellable, so disposing the subscription detaches them. LiveData requires observeForever
 * on the main thread, so subscribe there.
 */
package app.hrv;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.hrv2.HrvStateSource;

/**
 * 1. 作用：HrvLiveDataSource 实现 HrvStateSource 接口，作为 HRV 变化事件的数据源。它通过观察 RingApplication 事件视图模型中的 LiveData 来监听 HRV 变化，并转换为 RxJava Observable 流。
 * 2. 处理的数据：
 *    - 输入：HrvEntity、TimingHrvEntity。
 *    - 输出：收到的实体对象（为 null 时发送空 Object）。
 * 3. 该类不直接操作数据库，而是通过 LiveData 事件获知 HRV 数据变化。
 * */
public final class HrvLiveDataSource implements HrvStateSource {

    @Override
    public Observable observe() {
        return Observable.create(emitter -> {
            // hrvObserver is registered on both hrvEntity and hrvEntityChanged, so values from
            // either source look the same on the stream.
            Observer<HrvEntity> hrvObserver = entity -> emitIfActive(emitter, entity);
            Observer<TimingHrvEntity> timingObserver = entity -> emitIfActive(emitter, entity);
            RingApplication.eventViewModel.hrvEntity.observeForever(hrvObserver);
            RingApplication.eventViewModel.hrvEntityChanged.observeForever(hrvObserver);
            RingApplication.eventViewModel.timingHrv.observeForever(timingObserver);
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.hrvEntity.removeObserver(hrvObserver);
                RingApplication.eventViewModel.hrvEntityChanged.removeObserver(hrvObserver);
                RingApplication.eventViewModel.timingHrv.removeObserver(timingObserver);
            });
        });
    }

    private void emitIfActive(ObservableEmitter emitter, Object value) {
        if (emitter.isDisposed()) {
            return;
        }
        // RxJava does not accept null items, so a null LiveData value is sent as a fresh Object;
        // subscribers learn that something changed but get no data.
        emitter.onNext(value == null ? new Object() : value);
    }

}
