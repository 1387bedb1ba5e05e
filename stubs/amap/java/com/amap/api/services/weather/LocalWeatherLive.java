// Stand-in for AMap's live weather: the weather text, e.g. "小雨".
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String weather;

    LocalWeatherLive(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }
}
