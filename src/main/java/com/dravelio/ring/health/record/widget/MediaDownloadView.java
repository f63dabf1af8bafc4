/*
 * FrameLayout hosting a data-bound media import panel whose observable values live in
 * MediaDownloadStates. Callers push connection status, found counts, progress and download states
 * into it. updateDownloadState acts as a guarded state machine: it drops some transitions, shows
 * the panel only for DOWNLOAD, SUCCESS and FAIL, and fills the matching texts. SUCCESS and FAIL
 * start a timer that hides the panel and resets the state to IDLE, and FAIL's timer also asks the
 * listener to query again. Button clicks from the layout come back through MediaImportClickHandler
 * to the MediaImportListener.
 */
package com.dravelio.ring.health.record.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.databinding.ViewMediaImportBinding;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import logging.AppLogger;

public class MediaDownloadView extends FrameLayout {

    /**
     * Callbacks to the owner. onRetryQuery is invoked only from the hide timer scheduled for FAIL.
     */
    public interface MediaImportListener {
        void onStartDownload();
        void onCancelRequested();
        void onConnectRequested();
        void onRetryQuery(); //delay 5s start query media files again
    }

    private MediaImportListener listener;
    /**
     * Holds the pending hide timers. clear cancels them but leaves the container usable; dispose
     * in onDetachedFromWindow also disposes anything added later.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last total from updateProgress or setFoundCount. It is the number shown in the found,
     * connecting, progress and summary texts.
     */
    private int foundCount = 0;
    /**
     * Set to true by IDLE, SUCCESS and FAIL. The next DOWNLOAD then resets the progress to zero
     * once and clears the flag, so later DOWNLOAD calls keep the current progress.
     */
    private boolean autoHide = true;

    public enum DownloadState {
        IDLE,
        FOUND,
        CONNECT,
        DOWNLOAD,
        SUCCESS,
        FAIL
    }

    private final MediaDownloadStates states = new MediaDownloadStates();

    public MediaDownloadView(@NonNull Context context) {
        this(context, null);
    }

