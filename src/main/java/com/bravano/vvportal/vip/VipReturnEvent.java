package com.bravano.vvportal.vip;

/**
 * Bus event (EventBus): the purchase records opened from the VIP pages were closed; the VIP page
 * that opened them takes them away.
 */
public class VipReturnEvent {
}
