/*
 * Classifies integer type, kind and status codes by plain equality tests, and translates between
 * two numbering schemes for item type codes. Most predicates test one value. The composite checks
 * (isKnownType, isSpecialKind, matchesSpecialKind, hasAnySpecialKind) OR single checks together.
 * The BookInfo2 overloads read kind only from a Book2 and fall back to 0 for anything else.
 * normalizeTypeCode folds several raw codes into 1, while mapLegacyTypeCode keeps the specific
 * code, so QrCodeHandler.parseQrParam stores both results from the same raw value. The named
 * wrappers at the end only delegate to the numeric checks, so changing a number in one predicate
 * changes every wrapper built on it.
 */
package util;

import app.data.Book2;
import app.data.BookInfo2;
import app.data.ItemState;
import app.data.Series;

public class ItemTypes {

    /**
     * True only when type is 1 and kind is 4 or 22; for example (1, 22) passes, while (1, 10) and
     * (2, 4) fail.
     */
    public static boolean isTypeOneWithSubKind(int type, int kind) {
        return isTypeOne(type) && isTypeFourOrTwentyTwo(kind);
    }

    public static boolean hasSubKindFlag(BookInfo2 bookInfo2) {
        // Any BookInfo2 that is not a Book2, null included, yields kind 0, which none of the kind
        // checks accept, so the result is false.
        int kind = (bookInfo2 instanceof Book2) ? ((Book2) bookInfo2).kind : 0;
        return isTypeFourOrTwentyTwo(kind);
    }

    public static boolean isTypeOneWithKindEleven(int type, int kind) {
        return isTypeOne(type) && isKindEleven(kind);
    }

    public static boolean isKindEleven(int kind) {
        return kind == 11;
    }

    public static boolean hasKindEleven(BookInfo2 bookInfo2) {
        int kind = (bookInfo2 instanceof Book2) ? ((Book2) bookInfo2).kind : 0;
        return isKindEleven(kind);
    }

    public static boolean isTypeOneWithKindTen(int type, int kind) {
        return isTypeOne(type) && isTypeTen(kind);
    }

    public static boolean hasKindTen(BookInfo2 bookInfo2) {
        int kind = (bookInfo2 instanceof Book2) ? ((Book2) bookInfo2).kind : 0;
        return isTypeTen(kind);
    }

    public static boolean isTypeTen(int type) {
        return type == 10;
    }

    /**
     * Reads state.type directly, so a null state throws a NullPointerException.
     */
    public static boolean hasStateOne(ItemState state) {
        return state.type == 1;
    }

    /**
     * False for any object that is not a Series; for a Series, true only when sellStatus is 1, the
     * same value isOnSale tests.
     */
    public static boolean isMainEntityFlagged(BookInfo2 bookInfo2) {
        return (bookInfo2 instanceof Series)
                && (((Series) bookInfo2).sellStatus == 1);
    }

    public static boolean isTypeZero(int type) {
        return type == 0;
    }

    /**
     * Tests only whether the bookInfos reference is null, not what it holds.
     */
    public static boolean hasAttachedGroup(Series series) {
        return series.bookInfos != null;
    }

    /**
     * Accepts exactly 0, 12, 1 and 26, the union of what isInternalType and isPurchasedType
     * accept.
     */
    public static boolean isBaseType(int type) {
        return isTypeZeroOrTwelve(type) || isTypeOneOrTwentySix(type);
    }

    public static boolean isTypeThirteenOrSeven(int type) {
        return type == 13 || type == 7;
    }

    public static boolean isTypeTwoOrThree(int type) {
        return type == 2 || type == 3;
    }

    public static boolean isTypeTwo(int type) {
        return type == 2;
    }

    public static boolean isTypeTwenty(int type) {
        return type == 20;
    }

    /**
     * The accepted set is 0, 1, 4, 9, 10, 11, 12, 13, 18, 22 and 26; codes such as 2, 3, 8 or 20
     * return false.
     */
    public static boolean isKnownType(int type) {
        return isTypeZeroOrTwelve(type)
                || isTypeOneOrTwentySix(type)
                || isTypeFour(type)
                || isTypeThirteen(type)
                || isKindEleven(type)
                || isTypeTen(type)
                || isTypeTwelve(type)
                || isTypeTwentySix(type)
                || isTypeEighteenPrivate(type)
                || isTypeNine(type)
                || isTypeTwentyTwo(type);
    }

    /**
     * Collapses 13, 10, 11, 8, 9 and 22 to 1 and passes every other code through unchanged; for
     * example 10 becomes 1, while 4 and 2 stay as they are. The specific code is lost here, which
     * is why the parser also runs mapLegacyTypeCode on the same raw value.
     */
    public static int normalizeTypeCode(int rawType) {
        return (rawType == 13
                || rawType == 10
                || rawType == 11
                || rawType == 8
                || rawType == 9
                || rawType == 22) ? 1 : rawType;
    }

    /**
     * Kind 4 maps to 8, and kinds 22, 9, 11, 13 and 10 map to themselves. Any other kind yields
     * the sentinel -1, which is then replaced by fallback; for example (4, 5) returns 8 and (7, 5)
     * returns 5. A kind of -1 also ends at fallback.
     */
    public static int resolveTypeCode(int itemKind, int fallback) {
        int mapped;

        if (itemKind == 4) {
            mapped = 8;
        } else if (itemKind == 22) {
            mapped = 22;
        } else if (itemKind == 9) {
            mapped = 9;
        } else if (itemKind == 11) {
            mapped = 11;
        } else if (itemKind == 13) {
            mapped = 13;
        } else if (itemKind == 10) {
            mapped = 10;
        } else {
            mapped = -1;
        }

        return mapped != -1 ? mapped : fallback;
    }

