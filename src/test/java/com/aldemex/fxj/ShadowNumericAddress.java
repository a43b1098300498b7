package com.aldemex.fxj;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInetAddressUtils;

import java.net.InetAddress;

/**
 * libcore's InetAddressUtils as on a phone: only an IP literal is a numeric address. Robolectric's
 * shadow parses with InetAddress.getByName, which also resolves host names, so the OSS SDK took
 * the upload host "localhost" for an IP and sent no Host header.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowNumericAddress extends ShadowInetAddressUtils {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        return address.matches("[0-9.]+|.*:.*") ? ShadowInetAddressUtils.parseNumericAddressNoThrow(address) : null;
    }
}
