package com.aldemex.fxj.event;

/**
 * 用户信息有变化（H5 调用 notifyUserInfoChange）
 */
public class UserInfoChangeEvent {
}
