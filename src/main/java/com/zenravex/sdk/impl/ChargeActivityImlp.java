/*
 * Empty class with no members; the bridge class only stores and null-checks a reference to it.
 */
package com.zenravex.sdk.impl;

public class ChargeActivityImlp {
}
