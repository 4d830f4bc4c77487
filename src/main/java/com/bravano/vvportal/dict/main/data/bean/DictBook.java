package com.bravano.vvportal.dict.main.data.bean;

/** The dictionary book answer, bound from its JSON. */
public class DictBook {
}
