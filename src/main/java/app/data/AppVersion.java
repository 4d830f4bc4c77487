/*
 * Parses a three-part numeric version string and compares two parsed versions part by part: major
 * first, then minor, then patch.
 */
package app.data;

import android.text.TextUtils;

public class AppVersion {
    public boolean valid;
    private int major;
    private int minor;
    private int patch;

    /**
     * valid ends true only for a non-empty string that splits on dots into exactly three integers.
     * Any other input, including a parse failure caught below, leaves it false. Example: "1.10.0"
     * gives 1, 10, 0 and is valid, while "1.2" and "1.x.0" are not.
     */
    public AppVersion(String version) {
        try {
            if (!TextUtils.isEmpty(version)) {
                valid = true;
                String[] arr = version.split("\\.");
                if (arr.length == 3) {
                    for (int i = 0; i < arr.length; ++i) {
                        int p = Integer.parseInt(arr[i]);
                        if (i == 0) {
                            major = p;
                        } else if (i == 1) {
                            minor = p;
                        } else if (i == 2) {
                            patch = p;
                        }
                    }
                    return;
                }
            }
            valid = false;
        } catch (Exception e) {
            valid = false;
        }
    }

    /**
     * Compares numbers, not text, so "1.9.9" is at most "1.10.0" because 9 < 10. Returns false
     * whenever other is invalid; this object's own valid flag is not checked.
     */
    public boolean isAtMost(AppVersion other) {
        if (!other.valid) return false;
        if (major == other.major) {
            if (minor == other.minor) {
                return patch <= other.patch;
            } else {
                return minor < other.minor;
            }
        } else {
            return major < other.major;
        }
    }

    /**
     * Same test as isAtMost except that equal versions give false.
     */
    public boolean isBefore(AppVersion other) {
        if (!other.valid) return false;
        if (major == other.major) {
            if (minor == other.minor) {
                return patch < other.patch;
            } else {
                return minor < other.minor;
            }
        } else {
            return major < other.major;
        }
    }
}
