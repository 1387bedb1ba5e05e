// Stand-in for AMap's weather search (Gaode's servers): the live weather of an area of the places data
// ("" for an area it lacks), posted to the main Looper.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        String weather = "";
        for (Places.Place p : Places.all()) {
            if (Places.inCity(p, query.city)) {
                weather = p.area().weather;
                break;
            }
        }
        LocalWeatherLiveResult result = new LocalWeatherLiveResult(new LocalWeatherLive(weather));
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onWeatherLiveSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
