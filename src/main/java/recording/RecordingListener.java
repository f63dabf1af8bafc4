package recording;

/**
 * 录音流监听器接口
 */
public interface RecordingListener {

    /**
     * 收到录音流数据后回调
     *
     * @param opusData 音频数据
     * @return 处理后的数据
     */
    byte[] onRecordingStream(byte[] opusData);

    /**
     * 录音流停用时回调
     */
    void onDeactivate();
}
