package com.peltebex.android;

/**
 * Empty. No attribute identifiers are declared in this class.
 */
public final class R$attr {
}