    /**
     * Only 8 changes, to 4, the reverse of resolveTypeCode's 4-to-8 step; 13, 10, 11 and all other
     * codes come back as given, so 8 gives 4 and 9 gives 9.
     */
    public static int mapLegacyTypeCode(int type) {
        if (type == 13) {
            return 13;
        }
        if (type == 10) {
            return 10;
        }
        if (type == 11) {
            return 11;
        }
        if (type == 8) {
            return 4;
        }
        return type;
    }

    public static boolean isTypeTwentyTwo(int type) {
        return type == 22;
    }

    public static boolean isTypeOne(int type) {
        return type == 1;
    }

    public static boolean isTypeFourteen(int type) {
        return type == 14;
    }

    public static boolean isStateOne(int type) {
        return type == 1;
    }

    public static boolean isTypeNine(int type) {
        return type == 9;
    }

    /**
     * Accepts kinds 4, 22, 11 and 10 with no type condition, unlike matchesSpecialKind, which also
     * requires type 1.
     */
    public static boolean isSpecialKind(int kind) {
        return isTypeFourOrTwentyTwo(kind)
                || isKindEleven(kind)
                || isTypeTen(kind);
    }

    /**
     * Same as type being 1 and kind being one of 4, 22, 11 or 10; (1, 11) passes and (2, 11)
     * fails.
     */
    public static boolean matchesSpecialKind(int type, int kind) {
        return isTypeOneWithSubKind(type, kind)
                || isTypeOneWithKindEleven(type, kind)
                || isTypeOneWithKindTen(type, kind);
    }

    /**
     * Uses the same kind set as isSpecialKind, read from a Book2; any other BookInfo2 falls back
     * to kind 0 and returns false.
     */
    public static boolean hasAnySpecialKind(BookInfo2 bookInfo2) {
        return hasSubKindFlag(bookInfo2)
                || hasKindEleven(bookInfo2)
                || hasKindTen(bookInfo2);
    }

    public static boolean isTypeZeroOrTwelve(int type) {
        return type == 0 || isTypeTwelve(type);
    }

    public static boolean isCodeMinusTwo(int value) {
        return value == -2;
    }

    public static boolean isTypeTwelve(int type) {
        return type == 12;
    }

    public static boolean isTypeOneOrTwentySix(int type) {
        return type == 1 || isTypeTwentySix(type);
    }

    public static boolean isTypeTwentyOne(int type) {
        return type == 21;
    }

    /**
     * Accepts 4, 13, 22 and 10; compared with isSpecialKind it adds 13 and leaves out 11.
     */
    public static boolean isRenderableType(int type) {
        return isTypeFour(type)
                || isTypeThirteen(type)
                || isTypeTwentyTwo(type)
                || isTypeTen(type);
    }

    public static boolean isTypeEighteen(int type) {
        return type == 18;
    }

    public static boolean isTypeTwentyOneOrTwentyTwo(int type) {
        return type == 21 || type == 22;
    }

    public static boolean isTypeThree(int type) {
        return type == 3;
    }

    public static boolean isTypeTwentyTwoOnly(int type) {
        return type == 22;
    }

    public static boolean isTypeFour(int type) {
        return type == 4;
    }

    public static boolean isTypeThirteen(int type) {
        return type == 13;
    }

    public static boolean isTypeEleven(int type) {
        return type == 11;
    }

    public static boolean isTypeFourOrTwentyTwo(int type) {
        return isTypeFour(type) || isTypeTwentyTwo(type);
    }

    public static boolean isTypeTwentySix(int type) {
        return type == 26;
    }

    private static boolean isTypeEighteenPrivate(int type) {
        return type == 18;
    }

    /** Item type 1 is a book. */
    public static boolean isBook(int type) {
        return isTypeOne(type);
    }

    /** Item type 2 is a series. */
    public static boolean isSeries(int type) {
        return isTypeTwo(type);
    }

    /** Book type 10 is a course. */
    public static boolean isCourseBook(int type) {
        return isTypeTen(type);
    }

    /** Book type 11 is a quiz. */
    public static boolean isQuizBook(int type) {
        return isKindEleven(type);
    }

    /** Book types 4 and 22 are video books. */
    public static boolean isVideoBook(int type) {
        return isTypeFourOrTwentyTwo(type);
    }

    /** Media types with a playlist of tags: courses, quizzes and video books. */
    public static boolean isMultimedia(int mediaType) {
        return isSpecialKind(mediaType);
    }

    /** Series type 2 is sold by period (1 is an open series). */
    public static boolean isPeriodSeries(int seriesType) {
        return seriesType == 2;
    }

    /** Series type 3 is a series of web pages. */
    public static boolean isWebSeries(int seriesType) {
        return seriesType == 3;
    }

    /** Sell status 1 is on sale. */
    public static boolean isOnSale(int sellStatus) {
        return sellStatus == 1;
    }

    /** Item type 20 is a VIP membership: it has no book, and its records skip the validity check. */
    public static boolean isVipType(int itemType) {
        return isTypeTwenty(itemType);
    }

    /**
     * Delegates to isVipType, so code 20 is the only code that returns true here.
     */
    public static boolean skipsValidity(int itemType) {
        return isVipType(itemType);
    }

    /** Book types 0 and 12 are the app's own (internal) books. */
    public static boolean isInternalType(int type) {
        return isTypeZeroOrTwelve(type);
    }

    /** Book types 1 and 26 are bought books. */
    public static boolean isPurchasedType(int type) {
        return isTypeOneOrTwentySix(type);
    }

    /** A signed-in user's (uid above 0) local reading record may be reset. */
    public static boolean isResettable(int uid) {
        return uid > 0;
    }
}
