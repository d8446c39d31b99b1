/*
 * Keeps one shared volatile field, which starts as a DefaultFactory built with null.
 */
package com.google.android.gms.internal.base;

import app.shared.common.play.base.factory.DefaultFactory;

public final class zal {
    public static volatile zam a = new DefaultFactory(null);
}
