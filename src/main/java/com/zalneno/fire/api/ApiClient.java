/*
 * Sends every backend request of the app through one lazily built Retrofit service and delivers
 * each reply to a caller-supplied RxJava observer on the Android main thread. Most methods pack
 * their arguments into a map holding a "cmd" name and a "params" map of strings, then pass the
 * resulting Observable to the shared request helper. The rest call dedicated service methods with
 * plain arguments or build multipart forms for image uploads. One OkHttp client adds the stored
 * bearer token, falls back to the disk cache when offline and wraps online response bodies so
 * progress reaches the listener last given to download.
 */
package com.zalneno.fire.api;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.ActiveBaoRecord;
import com.zalneno.fire.data.AddressData;
import com.zalneno.fire.data.AfterFun;
import com.zalneno.fire.data.AgentInfo;
import com.zalneno.fire.data.AliOrderStr;
import com.zalneno.fire.data.ApproveTaskInfo;
import com.zalneno.fire.data.ApproveTaskList;
import com.zalneno.fire.data.AutoSign;
import com.zalneno.fire.data.BillData;
import com.zalneno.fire.data.CheckPwd;
import com.zalneno.fire.data.CheckVersion;
import com.zalneno.fire.data.ChuangYeJinRecordItem;
import com.zalneno.fire.data.Config;
import com.zalneno.fire.data.CreditInfo;
import com.zalneno.fire.data.DivInfo;
import com.zalneno.fire.data.DivList;
import com.zalneno.fire.data.ExecuteTask;
import com.zalneno.fire.data.ExpressData;
import com.zalneno.fire.data.FutureProfitRecordItem;
import com.zalneno.fire.data.HomeMessage;
import com.zalneno.fire.data.HomeMessageDetail;
import com.zalneno.fire.data.IndexData;
import com.zalneno.fire.data.InviteData;
import com.zalneno.fire.data.JiHuoBaoRecordItem;
import com.zalneno.fire.data.JinZuanSale;
import com.zalneno.fire.data.JinZuanSaleCount;
import com.zalneno.fire.data.JinZuanSaleRecordItem;
import com.zalneno.fire.data.JoinTaskList;
import com.zalneno.fire.data.LoginData;
import com.zalneno.fire.data.ManageTaskItem;
import com.zalneno.fire.data.ManageTaskList;
import com.zalneno.fire.data.MemberList;
import com.zalneno.fire.data.MemberPrice;
import com.zalneno.fire.data.MyData;
import com.zalneno.fire.data.MyUserInfo;
import com.zalneno.fire.data.MyWallet;
import com.zalneno.fire.data.MyWalletList;
import com.zalneno.fire.data.NewComerBenefit;
import com.zalneno.fire.data.OpenYuFu;
import com.zalneno.fire.data.OperateCount;
import com.zalneno.fire.data.OperationData;
import com.zalneno.fire.data.OrderItem;
import com.zalneno.fire.data.OrderList;
import com.zalneno.fire.data.OrderStr;
import com.zalneno.fire.data.PayShopOrder;
import com.zalneno.fire.data.PlaceShopOrder;
import com.zalneno.fire.data.ProList;
import com.zalneno.fire.data.PunkClock;
import com.zalneno.fire.data.RechargeFy;
import com.zalneno.fire.data.SetInfo;
import com.zalneno.fire.data.ShakeAfterFun;
import com.zalneno.fire.data.ShakeGameFun;
import com.zalneno.fire.data.ShakeInfo;
import com.zalneno.fire.data.ShopData;
import com.zalneno.fire.data.ShopDetail;
import com.zalneno.fire.data.ShopOrderInfo;
import com.zalneno.fire.data.ShopTimeData;
import com.zalneno.fire.data.ShouFu;
import com.zalneno.fire.data.StockLock;
import com.zalneno.fire.data.StockPriceItem;
import com.zalneno.fire.data.TaskData;
import com.zalneno.fire.data.TaskPay;
import com.zalneno.fire.data.TaskStep1;
import com.zalneno.fire.data.TaskStep2;
import com.zalneno.fire.data.TaskStep3;
import com.zalneno.fire.data.TaskSteps;
import com.zalneno.fire.data.TaskTimes;
import com.zalneno.fire.data.TaskTypes;
import com.zalneno.fire.data.Team;
import com.zalneno.fire.data.Topup;
import com.zalneno.fire.data.Topups;
import com.zalneno.fire.data.TradeInfo;
import com.zalneno.fire.data.TradeOrder;
import com.zalneno.fire.data.UnifiedOrder;
import com.zalneno.fire.data.UserData;
import com.zalneno.fire.data.Version;
import com.zalneno.fire.data.WithdrawCYJItem;
import com.zalneno.fire.data.Withdraws;
import com.zalneno.fire.data.XSTaskList;
import com.zalneno.fire.data.YuFuSwitch;
import com.zalneno.fire.data.YueRecord;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    // 缓存设置超时
    public static final int CACHE_STALE_SHORT = 1;
    // 缓存替换失败时 超时
   public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7; // 7天
    /**
     * Read once when the class loads, from the system property fire.image_base, with the built-in
     * address as the fallback. Because it is public, static and non-final, it can be reassigned at
     * run time, and code that reads it afterwards gets the new value.
     */
    public static String IMAGE_BASE = System.getProperty("fire.image_base", "https://image-server.example/");
    //请求的基本 host
    private static final String BASE_URL = System.getProperty("fire.base_url", "https://main-server.example/app/");
    /**
     * Volatile is what makes the double-checked locking in get() hold. A thread that sees a
     * non-null reference also sees the instance's fully initialized apiService field rather than a
     * partly constructed object.
     */
    private static volatile ApiClient apiClient;
    /**
     * Assigned once in the constructor and never replaced. Each public method below ends by
     * calling one of its methods, which only builds a cold Observable; nothing is sent until
     * request subscribes to it.
     */
    private ApiService apiService;
    /**
     * Shared by all calls. Only download and clearDownloadListener write it, while the interceptor
     * reads it on OkHttp threads. Every online response body is wrapped, so a listener set here
     * also gets progress from any other response read while it is set. A second download replaces
     * the first one's listener.
     */
    private ProgressResponseBody.DownloadListener downloadListener;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from each building a client, which would
     * open two HTTP caches on the same directory.
     */
    public static ApiClient get() {
        if (apiClient == null) {
            synchronized (ApiClient.class) {
                // Only the first thread to take the lock while the field is still null gets here.
                // Building the instance also builds the OkHttp client and opens its disk cache.
                if (apiClient == null) {
                    apiClient = new ApiClient();
                }
            }
        }
        // Every caller receives this same instance, so the client, its cache and its download
        // listener are shared across the whole process.
        return apiClient;
    }

    /**
     * Private, so get() is the only way to obtain an instance. Retrofit tries converter factories
     * in the order they were added. The scalars converter therefore handles String and primitive
     * bodies as plain text, and Gson takes everything else, including the Result wrappers. The
     * RxJava2 adapter is what lets service methods return Observable.
     */
    private ApiClient() {
        // Relative service paths resolve against BASE_URL. Retrofit throws
        // IllegalArgumentException while building if the base URL does not end in a slash, so a
        // value supplied through the fire.base_url property has to keep the trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(initOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // retrofit.create accepts only an interface. It returns a proxy whose methods are parsed
        // from their annotations when first used.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The cache directory comes from the context of MyApp.get(), so the first ApiClient.get()
     * depends on the application object already being available.
     */
    private OkHttpClient initOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Each log line goes to logcat at warning level under the fixed tag, whatever the
                // build type.
                Log.w("OKHttp -> ", message);
            }
        });
        // 只记录请求行，避免令牌和密码写入日志
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // cache
        File cacheFile = new File(MyApp.get().getApplicationContext().getCacheDir(), "HttpCache");
        // 30 MiB
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 30);

        // The same interceptor instance is registered twice. As an application interceptor it runs
        // once per call, even for calls answered from the cache. As a network interceptor it runs
        // again for each request that reaches the server, below OkHttp's cache layer, so the
        // headers it rewrites there are what the cache sees when storing the response. Connection
        // failures are retried silently. Only the connect timeout is set, to 15 seconds; read and
        // write timeouts keep OkHttp's defaults.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 对一些请求增添请求头。
            Request.Builder requestBuilder = request.newBuilder();

            // Read from shared preferences on every request instead of being held by the client. A
            // token saved after login, or removed at logout, therefore applies from the next call
            // without rebuilding Retrofit.
            String spToken = SPUtils.getInstance().getString("sp_token");
            // This is a plain substring test on the whole URL, query string included. Any URL
            // containing "/auth/" goes out without the header, as does every request while no
            // token is stored. header() replaces rather than appends, so the second pass as a
            // network interceptor still leaves a single Authorization header.
            if (!request.url().toString().contains("/auth/") && !TextUtils.isEmpty(spToken)) {
                requestBuilder.header("Authorization", "Bearer " + spToken);
            }

            // With FORCE_CACHE, OkHttp answers only from the disk cache. If nothing usable is
            // stored, it returns a synthetic 504 response without touching the network, and that
            // response still comes back through the rest of this method.
            if (!NetworkUtils.isConnected()) {
                requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            }

            // Built once and used for two things: it is passed to proceed, and below it supplies
            // the Cache-Control value. Both therefore see the same directives.
            Request newReq = requestBuilder.build();

            // At the application level this call reaches OkHttp's cache and then the network; at
            // the network level it reaches the server. An IOException thrown here propagates out
            // of intercept and ends, through Retrofit, in the observer's onError.
            Response response = chain.proceed(newReq);

            // This check decides only how the response is rewritten. It does not test whether the
            // response came from the network or from the cache.
            if (NetworkUtils.isConnected()) {
                // 如果有网络 从服务器获得最新的数据
                String cacheControl = newReq.cacheControl().toString();
                return response.newBuilder().header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        // 回调下载进度
                        .body(new ProgressResponseBody(response.body(), new ProgressResponseBody.ProgressListener() {
                            // Runs on whichever thread reads the body, which is not necessarily
                            // the main thread. A listener that updates views has to switch threads
                            // itself.
                            @Override
                            public void update(long bytesRead, long contentLength, boolean done) {
                                // The field is read on every update. Registering a new listener or
                                // clearing it mid-transfer therefore takes effect from the next
                                // tick. The done flag is passed through unchanged.
                                if (downloadListener != null) {
                                    // Progress is a whole percentage, computed in long arithmetic
                                    // before the cast. For example, 512 bytes read of 2048 gives
                                    // 100 * 512 / 2048 = 25. An empty or unknown length (0, -1)
                                    // reports 0.
                                    downloadListener.update(contentLength > 0 ? (int) (100 * bytesRead / contentLength) : 0, done);
                                }
                            }
                        }))
                        .build();
            } else {
                // 如果没网络 则从获取本地缓存
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_LONG)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * Every public method ends here. Subscribing starts the HTTP call on the io scheduler, and
     * results and errors are delivered on the main thread. Disposal runs on an io thread, so
     * cancelling the call stays off the main thread. Nothing is returned, so the Disposable handed
     * to the observer's onSubscribe is the only handle for cancelling.
     */
    private <T> void request(Observable<T> observable, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Command calls all follow this shape: an outer map with exactly the keys cmd and params,
     * where params holds only strings. Here cmd "sendphonecode" carries the phone number and
     * stype. The Void payload type means the Result carries no typed data.
     */
    public void authSms(String sssphone, String stype, Observer<Result<Void>> subscriber) {
        // The numbers given to these HashMap constructors are only initial-capacity hints. A map
        // still accepts more entries than that and simply grows.
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(2);
        params.put("sssphone", sssphone);
        params.put("stype", stype);
        // The cmd value names the operation inside the request body, and in every command method
        // it is a fixed literal.
        paramer.put("cmd", "sendphonecode");
        paramer.put("params", params);
        request(apiService.authSms(paramer), subscriber);
    }

    /**
     * Sends the phone number and SMS code under cmd "ssslogin". Nothing in this class saves a
     * token, and the interceptor only reads sp_token. What the caller does with the LoginData
     * therefore decides whether later requests carry an Authorization header.
     */
    public void authLogin(String sssphone, String phonecode, Observer<Result<LoginData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(2);
        params.put("sssphone", sssphone);
        params.put("phonecode", phonecode);
        paramer.put("cmd", "ssslogin");
        paramer.put("params", params);
        request(apiService.authLogin(paramer), subscriber);
    }

    /**
     * Page number and size are sent as strings exactly as passed, so formatting and range are up
     * to the caller. authCode goes in the body beside them, independent of the Authorization
     * header the interceptor may add.
     */
    public void indexData(String authCode,String pagenum,String pagesize ,Observer<Result<IndexData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(3);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        paramer.put("cmd", "getssshomedata");
        paramer.put("params", params);
        request(apiService.indexData(paramer), subscriber);
    }

    /**
     * Sends six values under cmd "getshopdata". Every argument is put into the map even when null
     * or empty, since HashMap accepts null values, so an unused filter still appears as a key.
     */
    public void shopData(String authCode,String shopcolumn,String pagenum,String pagesize ,String fytitle,String shoptype,Observer<Result<ShopData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(6);
        params.put("authCode",authCode);
        params.put("shopcolumn", shopcolumn);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("fytitle", fytitle);
        params.put("shoptype", shoptype);
        paramer.put("cmd", "getshopdata");
        paramer.put("params", params);
        request(apiService.shopData(paramer), subscriber);
    }

    /**
     * Uses the same column and paging values as shopData but without the title and type filters,
     * under cmd "getshoptimedata".
     */
    public void shopTimeData(String authCode,String shopcolumn,String pagenum,String pagesize,Observer<Result<ShopTimeData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(4);
        params.put("authCode",authCode);
        params.put("shopcolumn", shopcolumn);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        paramer.put("cmd", "getshoptimedata");
        paramer.put("params", params);
        request(apiService.shopTimeData(paramer), subscriber);
    }

    /**
     * The shop id is forwarded without any check, so an empty or null id is sent just as it is.
     */
    public void getShopById(String authCode,String shopid, Observer<Result<ShopDetail>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(2);
        params.put("authCode",authCode);
        params.put("shopid", shopid);
        paramer.put("cmd", "getshopbyid");
        paramer.put("params", params);
        request(apiService.getShopById(paramer), subscriber);
    }

    /**
     * Only authCode is sent, under cmd "getshopshakeinfo". The empty-looking params map is still
     * created, so the body keeps the same two-key shape as every other command.
     */
    public void getshopshakeinfo(String authCode, Observer<Result<ShakeInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(2);
        params.put("authCode",authCode);
        paramer.put("cmd", "getshopshakeinfo");
        paramer.put("params", params);
        request(apiService.getshopshakeinfo(paramer), subscriber);
    }

    /**
     * Sends shakeid and scount as strings under cmd "shakegamefun". shakeafterfun below takes the
     * same shakeid without a count.
     */
    public void shakegamefun(String authCode,String shakeid,String scount, Observer<Result<ShakeGameFun>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("shakeid", shakeid);
        params.put("scount", scount);
        paramer.put("cmd", "shakegamefun");
        paramer.put("params", params);
        request(apiService.shakegamefun(paramer), subscriber);
    }

    /**
     * Uses the same map as shakegamefun minus scount, sent under cmd "shakeafterfun".
     */
    public void shakeafterfun(String authCode,String shakeid, Observer<Result<ShakeAfterFun>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("shakeid", shakeid);
        paramer.put("cmd", "shakeafterfun");
        paramer.put("params", params);
        request(apiService.shakeafterfun(paramer), subscriber);
    }

    /**
     * All eight values go into one params map under cmd "insertaddress": the three region levels,
     * street address, name, phone, addressid and authCode. The same command is sent whatever
     * addressid holds.
     */
    public void insertaddress(String authCode,String shopname, String shopregion1, String shopregion2, String shopregion3, String shopaddress, String shopphone, String addressid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(8);
        params.put("authCode",authCode);
        params.put("shopname", shopname);
        params.put("shopregion1", shopregion1);
        params.put("shopregion2", shopregion2);
        params.put("shopregion3", shopregion3);
        params.put("shopaddress", shopaddress);
        params.put("shopphone", shopphone);
        params.put("addressid", addressid);
        paramer.put("cmd", "insertaddress");
        paramer.put("params", params);
        request(apiService.insertAddress(paramer), subscriber);
    }

    /**
     * No paging values are sent, unlike the other list commands, so the body is just authCode
     * under cmd "getaddresslist".
     */
    public void getAddressList(String authCode, Observer<Result<AddressData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(2);
        params.put("authCode",authCode);
        paramer.put("cmd", "getaddresslist");
        paramer.put("params", params);
        request(apiService.getAddressList(paramer), subscriber);
    }

    /**
     * Forwards stype and addressid as given under cmd "editaddress". The reply carries no data, so
     * an updated list has to come from a separate getAddressList call.
     */
    public void editAddress(String authCode,String stype, String addressid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("stype", stype);
        params.put("addressid", addressid);
        paramer.put("cmd", "editaddress");
        paramer.put("params", params);
        request(apiService.editAddress(paramer), subscriber);
    }

    /**
     * Sends the shop id under cmd "getshoporderinfo". placeshoporder later sends shopid again,
     * together with a model id, address id and price.
     */
    public void getShopOrderInfo(String authCode,String shopid, Observer<Result<ShopOrderInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("shopid", shopid);
        paramer.put("cmd", "getshoporderinfo");
        paramer.put("params", params);
        request(apiService.getShopOrderInfo(paramer), subscriber);
    }

    /**
     * Pages messages with pagenum and pagesize, filtered by mtype, under cmd "getssshomemessage".
     * getssshomemessagebyid below fetches a single message by messageid.
     */
    public void getssshomemessage(String authCode,String pagenum,String pagesize,String mtype, Observer<Result<HomeMessage>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("mtype", mtype);
        paramer.put("cmd", "getssshomemessage");
        paramer.put("params", params);
        request(apiService.getssshomemessage(paramer), subscriber);
    }

    public void getssshomemessagebyid(String authCode,String messageid, Observer<Result<HomeMessageDetail>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("messageid", messageid);
        paramer.put("cmd", "getssshomemessagebyid");
        paramer.put("params", params);
        request(apiService.getssshomemessagebyid(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getsssnewcomerbenefits"; the reply is a NewComerBenefit.
     */
    public void getsssnewcomerbenefits(String authCode, Observer<Result<NewComerBenefit>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getsssnewcomerbenefits");
        paramer.put("params", params);
        request(apiService.getsssnewcomerbenefits(paramer), subscriber);
    }

    /**
     * This is the first of three payment-order requests that send the same selectmid and duration
     * pair under different commands. Of the three, only dounifiedOrder adds buytype.
     * getmemberprice sends the same pair too.
     */
    public void getOrderStr(String authCode,String selectmid,String duration, Observer<Result<OrderStr>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("selectmid", selectmid);
        params.put("duration", duration);
        paramer.put("cmd", "getOrderStr");
        paramer.put("params", params);
        request(apiService.getOrderStr(paramer), subscriber);
    }

    /**
     * Uses identical params to getOrderStr. Only the cmd string and the reply type, AliOrderStr,
     * differ.
     */
    public void getAlipayOrderStr(String authCode,String selectmid,String duration, Observer<Result<AliOrderStr>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("selectmid", selectmid);
        params.put("duration", duration);
        paramer.put("cmd", "getAlipayOrderStr");
        paramer.put("params", params);
        request(apiService.getAlipayOrderStr(paramer), subscriber);
    }

    /**
     * Adds buytype to the selectmid and duration pair. All four values are strings, so the caller
     * decides how they are formatted.
     */
    public void dounifiedOrder(String authCode,String selectmid,String duration ,String buytype, Observer<Result<UnifiedOrder>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("selectmid", selectmid);
        params.put("duration", duration);
        params.put("buytype", buytype);
        paramer.put("cmd", "dounifiedOrder");
        paramer.put("params", params);
        request(apiService.dounifiedOrder(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "rechargefybtest" and delivers a RechargeFy reply.
     */
    public void rechargefybtest(String authCode, Observer<Result<RechargeFy>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "rechargefybtest");
        paramer.put("params", params);
        request(apiService.rechargefybtest(paramer), subscriber);
    }

    /**
     * The body is only authCode under cmd "recevcecredit". Success or failure is the whole answer,
     * since the payload type is Void.
     */
    public void recevcecredit(String authCode, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "recevcecredit");
        paramer.put("params", params);
        request(apiService.recevcecredit(paramer), subscriber);
    }

    /**
     * Returns a CheckPwd reply for cmd "withdrawalwechatcheckpwd". No password is sent in this
     * call; withdrawalwechat below is the one that carries paypwd.
     */
    public void withdrawalwechatcheckpwd(String authCode, Observer<Result<CheckPwd>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "withdrawalwechatcheckpwd");
        paramer.put("params", params);
        request(apiService.withdrawalwechatcheckpwd(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "punckclock"; the reply arrives as PunkClock.
     */
    public void punckclock(String authCode, Observer<Result<PunkClock>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "punckclock");
        paramer.put("params", params);
        request(apiService.punckclock(paramer), subscriber);
    }

    /**
     * Pages the list with pagenum and pagesize under cmd "reflist"; the reply is InviteData.
     */
    public void reflist(String authCode,String pagenum,String pagesize, Observer<Result<InviteData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        paramer.put("cmd", "reflist");
        paramer.put("params", params);
        request(apiService.reflist(paramer), subscriber);
    }

    /**
     * This is one of only two command calls that send no authCode. params stays an empty map, so
     * the body holds just cmd "getcooperateconfiglist" and empty params.
     */
    public void getcooperateconfiglist(Observer<Result<OperationData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        paramer.put("cmd", "getcooperateconfiglist");
        paramer.put("params", params);
        request(apiService.getcooperateconfiglist(paramer), subscriber);
    }

    /**
     * Sends cooid, phone, cname and wechart under cmd "submitcooperateconfig". Each key goes on
     * the wire spelled exactly as written here.
     */
    public void submitcooperateconfig(String authCode,String cooid,String phone,String cname,String wechart, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("cooid", cooid);
        params.put("phone", phone);
        params.put("cname", cname);
        params.put("wechart", wechart);
        paramer.put("cmd", "submitcooperateconfig");
        paramer.put("params", params);
        request(apiService.submitcooperateconfig(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getsssmydata"; the reply is MyData.
     */
    public void getsssmydata(String authCode, Observer<Result<MyData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getsssmydata");
        paramer.put("params", params);
        request(apiService.getsssmydata(paramer), subscriber);
    }

    /**
     * Pages credit records with pagenum and pagesize under cmd "getcreditinfo".
     */
    public void getcreditinfo(String authCode,String pagenum,String pagesize, Observer<Result<CreditInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        paramer.put("cmd", "getcreditinfo");
        paramer.put("params", params);
        request(apiService.getcreditinfo(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getsssmywallet". getsssmywalletlist below pages the entries
     * with an extra wtype filter.
     */
    public void getsssmywallet(String authCode, Observer<Result<MyWallet>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getsssmywallet");
        paramer.put("params", params);
        request(apiService.getsssmywallet(paramer), subscriber);
    }

    /**
     * Sends pagenum, pagesize and wtype as given under cmd "getsssmywalletlist".
     */
    public void getsssmywalletlist(String authCode,String pagenum,String pagesize,String wtype, Observer<Result<MyWalletList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("wtype", wtype);
        paramer.put("cmd", "getsssmywalletlist");
        paramer.put("params", params);
        request(apiService.getsssmywalletlist(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "isopenyufu"; the reply type is OpenYuFu.
     */
    public void isopenyufu(String authCode, Observer<Result<OpenYuFu>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "isopenyufu");
        paramer.put("params", params);
        request(apiService.isopenyufu(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "yufuswtich", spelled as it stands; the reply type is
     * YuFuSwitch.
     */
    public void yufuswtich(String authCode, Observer<Result<YuFuSwitch>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "yufuswtich");
        paramer.put("params", params);
        request(apiService.yufuswtich(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getshuofudenomination"; the reply type is ShouFu.
     */
    public void getshuofudenomination(String authCode, Observer<Result<ShouFu>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getshuofudenomination");
        paramer.put("params", params);
        request(apiService.getshuofudenomination(paramer), subscriber);
    }

    /**
     * Sends taskid, taskinput and tasksteps under cmd "executetask". params holds only strings, so
     * any structure inside tasksteps has to be encoded into that string by the caller.
     */
    public void executetask(String authCode,String taskid,String taskinput,String tasksteps, Observer<Result<ExecuteTask>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("taskinput", taskinput);
        params.put("tasksteps", tasksteps);
        paramer.put("cmd", "executetask");
        paramer.put("params", params);
        request(apiService.executetask(paramer), subscriber);
    }

    /**
     * Sends taskid, deviceid and adtype under cmd "adafterfun". The device id is whatever the
     * caller passes; nothing here reads it from the device.
     */
    public void adafterfun(String authCode,String taskid,String deviceid,String adtype, Observer<Result<AfterFun>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("deviceid", deviceid);
        params.put("adtype", adtype);
        paramer.put("cmd", "adafterfun");
        paramer.put("params", params);
        request(apiService.adafterfun(paramer), subscriber);
    }

    /**
     * paypwd is sent as given inside the params map next to beid, under cmd "withdrawalwechat".
     * withdrawalwechatcheckpwd is the separate call that sends no password.
     */
    public void withdrawalwechat(String authCode,String paypwd,String beid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("paypwd", paypwd);
        params.put("beid", beid);
        paramer.put("cmd", "withdrawalwechat");
        paramer.put("params", params);
        request(apiService.withdrawalwechat(paramer), subscriber);
    }

    /**
     * Pages bill entries with pagenum and pagesize, filtered by billtype, under cmd "mysssbill".
     */
    public void mysssbill(String authCode,String pagenum,String pagesize,String billtype, Observer<Result<BillData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("billtype", billtype);
        paramer.put("cmd", "mysssbill");
        paramer.put("params", params);
        request(apiService.mysssbill(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getsssmyuserinfo". updatemyuserinfo below writes the
     * editable fields back.
     */
    public void getsssmyuserinfo(String authCode, Observer<Result<MyUserInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getsssmyuserinfo");
        paramer.put("params", params);
        request(apiService.getsssmyuserinfo(paramer), subscriber);
    }

    /**
     * Fetches one task by taskid under cmd "getssstaskbyid"; the reply is TaskData.
     */
    public void getssstaskbyid(String authCode,String taskid, Observer<Result<TaskData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        paramer.put("cmd", "getssstaskbyid");
        paramer.put("params", params);
        request(apiService.getssstaskbyid(paramer), subscriber);
    }

    /**
     * Builds its body with cmd "getssstaskview" but calls the same service method as
     * getssstaskbyid. On the wire the two differ only by that cmd value, and both deliver
     * TaskData.
     */
    public void getssstaskview(String authCode,String taskid, Observer<Result<TaskData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        paramer.put("cmd", "getssstaskview");
        paramer.put("params", params);
        request(apiService.getssstaskbyid(paramer), subscriber);
    }

    /**
     * Sends mytaskid rather than taskid, under cmd "appealtask". giveuptask and scoretask use the
     * same mytaskid key.
     */
    public void appealtask(String authCode,String mytaskid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("mytaskid", mytaskid);
        paramer.put("cmd", "appealtask");
        paramer.put("params", params);
        request(apiService.appealtask(paramer), subscriber);
    }

    /**
     * This is the other command with no authCode: the body is cmd "checksssversion" with an empty
     * params map. The interceptor still adds the Authorization header if a token is stored.
     */
    public void checksssversion(Observer<Result<CheckVersion>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        paramer.put("cmd", "checksssversion");
        paramer.put("params", params);
        request(apiService.checksssversion(paramer), subscriber);
    }

    /**
     * Sends nickname, sex, birthplace, career and jointype together under cmd "updatemyuserinfo".
     * A null argument becomes a null map value rather than being left out of the map.
     */
    public void updatemyuserinfo(String authCode,String nickname,String sex,String birthplace, String career, String jointype, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(8);
        params.put("authCode",authCode);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("birthplace", birthplace);
        params.put("career", career);
        params.put("jointype", jointype);
        paramer.put("cmd", "updatemyuserinfo");
        paramer.put("params", params);
        request(apiService.updatemyuserinfo(paramer), subscriber);
    }

    /**
     * The new paypwd goes with an SMS phonecode under cmd "updatepaypwd". Both are forwarded
     * without local checks.
     */
    public void updatepaypwd(String authCode,String paypwd,String phonecode, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("paypwd", paypwd);
        params.put("phonecode", phonecode);
        paramer.put("cmd", "updatepaypwd");
        paramer.put("params", params);
        request(apiService.updatepaypwd(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getsetinfo"; the reply is SetInfo.
     */
    public void getsetinfo(String authCode, Observer<Result<SetInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getsetinfo");
        paramer.put("params", params);
        request(apiService.getsetinfo(paramer), subscriber);
    }

    /**
     * Sends name and id under those exact keys for cmd "useradvancedcertifiation". Neither is
     * checked here for format or length.
     */
    public void useradvancedcertifiation(String authCode,String name,String id, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("name", name);
        params.put("id", id);
        paramer.put("cmd", "useradvancedcertifiation");
        paramer.put("params", params);
        request(apiService.useradvancedcertifiation(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getsssagent"; the reply is AgentInfo.
     */
    public void getsssagent(String authCode, Observer<Result<AgentInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getsssagent");
        paramer.put("params", params);
        request(apiService.getsssagent(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getreleasetasktypes" and returns TaskTypes. releasetaskstep1
     * later sends tasktype and tasktypecount as strings.
     */
    public void getreleasetasktypes(String authCode, Observer<Result<TaskTypes>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getreleasetasktypes");
        paramer.put("params", params);
        request(apiService.getreleasetasktypes(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getreleasetasktimes" and returns TaskTimes. releasetaskstep1
     * sends submittimeid and checktimeid as strings.
     */
    public void getreleasetasktimes(String authCode, Observer<Result<TaskTimes>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getreleasetasktimes");
        paramer.put("params", params);
        request(apiService.getreleasetasktimes(paramer), subscriber);
    }

    /**
     * This is the largest command: twelve entries including authCode, against a capacity hint of
     * 15. Numeric fields such as taskcount and commission go as strings, so a commission passed as
     * "1.50" is sent as exactly that text. The later steps send the same taskid.
     */
    public void releasetaskstep1(String authCode,String taskid,String labelcolumnid,String projectname,String fsttitle,String fstcontent,String taskcount,String commission,String submittimeid,String checktimeid,String tasktype,String tasktypecount, Observer<Result<TaskStep1>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(15);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("labelcolumnid", labelcolumnid);
        params.put("projectname", projectname);
        params.put("fsttitle", fsttitle);
        params.put("fstcontent", fstcontent);
        params.put("taskcount", taskcount );
        params.put("commission", commission);
        params.put("submittimeid",submittimeid);
        params.put("checktimeid", checktimeid);
        params.put("tasktype", tasktype);
        params.put("tasktypecount", tasktypecount);
        paramer.put("cmd", "releasetaskstep1");
        paramer.put("params", params);
        request(apiService.releasetaskstep1(paramer), subscriber);
    }

    /**
     * Step two sends taskid and stype under cmd "releasetaskstep2" and returns TaskStep2.
     */
    public void releasetaskstep2(String authCode,String taskid,String stype, Observer<Result<TaskStep2>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("stype", stype);
        paramer.put("cmd", "releasetaskstep2");
        paramer.put("params", params);
        request(apiService.releasetaskstep2(paramer), subscriber);
    }

    /**
     * Step three adds stepid, stype, stxt and scopy to the taskid. deletetaskstep and
     * updateTaskStepImage address a step by the same taskid and stepid pair.
     */
    public void releasetaskstep3(String authCode,String taskid,String stepid,String stype,String stxt,String scopy, Observer<Result<TaskStep3>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("stepid", stepid);
        params.put("stype", stype);
        params.put("stxt", stxt);
        params.put("scopy", scopy);
        paramer.put("cmd", "releasetaskstep3");
        paramer.put("params", params);
        request(apiService.releasetaskstep3(paramer), subscriber);
    }

    /**
     * Sends only the taskid under cmd "applyreleasetask". applyreleasepaytask below adds ptype and
     * returns TaskPay instead of Void.
     */
    public void applyreleasetask(String authCode,String taskid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        paramer.put("cmd", "applyreleasetask");
        paramer.put("params", params);
        request(apiService.applyreleasetask(paramer), subscriber);
    }

    /**
     * Sends taskid and ptype under cmd "applyreleasepaytask"; the TaskPay reply is the only data
     * returned.
     */
    public void applyreleasepaytask(String authCode,String taskid,String ptype, Observer<Result<TaskPay>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("ptype", ptype);
        paramer.put("cmd", "applyreleasepaytask");
        paramer.put("params", params);
        request(apiService.applyreleasepaytask(paramer), subscriber);
    }

    /**
     * Sends authCode under cmd "exitlogin". The stored sp_token is not touched here, so the
     * interceptor keeps attaching it until that preference is cleared.
     */
    public void exitlogin(String authCode, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "exitlogin");
        paramer.put("params", params);
        request(apiService.exitlogin(paramer), subscriber);
    }

    /**
     * Sends taskid and stepid under cmd "deletetaskstep". The reply is a TaskSteps value rather
     * than Void.
     */
    public void deletetaskstep(String authCode,String taskid,String stepid, Observer<Result<TaskSteps>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("stepid", stepid);
        paramer.put("cmd", "deletetaskstep");
        paramer.put("params", params);
        request(apiService.deletetaskstep(paramer), subscriber);
    }

    /**
     * Puts stype, pagenum and pagesize under cmd "getmanagetasklist". The order of the put calls
     * does not matter, since a HashMap keeps no order.
     */
    public void getmanagetasklist(String authCode,String stype,String pagenum,String pagesize, Observer<Result<ManageTaskList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("stype", stype);
        paramer.put("cmd", "getmanagetasklist");
        paramer.put("params", params);
        request(apiService.getmanagetasklist(paramer), subscriber);
    }

    /**
     * Fetches one managed task by taskid under cmd "getmanagetaskbyid"; the reply is a
     * ManageTaskItem.
     */
    public void getmanagetaskbyid(String authCode,String taskid, Observer<Result<ManageTaskItem>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        paramer.put("cmd", "getmanagetaskbyid");
        paramer.put("params", params);
        request(apiService.getmanagetaskbyid(paramer), subscriber);
    }

    /**
     * Pages submissions for one taskid, filtered by stype, under cmd "getapprovetasklist".
     */
    public void getapprovetasklist(String authCode,String taskid,String stype,String pagenum,String pagesize, Observer<Result<ApproveTaskList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("taskid", taskid);
        params.put("stype", stype);
        paramer.put("cmd", "getapprovetasklist");
        paramer.put("params", params);
        request(apiService.getapprovetasklist(paramer), subscriber);
    }

    /**
     * Identifies one submission by the taskid and taskuserid pair under cmd "getapprovetaskinfo".
     */
    public void getapprovetaskinfo(String authCode,String taskid,String taskuserid, Observer<Result<ApproveTaskInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("taskuserid", taskuserid);
        paramer.put("cmd", "getapprovetaskinfo");
        paramer.put("params", params);
        request(apiService.getapprovetaskinfo(paramer), subscriber);
    }

    /**
     * Sends taskid under cmd "receivetask"; the Void reply carries no task data.
     */
    public void receivetask(String authCode,String taskid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        paramer.put("cmd", "receivetask");
        paramer.put("params", params);
        request(apiService.receivetask(paramer), subscriber);
    }

    /**
     * Sends taskuserid, mytid, astatus and atxt under cmd "approvetaskfun". astatus is passed
     * through as an opaque string.
     */
    public void approvetaskfun(String authCode,String taskuserid,String mytid,String astatus,String atxt, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskuserid", taskuserid);
        params.put("mytid", mytid);
        params.put("astatus", astatus);
        params.put("atxt", atxt);
        paramer.put("cmd", "approvetaskfun");
        paramer.put("params", params);
        request(apiService.approvetaskfun(paramer), subscriber);
    }

    /**
     * Sends taskid and otype under cmd "operatetaskfun"; otype is forwarded unchecked.
     */
    public void operatetaskfun(String authCode,String taskid,String otype, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("taskid", taskid);
        params.put("otype", otype);
        paramer.put("cmd", "operatetaskfun");
        paramer.put("params", params);
        request(apiService.operatetaskfun(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getoperationcount"; the reply is OperateCount.
     */
    public void getoperationcount(String authCode, Observer<Result<OperateCount>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getoperationcount");
        paramer.put("params", params);
        request(apiService.getoperationcount(paramer), subscriber);
    }

    /**
     * Pages tasks with pagenum and pagesize, filtered by otype, under cmd "getjointasklist".
     */
    public void getjointasklist(String authCode,String otype,String pagenum,String pagesize, Observer<Result<JoinTaskList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("otype", otype);
        paramer.put("cmd", "getjointasklist");
        paramer.put("params", params);
        request(apiService.getjointasklist(paramer), subscriber);
    }

    /**
     * Sends mytaskid under cmd "giveuptask"; the reply carries no data.
     */
    public void giveuptask(String authCode,String mytaskid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("mytaskid", mytaskid);
        paramer.put("cmd", "giveuptask");
        paramer.put("params", params);
        request(apiService.giveuptask(paramer), subscriber);
    }

    /**
     * Sends score and scoredesc as strings with mytaskid under cmd "scoretask". No range check is
     * made on score here.
     */
    public void scoretask(String authCode,String mytaskid,String score,String scoredesc, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("mytaskid", mytaskid);
        params.put("score", score);
        params.put("scoredesc", scoredesc);
        paramer.put("cmd", "scoretask");
        paramer.put("params", params);
        request(apiService.scoretask(paramer), subscriber);
    }

    /**
     * Pages tasks with pagenum and pagesize, filtered by lablecolumnid and type, under cmd
     * "getfyssstasklist".
     */
    public void getfyssstasklist(String authCode,String lablecolumnid,String type,String pagenum,String pagesize, Observer<Result<XSTaskList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        params.put("lablecolumnid", lablecolumnid);
        params.put("type", type);
        paramer.put("cmd", "getfyssstasklist");
        paramer.put("params", params);
        request(apiService.getfyssstasklist(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getdividendinfo"; the reply is DivInfo.
     */
    public void getdividendinfo(String authCode, Observer<Result<DivInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getdividendinfo");
        paramer.put("params", params);
        request(apiService.getdividendinfo(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getshopsubsidyinfo" and delivers TradeInfo.
     */
    public void getshopsubsidyinfo(String authCode, Observer<Result<TradeInfo>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getshopsubsidyinfo");
        paramer.put("params", params);
        request(apiService.getshopsubsidyinfo(paramer), subscriber);
    }

    /**
     * Sends did under cmd "signupdividend". clickrankfun and getdividendlist below take the same
     * did key.
     */
    public void signupdividend(String authCode,String did, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("did", did);
        paramer.put("cmd", "signupdividend");
        paramer.put("params", params);
        request(apiService.signupdividend(paramer), subscriber);
    }

    /**
     * Sends did and clicknum under cmd "clickrankfun". clicknum is a string, so the caller
     * converts the count.
     */
    public void clickrankfun(String authCode,String did,String clicknum, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("did", did);
        params.put("clicknum", clicknum);
        paramer.put("cmd", "clickrankfun");
        paramer.put("params", params);
        request(apiService.clickrankfun(paramer), subscriber);
    }

    /**
     * Sends did under cmd "getdividendlist" and returns a DivList.
     */
    public void getdividendlist(String authCode,String did, Observer<Result<DivList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("did", did);
        paramer.put("cmd", "getdividendlist");
        paramer.put("params", params);
        request(apiService.getdividendlist(paramer), subscriber);
    }

    /**
     * Sends authCode alone under cmd "autosignup"; the reply is AutoSign.
     */
    public void autosignup(String authCode, Observer<Result<AutoSign>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "autosignup");
        paramer.put("params", params);
        request(apiService.autosignup(paramer), subscriber);
    }

    /**
     * Sends shopid, modelid, addressid and buyprice under cmd "placeshoporder". buyprice is sent
     * as the caller's text, unchanged.
     */
    public void placeshoporder(String authCode,String shopid,String modelid,String addressid,String buyprice, Observer<Result<PlaceShopOrder>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("shopid", shopid);
        params.put("modelid", modelid);
        params.put("addressid", addressid);
        params.put("buyprice", buyprice);
        // This is a fixed literal rather than a parameter, so every order placed through this
        // method has ordertype "0".
        params.put("ordertype", "0");
        paramer.put("cmd", "placeshoporder");
        paramer.put("params", params);
        request(apiService.placeshoporder(paramer), subscriber);
    }

    /**
     * Sends scid, buytype and pwd under cmd "payshoporder". The password key here is pwd, not
     * paypwd.
     */
    public void payshoporder(String authCode,String scid,String buytype,String pwd, Observer<Result<PayShopOrder>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("scid", scid);
        params.put("buytype", buytype);
        params.put("pwd", pwd);
        paramer.put("cmd", "payshoporder");
        paramer.put("params", params);
        request(apiService.payshoporder(paramer), subscriber);
    }

    /**
     * Sends scid under cmd "transferoperation"; the reply carries no data.
     */
    public void transferoperation(String authCode,String scid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("scid", scid);
        paramer.put("cmd", "transferoperation");
        paramer.put("params", params);
        request(apiService.transferoperation(paramer), subscriber);
    }

    /**
     * Pages orders with pagenum and pagesize, filtered by stype, under cmd "myshoporderlist".
     */
    public void myshoporderlist(String authCode,String stype,String pagenum,String pagesize, Observer<Result<OrderList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("stype", stype);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        paramer.put("cmd", "myshoporderlist");
        paramer.put("params", params);
        request(apiService.myshoporderlist(paramer), subscriber);
    }

    /**
     * Pages trade orders with the same stype, pagenum and pagesize keys under cmd
     * "getshoptradeorder".
     */
    public void getshoptradeorder(String authCode,String stype,String pagenum,String pagesize, Observer<Result<TradeOrder>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("stype", stype);
        params.put("pagenum", pagenum);
        params.put("pagesize", pagesize);
        paramer.put("cmd", "getshoptradeorder");
        paramer.put("params", params);
        request(apiService.getshoptradeorder(paramer), subscriber);
    }

    /**
     * Looks up ExpressData by scid under cmd "getexpressbyscid".
     */
    public void getexpressbyscid(String authCode,String scid, Observer<Result<ExpressData>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("scid", scid);
        paramer.put("cmd", "getexpressbyscid");
        paramer.put("params", params);
        request(apiService.getexpressbyscid(paramer), subscriber);
    }

    /**
     * Sends scid under cmd "confirmreceipt"; only success or failure comes back.
     */
    public void confirmreceipt(String authCode,String scid, Observer<Result<Void>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("scid", scid);
        paramer.put("cmd", "confirmreceipt");
        paramer.put("params", params);
        request(apiService.confirmreceipt(paramer), subscriber);
    }

    /**
     * Posts a multipart form with userid and the image file. When the path does not name an
     * existing file, the method logs and returns without touching the observer, so none of its
     * callbacks ever fire.
     */
    public void updateUserAvatar(String userId, String imagePath, Observer<Result<String>> subscriber) {
        File file = new File(imagePath);
        // exists() is checked only at this moment. A file removed between this check and the
        // upload makes OkHttp fail while writing the body, and that failure does reach onError.
        if (!file.exists()) {
            LogUtils.e("文件不存在");
            return;
        }

        // FORM sets the multipart/form-data type. Text parts are added before the file part, in
        // the order they are written.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userid", userId);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file",file.getName(),fileBody);
        // The finished form is built entirely here, so the inner method only has to pass it to the
        // service.
        updateUserAvatarInner(builder.build(), subscriber);
    }

    /**
     * Hands the built form straight to the service; it adds no fields of its own.
     */
    private void updateUserAvatarInner(MultipartBody form, Observer<Result<String>> subscriber) {
        request(apiService.updateInfoByUserId(form), subscriber);
    }

    /**
     * Follows the same steps as updateUserAvatar with an extra utype field. A missing file again
     * returns without notifying the observer.
     */
    public void updateusercard(String userid,String utype,String imagePath, Observer<Result<String>> subscriber) {
        File file = new File(imagePath);
        if (!file.exists()) {
            LogUtils.e("文件不存在");
            return;
        }

        // The two text parts precede the file part in the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userid", userid)
                .addFormDataPart("utype", utype);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file",file.getName(),fileBody);
        updateusercardInner(builder.build(), subscriber);
    }

    private void updateusercardInner(MultipartBody form, Observer<Result<String>> subscriber) {
        request(apiService.updateusercard(form), subscriber);
    }

    /**
     * Sends taskid and stepid with the image. Unlike the avatar, card and task-image uploads, no
     * userid part is included.
     */
    public void updateTaskStepImage(String taskid, String stepid, String imagePath, Observer<Result<String>> subscriber) {
        File file = new File(imagePath);
        if (!file.exists()) {
            LogUtils.e("文件不存在");
            return;
        }

        // The text parts carry the same taskid and stepid pair that releasetaskstep3 and
        // deletetaskstep use.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("taskid", taskid)
                .addFormDataPart("stepid", stepid);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file",file.getName(),fileBody);
        updateTaskStepInner(builder.build(), subscriber);
    }

    private void updateTaskStepInner(MultipartBody form, Observer<Result<String>> subscriber) {
        request(apiService.updatetasksteps(form), subscriber);
    }

    /**
     * Sends mytaskid, userid and stepid with the image. A missing file returns silently, as in the
     * other uploads.
     */
    public void uploadtaskimg(String mytaskid, String stepid,String  userid, String imagePath, Observer<Result<String>> subscriber) {
        File file = new File(imagePath);
        if (!file.exists()) {
            LogUtils.e("文件不存在");
            return;
        }

        // The three text parts are written in this order: mytaskid, then userid, then stepid.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mytaskid", mytaskid)
                .addFormDataPart("userid",userid)
                .addFormDataPart("stepid", stepid);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file",file.getName(),fileBody);
        uploadtaskimgInner(builder.build(), subscriber);
    }

    private void uploadtaskimgInner(MultipartBody form, Observer<Result<String>> subscriber) {
        request(apiService.uploadtaskimg(form), subscriber);
    }

    /**
     * Sends authCode alone under cmd "getmemberlist"; the reply is MemberList.
     */
    public void getmemberlist(String authCode,Observer<Result<MemberList>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        paramer.put("cmd", "getmemberlist");
        paramer.put("params", params);
        request(apiService.getmemberlist(paramer), subscriber);
    }

    /**
     * Sends the same selectmid and duration pair as the payment-order calls, here to fetch a
     * MemberPrice.
     */
    public void getmemberprice(String authCode,String selectmid,String duration, Observer<Result<MemberPrice>> subscriber) {
        Map<String,Object> paramer = new HashMap<>(2);
        Map<String,String> params = new HashMap<>(5);
        params.put("authCode",authCode);
        params.put("selectmid", selectmid);
        params.put("duration", duration);
        paramer.put("cmd", "getmemberprice");
        paramer.put("params", params);
        request(apiService.getmemberprice(paramer), subscriber);
    }

    //首页产品列表
    public void proList(String page, String size, Observer<Result<ProList>> subscriber) {
        // From here on, methods pass plain arguments straight to ApiService instead of building a
        // cmd map. How page and size are encoded is decided by the service method's annotations.
        request(apiService.proList(page, size), subscriber);
    }

    //购物报订单
    public void orderList(String status,String page, String size, Observer<Result<List<OrderItem>>> subscriber) {
        // The observer gets the order list directly inside Result, with no paging wrapper object.
        request(apiService.orderList(status,page, size), subscriber);
    }

    //我的余额
    public void user(Observer<Result<UserData>> subscriber) {
        // No argument identifies the user in this call.
        request(apiService.user(), subscriber);
    }

    //充值
    private void topupInner(String amount, String type,MultipartBody.Part file, Observer<Result<Topup>> subscriber) {
        // Passes amount, type and the optional part to the service exactly as received.
        request(apiService.topup(amount,type,file), subscriber);
    }
    /**
     * TextUtils.isEmpty is true for both null and a zero-length path, and in either case no image
     * is attached. Unlike the upload methods above, the path is not checked for existence: a
     * missing file fails only when OkHttp writes the body, and then reaches the observer as
     * onError.
     */
    public void topup(String amount, String type,String imagepath, Observer<Result<Topup>> subscriber) {
        if(TextUtils.isEmpty(imagepath)){
            topupInner(amount,type,null,subscriber);
        }else{
            //创建文件对象
            File file = new File(imagepath);
            // 创建RequestBody，用户封装file数据
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            //描述待上传表单
            MultipartBody.Part part = MultipartBody.Part.createFormData("image",file.getName(),photoRequestBody);
            // The form field name here is "image", while tenantAuth names its part "authImg".
            topupInner(amount,type,part,subscriber);
        }

    }

    //充值列表
    public void topups(Observer<Result<Topups>> subscriber) {
        // Takes no arguments and delivers a Topups value.
        request(apiService.topups(), subscriber);
    }

    //提现
    public void withdraw(String amount, String type,String payPwd, Observer<Result<String>> subscriber) {
        // Forwards amount, type and payPwd unchanged; the reply payload is a String.
        request(apiService.withdraw(amount,type,payPwd), subscriber);
    }

    //提现列表
    public void withdraws(Observer<Result<Withdraws>> subscriber) {
        // Takes no arguments and delivers a Withdraws value.
        request(apiService.withdraws(), subscriber);
    }

    //修改接收福币钱包
    public void editWallet(String wallet, Observer<Result<String>> subscriber) {
        // The wallet text is forwarded unchanged, with no format check here.
        request(apiService.editWallet(wallet), subscriber);
    }

    //修改登录密码
    public void changePwd(String password,String passwordNew, Observer<Result<String>> subscriber) {
        // Sends the current and the new password as two separate arguments to one service method.
        request(apiService.changePwd(password,passwordNew), subscriber);
    }

    //重置支付密码
    public void resetPayPwd(String password, String smsCode,Observer<Result<String>> subscriber) {
        // Sends the new password together with the SMS code.
        request(apiService.resetPayPwd(password,smsCode), subscriber);
    }

    //修改银行卡
    public void editBank(String bankName, String bankNo,String bankUser,String bankSuffix, Observer<Result<String>> subscriber) {
        // Sends four bank fields, including bankSuffix, each as a separate argument.
        request(apiService.editBank(bankName,bankNo,bankUser,bankSuffix), subscriber);
    }

    //修改支付宝
    public void editAlipay(String account, String name,Observer<Result<String>> subscriber) {
        // Sends the account and the holder name as two arguments.
        request(apiService.editAlipay(account,name), subscriber);
    }

    //收益记录
    public void recordShouYi(Observer<Result<List<FutureProfitRecordItem>>> subscriber) {
        // Shares the FutureProfitRecordItem element type with recordKeYongShouYi and
        // recordXiaofeibao; only the service method differs.
        request(apiService.recordShouYi(), subscriber);
    }

    //可用收益记录
    public void recordKeYongShouYi(Observer<Result<List<FutureProfitRecordItem>>> subscriber) {
        // Delivers a list of the same element type as recordShouYi.
        request(apiService.recordKeYongShouYi(), subscriber);
    }

    //可用收益兑换记录金豆
    public void recordKysyExJhb(String keyongshouyiNum,String payPwd,Observer<Result<String>> subscriber) {
        // Takes the amount as a string plus payPwd. recordKysyExCyd has the same signature but
        // calls a different service method.
        request(apiService.recordKysyExJhb(keyongshouyiNum,payPwd), subscriber);
    }

    //可用收益兑换记录创业股
    public void recordKysyExCyd(String keyongshouyiNum,String payPwd,Observer<Result<String>> subscriber) {
        // Uses the same argument pair as recordKysyExJhb, sent through recordKysyExCyd.
        request(apiService.recordKysyExCyd(keyongshouyiNum,payPwd), subscriber);
    }

    //激活鑫报记录
    public void getRecrod(Observer<Result<ActiveBaoRecord>> subscriber) {
        // Takes no arguments and delivers an ActiveBaoRecord.
        request(apiService.getRecrod(), subscriber);
    }

    //领取余额记录
    public void getYueRecrod(Observer<Result<YueRecord>> subscriber) {
        // Takes no arguments and delivers a YueRecord.
        request(apiService.getYueRecrod(), subscriber);
    }

    //消费宝记录
    public void recordXiaofeibao(Observer<Result<List<FutureProfitRecordItem>>> subscriber) {
        // Delivers a list of FutureProfitRecordItem, the same element type used by the profit
        // record calls.
        request(apiService.recordXiaofeibao(), subscriber);
    }


    //可用收益兑换创业股
    public void kysyExCyd(String kysy_num,String payPwd,Observer<Result<String>> subscriber) {
        // Takes kysy_num and payPwd, forwarded unchanged to kysyExCyd.
        request(apiService.kysyExCyd(kysy_num,payPwd), subscriber);
    }

    //提现
    public void cyjWithdraw(String amount,String passwordEx,Observer<Result<String>> subscriber) {
        // Sends amount with passwordEx; both are forwarded unchanged.
        request(apiService.cyjWithdraw(amount,passwordEx), subscriber);
    }

    //创业金记录
    public void recordChuangyejing(Observer<Result<List<ChuangYeJinRecordItem>>> subscriber) {
        // Delivers the records as a plain list of ChuangYeJinRecordItem.
        request(apiService.recordChuangyejing(), subscriber);
    }

    //创业金提现记录
    public void recordWithdraw_cyj(Observer<Result<List<WithdrawCYJItem>>> subscriber) {
        // Delivers a list of WithdrawCYJItem with no paging arguments.
        request(apiService.recordWithdraw_cyj(), subscriber);
    }

    //金钻出售统计信息
    public void jinzuan_sale_count(Observer<Result<JinZuanSaleCount>> subscriber) {
        // Takes no arguments and delivers a JinZuanSaleCount.
        request(apiService.jinzuan_sale_count(), subscriber);
    }

    //金钻出售
    public void jinzuan_sale(String payPwd,Observer<Result<JinZuanSale>> subscriber) {
        // Only payPwd is sent; no amount is passed from here.
        request(apiService.jinzuan_sale(payPwd), subscriber);
    }

    //我的团队
    public void team(Observer<Result<Team>> subscriber) {
        // Takes no arguments and delivers a Team value.
        request(apiService.team(), subscriber);
    }

    //激活宝记录
    public void jihuobao(Observer<Result<List<JiHuoBaoRecordItem>>> subscriber) {
        // Delivers a plain list of JiHuoBaoRecordItem.
        request(apiService.jihuobao(), subscriber);
    }

    //金钻出售历史记录
    public void jinzuan_sales(Observer<Result<List<JinZuanSaleRecordItem>>> subscriber) {
        // Delivers a plain list of JinZuanSaleRecordItem.
        request(apiService.jinzuan_sales(), subscriber);
    }

    //股东股价数据
    public void stock_price(Observer<Result<List<StockPriceItem>>> subscriber) {
        // Delivers a plain list of StockPriceItem.
        request(apiService.stock_price(), subscriber);
    }

    //普通配置
    public void config(Observer<Result<Config>> subscriber) {
        // Takes no arguments and delivers a Config value.
        request(apiService.config(), subscriber);
    }

    //股权锁仓记录
    public void stock_lock(Observer<Result<List<StockLock>>> subscriber) {
        // Delivers a plain list of StockLock entries.
        request(apiService.stock_lock(), subscriber);
    }

    //购买股权
    public void stocks(String stock,String payPwd,String chuangyejing,Observer<Result<String>> subscriber) {
        // Sends stock, payPwd and chuangyejing as strings. jinz_to_stocks below has the same shape
        // with jinzuan as the last value.
        request(apiService.stocks(stock,payPwd,chuangyejing), subscriber);
    }

    //金钻购买股权
    public void jinz_to_stocks(String stock,String payPwd,String jinzuan,Observer<Result<String>> subscriber) {
        // Uses the same three-argument shape as stocks, forwarded to jinz_to_stocks.
        request(apiService.jinz_to_stocks(stock,payPwd,jinzuan), subscriber);
    }


    //版本更新
    public void version(String url, Observer<Version> subscriber) {
        // This is one of two calls whose observer type is not Result, the other being download:
        // the Version object is delivered directly. The url argument is handed to the service
        // method as given.
        request(apiService.version(url), subscriber);
    }

    //发布者认证
    public void tenantAuth(String tenantName,String tenantAddress,String imagepath, Observer<Result<String>> subscriber) {
        // Uses the same null-or-empty test as topup: without a path it sends no image part, and
        // with one it builds the part without checking that the file exists.
        if(TextUtils.isEmpty(imagepath)){
            tenantAuthInner(tenantName,tenantAddress,null,subscriber);
        }else{
            //创建文件对象
            File file = new File(imagepath);
            // 创建RequestBody，用户封装file数据
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            //描述待上传表单
            MultipartBody.Part part = MultipartBody.Part.createFormData("authImg",file.getName(),photoRequestBody);
            // The part is named "authImg" and carries the file's own name.
            tenantAuthInner(tenantName,tenantAddress,part,subscriber);
        }

    }
    /**
     * Passes the name, address and optional part to the service unchanged.
     */
    private void tenantAuthInner(String tenantName,String tenantAddress,MultipartBody.Part authImg, Observer<Result<String>> subscriber) {
        request(apiService.tenantAuth(tenantName,tenantAddress,authImg), subscriber);
    }

    /**
     * Sets the shared listener before the request starts, so the first progress tick already finds
     * it. The singleton keeps referencing the listener, and everything the listener references,
     * until clearDownloadListener runs or a later download replaces it. The ResponseBody is
     * delivered on the main thread like every other result.
     */
    public void download(String url, Observer<ResponseBody> subscriber
            , ProgressResponseBody.DownloadListener downloadListener) {
        // This overwrites any listener registered by an earlier download still in progress.
        this.downloadListener = downloadListener;
        request(apiService.download(url), subscriber);
    }

    /**
     * Only nulls the field. A transfer already in progress continues, and its further progress
     * updates are dropped by the interceptor's null check.
     */
    public void clearDownloadListener() {
        downloadListener = null;
    }
}
