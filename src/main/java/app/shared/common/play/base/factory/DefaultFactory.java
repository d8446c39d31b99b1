/*
 * Implements zam, which declares no methods, so the empty class body and constructor are all it
 * needs.
 */
package app.shared.common.play.base.factory;

import com.google.android.gms.internal.base.zam;

/**
 * Default executor factory installed in zal.a. The constructor argument is unused.
 */
public final class DefaultFactory implements zam {

    public DefaultFactory(Object unused) {
    }
}
