// Stand-in for AMap's input tips (Gaode's servers): places whose name holds the keyword, from the places
// data; those in the city first (only those with the city limit), then nearest first; posted to the main Looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Places.Place> hits = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (!query.keyword.isEmpty() && p.name.contains(query.keyword)
                    && (!query.cityLimit || Places.inCity(p, query.city))) {
                hits.add(p);
            }
        }
        if (query.location != null) {
            Places.sortByDistance(hits, query.location);
        }
        hits.sort(Comparator.comparing(p -> !Places.inCity(p, query.city)));
        List<Tip> tips = new ArrayList<>();
        for (Places.Place p : hits) {
            tips.add(new Tip(p.id, p.name, p.region(), p.address, p.point()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
    }
}
