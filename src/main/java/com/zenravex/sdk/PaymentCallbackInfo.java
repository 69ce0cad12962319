package com.zenravex.sdk;

/**
 * What the game's Handler would receive after a payment. PersonalcenterActivityImpl keeps a slot
 * for one; no payment in this code sends it.
 */
public class PaymentCallbackInfo {
}
