/*
 * Builds one JSON object per backend operation and posts it asynchronously with OkHttp, handing
 * the response to the caller's Callback. Most public methods add a "method" key naming the
 * operation and send through StartRequest to the single URL endpoint, where the server dispatches
 * on that key. GetReturnArea and AndroidSubMitReturnOrder instead go through StartNewRequest,
 * which appends a path to NewURL. No method blocks or returns a result, so responses and failures
 * reach only the Callback.
 */
package com.dalnotor.passenger.Util;

import com.alibaba.fastjson.JSONObject;
import com.dalnotor.passenger.Bean.NCBean;
import com.dalnotor.passenger.Bean.ReturnAreaBean;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpFactory {

    /**
     * Read from the system property passenger.url once, when the class loads, with a fallback
     * default; setting the property later does not change where requests go.
     */
    private static String URL = System.getProperty("passenger.url", "http://203.0.113.10:9011/InterFace.aspx");

    /**
     * StartNewRequest concatenates this directly with paths like app/GetReturnArea, so it must end
     * with a slash.
     */
    private static String NewURL = System.getProperty("passenger.newurl", "http://203.0.113.20:8808/");

    private HttpFactory()
    {

    }

    /**
     * Serializes obj to JSON text, posts it to URL with an application/json UTF-8 content type,
     * and queues the call so that it runs off the calling thread.
     */
    private static void StartRequest(Callback callBack,JSONObject obj)
    {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),obj.toString());
        Request request = new Request.Builder()
                .url(URL).post(requestBody)
                .build();
        // enqueue returns at once, and OkHttp later calls onResponse or onFailure on one of its
        // own threads, so callbacks that touch views must switch to the main thread.
        client.newCall(request).enqueue(callBack);
    }

    /*
     * 新API的请求方法，请求地址为 NewURL + API
     */
    private static void StartNewRequest(Callback callBack, String API, JSONObject obj)
    {
        // Uses the same body and content type as StartRequest, but targets NewURL + API, so the
        // path picks the operation and obj needs no method key.
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"),obj.toString());
        Request request = new Request.Builder()
                .url(NewURL + API).post(requestBody)
                .build();
        client.newCall(request).enqueue(callBack);
        
    }

    /*
     * 获取还车区域信息
     */
    public static void GetReturnArea(double lng, double lat, String areacode, Callback callBack) {

        // The arguments arrive longitude first, but each value is stored under its own key, so
        // GetReturnArea(121.5, 31.2, code, cb) sends latitude 31.2 and longitude 121.5.
        JSONObject obj = new JSONObject();
        obj.put("latitude", lat);
        obj.put("longitude", lng);
        obj.put("area", areacode);

        StartNewRequest(callBack, "app/GetReturnArea", obj);
    }

    /*
     * 向后台传递乘客的推送id信息
     */
    public static void UpLoadJPushID(String p, String id, Callback callBack) {

        // p and id are passed through unchanged under keys of the same names.
        JSONObject obj = new JSONObject();
        obj.put("method","UpLoadJPushID");
        obj.put("p",p);
        obj.put("id", id);

        StartRequest(callBack, obj);

    }

    /*
     * 获取行程费用
     */
    public static void GetCheFei(String code, int dis, int dur, String s, String e, Callback callBack) {

        // dis and dur go out as JSON integers, and code, s and e go out as strings; the fee result
        // arrives only through the callback.
        JSONObject obj = new JSONObject();
        obj.put("method","GetCheFei");
        obj.put("code",code);
        obj.put("dis",dis);
        obj.put("dur",dur);
        obj.put("s",s);
        obj.put("e",e);

        StartRequest(callBack,obj);

    }

    /**
     * Removes entries with phone and driver, AddPDBlackList adds serial to that pair, and
     * GetPDBlackList sends phone alone.
     */
    public static void RemovePDBlackList(String phone, String driver, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","RemovePDBlackList");
        obj.put("phone",phone);
        obj.put("driver",driver);

        StartRequest(callBack,obj);
    }

    public static void AddPDBlackList(String serial, String phone, String driver, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AddPDBlackList");
        obj.put("phone",phone);
        obj.put("serial", serial);
        obj.put("driver", driver);

        StartRequest(callBack,obj);
    }

    public static void GetPDBlackList(String phone, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetPDBlackList");
        obj.put("phone", phone);

        StartRequest(callBack, obj);
    }

    /**
     * Every argument except the callback is copied under a key equal to its parameter name, with
     * versioncode as a JSON integer. Key order in the body differs from parameter order, which
     * does not matter in a JSON object.
     */
    public static void AddPFeedBack(String versionname,int versioncode,String phone,String brand,String display,String fingerprint,
                                    String manufacturer,String model,String androidversion,String imei,String cpuabi,String content,
                                    Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AddPFeedBack");
        obj.put("versionname",versionname);
        obj.put("versioncode",versioncode);
        obj.put("brand",brand);
        obj.put("display",display);
        obj.put("phone",phone);
        obj.put("manufacturer",manufacturer);
        obj.put("fingerprint",fingerprint);
        obj.put("model",model);
        obj.put("androidversion",androidversion);
        obj.put("imei",imei);
        obj.put("cpuabi",cpuabi);
        obj.put("content",content);

        StartRequest(callBack,obj);
    }

    /**
     * This has the same body shape as the three-argument GetAllTaxiLocation; only the method value
     * differs.
     */
    public static void GetTaxiLocation(String adcode, double lat, double lng,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetTaxiLocation");
        obj.put("adcode",adcode);
        obj.put("lat",lat);
        obj.put("lng",lng);

        StartRequest(callBack,obj);
    }

    /**
     * loadcount goes out as an integer alongside phone, and AndroidGetAllOrders sends the same
     * pair plus flag.
     */
    public static void AndroidGetOrders(String phone,int loadcount,Callback callBack) {

        JSONObject obj = new JSONObject();
        obj.put("method","AndroidGetOrders");
        obj.put("loadcount",loadcount);
        obj.put("phone",phone);

        StartRequest(callBack,obj);
    }

    public static void AndroidGetAllOrders(String phone,int loadcount,int flag,Callback callBack) {

        JSONObject obj = new JSONObject();
        obj.put("method","AndroidGetAllOrders");
        obj.put("loadcount",loadcount);
        obj.put("phone",phone);
        // The flag parameter is sent under the key version.
        obj.put("version",flag);

        StartRequest(callBack,obj);
    }

    public static void AndroidFinishOrder(String phone,String serial,Callback callBack) {

        JSONObject obj = new JSONObject();
        obj.put("method","AndroidFinishOrder");
        // Phone and serial go under the short keys p and s.
        obj.put("p",phone);
        obj.put("s",serial);

        StartRequest(callBack,obj);
    }

    public static void GetAllTaxiLocation(String adcode, double lat, double lng,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetAllTaxiLocation");
        obj.put("adcode",adcode);
        obj.put("lat",lat);
        obj.put("lng",lng);
        
        StartRequest(callBack,obj);
    }

    /**
     * This overload keeps the same Java name but sends the method value GetAllTaxiLocationv2.
     * Besides phone, adcode and coordinates, it maps ser to p, start_name to c, dst_name to d and
     * area to t, so swapped string arguments would land under the wrong keys.
     */
    public static void GetAllTaxiLocation(String adcode, String phone, String ser, String start_name, String dst_name, String area, double lat, double lng, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetAllTaxiLocationv2");
        obj.put("phone",phone);
        obj.put("adcode",adcode);
        obj.put("lat",lat);
        obj.put("lng",lng);
        obj.put("p", ser);
        obj.put("c", start_name);
        obj.put("d", dst_name);
        obj.put("t", area);

        StartRequest(callBack,obj);
    }


    /**
     * crc is a long sent as a JSON number under CRC, and sha is a string under SHA.
     */
    public static void Check(long crc, String sha, Callback callBack) {

        JSONObject obj = new JSONObject();
        obj.put("method","Check");
        obj.put("CRC", crc);
        obj.put("SHA", sha);

        StartRequest(callBack,obj);
    }

    public static void GetConfirmCode(String phone,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetConfirmCode");
        obj.put("phone", phone);

        StartRequest(callBack,obj);
    }

    /**
     * nc must not be null, because four of its fields are read here: nc_token, sessionid, sig and
     * scene become nc, se, si and sc.
     */
    public static void GetConfirmCodeByNC(String phone, NCBean nc,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetConfirmCodeByNC");
        obj.put("phone", phone);
        obj.put("nc", nc.nc_token);
        obj.put("se", nc.sessionid);
        obj.put("si", nc.sig);
        obj.put("sc", nc.scene);

        StartRequest(callBack,obj);
    }

    public static void GetConfirmCodeByTencent(String phone,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetConfirmCodeByTencent");
        obj.put("phone", phone);

        StartRequest(callBack,obj);
    }

    public static void GetVoiceConfirmCodeByTencent(String phone,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","GetVoiceConfirmCodeByTencent");
        obj.put("phone", phone);

        StartRequest(callBack,obj);
    }

    public static void CheckAppUpdate(String p, Callback callBack) {

        JSONObject obj = new JSONObject();
        // The server receives CheckAPPUpdate with a capital APP, which differs from this Java
        // method's name.
        obj.put("method","CheckAPPUpdate");
        obj.put("p", p);

        StartRequest(callBack,obj);
    }

    /**
     * szw travels under count and u under cardata, while orgid and region are JSON numbers.
     */
    public static void AndroidReSubMitOrder(String phone, String serial, long orgid, long region, int szw, String u, double lat, double lng, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AndroidReSubMitOrder");
        obj.put("phone", phone);
        obj.put("serial", serial);
        obj.put("cardata", u);
        obj.put("lat", lat);
        obj.put("lng", lng);
        obj.put("orgid",orgid);
        obj.put("region",region);
        obj.put("count",szw);

        StartRequest(callBack,obj);
    }

    /**
     * This sends the same method value as AndroidSubMitOrder, adding elat, elng and e to p, car,
     * lat, lng, s and c.
     */
    public static void AndroidSubMitNetOrder(String p, String car, double lat, double lng, double elat, double elng, String s, String e, String c, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","NewAndroidSubMitOrder");
        obj.put("p", p);
        obj.put("car", car);
        obj.put("lat", lat);
        obj.put("lng", lng);
        obj.put("elat", elat);
        obj.put("elng", elng);
        obj.put("s", s);
        obj.put("e", e);
        obj.put("c", c);

        StartRequest(callBack,obj);
    }

    /**
     * There is no method key, because the request goes to app/AndroidSubMitReturnOrder. ret must
     * not be null: its name, latitude, longitude, areacode and orgid fill eloc, elat, elng, earea
     * and orgid, and type is always the string Android.
     */
    public static void AndroidSubMitReturnOrder(String p, double lat, double lng, String s, String c, ReturnAreaBean.AreaInfo ret, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("p", p);
        obj.put("lat", lat);
        obj.put("lng", lng);
        obj.put("s", s);
        obj.put("c", c);
        obj.put("eloc", ret.name);
        obj.put("elat", ret.latitude);
        obj.put("elng", ret.longitude);
        obj.put("earea", ret.areacode);
        obj.put("orgid", ret.orgid);
        obj.put("type", "Android");

        StartNewRequest(callBack,"app/AndroidSubMitReturnOrder",obj);
    }

    /**
     * The body is AndroidSubMitNetOrder's without elat, elng and e, under the same method value.
     */
    public static void AndroidSubMitOrder(String p, String car, double lat, double lng, String s, String c,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","NewAndroidSubMitOrder");
        obj.put("p", p);
        obj.put("lat", lat);
        obj.put("lng", lng);
        obj.put("s", s);
        obj.put("c", c);
        obj.put("car", car);

        StartRequest(callBack,obj);
    }

    /**
     * GetOrderISRobed below sends the same method value, so the two differ only in whether orgid
     * and region are present.
     */
    public static void AndroidGetOrderISRobed(String phone, String serial,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AndroidGetOrderISRobed");
        obj.put("phone", phone);
        obj.put("serial", serial);

        StartRequest(callBack,obj);
    }

    public static void GetOrderISRobed(String phone,String serial,long orgid,long region,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AndroidGetOrderISRobed");
        obj.put("phone", phone);
        obj.put("serial", serial);
        obj.put("orgid",orgid);
        obj.put("region",region);

        StartRequest(callBack,obj);
    }

    public static void AndroidGetOrderState(String sr, long org, long region, Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AndroidGetOrderState");
        // sr goes under serial and org under orgid.
        obj.put("serial", sr);
        obj.put("orgid", org);
        obj.put("region", region);

        StartRequest(callBack,obj);
    }

    public static void  AndroidGetDriverLocation(String phone, String number,Callback callBack)
    {
        JSONObject obj = new JSONObject();
        obj.put("method","AndroidGetDriverLocation");
        obj.put("phone", phone);
        // The number parameter is sent under the key driver.
        obj.put("driver", number);

        StartRequest(callBack,obj);
    }

    /**
     * serial comes before phone here, unlike AndroidFinishOrder and AndroidGetOrderISRobed, so
     * swapped arguments would each be sent under the other's key.
     */
    public static void AndroidCancelOrder(String serial, String phone, long orgid, long region,Callback callBack) {
        JSONObject obj = new JSONObject();
        obj.put("method","AndroidCancelOrder");
        obj.put("phone", phone);
        obj.put("serial", serial);
        obj.put("orgid",orgid);
        obj.put("region",region);

        StartRequest(callBack,obj);
    }

    /**
     * p is sent under phone; PCheckUnFinishOrderV2 sends the same body, with its own name as the
     * method value.
     */
    public static void PCheckUnFinishOrder(String p,Callback callBack) {

        JSONObject obj = new JSONObject();
        obj.put("method","PCheckUnFinishOrder");
        obj.put("phone", p);

        StartRequest(callBack,obj);
    }

    public static void PCheckUnFinishOrderV2(String p,Callback callBack) {

        JSONObject obj = new JSONObject();
        obj.put("method","PCheckUnFinishOrderV2");
        obj.put("phone", p);

        StartRequest(callBack,obj);
    }

}
