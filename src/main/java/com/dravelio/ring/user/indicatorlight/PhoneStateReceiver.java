/*
 * Relays incoming-call state to the band. Each phone-state broadcast attaches a PhoneStateListener
 * through TelephonyManager. When the latest settings record has phone notifications enabled, a
 * ringing call sends the caller number through IncomingCallNotifier, and leaving the ringing
 * state, whether answered or ended, sends two BLE messages. lastCallState and lastPhoneNumber are
 * static, shared with isInCall, which reports any state other than idle as in a call. register
 * must come before unregister, which detaches the listener and then the receiver.
 */
package com.dravelio.ring.user.indicatorlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.db.entity.MessagePushEntity;

import app.notification2.IncomingCallNotifier;

import logging.AppLogger;

import app.db.proxy.MessagePushRepository;

/**
 * 监听来电广播（非电话板！）
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * The same instance is registered and unregistered, so unregister detaches exactly what
     * register added.
     */
    private static PhoneStateReceiver instance = new PhoneStateReceiver();
    private static String lastPhoneNumber;
    /**
     * 0 equals TelephonyManager.CALL_STATE_IDLE; register also resets it to idle.
     */
    private static int lastCallState = 0;
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            AppLogger.info("onCallStateChanged state: " + state);
            AppLogger.info("onCallStateChanged phoneNumber: " + incomingNumber);
            // Repeated states are dropped without updating lastCallState.
            if (state == lastCallState) {
                AppLogger.error("the same callState");
                return;
            }

            // The setting is read from the repository on every state change; when disabled,
            // nothing is sent but the state is still recorded below.
            if (checkPhoneEnabled(PhoneStateReceiver.this)) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        lastPhoneNumber = incomingNumber;
                        IncomingCallNotifier.getInstance().sendIncomingNumber(RingApplication.getAppContext(), lastPhoneNumber);
                        break;

                    // 接通状态为offhook
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 拒接状态为挂断，记得加入权限，否则重来没回调
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Example: RINGING to OFFHOOK (answered) or RINGING to IDLE (rejected or
                        // missed) sends the pair of messages. OFFHOOK to IDLE, at the end of an
                        // answered call, sends nothing because lastCallState is OFFHOOK.
                        if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                            sendCallOffHookIfRinging();
                        }
                        break;
                }
            }

            // Recorded whether or not phone notifications are enabled, so the ringing check above
            // and isInCall follow the real call state.
            lastCallState = state;
            AppLogger.info("previousState: " + lastCallState);
        }
    };

    /**
     * Synchronized so broadcasts arriving together attach the listener one at a time.
     */
    private synchronized void listenPhoneState(Context context, Intent intent) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public static boolean isInCall() {
        return (lastCallState != TelephonyManager.CALL_STATE_IDLE);
    }

    private boolean isPhoneEnabled() {
        MessagePushEntity entity = new MessagePushRepository().getLatest();
        return entity != null && entity.getPhoneEnable() != null && entity.getPhoneEnable();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("PhoneStateReceiver onReceive");
        listenPhoneState(context, intent);
    }

    public static void register(Context context) {
        AppLogger.info("PhoneStateReceiver register");
        // Clearing state at registration stops a leftover ringing state from an earlier session
        // from triggering the off-hook messages.
        lastCallState = TelephonyManager.CALL_STATE_IDLE;
        IntentFilter intentFilter = new IntentFilter();
        // Integer.MAX_VALUE is the highest priority the filter can request for this broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(PhoneStateReceiver.instance, intentFilter);
    }

    private static void sendCallOffHook() {
        AppLogger.info("sendCallOffHook");
        // Sends two one-byte messages, always in this order.
        BleManager.getInstance().sendMessage((byte) -128);
        BleManager.getInstance().sendMessage((byte) 0xFF);
    }

    public static void unregister(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE detaches the call-state listener before the receiver itself is unregistered;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        telephonyManager.listen(PhoneStateReceiver.instance.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        context.unregisterReceiver(PhoneStateReceiver.instance);
    }

    private static boolean checkPhoneEnabled(PhoneStateReceiver mThis) {
        return mThis.isPhoneEnabled();
    }

    private static void sendCallOffHookIfRinging() {
        sendCallOffHook();
    }
}
