package com.bravano.vvportal.training.datasource;

/** The book info answer of the training pages, bound from its JSON. */
public class BookInfoResp {
}
