/*
 * Models a record with a type, status, level, expiry time, text fields, an integer flag set and an
 * optional BabyGrowthInfo. The constructor guarantees a non-null flag set. For type 3 with both
 * level and expireTime set, it also computes computedValue once from AgeUtil against the current
 * clock. Flags move to and from a comma-separated string through parseFlags and flagsToString.
 */
package app.baby.growth;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.log.ErrorLogger;

import growthutil.AgeUtil;

public class GrowthRecord implements Cloneable {

    public int recordId;
    public int recordType;
    public long createTime;
    public int level;
    public int status;
    public long expireTime;
    public String title;
    public String subtitle;
    public Set<Integer> flags;
    public BabyGrowthInfo babyInfo;

    // 仅在 recordType=3 时计算
    public int computedValue;

    public GrowthRecord(int recordId, int recordType, long createTime, int level, int status, long expireTime, String title, String subtitle, Set<Integer> flags, BabyGrowthInfo babyInfo) {
        this.recordId = recordId;
        this.recordType = recordType;
        this.createTime = createTime;
        this.level = level;
        this.status = status;
        this.expireTime = expireTime;
        this.title = title;
        this.subtitle = subtitle;
        // Replacing null with an empty HashSet lets the add and remove methods run without null
        // checks.
        if (flags == null) {
            this.flags = new HashSet<>();
        } else {
            this.flags = flags;
        }

        this.babyInfo = babyInfo;

        // A -1 in level or expireTime skips the computation and leaves computedValue at 0. Later
        // changes to these fields do not recompute it.
        if (isTypeThree() && level != -1 && expireTime != -1) {
            computedValue = AgeUtil.computeValue(level, expireTime, System.currentTimeMillis());
        }
    }

    public void addFlagOne() {
        flags.add(1);
    }

    public void addFlagTwo() {
        flags.add(2);
    }

    public void removeFlagOne() {
        flags.remove(1);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same flags set and babyInfo, and
     * a flag added on one shows on both. The class implements Cloneable, so super.clone does not
     * throw here and the null return is not reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void removeFlagTwo() {
        flags.remove(2);
    }

    /**
     * Replaces the whole set. Parsing stops at the first token Integer.parseInt rejects but keeps
     * the tokens before it: "1,,2" or "1, 2" leave only {1}, since the empty token and " 2" both
     * throw.
     */
    public void parseFlags(String processingOperate) {
        if (flags == null) {
            flags = new HashSet<>();
        } else {
            flags.clear();
        }

        if (!TextUtils.isEmpty(processingOperate)) {
            try {
                String[] pArr = processingOperate.split(",");
                for (String pStr : pArr) {
                    flags.add(Integer.parseInt(pStr));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public boolean isTypeThree() {
        return recordType == 3;
    }

    public boolean isStatusOne() {
        return status == 1;
    }

    public boolean isModernLevel() {
        return level >= 37;
    }

    public boolean isStatusTwo() {
        return status == 2;
    }

    public boolean isTypeTwo() {
        return recordType == 2;
    }

    public boolean hasFlagOne() {
        if (flags != null && !flags.isEmpty()) {
            return flags.contains(1);
        }
        return false;
    }

    public boolean hasFlagTwo() {
        if (flags != null && !flags.isEmpty()) {
            return flags.contains(2);
        }
        return false;
    }

    /**
     * Order follows HashSet iteration, not the order in which flags were added. The trailing comma
     * is dropped, and an empty or null set gives an empty string.
     */
    public String flagsToString() {
        StringBuilder flagsStr = new StringBuilder();
        if (flags != null) {

            for (Integer flag : flags) {
                flagsStr.append(flag);
                flagsStr.append(",");
            }

            if (flagsStr.length() > 0) {
                flagsStr.deleteCharAt(flagsStr.length() - 1);
            }
        }
        return flagsStr.toString();
    }
}
