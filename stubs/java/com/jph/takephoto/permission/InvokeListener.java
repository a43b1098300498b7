/*
 * Stand-in for TakePhoto 4.x com.jph.takephoto.permission.InvokeListener, which Maven Central does
 * not serve.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/** Asked before each TakePhoto call made through TakePhotoInvocationHandler; GRANTED lets it run. */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
