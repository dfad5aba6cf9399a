/*
 * Forwards the city picked in the city selector straight to the main activity's setCity; nothing
 * else happens here.
 */
package com.bridalia.youfan.fragment;

import cityselect.CitySelector;

/**
 * 城市弹窗里选了城市：首页换成新城市并重新加载
 */
class CitySelectListener implements CitySelector.OnCitySelectListener {

    final MainFragmentActivity activity;

    CitySelectListener(MainFragmentActivity mainFragmentActivity) {
        this.activity = mainFragmentActivity;
    }

    @Override
    public void onCitySelect(String city) {
        activity.setCity(city);
    }
}
