package com.aldemex.fxj.poster.bean;

import com.aldemex.fxj.fxjlibrary.model.StateBase;

/**
 * 海报分享记录（poster/mark 的 data）。
 */
public class SharingSuccessBean extends StateBase {
}
