package com.bravano.vvportal.recharge;

/** One recharge tier: its id and value. */
public class CoinTier {
    public String tierId;
    public String tierValue;

    public CoinTier(String tierId, String tierValue) {
        this.tierId = tierId;
        this.tierValue = tierValue;
    }
}
