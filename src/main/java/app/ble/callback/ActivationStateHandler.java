/*
 * Reacts to activation-state reports from the band by keeping a stored warranty record in step
 * with them and, once the band reports ACTIVATED, uploading warranty data. On a non-activated
 * report with no stored record, it starts activation with a millisecond code and saves an
 * ACTIVATING record. On ACTIVATED, it stamps the record with the band's date and then calls
 * syncHash. syncHash reads the firmware hash from the band when none is stored; HashSaveObserver
 * saves that hash and then calls uploadWarranty. Everything passes through shared settings, so
 * each step must save its data before the next step reads it back.
 */
package app.ble.callback;

import android.text.TextUtils;

import com.caltenex.ble.conn.callback.CRPActivationStateCallback;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.network.PhactApiClient;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.customer.model.CustomerServiceStateEntity;
import com.dravelio.ring.user.firmware.warranty.ActivationStateBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;
import app.prefs.BandSettings;
import app.prefs.WarrantySettings;
import app.text.JsonUtils;
import app.util.DateUtils;

public class ActivationStateHandler implements CRPActivationStateCallback {

    /**
     * Index order fixes the server codes: 0 for any other state, 1 for ACTIVATING and 2 for
     * ACTIVATED.
     */
    private static final int[] stateCodes = new int[]{0, 1, 2};

    /**
     * Moves delivery of the hash onto the main thread, where HashSaveObserver stores it
     * upper-cased and then calls uploadWarranty on this handler.
     */
    private void saveHash(String hash) {
        Observable.just(hash).observeOn(AndroidSchedulers.mainThread()).subscribe(new HashSaveObserver(this));
    }

    /**
     * For example, ACTIVATED gives stateCodes[2], which is 2; any state other than the two named
     * cases falls through to 0.
     */
    public int toStateCode(CRPActivationState state) {
        switch (state) {
            case ACTIVATING:
                return stateCodes[1];
            case ACTIVATED:
                return stateCodes[2];
            default:
                return stateCodes[0];
        }
    }

    /**
     * When a hash is already stored, the upload runs at once; otherwise it waits until the band
     * answers the hash query asynchronously.
     */
    public void syncHash() {
        AppLogger.info("onActivationState queryHash ");
        // "--" means the band hash has not been read yet
        if (BandSettings.getBandHash().equals("--")) {
            BleConnectionManager.getInstance().queryFirmwareHash(hash -> saveHash(hash));
        } else {
            uploadWarranty();
        }
    }

    /**
     * Blank MAC or version values are replaced by the data_blank string before sending, but the
     * hash is sent exactly as stored.
     */
    public void uploadWarranty() {
        String macAddress = TextUtils.isEmpty(BandSettings.getMacAddress()) ? AppContextHolder.getContext().getString(R.string.data_blank)
                : BandSettings.getMacAddress();
        String version = TextUtils.isEmpty(BandSettings.getBandVersion()) ? AppContextHolder.getContext().getString(R.string.data_blank)
                : BandSettings.getBandVersion();
        String hash = BandSettings.getBandHash();
        String rgb = String.valueOf(BandSettings.getDeviceColor());
        String size = String.valueOf(BandSettings.getDeviceSize());
        ActivationStateBean bean = WarrantySettings.getWarrantyInfo();
        // Without a stored record there is no activation state or date to send, so no network call
        // is made.
        if (bean == null) {
            return;
        }
        int status = toStateCode(bean.getActivationState());
        Date activatedDate = bean.getTime();

        String warranty = DateUtils.format(activatedDate, AppContextHolder.getContext().getResources().getString(R.string.warranty_post_date_format));
        // The expiry is the activation date plus 12 months, so an activation in month 3 expires in
        // month 3 of the following year; both dates use the same format resource.
        String expire = DateUtils.format(DateUtils.addMonths(activatedDate, 12), AppContextHolder.getContext().getResources().getString(R.string.warranty_post_date_format));

        // The request runs on the io scheduler and its result arrives on the main thread; errors
        // are only logged and are not retried.
        PhactApiClient.getInstance().getPhactApi().uploadWarrantyInformation(macAddress, version, hash, rgb, size, status, warranty, expire, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerServiceStateEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("uploadWarrantyInformation onError: " + e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CustomerServiceStateEntity response) {
                        AppLogger.info("uploadWarrantyInformation: " + JsonUtils.toJsonString(response));
                    }

                });
    }

    @Override
    public void onActivationState(CRPActivationState crpActivationState, Date date) {
        AppLogger.info("onActivationState CRPActivationState: " + JsonUtils.toJsonString(crpActivationState) + " date: " + date);
        if (crpActivationState == null) {
            return;
        }

        // Posted for every non-null report, before the ACTIVATED and other branches.
        RingApplication.eventViewModel.activationStateReceived.postValue(true);
        if (crpActivationState == CRPActivationState.ACTIVATED) {
            ActivationStateBean bean = WarrantySettings.getWarrantyInfo();
            // A repeated ACTIVATED report, or one with no stored record, returns here, so the
            // saved time is not overwritten and the upload does not run again.
            if (bean == null || bean.getActivationState() == CRPActivationState.ACTIVATED) {
                return;
            }
            bean.setActivationState(CRPActivationState.ACTIVATED);
            // Replaces the time saved with the ACTIVATING record by the band's activation date,
            // which uploadWarranty then uses as the warranty start.
            bean.setTime(date);
            WarrantySettings.saveWarrantyInfo(bean);
            // Runs only after the save, because uploadWarranty reads the record back from
            // WarrantySettings.
            syncHash();

        } else {
            if (!WarrantySettings.hasWarrantyInfo()) {
                // The same millisecond value is sent to the band and stored in the record, so a
                // later re-send can reuse the code.
                long warrantyCode = System.currentTimeMillis();
                BleConnectionManager.getInstance().startActivation(CRPActivationState.ACTIVATING, warrantyCode);
                WarrantySettings.saveWarrantyInfo(new ActivationStateBean(CRPActivationState.ACTIVATING, warrantyCode, new Date()));
            } else {
                ActivationStateBean bean = WarrantySettings.getWarrantyInfo();
                // Re-sends ACTIVATED with the stored code only after more than 24 hours since the
                // record's time: a record 30 hours old triggers a send, one 10 hours old does
                // nothing.
                if (bean != null && DateUtils.hoursBetween(bean.getTime(), new Date()) > 24) {
                    BleConnectionManager.getInstance().startActivation(CRPActivationState.ACTIVATED, bean.getCode());
                }
            }
        }
    }
}
