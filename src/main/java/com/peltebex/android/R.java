package com.peltebex.android;

public final class R {
}
