/*
 * Fans out each recording callback to every registered RecordingObserver in registration order, so
 * several observers, GlobalRecordingStreamRecorder among them, can share one source. Listeners
 * live in a CopyOnWriteArrayList, so each dispatch loop walks a snapshot and observers may
 * register or unregister during a callback without breaking the loop. Every observer call is
 * wrapped, so an exception from one observer is logged and the rest still receive the event.
 */
package app.recording;

import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;
import com.caltenex.ble.conn.listener.CRPRecordingListener;

import logging.AppLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 录音数据管理器
 * 单例实现，统一管理所有录音数据的分发
 */
public class RecordingListenerDispatcher implements CRPRecordingListener {
    private static RecordingListenerDispatcher instance;

    /**
     * 存储所有已注册的监听者
     * 使用List存储，允许多个监听者同时接收数据
     */
    private final List<RecordingObserver> listeners = new CopyOnWriteArrayList<>();

    private RecordingListenerDispatcher() {
        AppLogger.debug("RecordingListenerManager: created");
    }

    /**
     * Lazy creation with double checking: the second null check inside the lock stops two racing
     * callers from each building an instance.
     */
    public static RecordingListenerDispatcher getInstance() {
        if (instance == null) {
            synchronized (RecordingListenerDispatcher.class) {
                if (instance == null) {
                    instance = new RecordingListenerDispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * 注册监听者
     * <p>
     * 注册成功后可以接收所有录音数据回调
     * 
     * @param observer 监听者实例
     */
    public void addListener(RecordingObserver observer) {
        // Null, or an observer already present by equals, is ignored, so registering twice still
        // delivers each event only once.
        if (observer != null && !listeners.contains(observer)) {
            listeners.add(observer);
            AppLogger.debug("RecordingListenerManager: registerObserver, total=" + listeners.size());
        }
    }

    /**
     * 取消注册监听者
     * 
     * @param observer 监听者实例
     */
    public void removeListener(RecordingObserver observer) {
        // remove returns false for an unknown or null observer, and then nothing is logged.
        if (listeners.remove(observer)) {
            AppLogger.debug("RecordingListenerManager: unregisterObserver, total=" + listeners.size());
        }
    }

    /**
     * 分发录音文件列表回调
     * <p>
     * 将录音文件列表分发给所有注册的监听者
     * 实现CrpRecordingListener接口的方法，由设备SDK回调
     * 
     * @param files 录音文件列表
     */
    @Override
    public void onRecordingFileList(List<String> files) {
        // Iterates a snapshot taken when the loop starts: an observer added during this loop
        // misses this event, and one removed during it still gets it.
        for (RecordingObserver observer : listeners) {
            try {
                observer.onRecordingFileList(files);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onRecordingFileList", e);
            }
        }
    }

    /**
     * 分发录音数据回调
     * 
     * 将录音数据(byte[])分发给所有注册的监听者
     * 实现CrpRecordingListener接口的方法，由设备SDK回调
     * 
     * @param bytes 录音数据(原始数据)
     */
    @Override
    public void onRecordingStream(byte[] bytes) {
        // Only this callback filters its input. Null or empty audio is dropped with a warning
        // before any observer sees it, while the other callbacks pass null values through
        // unchanged.
        if (bytes == null || bytes.length == 0) {
            AppLogger.warn("RecordingListenerManager: onRecordingStream received null or empty bytes");
            return;
        }

        for (RecordingObserver observer : listeners) {
            try {
                // Every observer receives the same array instance, so an observer that keeps or
                // edits it has to copy it first, as GlobalRecordingStreamRecorder does before
                // posting.
                observer.onRecordingStream(bytes);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onRecordingStream", e);
            }
        }
    }

    /**
     * 分发删除结果回调
     * 
     * 将删除操作的结果分发给所有注册的监听者
     * 实现CrpRecordingListener接口的方法，由设备SDK回调
     * 
     * @param success 是否删除成功
     * @param error   错误信息
     */
    @Override
    public void onDeleteResult(boolean success, String error) {
    
        for (RecordingObserver observer : listeners) {
            try {
                observer.onDeleteResult(success, error);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onDeleteResult", e);
            }
        }
    }

    /**
     * 分发录音存储信息变化回调
     * <p>
     * 将录音存储信息变化分发给所有注册的监听者
     * 实现CrpRecordingListener接口的方法，由设备SDK回调
     *
     * @param storageInfo 存储信息
     */
    @Override
    public void onRecordingStorageInfo(CRPRecordingStorageInfo storageInfo) {
    
        for (RecordingObserver observer : listeners) {
            try {
                observer.onRecordingStorageInfo(storageInfo);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onRecordingStorageInfo", e);
            }
        }
    }

    /**
     * 分发录音状态变化回调
     * 
     * 将录音状态变化分发给所有注册的监听者
     * 实现CrpRecordingListener接口的方法，由设备SDK回调
     * 
     * @param stateInfo 状态信息
     */
    @Override
    public void onRecordingStateChanged(CRPRecordingStateInfo stateInfo) {
        
        for (RecordingObserver observer : listeners) {
            try {
                // Observers run synchronously on the calling thread, one after another, so a slow
                // observer delays the ones after it.
                observer.onRecordingStateChanged(stateInfo);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onRecordingStateChanged", e);
            }
        }
    }

    /**
     * 分发录音限制变化回调
     * <p>
     * 将录音限制变化分发给所有注册的监听者
     * 实现CrpRecordingListener接口的方法，由设备SDK回调
     *
     * @param limitInfo 限制信息
     */
    @Override
    public void onRecordingLimitChanged(CRPRecordingConfigInfo limitInfo) {
    
        for (RecordingObserver observer : listeners) {
            try {
                observer.onRecordingLimitChanged(limitInfo);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onRecordingLimitChanged", e);
            }
        }
    }

    @Override
    public void onStreamSwitchState(boolean streamSwitch) {
        // The flag is forwarded unchanged; GlobalRecordingStreamRecorder ignores it, so stream
        // enabling there depends only on state changes.
        for (RecordingObserver observer : listeners) {
            try {
                observer.onStreamSwitchState(streamSwitch);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onStreamSwitchState", e);
            }
        }
    }

    @Override
    public void onTransState(boolean isTransState, String transViewId) {
        for (RecordingObserver observer : listeners) {
            try {
                observer.onTransState(isTransState, transViewId);
            } catch (Exception e) {
                AppLogger.exception("RecordingListenerManager: error in onTransState", e);
            }
        }
    }
}
