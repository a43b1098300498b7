/*
 * Signals that the network is unavailable, and by default carries a localized message read from
 * string resources.
 */
package com.aldemex.fxj.fxjlibrary.http;

import com.aldemex.fxj.fxjlibrary.R;
import com.aldemex.fxj.fxjlibrary.util.PackageUtil;

public class NetworkException extends Exception {
    private static final long serialVersionUID = 4521612743569217432L;

    public NetworkException() {
        super(MESSAGE);
    }

    public NetworkException(String message) {
        super(message);
    }

    /**
     * The static field is filled in when the class loads, before any constructor runs, so the
     * no-argument constructor always sees the resource text.
     */
    private static String MESSAGE = PackageUtil.getString(R.string.network_is_not_available);

}
