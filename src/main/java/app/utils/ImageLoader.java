/*
 * Loads a path or URL into an ImageView through Glide, using errorImgId as a placeholder when it
 * is nonzero and adding a fixed-size center crop only when two positive sizes are given.
 */
package app.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载工具
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * 加载图片
     *
     * @param imageView        目标图片控件
     * @param networkCachePath 网络或缓存路径
     * @param errorImgId       占位图资源id
     * @param widthHeight      期望宽高
     */
    public static void loadImage(ImageView imageView, String networkCachePath, int errorImgId,
                                 int... widthHeight) {
        BaseRequestOptions requestOptions = new RequestOptions();
        if (errorImgId != 0) {
            requestOptions = ((RequestOptions) requestOptions.placeholder(errorImgId));
        }
        // Example: loadImage(v, path, 0, 200, 100) overrides to 200×100 and center-crops; one size
        // or a zero size keeps Glide's own sizing.
        if (widthHeight != null && widthHeight.length >= 2 && widthHeight[0] > 0 && widthHeight[1] > 0) {
            requestOptions = ((RequestOptions) requestOptions.override(widthHeight[0], widthHeight[1])).centerCrop();
        }

        Glide.with(imageView).load(networkCachePath).apply(requestOptions).into(imageView);

    }
}
