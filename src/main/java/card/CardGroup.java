/*
 * Plain holder for one card group's settings as public fields, each filled from the constructor
 * argument of the same name.
 */
package card;

/** A card group with its zip and header/footer urls. */
public class CardGroup {
    /**
     * groupId is the numeric id and groupIdentify a separate text id; nothing here ties the two
     * together.
     */
    public int groupId;
    public String groupIdentify;
    public int libraryId;
    public String groupName;
    public String groupDescription;
    public int groupOnline;
    public int groupDeleted;
    /**
     * createTime and updateTime are longs stored as given; their unit is not fixed here.
     */
    public long createTime;
    public long updateTime;
    public int groupFilterType;
    public String groupCoverUrl;
    public String groupCoverPadXUrl;
    public String groupCoverPadYUrl;
    public int companyId;
    public String groupIntro1;
    public String groupIntro2;
    public String signIdf;
    public String indexZip;
    public String detailZip;
    public String header;
    public String footer;
    public String oss2;
    public int encryptType;

    /**
     * Takes twenty-three arguments in field order; many neighbours share a type, such as the int
     * ids and flags and the long runs of Strings, so swapped arguments compile without error and
     * land in the wrong fields.
     */
    public CardGroup(int groupId, String groupIdentify, int libraryId, String groupName, String groupDescription, int groupOnline, int groupDeleted, long createTime, long updateTime, int groupFilterType, String groupCoverUrl, String groupCoverPadXUrl, String groupCoverPadYUrl, int companyId, String groupIntro1, String groupIntro2, String signIdf, String indexZip, String detailZip, String header, String footer, String oss2, int encryptType) {
        this.groupId = groupId;
        this.groupIdentify = groupIdentify;
        this.libraryId = libraryId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        // groupOnline and groupDeleted are plain ints; no range or flag value is checked here.
        this.groupOnline = groupOnline;
        this.groupDeleted = groupDeleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.groupFilterType = groupFilterType;
        this.groupCoverUrl = groupCoverUrl;
        this.groupCoverPadXUrl = groupCoverPadXUrl;
        this.groupCoverPadYUrl = groupCoverPadYUrl;
        this.companyId = companyId;
        this.groupIntro1 = groupIntro1;
        this.groupIntro2 = groupIntro2;
        this.signIdf = signIdf;
        this.indexZip = indexZip;
        this.detailZip = detailZip;
        this.header = header;
        this.footer = footer;
        this.oss2 = oss2;
        this.encryptType = encryptType;
    }
}
