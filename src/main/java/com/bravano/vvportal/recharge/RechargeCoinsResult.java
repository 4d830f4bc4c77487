package com.bravano.vvportal.recharge;

import java.util.List;

/** Posted after a recharge: success and the coin tiers, if any. */
public class RechargeCoinsResult {
    public boolean success;
    public List<CoinTier> coins;

    public RechargeCoinsResult(boolean success, List<CoinTier> coins) {
        this.success = success;
        this.coins = coins;
    }
}
