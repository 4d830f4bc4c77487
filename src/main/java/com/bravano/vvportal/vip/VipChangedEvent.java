package com.bravano.vvportal.vip;

/** Posted when the user's VIP state changed. */
public class VipChangedEvent {
}
