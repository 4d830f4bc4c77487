package group;

/** A class group answer: status, whether the user joined, the group and its size. */
public class GroupInfo {
    public int status;
    public int isJoin;
    public int groupId;
    public int total;
    public String groupName;
    public String orgUserName;
    public int type;
}