    public MediaDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaDownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);

    }

    private void initBinding(Context context) {
        ViewMediaImportBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_media_import,
                this,
                true
        );
        binding.setVm(states);
        binding.setClick(new MediaImportClickHandler());
        // Starts hidden. Only a passing call to updateDownloadState makes the panel visible.
        setVisibility(View.GONE);
    }

    public static class MediaDownloadStates extends ViewModel {
        /**
         * Captures the connection state once, when the view is created. Later changes arrive only
         * through updateConnection.
         */
        public final State<Boolean> deviceConnected =
                new State<>(BleConnectionManager.getInstance().isConnected());
        public final State<DownloadState> downloadState =
                new State<>(DownloadState.IDLE);
        public final State<String> foundText = new State<>("");
        public final State<String> connectingText = new State<>("");
        public final State<Integer> progressMax = new State<>(100);
        public final State<Integer> progress = new State<>(0);
        public final State<String> progressText = new State<>("");
        public final State<String> speedText = new State<>("");
        public final State<Boolean> spareFlag = new State<>(false);
        public final State<String> summaryText = new State<>("");
        public final State<String> failDesc = new State<>("");
    }

    public class MediaImportClickHandler {

        /**
         * With no listener it only logs. While disconnected it asks for a connection instead of
         * starting the download.
         */
        public void onImportClick() {
            if (listener == null) {
                AppLogger.error("MediaDownloadView startDownload importListener is null");
                return;
            }
            boolean deviceConnected = states.deviceConnected.get();
            if (!deviceConnected) {
                AppLogger.error("MediaDownloadView startDownload deviceConnected false");
                listener.onConnectRequested();
                return;
            }
            listener.onStartDownload();
        }

        public void onRetryClick() {
            // The retry button forwards to onCancelRequested. No null check is made here.
            listener.onCancelRequested();
        }
    }

    /**
     * On disconnection the panel is hidden but the stored state is kept. On reconnection that
     * state is fed back through updateDownloadState.
     */
    public void updateConnection(boolean connected) {
        states.deviceConnected.set(connected);
        if (!connected) {
            setVisibility(View.GONE);
            return;
        }
        // Re-applies the stored state to restore visibility. A stored terminal state is re-entered
        // from DOWNLOAD so its delayed hide is scheduled again; the other guards still apply.
        DownloadState storedState = this.states.downloadState.get();
        if (storedState == DownloadState.SUCCESS || storedState == DownloadState.FAIL) {
            // Pending timers are cancelled first, so only the newly scheduled hide fires. For
            // example, a stored FAIL is set to DOWNLOAD, and then DOWNLOAD to FAIL passes every
            // guard and schedules a fresh 5 s hide.
            disposables.clear();
            this.states.downloadState.set(DownloadState.DOWNLOAD);
        }
        updateDownloadState(storedState);
    }

    public MediaDownloadStates getStates() {
        return states;
    }

    public void updateProgress(int current, int total, int totalDiff, int spareRatio) {
        // The total doubles as the found count, so the texts shown later use it.
        foundCount = total;
        states.progressText.set(String.format("%d/%d", current, total));
        // totalDiff is written as the progress value against progressMax, which defaults to 100.
        states.progress.set(totalDiff);
        states.speedText.set(String.format("%d KB/s", spareRatio));
    }

    public void updateDownloadState(DownloadState downloadState) {
        // While disconnected, the new state is stored without any guard and the panel stays
        // hidden. updateConnection replays it later.
        boolean deviceConnected = states.deviceConnected.get();
        if (!deviceConnected) {
            //设备断开连接 直接隐藏
            setVisibility(View.GONE);
            states.downloadState.set(downloadState);
            AppLogger.debug("updateDownloadState : device not connected");
            return;
        }
        DownloadState currentDownloadState = states.downloadState.get();
        AppLogger.debug("updateDownloadState :" + downloadState.name() + " currentDownloadState:" + (currentDownloadState != null ? currentDownloadState.name() : "null"));
        if(currentDownloadState == DownloadState.IDLE &&
                (downloadState == DownloadState.SUCCESS || downloadState == DownloadState.FAIL)){
            // 从 IDLE 直接跳到终态时忽略此次状态更新，保持 IDLE 不变
            AppLogger.debug("updateDownloadState: skip terminal state restore from IDLE, downloadState=" + downloadState.name());
            return;
        }
        // A terminal state accepts only IDLE, FOUND or CONNECT. A repeated SUCCESS or FAIL is
        // dropped here, so its first hide timer remains the only one.
        if((currentDownloadState == DownloadState.SUCCESS || currentDownloadState == DownloadState.FAIL)
                && (downloadState != DownloadState.IDLE && downloadState != DownloadState.FOUND && downloadState != DownloadState.CONNECT)){
            //下载已结束，等待延迟关闭
            return;
        }
        // During a download, FOUND and CONNECT reports are ignored, so a running download stays
        // visible.
        if(currentDownloadState == DownloadState.DOWNLOAD && (downloadState == DownloadState.CONNECT || downloadState == DownloadState.FOUND)){
            return;
        }
        // A failure reported while still in FOUND is ignored, and the panel stays hidden.
        if(downloadState == DownloadState.FAIL && currentDownloadState == DownloadState.FOUND){
            return;
        }
        states.downloadState.set(downloadState);
        if (downloadState == DownloadState.IDLE) {
            setVisibility(View.GONE);
            // Re-arms the progress reset for the next download.
            autoHide = true;
            return;
        }
        if(downloadState == DownloadState.CONNECT || downloadState == DownloadState.FOUND){
            //连接和发现阶段不显示
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
        }
        switch (downloadState) {
            case FOUND:
                // 取消等待中的延迟隐藏
                disposables.clear();
                // The count is prefixed to the resource string, for example 3 followed by the
                // found text.
                String foundTextStr = foundCount + getContext().getString(R.string.recording_sync_media_found);
                states.foundText.set(foundTextStr);
                break;
            case CONNECT:
                // 连接阶段显示发现数量
                String connectingTextStr = foundCount + getContext().getString(R.string.recording_sync_media_found);
                states.connectingText.set(connectingTextStr);
                break;

            case DOWNLOAD:
                if (autoHide) {
                    states.progress.set(0);
                    states.progressText.set(String.format("0/%d", foundCount));
                    autoHide = false;
                }
                break;

            case SUCCESS:
                states.summaryText.set(buildFoundText(foundCount));
                autoHide = true;
                // Hides after 3 s. Because retry is true, no new query is requested.
                scheduleHide(3,true);
                break;

            case FAIL:
                // A reason set through setDownloadFailDesc is kept. The default text is used only
                // when none is set.
                if(TextUtils.isEmpty(states.failDesc.get())){
                    states.failDesc.set(getContext().getString(R.string.recording_sync_failed));
                }
                autoHide = true;
                // Hides after 5 s. Because retry is false, onRetryQuery is also invoked.
                scheduleHide(5,false);
                break;
        }
    }

    /**
     * The timer result is delivered on the main thread, so the view and state changes run on the
     * UI thread. The Disposable is added in onSubscribe, so clear or dispose cancel the pending
     * hide.
     */
    private void scheduleHide(long delay,boolean retry) {
        Completable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override public void onSubscribe(Disposable d) { disposables.add(d); }

                    @Override public void onComplete() {
                        setVisibility(View.GONE);
                        // Sets IDLE directly, without going through updateDownloadState's guards.
                        // autoHide is already true from the terminal case.
                        states.downloadState.set(DownloadState.IDLE);
                        if(!retry){
                            if(listener != null){
                                AppLogger.info("import fail delay 5s to queryNewMediaFile again !");
                                listener.onRetryQuery();
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        AppLogger.error("delay update MediaImportView fail:"+e.getMessage());
                    }
                });
    }

    /**
     * Builds the summary: a count of zero or below leaves the number out, and for example 4 gives
     * the found text, then 4, then the file text.
     */
    private String buildFoundText(int count) {
        String foundTextStr = getContext().getString(R.string.recording_sync_media_found);
        String fileTextStr = getContext().getString(R.string.recording_sync_media_file);
        if (count <= 0) return foundTextStr + fileTextStr;
        return foundTextStr + count + fileTextStr;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending hide, so no timer touches the view after it is detached.
        disposables.dispose();
    }

    /** 供外部设置失败原因文案 */
    public void setDownloadFailDesc(String desc) {
        states.failDesc.set(desc);
    }

    /**
     * Refreshes the found text only while in FOUND. In other states the new count shows the next
     * time a text is built.
     */
    public void setFoundCount(int count) {
        foundCount = count;
        DownloadState currentDownloadState = states.downloadState.get();
        if (currentDownloadState == DownloadState.FOUND) {
            String foundTextStr = foundCount + getContext().getString(R.string.recording_sync_media_found);
            states.foundText.set(foundTextStr);
        }
    }

    public void setOnMediaImportClickListener(MediaImportListener listener) {
        this.listener = listener;
    }

}
