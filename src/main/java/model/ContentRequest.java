/*
 * Carries one library item's fields on top of ContentDetail, which holds the item id as its id and
 * the group id as its parent id. The constructor copies each argument unchanged and checks
 * nothing, so null titles, parts or styles stay null. titleSpan, subtitleSpan and groupTag, along
 * with the inherited contents and markState, are not set here, so they start as null or 0.
 */
package model;

/** One item of the micro library (a search hit or a group entry), with its mixed parts and, when searched, the highlighted title and subtitle. */
public class ContentRequest extends ContentDetail {
    /**
     * Same value as the inherited id, but the two are separate fields, so setting one later leaves
     * the other as it was.
     */
    public int itemId;
    public String itemIdentify;
    public int itemNumber;
    public String title;
    public String subtitle;
    public int libraryId;
    public int sublibId;
    public int online;
    public int deleted;
    public long createTime;
    public long updateTime;
    public int companyId;
    public int groupId;
    public int relType;
    public int relOrder;
    public int index;
    public String highlight;
    /**
     * Each part list pairs with the Style field after it, and either may be null.
     */
    public OptionList intros;
    public Style introStyle;
    public OptionList wordHeads;
    public Style wordHeadStyle;
    public OptionList histories;
    public Style historyStyle;
    public String signIdf;
    public CharSequence titleSpan;
    public CharSequence subtitleSpan;
    public String groupTag;

    public ContentRequest(int itemId, String itemIdentify, int itemNumber, String title, String subtitle, int libraryId, int sublibId, int online, int deleted, long createTime, long updateTime, int companyId, int groupId, int relType, int relOrder, int index, String highlight, OptionList intros, Style introStyle, OptionList wordHeads, Style wordHeadStyle, OptionList histories, Style historyStyle, String signIdf) {
        // Its contents load as the item (id) in its group (parent).
        super(itemId, groupId);
        this.itemId = itemId;
        this.itemIdentify = itemIdentify;
        this.itemNumber = itemNumber;
        this.title = title;
        this.subtitle = subtitle;
        this.libraryId = libraryId;
        this.sublibId = sublibId;
        this.online = online;
        this.deleted = deleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.companyId = companyId;
        // Also passed to the superclass as its parentId.
        this.groupId = groupId;
        this.relType = relType;
        this.relOrder = relOrder;
        this.index = index;
        this.highlight = highlight;
        this.intros = intros;
        this.introStyle = introStyle;
        this.wordHeads = wordHeads;
        this.wordHeadStyle = wordHeadStyle;
        this.histories = histories;
        this.historyStyle = historyStyle;
        this.signIdf = signIdf;
    }
}
