package com.google.android.gms.internal.base;

/**
 * Executor-factory type held by zal.a.
 */
public interface zam {
}
