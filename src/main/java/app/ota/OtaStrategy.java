package app.ota;

import android.content.Context;

import com.caltenex.ble.conn.listener.CRPOtaListener;

import java.io.File;

/**
 * OTA 升级策略接口。
 * 不同的芯片厂商（Goodix/Nordic）有各自独立的 OTA 升级流程，
 * 该接口定义了 OTA 升级的核心操作：启动升级、取消升级。
 */
public interface OtaStrategy {

    /**
     * 启动固件升级。
     *
     * @param context   上下文
     * @param address   目标设备蓝牙地址
     * @param fw        固件文件
     * @param callback  OTA 状态回调
     */
    void start(Context context, String address, File fw, CRPOtaListener callback);

    /**
     * 取消固件升级。
     */
    void cancel();

    /**
     * 启动固件升级，并确保设备在正确的模式下。
     * Goodix Bootloader 策略会等待设备进入 Goodix Bootloader，验证失败则停止升级。
     */
    void startWithModeCheck(Context context, String address, File fw, CRPOtaListener callback);

    /**
     * 恢复上次中断的升级。
     */
    void resume();

    /**
     * 是否正在升级中。
     *
     * @return true 表示正在升级
     */
    boolean isUpgrading();
}
