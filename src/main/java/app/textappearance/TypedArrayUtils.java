package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resolves styled attributes, preferring a value looked up through AppCompatResources by
 * resource id over the TypedArray's own value.
 */
public class TypedArrayUtils {

  /**
   * Lookup order: the resource reference through AppCompatResources, then on API 15 and below a
   * plain color, then the TypedArray's own list, which can be null when the attribute is unset.
   */
  public static ColorStateList resolveColorStateList(
      Context context, TypedArray a, int attribute) {
    if (a.hasValue(attribute)) {
      int resourceId = a.getResourceId(attribute, 0);
      if (resourceId != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    if (Build.VERSION.SDK_INT <= 15) {
      // On API 15 and below, fall back to reading the attribute as a plain color.
      int value = a.getColor(attribute, -1);
      // -1 is also opaque white (0xFFFFFFFF), so an attribute holding that exact color skips this
      // branch and is read by getColorStateList below.
      if (value != -1) {
        return ColorStateList.valueOf(value);
      }
    }
    return a.getColorStateList(attribute);
  }

  /**
   * Same lookup order as resolveColorStateList, for a TintTypedArray.
   */
  public static ColorStateList resolveTintColorStateList(Context context, TintTypedArray a, int attribute) {
    if (a.hasValue(attribute)) {
      int resourceId = a.getResourceId(attribute, 0);
      if (resourceId != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    if (Build.VERSION.SDK_INT <= 15) {
      // On API 15 and below, fall back to reading the attribute as a plain color.
      int value = a.getColor(attribute, -1);
      if (value != -1) {
        return ColorStateList.valueOf(value);
      }
    }
    return a.getColorStateList(attribute);
  }

  public static int resolveDimensionPixelSize(
      Context context, TypedArray a, int attribute, int fallbackValue) {
    TypedValue value = new TypedValue();
    // Theme attribute references are resolved through the current theme.
    if (a.getValue(attribute, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
      // value.data holds the referenced attribute id. The one-element array puts its result at
      // index 0, and fallbackValue is returned when the theme does not define it.
      TypedArray resolvedAttribute = context.getTheme().obtainStyledAttributes(new int[]{value.data});
      int dimensionPixelSize = resolvedAttribute.getDimensionPixelSize(0, fallbackValue);
      resolvedAttribute.recycle();
      return dimensionPixelSize;
    } else {
      return a.getDimensionPixelSize(attribute, fallbackValue);
    }
  }

  public static Drawable resolveDrawable(Context context, TypedArray a, int attribute) {
    if (a.hasValue(attribute)) {
      int resourceId = a.getResourceId(attribute, 0);
      if (resourceId != 0) {
        Drawable value = AppCompatResources.getDrawable(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }
    return a.getDrawable(attribute);
  }

  //region Obtain Indices
  static int getAttributeIndex(TypedArray a, int index1, int fallbackIndex) {
    // Returns fallbackIndex without checking that it holds a value either.
    return a.hasValue(index1) ? index1 : fallbackIndex;
  }
  //endregion

  public static TextAppearance createTextAppearance(Context context, TypedArray tintTypedArray, int textAppearanceRes) {
    // Returns null when the attribute is unset or is not a resource reference.
    if (tintTypedArray.hasValue(textAppearanceRes)) {
      int resourceId = tintTypedArray.getResourceId(textAppearanceRes, 0);
      if (resourceId != 0) {
        return new TextAppearance(context, resourceId);
      }
    }
    return null;
  }
}
