/*
 * Reads a text appearance style into fixed size, color, style and shadow values, resolves a
 * Typeface for it, and applies these to a TextPaint. The font comes from a font resource
 * (fontFamilyResId) when one loads. Otherwise ensureTypeface builds one from the family name or
 * the typeface index. loadFont loads synchronously and caches the result through fontLoaded.
 * fetchFont and getFontAsync hand over the fallback font first and deliver the resource font later
 * through a callback. TextAppearanceConfig decides which path applyFont takes.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.material.R;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextAppearance {
  public final ColorStateList textColor;
  public final float textSize;
  public final int textStyle;
  public final int typefaceIndex;
  /* The font returned from getFont(). May be null. */
  private Typeface font;
  // True after Typeface has been loaded.
  private boolean fontLoaded = false;
  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;

  public final String fontFamily;
  /**
   * The value is 0 when the family attribute is not a resource reference. fetchFont treats 0 as
   * nothing to fetch and reports the fallback font at once.
   */
  private final int fontFamilyResId;

  public TextAppearance(Context context, int id) {
    // Every value is read in the constructor, and the TypedArray is recycled at the end, after
    // which it must not be read.
    TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
    textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
    textColor = TypedArrayUtils.resolveColorStateList(context, a,
        R.styleable.TextAppearance_android_textColor);
    TypedArrayUtils.resolveColorStateList(context, a,
        R.styleable.TextAppearance_android_textColorHint);
    TypedArrayUtils.resolveColorStateList(context, a,
        R.styleable.TextAppearance_android_textColorLink);
    textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, 0);
    // The default of 1 maps to sans-serif in ensureTypeface.
    typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

    // Attributes from the compat library and the framework.
    // We check the compat library attribute first and if it isn't present we fallback to the
    // framework value.
    int fontFamilyIndex = TypedArrayUtils.getAttributeIndex(a,
        R.styleable.TextAppearance_fontFamily,
        R.styleable.TextAppearance_android_fontFamily);
    // Both the id and the name are read from whichever index getAttributeIndex chose.
    fontFamilyResId = a.getResourceId(fontFamilyIndex, 0);
    fontFamily = a.getString(fontFamilyIndex);
    a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    shadowColor = TypedArrayUtils.resolveColorStateList(context, a,
        R.styleable.TextAppearance_android_shadowColor);
    shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

    a.recycle();
  }

  private void ensureTypeface() {
    // A font that is already set, for example from a resource, is kept. Only a null font gets a
    // fallback.
    if (font == null) {
      if (fontFamily != null) {
        font = Typeface.create(fontFamily, textStyle);
      }
    }

    // Example: fontFamily is null, typefaceIndex is 3 and textStyle is BOLD, which gives
    // Typeface.create(MONOSPACE, BOLD). An index of 0 or any unlisted value gives DEFAULT.
    if (font == null) {
      switch (typefaceIndex) {
        case 1:
          font = Typeface.SANS_SERIF;
          break;
        case 2:
          font = Typeface.SERIF;
          break;
        case 3:
          font = Typeface.MONOSPACE;
          break;
        default:
          font = Typeface.DEFAULT;
          break;
      }
      font = Typeface.create(font, textStyle);
    }
  }

  public Typeface getFont() {
    ensureTypeface();
    return font;
  }

  /**
   * Loads the font and returns it. The first call loads the font synchronously.
   */
  public Typeface loadFont(Context context) {
    // After the first call, the cached font is returned without any loading.
    if (fontLoaded) {
      return font;
    }

    // A restricted context skips the resource lookup, so only the fallback font is used.
    if (!context.isRestricted()) {
      try {
        font = ResourcesCompat.getFont(context, fontFamilyResId);
        if (font != null) {
          font = Typeface.create(font, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Ignored; the fallback typeface is used below.
      } catch (Exception e) {
        Log.d("TextAppearance", "Error loading font " + fontFamily, e);
      }
    }
    // Fills in the fallback when the resource gave null or threw. fontLoaded is set afterwards, so
    // later calls return this result.
    ensureTypeface();
    fontLoaded = true;
    return font;
  }

  public void getFontAsync(
      @NonNull final Context context, @NonNull final TextPaint paint,
      @NonNull final TextAppearanceFontCallback callback) {
    // The paint gets the fallback font at once, so text can be drawn before the resource font
    // arrives.
    applyTypeface(paint, getFont());
    fetchFont(context, new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrieved(@NonNull Typeface typeface, boolean fontWasRequested) {
        applyTypeface(paint, typeface);
        callback.onFontRetrieved(typeface, fontWasRequested);
      }

      @Override
      public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
      }
    });
  }

  public void fetchFont(final Context context, final TextAppearanceFontCallback callback) {
    if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
      loadFont(context);
    } else {
      ensureTypeface();
    }

    // With no font resource there is nothing to wait for, so it is marked loaded and the callback
    // below fires at once with the fallback font.
    if (fontFamilyResId == 0) {
      fontLoaded = true;
    }
    if (fontLoaded) {
      // fontWasRequested is true on this immediate path and false when the font arrives through
      // the async callback.
      callback.onFontRetrieved(font, true /* fontWasRequested */);
      return;
    }

    try {
      // Both outcomes set fontLoaded, so later calls return the stored font without fetching
      // again. On failure the font stays the fallback set by ensureTypeface.
      ResourcesCompat.getFont(context, fontFamilyResId, new ResourcesCompat.FontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
          fontLoaded = true;
          callback.onFontRetrievalFailed(reason);
        }

        @Override
        public void onFontRetrieved(@NonNull Typeface typeface) {
          font = Typeface.create(typeface, textStyle);
          fontLoaded = true;
          callback.onFontRetrieved(font, false /* fontWasRequested */);
        }
      }, null);

    } catch (Resources.NotFoundException e) {
      fontLoaded = true;
      callback.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamily, e);
      fontLoaded = true;
      callback.onFontRetrievalFailed(-3);
    }
  }

  public void applyToPaint(
      Context context, TextPaint tp, final TextAppearanceFontCallback callback) {
    applyFont(context, tp, callback);

    // Set color
    tp.setColor(textColor != null
        ? textColor.getColorForState(tp.drawableState, textColor.getDefaultColor())
        : Color.BLACK);

    // Set Shadow
    tp.setShadowLayer(shadowRadius, shadowDx, shadowDy,
        shadowColor != null
            ? shadowColor.getColorForState(tp.drawableState, shadowColor.getDefaultColor())
            : Color.TRANSPARENT);
  }

  public void applyFont(Context context, TextPaint tp, final TextAppearanceFontCallback callback) {
    if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
      applyTypeface(tp, loadFont(context));
      return;
    }

    getFontAsync(context, tp, callback);
  }

  public void applyTypeface(TextPaint tp, Typeface tf) {
    tp.setTypeface(tf);

    // Only style bits that the typeface lacks are faked. Example: textStyle BOLD_ITALIC (3) with a
    // typeface that is already BOLD (1) gives 2, so there is no fake bold and the skew is -0.25
    // for italic.
    int style = textStyle & ~tf.getStyle();
    tp.setFakeBoldText((style & Typeface.BOLD) != 0);
    tp.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0);
    tp.setTextSize(textSize);
  }
}
