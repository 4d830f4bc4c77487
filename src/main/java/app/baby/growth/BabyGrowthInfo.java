/*
 * Holds one baby measurement (weight, height, head circumference and time) plus display strings
 * that are built once when the public constructor runs. That constructor stores the raw values and
 * calls fillTexts. fillTexts formats the date, takes the age in months and a percentile from
 * AgeUtil using the application-wide growthRecord, and wraps each measurement in a SpannableString
 * whose last two characters are grayed. Instances sort by largest measureTime first through
 * compareTo. Parceling carries only the six raw fields, so an instance rebuilt from a Parcel has
 * null text fields and ageMonths and percentile of 0.
 */
package app.baby.growth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;

import util.DateFormatUtil;

import java.util.Date;

import growthutil.AgeUtil;

import common.Pair2;

public class BabyGrowthInfo implements Comparable<BabyGrowthInfo>, Parcelable {

    public int recordId;
    public int babyId;
    public double weightKg;
    public double heightCm;
    public double headCm;
    public long measureTime;
    public String dateText;
    public String ageText;
    public SpannableString heightText;
    public SpannableString weightText;
    public SpannableString headCircumferenceText;
    /**
     * Both ageMonths and percentile keep their default 0 when
     * BaseApplication.instance.growthRecord is null at construction.
     */
    public int ageMonths;
    public float percentile;

    public BabyGrowthInfo(int recordId, int babyId, double weightKg, double heightCm, double headCm, long measureTime) {
        this.recordId = recordId;
        this.babyId = babyId;
        this.weightKg = weightKg;
        this.heightCm = heightCm;
        this.headCm = headCm;
        this.measureTime = measureTime;

        // Runs after every field is assigned and reads BaseApplication.instance, so the
        // application object must exist before any instance is built.
        fillTexts(weightKg, heightCm, headCm, measureTime);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, three doubles, long. Changing one
     * side without the other shifts every later field.
     */
    protected BabyGrowthInfo(Parcel in) {
        recordId = in.readInt();
        babyId = in.readInt();
        weightKg = in.readDouble();
        heightCm = in.readDouble();
        headCm = in.readDouble();
        measureTime = in.readLong();
    }

    private void fillTexts(double weightKg, double heightCm, double headCm, long measureTime) {
        dateText = DateFormatUtil.getDateFormat().format(new Date(measureTime));

        GrowthRecord growthRecord = BaseApplication.instance.growthRecord;
        if (growthRecord != null) {
            // The pair's values are cast to Integer and Float, so any other runtime type in the
            // pair throws ClassCastException here.
            Pair2 data = AgeUtil.computeAge(growthRecord.level, growthRecord.expireTime, measureTime);
            ageMonths = (Integer) data.first;
            percentile = (Float) data.second;
        }

        ageText = BaseApplication.instance.getString(R.string.baby_month_normal, ageMonths);

        String heightStr;
        // Zero or a negative value means no measurement and is shown with the alternate resource
        // string instead of a number. Weight and head circumference follow the same rule.
        if (heightCm > 0) {
            heightStr = BaseApplication.instance.getString(R.string.baby_info_cm, heightCm);
        } else {
            heightStr = BaseApplication.instance.getString(R.string.baby_info_cm3);
        }
        heightText = highlightUnit(heightStr);

        String weightStr;
        if (weightKg > 0) {
            weightStr = BaseApplication.instance.getString(R.string.baby_info_kg, weightKg);
        } else {
            weightStr = BaseApplication.instance.getString(R.string.baby_info_kg3);
        }
        weightText = highlightUnit(weightStr);

        String headStr;
        if (headCm > 0) {
            headStr = BaseApplication.instance.getString(R.string.baby_info_cm, headCm);
        } else {
            headStr = BaseApplication.instance.getString(R.string.baby_info_cm3);
        }
        headCircumferenceText = highlightUnit(headStr);
    }

    /**
     * Grays only the last two characters, and null or strings of two characters or fewer give an
     * empty SpannableString. For a six-character string the span covers indexes 4 to 6, and it is
     * exclusive at both ends, so text inserted at its edges is not colored.
     */
    private SpannableString highlightUnit(String fullText) {
        if (fullText == null || fullText.length() <= 2) return new SpannableString("");

        int unitColor = BaseApplication.instance.getResources().getColor(R.color.c_999999);
        SpannableString spannable = new SpannableString(fullText);
        spannable.setSpan(
                new ForegroundColorSpan(unitColor),
                fullText.length() - 2,
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    @Override
    public int compareTo(BabyGrowthInfo another) {
        // Arguments are reversed so that later times sort first. With times 200 and 100, comparing
        // the 200 item gives Long.compare(100, 200), which is negative, so it comes first.
        return Long.compare(another.measureTime, measureTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordId);
        dest.writeInt(babyId);
        dest.writeDouble(weightKg);
        dest.writeDouble(heightCm);
        dest.writeDouble(headCm);
        dest.writeLong(measureTime);
    }

    public static final Creator<BabyGrowthInfo> CREATOR = new Creator<BabyGrowthInfo>() {
        @Override
        public BabyGrowthInfo createFromParcel(Parcel in) {
            return new BabyGrowthInfo(in);
        }

        @Override
        public BabyGrowthInfo[] newArray(int size) {
            return new BabyGrowthInfo[size];
        }
    };
}
