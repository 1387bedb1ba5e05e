// Stand-in for AMap's weather forecast result (only live weather is asked for; none is made here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
    private String forecast;

    public String getForecastResult() {
        return forecast;
    }
}
