package com.bravano.vvportal.training.datasource;

/** One entry of the user's learning list, bound from its JSON. */
public class UserGradeBeanResp {
}
