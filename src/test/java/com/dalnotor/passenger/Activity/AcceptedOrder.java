package com.dalnotor.passenger.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.alibaba.fastjson.JSON;
import com.dalnotor.passenger.Bean.GetOrderISRobedBean;
import com.dalnotor.passenger.Bean.SubMitOrderResultBean;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** An order taxi DRIVER accepted, fetched as WaitForAnswerActivity does, with the extras it hands on. */
class AcceptedOrder {
    static final String PASSENGER = "13800000001", DRIVER = "13900000001";
    final SubMitOrderResultBean submitted;
    final GetOrderISRobedBean bean;
    final String serial;

    /** Logs in, submits at 唐山市中心医院, lets the driver accept and step the order to ctype (0 = none). */
    AcceptedOrder(int ctype) {
        Context app = RuntimeEnvironment.getApplication();
        new LocalSetting(app, "UserState").PutString("PhoneNumber", PASSENGER);
        // The host's media player plays any sound (the alert tone) for 400 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        submitted = JSON.parseObject(body(cb -> HttpFactory.AndroidSubMitOrder(PASSENGER, "[\"" + DRIVER + "\"]",
                39.6335, 118.1780, "唐山市中心医院", "130203", cb)), SubMitOrderResultBean.class);
        serial = StandInServer.accept(DRIVER);
        if (ctype > 0) StandInServer.driver("DriverOrderState", "driver", DRIVER, "serial", serial, "ctype", ctype);
        bean = JSON.parseObject(body(cb -> HttpFactory.GetOrderISRobed(PASSENGER, serial, submitted.orgid, submitted.ac, cb)),
                GetOrderISRobedBean.class);
    }

    /** The Intent WaitForAnswerActivity starts OrderDetailActivity with. */
    Intent detail() {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("Serial", serial)
                .putExtra("orgid", submitted.orgid).putExtra("region", submitted.ac).putExtra("OrderBean", bean);
    }

    /** Idles the main looper one second of its clock at a time until the condition holds. */
    static void until(BooleanSupplier condition) {
        StandInServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    static String body(Consumer<Callback> request) {
        CompletableFuture<String> reply = new CompletableFuture<>();
        request.accept(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                reply.complete(response.body().string());
            }
        });
        return reply.join();
    }
}
