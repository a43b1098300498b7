package com.aldemex.fxj.bean;

/**
 * 首页消息。
 */
public class MessangeBean {
}
