/*
 * Holds one announcement record as public fields, filled by a single constructor that also derives
 * dateText from endTime. Times are seconds since the epoch: the constructor multiplies endTime by
 * 1000 to format it, and isActive compares against the current second. The type, state and kind
 * predicates test fixed codes, and the image methods fill an ImageView from app settings and the
 * current user. equals and hashCode cover the same 24 fields.
 */
package app.data;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;

import util.AppConfig;
import util.ShareTextFormatter;
import image.ImageLoader2;
import resource.ResourceText;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class Announcement implements Serializable {
    public String imageUrl;
    /**
     * Null unless the constructor received a non-zero endTime; in that case it holds the localized
     * end-date text built from it.
     */
    public String dateText;
    public double ratio;
    public int state;
    public int groupId;
    public int type;
    public int level;
    public long endTime;
    /**
     * The constructor never sets this, so it stays null until assigned directly, yet it still
     * takes part in equals and hashCode.
     */
    public String title;
    public String label;
    public String summary;
    public String link;
    public String author;
    public long timestamp;
    public long serial;
    public int priority;
    public String source;
    public String tagline;
    public long startTime;
    public long updatedAt;
    public String region;
    public String content;
    public int sortOrder;
    public int kind;
    /** The state as last saved (refreshUser copies state into it before saving). */
    public int savedState;

    public Announcement(int level, int type, int priority, long timestamp, double ratio, String link, String label, String summary, String author, String source, String region, String tagline, int sortOrder, int groupId, long serial, int state, String imageUrl, int kind, long startTime, long endTime, String content, long updatedAt) {
        this.updatedAt = updatedAt;
        this.content = content;
        // An endTime of 0 means no end date, so dateText stays null. Example: endTime 1000 becomes
        // new Date(1000000) in milliseconds, is formatted with the sts_19032 pattern in the device
        // locale, and is then inserted into string sts_13042.
        if (endTime != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(ResourceText.getText(R.string.sts_19032), Locale.getDefault());
            String endDate = sdf.format(new Date(endTime * 1000));
            dateText = BaseApplication.instance.getString(R.string.sts_13042, endDate);
        }

        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
        this.imageUrl = imageUrl;
        this.state = state;
        this.level = level;
        this.type = type;
        this.priority = priority;
        this.timestamp = timestamp;
        this.ratio = ratio;
        this.link = link;
        this.label = label;
        this.summary = summary;
        this.author = author;
        this.source = source;
        this.region = region;
        this.tagline = tagline;
        this.sortOrder = sortOrder;
        this.groupId = groupId;
        this.serial = serial;
    }

    public String getDateText() {
        return dateText;
    }

    public boolean isTypeTwo() {
        return type == 2;
    }

    public boolean isStateOne() {
        return state == 1;
    }

    /**
     * True only when both bounds are non-zero, kind is 1 and the current second lies in the
     * inclusive range startTime..endTime. Example: with startTime 100, endTime 200 and kind 1,
     * seconds 100, 150 and 200 are active and 201 is not.
     */
    public boolean isActive() {
        long now = System.currentTimeMillis() / 1000;
        return startTime != 0 && endTime != 0 && now >= startTime && now <= endTime && kind == 1;
    }

    /** A guest (user type 2) only tries the app. */
    public boolean isTrial() {
        return type == 2;
    }

    public boolean isTypeOne() {
        return type == 1;
    }

    public boolean isTypeFive() {
        return type == 5;
    }

    /**
     * Takes the localAvatar choice from AppConfig.useLocalAvatar() and delegates.
     */
    public void loadImage(Fragment fragment, ImageView imageView) {
        loadImageOrPlaceholder(fragment, imageView, AppConfig.useLocalAvatar());
    }

    /**
     * A true localAvatar sets a bundled mipmap at once. Otherwise the picture comes from the
     * current user, not from this announcement: a user whose isTypeTwo() is true gets an empty
     * URL, and any other user gets ImageLoader2.getAvatarUrl(), passed along with the screen
     * width. With no current user the ImageView is left untouched.
     */
    public void loadImageOrPlaceholder(Fragment fragment, ImageView imageView, boolean localAvatar) {
        if (localAvatar) {
            imageView.setImageResource(R.mipmap.ic_dict_user_logo);
        } else {
            int screenWidth = ShareTextFormatter.getScreenWidth();
            if (BaseApplication.instance.getCurrentUser() != null) {
                String avatarUrl = BaseApplication.instance.getCurrentUser().isTypeTwo() ? "" : ImageLoader2.getAvatarUrl();
                ImageLoader2.loadAvatar(screenWidth, fragment, imageView, avatarUrl);
            }
        }
    }

    /**
     * Hashes exactly the fields equals compares, so equal announcements always hash alike;
     * savedState is in neither.
     */
    @Override
    public int hashCode() {
        return Objects.hash(content, kind, startTime, endTime, dateText, imageUrl, state, level, type, priority, timestamp, ratio, link, label, summary, author, source, region, tagline, sortOrder, groupId, serial, title, updatedAt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Announcement.class != obj.getClass()) {
            return false;
        }
        Announcement other = (Announcement) obj;
        return Objects.equals(this.title, other.title) &&
                this.kind == other.kind &&
                this.startTime == other.startTime &&
                this.endTime == other.endTime &&
                this.state == other.state &&
                this.level == other.level &&
                this.type == other.type &&
                this.priority == other.priority &&
                this.timestamp == other.timestamp &&
                Double.compare(other.ratio, ratio) == 0 &&
                this.sortOrder == other.sortOrder &&
                this.groupId == other.groupId &&
                this.serial == other.serial &&
                this.updatedAt == other.updatedAt &&
                Objects.equals(this.content, other.content) &&
                Objects.equals(this.dateText, other.dateText) &&
                Objects.equals(this.imageUrl, other.imageUrl) &&
                Objects.equals(this.link, other.link) &&
                Objects.equals(this.label, other.label) &&
                Objects.equals(this.summary, other.summary) &&
                Objects.equals(this.author, other.author) &&
                Objects.equals(this.source, other.source) &&
                Objects.equals(this.region, other.region) &&
                Objects.equals(this.tagline, other.tagline);
    }
}
