package com.bravano.vvportal.recharge;

import java.util.List;

/** Posted with the recharge tiers (null on failure). */
public class CoinListEvent {
    public boolean success;
    public List<CoinTier> tiers;

    public CoinListEvent(boolean success, List<CoinTier> tiers) {
        this.success = success;
        this.tiers = tiers;
    }
}
