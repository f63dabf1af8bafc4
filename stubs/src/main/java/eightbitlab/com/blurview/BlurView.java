// Replacement for Dmitry Saviuk's BlurView (not served): a frame that draws a blurred, scaled-down
// copy of the content of a root view that lies behind it, tinted by an overlay colour, under its
// own children. The blur is a repeated box blur on the scaled-down copy.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    /** The copy of the content is taken at this fraction of the view's size. */
    private static final float SCALE = 1f / 8f;

    private ViewGroup root;
    private float blurRadius = 16f;
    private int overlayColor;
    private boolean autoUpdate;
    private boolean capturing;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::invalidate;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::invalidate;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Blurs the content of root behind this view from now on. */
    public BlurViewFacade setupWith(ViewGroup root) {
        setBlurAutoUpdate(false);
        this.root = root;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean autoUpdate) {
        if (root != null && autoUpdate != this.autoUpdate) {
            ViewTreeObserver observer = root.getViewTreeObserver();
            if (autoUpdate) {
                observer.addOnScrollChangedListener(scrollListener);
                observer.addOnGlobalLayoutListener(layoutListener);
            } else {
                observer.removeOnScrollChangedListener(scrollListener);
                observer.removeOnGlobalLayoutListener(layoutListener);
            }
        }
        this.autoUpdate = autoUpdate;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor;
            invalidate();
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        setBlurAutoUpdate(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        // The root is drawn into the copy below; when this view lies inside it, it draws nothing
        // there, so the copy never holds itself.
        if (capturing) {
            return;
        }
        if (root != null && getWidth() > 0 && getHeight() > 0 && captureBehind()) {
            canvas.save();
            canvas.scale(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        canvas.drawColor(overlayColor);
        super.draw(canvas);
    }

    private boolean captureBehind() {
        int w = Math.max(1, (int) Math.ceil(getWidth() * SCALE));
        int h = Math.max(1, (int) Math.ceil(getHeight() * SCALE));
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        root.getLocationOnScreen(rootLocation);
        getLocationOnScreen(ownLocation);
        Canvas copy = new Canvas(bitmap);
        copy.scale(SCALE, SCALE);
        copy.translate(rootLocation[0] - ownLocation[0], rootLocation[1] - ownLocation[1]);
        capturing = true;
        try {
            root.draw(copy);
        } finally {
            capturing = false;
        }
        blur(bitmap, Math.max(1, Math.round(blurRadius * SCALE)));
        return true;
    }

    /** Three passes of a box blur, which come close to a Gaussian blur of the same radius. */
    static void blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages each pixel with its neighbours within radius along rows or columns. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
