/*
 * Holds one course_ppt_item row plus fields derived from it, and is passed between Android
 * components as a Parcelable. The row constructor stores the raw columns, then calls parseExtras
 * to turn positionStr into two ints and the audio and video JSON strings into string lists. A
 * failure in one part leaves only that derived field null. The Parcel constructor does not parse
 * again, because writeToParcel sends both the raw and the derived fields in a fixed order.
 */
package app.course.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CoursePptItem implements Parcelable {
    /**
     * Final fields are set once, in each constructor. The other fields can be reassigned later,
     * but changing positionStr, for example, does not update position.
     */
    public final String ossPath;
    public final int flowerStatus;
    public final int paintStatus;
    public final String thumbImg;
    public int libraryId;
    public int itemId;
    public int subLibId;
    public String itemName;
    public String itemIdentify;
    public String signIdf;
    public String zipUrl;
    public final String audioArrStr;
    public final String videoArrStr;

    public String positionStr;
    /**
     * Derived from audioArrStr, videoArrStr and positionStr; each is null when its source is null,
     * empty or unparseable.
     */
    public List<String> audioList;
    public List<String> videoList;
    public int[] position;

    public CoursePptItem(int libraryId, int itemId, String itemName,
                         String itemIdentify, String signIdf, String positionStr,
                         String zipUrl, String ossPath, String thumbImg, int subLibId,
                         int paintStatus, int flowerStatus, String audioArrStr, String videoArrStr) {
        this.itemId = itemId;
        this.libraryId = libraryId;
        this.itemName = itemName;
        this.itemIdentify = itemIdentify;
        this.signIdf = signIdf;
        this.zipUrl = zipUrl;
        this.ossPath = ossPath;
        this.positionStr = positionStr;
        this.thumbImg = thumbImg;
        this.subLibId = subLibId;
        this.paintStatus = paintStatus;
        this.flowerStatus = flowerStatus;
        this.audioArrStr = audioArrStr;
        this.videoArrStr = videoArrStr;
        parseExtras(positionStr, audioArrStr, videoArrStr);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; position and the two lists come
     * straight from the parcel instead of being parsed again.
     */
    protected CoursePptItem(Parcel in) {
        libraryId = in.readInt();
        itemId = in.readInt();
        itemName = in.readString();
        itemIdentify = in.readString();
        signIdf = in.readString();
        positionStr = in.readString();
        position = in.createIntArray();
        zipUrl = in.readString();
        thumbImg = in.readString();
        subLibId = in.readInt();
        paintStatus = in.readInt();
        flowerStatus = in.readInt();
        audioArrStr = in.readString();
        audioList = in.createStringArrayList();
        videoArrStr = in.readString();
        videoList = in.createStringArrayList();
        ossPath = in.readString();
    }

    public static final Creator<CoursePptItem> CREATOR = new Creator<CoursePptItem>() {
        @Override
        public CoursePptItem createFromParcel(Parcel in) {
            return new CoursePptItem(in);
        }

        @Override
        public CoursePptItem[] newArray(int size) {
            return new CoursePptItem[size];
        }
    };

    // positionStr holds "x,y"; the audio and video strings hold JSON arrays.
    private void parseExtras(String positionStr, String audioArrStr, String videoArrStr) {
        try {
            if (!TextUtils.isEmpty(positionStr)) {
                // For "120,45" this yields {120, 45}, and any parts after the second are ignored.
                // A string with no comma, or with a part that is not a number, throws inside the
                // try and leaves position null.
                String[] split = positionStr.split(",");
                position = new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(audioArrStr)) {
                JSONArray a = new JSONArray(audioArrStr);
                audioList = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    // optString turns each element into text, so the number 5 becomes "5".
                    audioList.add(a.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(videoArrStr)) {
                JSONArray v = new JSONArray(videoArrStr);
                videoList = new ArrayList<>();
                for (int i = 0; i < v.length(); i++) {
                    videoList.add(v.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasFlower() {
        // Only the value 1 counts; 0, 2 or any other value gives false.
        return flowerStatus == 1;
    }

    public String getOssPathAndThumb() {
        // Plain concatenation with no separator: "img/" + "a.png" gives "img/a.png", and a null
        // part appears as the text null.
        return ossPath + thumbImg;
    }

    public boolean hasPaint() {
        return paintStatus == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field, so a new field has
        // to be added at the same point in both.
        dest.writeInt(libraryId);
        dest.writeInt(itemId);
        dest.writeString(itemName);
        dest.writeString(itemIdentify);
        dest.writeString(signIdf);
        dest.writeString(positionStr);
        dest.writeIntArray(position);
        dest.writeString(zipUrl);
        dest.writeString(thumbImg);
        dest.writeInt(subLibId);
        dest.writeInt(paintStatus);
        dest.writeInt(flowerStatus);
        dest.writeString(audioArrStr);
        dest.writeStringList(audioList);
        dest.writeString(videoArrStr);
        dest.writeStringList(videoList);
        dest.writeString(ossPath);
    }
}
