/*
 * Resolves a Typeface from a font family and a style name, and caches results at two levels:
 * loaded faces by family, and styled faces by the family-and-style pair. getTypeface checks the
 * pair cache first. On a miss it loads the family through loadTypeface, then derives the style
 * through applyStyle. Assets come from the Context of the View passed as the callback; without a
 * View they stay null.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {
   /**
    * One key object is reused for every lookup; getTypeface sets the family and style on it before
    * it reads typefacesByKey.
    */
   private final MutablePair fontKey = new MutablePair();
   private final Map<MutablePair, Typeface> typefacesByKey = new HashMap();
   private final Map<String, Typeface> typefacesByName = new HashMap();
   private final AssetManager assets;
   private FontAssetDelegate fontDelegate;
   private String fontExtension = ".ttf";

   public FontAssetManager(Drawable.Callback callback, FontAssetDelegate delegate) {
      this.fontDelegate = delegate;
      if (!(callback instanceof View)) {
         Logger.warning("LottieDrawable must be inside of a view for images to work.");
         this.assets = null;
      } else {
         this.assets = ((View)callback).getContext().getAssets();
      }
   }

   /**
    * Tries three sources in order and stops at the first non-null one: the delegate's fetchFont,
    * an asset at the delegate's getFontPath, then fonts/<family><fontExtension>. For example,
    * family Roboto with no delegate reads fonts/Roboto.ttf. Whatever is found is cached by family
    * before it is returned.
    */
   private Typeface loadTypeface(String fontFamily) {
      Typeface tf = this.typefacesByName.get(fontFamily);
      if (tf != null) {
         return tf;
      } else {
         if (this.fontDelegate != null) {
            tf = this.fontDelegate.fetchFont(fontFamily);
         } else {
            tf = null;
         }

         if (this.fontDelegate != null && tf == null) {
            String filePath = this.fontDelegate.getFontPath(fontFamily);
            if (filePath != null) {
               tf = Typeface.createFromAsset(this.assets, filePath);
            }
         }

         if (tf == null) {
            String path = "fonts/" + fontFamily + this.fontExtension;
            tf = Typeface.createFromAsset(this.assets, path);
         }

         this.typefacesByName.put(fontFamily, tf);
         return tf;
      }
   }

   private Typeface applyStyle(Typeface tf, String fontStyle) {
      // Matching is by case-sensitive substring, so a style of Bold Italic gives BOLD_ITALIC,
      // while bold in lower case gives NORMAL.
      boolean italic = fontStyle.contains("Italic");
      boolean bold = fontStyle.contains("Bold");
      int style;
      if (italic && bold) {
         style = Typeface.BOLD_ITALIC;
      } else if (italic) {
         style = Typeface.ITALIC;
      } else if (bold) {
         style = Typeface.BOLD;
      } else {
         style = Typeface.NORMAL;
      }

      // Returns tf itself when it already has the wanted style; otherwise Typeface.create derives
      // a new face.
      return tf.getStyle() == style ? tf : Typeface.create(tf, style);
   }

   public Typeface getTypeface(String fontFamily, String fontStyle) {
      this.fontKey.set(fontFamily, fontStyle);
      Typeface tf = this.typefacesByKey.get(this.fontKey);
      if (tf != null) {
         return tf;
      } else {
         tf = this.loadTypeface(fontFamily);
         tf = this.applyStyle(tf, fontStyle);
         this.typefacesByKey.put(this.fontKey, tf);
         return tf;
      }
   }

   public void setFontDelegate(FontAssetDelegate fontAssetDelegate) {
      this.fontDelegate = fontAssetDelegate;
   }
}
