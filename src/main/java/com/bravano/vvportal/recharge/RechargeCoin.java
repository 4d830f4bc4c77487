package com.bravano.vvportal.recharge;

/** A recharge choice: the name the order is made under. */
public class RechargeCoin {
    public String name;

    public RechargeCoin(String name) {
        this.name = name;
    }
}
