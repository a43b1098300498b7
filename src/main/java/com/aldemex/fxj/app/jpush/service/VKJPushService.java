/*
 * Subclasses JPush's JCommonService unchanged, giving the app its own service class for the SDK.
 */
package com.aldemex.fxj.app.jpush.service;

import cn.jpush.android.service.JCommonService;

public class VKJPushService extends JCommonService {
}
