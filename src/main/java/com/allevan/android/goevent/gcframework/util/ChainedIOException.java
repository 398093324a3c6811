/*
 * An IOException with an optional cause, whose string form is the localized message followed by
 * the cause.
 */
package com.allevan.android.goevent.gcframework.util;

import java.io.IOException;

public final class ChainedIOException extends IOException {

    public ChainedIOException(final String msg) {
        super(msg);
    }

    public ChainedIOException(final String msg, final Throwable cause) {
        super(msg);
        initCause(cause);
    }

    @Override
    public final String toString() {
        // With no cause the string is just the localized message, without the class-name prefix
        // that Throwable's default adds.
        if (getCause() != null) {
            return getLocalizedMessage() + ": " + getCause();
        }

        return getLocalizedMessage();
    }

}
