/*
 * Extends IBaseView with one callback that receives a ChannelArriveBean.
 */
package com.aldemex.fxj.view;

import com.aldemex.fxj.bean.ChannelArriveBean;

public interface ChannelArriveView extends IBaseView {
    void channelArriveRequseSuccess(ChannelArriveBean bean);
}
