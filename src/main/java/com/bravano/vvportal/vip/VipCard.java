package com.bravano.vvportal.vip;

import java.util.ArrayList;
import app.data.Book;

/** A VIP card on sale: its id, name, remark, summary, card type and the periods it can be bought for. */
public class VipCard {
    public int id;
    public String name;
    public String remark;
    public String summary;
    public int cardType;
    public ArrayList<Book> periods;

    public VipCard(int id, String name, String remark, String summary, int cardType, ArrayList<Book> periods) {
        this.id = id;
        this.name = name;
        this.remark = remark;
        this.summary = summary;
        this.cardType = cardType;
        this.periods = periods;
    }
}
