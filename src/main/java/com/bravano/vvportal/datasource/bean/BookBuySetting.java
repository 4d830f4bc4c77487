package com.bravano.vvportal.datasource.bean;

import java.io.Serializable;

/** One business buy setting of a book (book_business_buy_setting), bound from its JSON: a named value. */
public class BookBuySetting implements Serializable {
    public String name;
    public String value;
}
