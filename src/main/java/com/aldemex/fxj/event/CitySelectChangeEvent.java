/*
 * Both values are final, so an event cannot change after it is sent; note that the constructor
 * takes the name before the id.
 */
package com.aldemex.fxj.event;

/**
 * 城市切换事件，城市列表选择城市后发送
 */
public class CitySelectChangeEvent {
    //城市名称
    private final String cityName;
    //城市编码
    private final String cityId;

    public CitySelectChangeEvent(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }
}
