/*
 * RxJava observer that takes the firmware hash string, shows it upper-cased on the activity's hash
 * label and saves the same upper-cased value in BandSettings; only onNext acts.
 */
package com.dravelio.ring.user.firmware;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.prefs.BandSettings;

class CodeHashObserver implements Observer<String> {

    final FirmwareInformationActivity activity;

    CodeHashObserver(FirmwareInformationActivity activity) {
        this.activity = activity;
    }

    public void showCodeHash(String codeHash) {
        // When the activity's binding is null the hash is neither shown nor saved.
        if (activity.binding != null) {
            activity.binding.tvCodeHash.setText((codeHash.toUpperCase()));
            BandSettings.setBandHash(codeHash.toUpperCase());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String o) {
        showCodeHash(o);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
