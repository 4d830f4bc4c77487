package share;

import android.graphics.Bitmap;

/** Posted when a share image is ready (or failed): its url, name and QR bitmap. */
public class ShareImageEvent {
    public boolean success;
    public String url;
    public String name;
    public Bitmap qrCode;

    public ShareImageEvent(boolean success, String url, String name, Bitmap qrCode) {
        this.success = success;
        this.url = url;
        this.name = name;
        this.qrCode = qrCode;
    }
}
