/*
 * Receives the firmware hash that ActivationStateHandler.saveHash delivers on the main thread,
 * stores it, and then triggers that handler's warranty upload. Errors and completion are ignored.
 */
package app.ble.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.prefs.BandSettings;

class HashSaveObserver implements Observer<String> {
    final ActivationStateHandler activationStateHandler;

    HashSaveObserver(ActivationStateHandler activationStateHandler) {
        this.activationStateHandler = activationStateHandler;
    }

    public void saveHashAndRefresh(String hash) {
        // Must be stored before uploadWarranty runs, because that method reads the hash back from
        // BandSettings.
        BandSettings.setBandHash(hash.toUpperCase());
        activationStateHandler.uploadWarranty();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onNext(String hash) {
        saveHashAndRefresh(hash);
    }
}
