package growthutil;

import common.Pair2;

/**
 * A baby's age from its birthday, and the age corrected for a birth before 40 weeks of
 * gestation (chronological age less the weeks born early).
 */
public class AgeUtil {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final double MONTH_DAYS = 30.4375;

    /**
     * Age at time in full months (Integer) and the corrected age in months (Float), for a baby born
     * on birthday after gestationalWeeks weeks.
     */
    public static Pair2 computeAge(int gestationalWeeks, long birthday, long time) {
        double days = (time - birthday) / (double) DAY;
        int early = gestationalWeeks > 0 && gestationalWeeks < 40 ? (40 - gestationalWeeks) * 7 : 0;
        float corrected = (float) Math.max(0, (days - early) / MONTH_DAYS);
        return new Pair2(computeValue(gestationalWeeks, birthday, time), corrected);
    }

    /** Age at time in full months, 0 before the birthday. */
    public static int computeValue(int gestationalWeeks, long birthday, long time) {
        return (int) Math.max(0, Math.floor((time - birthday) / (double) DAY / MONTH_DAYS));
    }
}
