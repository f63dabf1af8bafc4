/*
 * Renders a mind map parsed from a JSON string passed in the launch intent, with zoom, fit and
 * save controls wired to the map view. If parsing yields no root, the map is hidden, an empty
 * message is shown, and the download, fit and zoom buttons are disabled. Saving has two stages:
 * the view is exported to a bitmap on the computation scheduler, then written on the io scheduler.
 * Results and failures are reported as toasts on the main thread. saveDisposable tracks only the
 * capture stage.
 */
package com.dravelio.ring.health.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityRecordMindMapBinding;
import com.dravelio.ring.health.meditation.utils.MeditationImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import mindmap.ImageSharer;
import mindmap.MindMapNode;
import mindmap.MindMapParser;

public class RecordMindMapActivity extends BaseVbActivity<ActivityRecordMindMapBinding> {

    private String mindMapJson;
    private String recordTitle;
    /**
     * Holds only the capture subscription. The later file-write subscription is not stored here.
     */
    private Disposable saveDisposable;

    /**
     * Starts the activity straight from the given context. The "mind_map_json" and "record_title"
     * keys must match those read in initBinding.
     */
    public static void start(Context context, String mindMapJson, String title, String filePath) {
        Intent intent = new Intent(context, RecordMindMapActivity.class);
        intent.putExtra("mind_map_json", mindMapJson);
        intent.putExtra("record_title", title);
        intent.putExtra("file_path", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        mindMapJson = getIntent().getStringExtra("mind_map_json");
        recordTitle = getIntent().getStringExtra("record_title");
        String footerText = getString(R.string.recording_mind_map_ai_disclaimer);

        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnZoomIn.setOnClickListener(v -> binding.mindMapView.zoomIn());
        binding.btnZoomOut.setOnClickListener(v -> binding.mindMapView.zoomOut());
        binding.btnFit.setOnClickListener(this::fitToScreen);
        binding.btnDownload.setOnClickListener(this::saveMindMap);
        binding.mindMapView.setFooterText(footerText);
        // The view reports its zoom as an integer percentage, so 150 is shown as "150%".
        binding.mindMapView.setOnZoomPercentChangeListener(this::updateZoomPercent);

        // A null root from the parser switches to the empty state, and setMindMapRoot is then
        // never called.
        MindMapNode root = MindMapParser.parseSummary(mindMapJson);
        if (root == null) {
            binding.mindMapView.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.btnDownload.setEnabled(false);
            binding.btnFit.setEnabled(false);
            binding.btnZoomIn.setEnabled(false);
            binding.btnZoomOut.setEnabled(false);
            return;
        }
        binding.mindMapView.setMindMapRoot(root);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        // Cancels a capture still in progress so its result is not delivered after the activity is
        // gone.
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
        }
        super.onDestroy();
    }

    private void fitToScreen(View view) {
        binding.mindMapView.fitToScreen();
    }

    private void updateZoomPercent(int percent) {
        binding.tvZoomPercent.setText(percent + "%");
    }

    private void saveMindMap(View view) {
        startCapture();
    }

    private void startCapture() {
        // While a capture is still running, repeated taps do nothing. Once it completes or fails,
        // the disposable reports disposed and a new capture can start.
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            return;
        }
        // exportBitmap runs on a computation thread. The result is delivered on the main thread
        // for the toast and the save step.
        saveDisposable = Observable.fromCallable(this::captureMindMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBitmapCaptured, this::onCaptureError);
    }

    private Bitmap captureMindMap() {
        return binding.mindMapView.exportBitmap();
    }

    private void onBitmapCaptured(Bitmap bitmap) {
        // A null bitmap shows the empty message instead of being saved.
        if (bitmap == null) {
            Toast.makeText(this, R.string.recording_mind_map_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        saveBitmapAsync(bitmap);
    }

    private void onCaptureError(Throwable throwable) {
        Toast.makeText(this, R.string.recording_mind_map_save_failed, Toast.LENGTH_SHORT).show();
    }

    private void saveBitmapAsync(Bitmap bitmap) {
        // The write runs on the io scheduler and reports success or failure back on the main
        // thread.
        Observable.fromCallable(() -> saveBitmap(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSaveResult, this::showSaveError);
    }

    private Boolean saveBitmap(Bitmap bitmap) {
        boolean ok = ImageSharer.saveBitmap(this, bitmap, buildFileName());
        // The bitmap is recycled after the save whether or not it succeeded, so it must not be
        // used after this call.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return ok;
    }

    private void showSaveResult(Boolean ok) {
        Toast.makeText(this, ok ? R.string.recording_mind_map_save_success : R.string.recording_mind_map_save_failed, Toast.LENGTH_SHORT).show();
    }

    private void showSaveError(Throwable throwable) {
        Toast.makeText(this, R.string.recording_mind_map_save_failed, Toast.LENGTH_SHORT).show();
    }

    private String buildFileName() {
        // A null or empty title falls back to the generic file name from MeditationImageUtils.
        if (TextUtils.isEmpty(recordTitle)) {
            return MeditationImageUtils.createImageFileName();
        }
        // The characters \ / : * ? " < > | become underscores. For example, the title "Q3:
        // plan/notes" gives "MindMap_Q3_ plan_notes.jpg".
        return "MindMap_" + recordTitle.replaceAll("[\\\\/:*?\"<>|]", "_") + ".jpg";
    }
}
