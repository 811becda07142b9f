/*
 * Declares the app's HTTP endpoints through Retrofit, each returning an RxJava Observable that
 * runs its request when a caller subscribes and delivers the outcome through onNext or onError.
 * Most replies are wrapped in Result<T>; version and download are the exceptions and read raw
 * bodies from caller-given URLs. Three request styles coexist: form fields posted to
 * action-specific paths, caller-built multipart bodies for uploads, and a Map body posted to the
 * shared api.do path. For api.do calls, the map contents alone tell one operation from another. No
 * state is kept here.
 */
package com.zalneno.fire.api;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    //*********************** begin 公用 ***********************
    @GET("config")
    Observable<Result<Config>> config();

    @GET
    Observable<Version> version(@Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
    //*********************** end ***********************

    //*********************** begin 拉新 ***********************
    @POST("api.do")
    Observable<Result<CheckVersion>> checksssversion(@Body Map<String,Object> params);
    //*********************** end ***********************
    //*********************** begin 联合登陆 ***********************
    @POST("api.do")
    Observable<Result<LoginData>> authLogin(@Body Map<String,Object> params);


    @FormUrlEncoded
    @POST("register")
    Observable<Result<String>> authRegister(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("smsCode") String smsCode,
            @Field("inviteCode") String inviteCode);

    /**
     * The annotation strings, not the Java parameter names, are the keys sent, so alipay_name goes
     * out exactly as written.
     */
    @FormUrlEncoded
    @POST("editAlipay")
    Observable<Result<String>> editAlipay(
            @Field("alipay") String alipay,
            @Field("alipay_name") String alipay_name);
    /**
     * All four bank fields go out in one form post, and any passed as null is left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("editBank")
    Observable<Result<String>> editBank(
            @Field("bank_id") String bank_id,
            @Field("bank_account") String bank_account,
            @Field("bank_name") String bank_name,
            @Field("bank_open") String bank_open);
    /**
     * The result type is Void, so only the success or failure of the Result wrapper matters to
     * callers.
     */
    @POST("api.do")
    Observable<Result<Void>> updatepaypwd(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> authSms(@Body Map<String,Object> params);
    //*********************** end ***********************

    //*********************** begin 个人 ***********************
    @GET("user")
    Observable<Result<UserData>> user();

    /**
     * The caller builds the whole MultipartBody, so its content type, boundary and every part and
     * part name must be set before the call.
     */
    @POST("updateusercard")
    Observable<Result<String>> updateusercard(@Body MultipartBody body);

    /**
     * Uses the same caller-built multipart shape as updateusercard; only the path differs at this
     * level.
     */
    @POST("updateInfoByUserId")
    Observable<Result<String>> updateInfoByUserId(@Body MultipartBody body);
    //*********************** end ***********************


    //*********************** begin 钱包 ***********************
    @FormUrlEncoded
    @POST("stocks")
    Observable<Result<String>> stocks(
            @Field("stock") String stock,
            @Field("payPwd") String payPwd,
            @Field("chuangyejing") String chuangyejing);

    /**
     * Mirrors stocks but sends a jinzuan amount where stocks sends chuangyejing, with the pay
     * password as another form field.
     */
    @FormUrlEncoded
    @POST("jinz_to_stocks")
    Observable<Result<String>> jinz_to_stocks(
            @Field("stock") String stock,
            @Field("payPwd") String payPwd,
            @Field("jinzuan") String jinzuan);
    /**
     * The payload is a plain list with no paging parameters, so each call fetches whatever the
     * server returns in one response.
     */
    @GET("record/stock_lock")
    Observable<Result<List<StockLock>>> stock_lock();



    /**
     * Like stock_lock, this returns one unpaged list per call.
     */
    @GET("stock_price")
    Observable<Result<List<StockPriceItem>>> stock_price();

    @FormUrlEncoded
    @POST("jinzuan_sale")
    Observable<Result<JinZuanSale>> jinzuan_sale(@Field("payPwd") String payPwd);

    @GET("jinzuan_sale_count")
    Observable<Result<JinZuanSaleCount>> jinzuan_sale_count();

    /**
     * GET on the same jinzuan_sale path lists past sales, while the POST jinzuan_sale above makes
     * one; the HTTP method alone chooses which.
     */
    @GET("jinzuan_sale")
    Observable<Result<List<JinZuanSaleRecordItem>>> jinzuan_sales();

    /**
     * Whatever the Java name suggests, this posts keyongshouyiNum to the kycydExTz path; the path
     * and field key are all the server sees.
     */
    @FormUrlEncoded
    @POST("kycydExTz")
    Observable<Result<String>> recordKysyExCyd(
            @Field("keyongshouyiNum") String keyongshouyiNum,
            @Field("payPwd") String payPwd);
    /**
     * This sends the amount under kycydNum, not keyongshouyiNum, to kysyExCyd.
     */
    @FormUrlEncoded
    @POST("kysyExCyd")
    Observable<Result<String>> kysyExCyd(
            @Field("kycydNum") String kycydNum,
            @Field("payPwd") String payPwd);
    /**
     * Sends keyongshouyiNum with the pay password to kysyExJhb.
     */
    @FormUrlEncoded
    @POST("kysyExJhb")
    Observable<Result<String>> recordKysyExJhb(
            @Field("keyongshouyiNum") String keyongshouyiNum,
            @Field("payPwd") String payPwd);
    /**
     * The key here is kycyd_num with an underscore, a different wire key from kycydNum in
     * kysyExCyd.
     */
    @FormUrlEncoded
    @POST("cyjWithdraw")
    Observable<Result<String>> cyjWithdraw(
            @Field("kycyd_num") String kycyd_num,
            @Field("payPwd") String payPwd);
    /**
     * These three record calls share FutureProfitRecordItem as the element type, so one list model
     * fits all of them.
     */
    @GET("record/shouyi_keyong")
    Observable<Result<List<FutureProfitRecordItem>>> recordKeYongShouYi();

    @GET("record/shouyi")
    Observable<Result<List<FutureProfitRecordItem>>> recordShouYi();

    @GET("record/xiaofeibao")
    Observable<Result<List<FutureProfitRecordItem>>> recordXiaofeibao();
    @GET("record/chuangyejing")
    Observable<Result<List<ChuangYeJinRecordItem>>> recordChuangyejing();
    @GET("record/withdraw_cyj")
    Observable<Result<List<WithdrawCYJItem>>> recordWithdraw_cyj();
    /**
     * The query string is fixed in the path, with from=new_jihuobao plus a bare to that has no
     * value, so callers can't vary either.
     */
    @GET("getRecrod?from=new_jihuobao&to")
    Observable<Result<ActiveBaoRecord>> getRecrod();
    /**
     * Also fixed: from=money, page=1 and size=100, so only the first page of at most 100 entries
     * is ever requested.
     */
    @GET("getRecrod?from=money&page=1&size=100")
    Observable<Result<YueRecord>> getYueRecrod();
    @GET("team")
    Observable<Result<Team>> team();
    @POST("api.do")
    Observable<Result<InviteData>> reflist(@Body Map<String,Object> params);

    /**
     * Amount and type are plain strings, so any number formatting and the choice of type value are
     * left to the caller.
     */
    @FormUrlEncoded
    @POST("withdraw")
    Observable<Result<String>> withdraw(@Field("amount") String amount,
                                        @Field("type") String type,
                                        @Field("payPwd") String payPwd);

    /**
     * GET on the withdraw path lists past withdrawals, while the POST withdraw above creates one.
     */
    @GET("withdraw")
    Observable<Result<Withdraws>> withdraws();

    @POST("api.do")
    Observable<Result<MyData>> getsssmydata(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<BillData>> mysssbill(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<MyWallet>> getsssmywallet(@Body Map<String,Object> params);

    /**
     * Returns a list of items, unlike getRecrod, which returns a single ActiveBaoRecord object.
     */
    @GET("record/jihuobao")
    Observable<Result<List<JiHuoBaoRecordItem>>> jihuobao();

    @POST("api.do")
    Observable<Result<RechargeFy>> rechargefybtest(@Body Map<String,Object> params);


    @FormUrlEncoded
    @POST("editWallet")
    Observable<Result<String>> editWallet(@Field("wallet") String wallet);

    /**
     * This editAddress is overloaded. This version posts form fields to the editAddress path,
     * while the Map version below posts to api.do; Java picks by argument type, so passing a Map
     * reaches the other endpoint.
     */
    @FormUrlEncoded
    @POST("editAddress")
    Observable<Result<String>> editAddress(
                               @Field("receiver") String receiver,
                               @Field("receiver_mobile") String receiver_mobile,
                               @Field("receiver_address") String receiver_address);

    @Multipart
    @POST("tenantAuth")
    Observable<Result<String>> tenantAuth(
                                  @Part("tenantName") String tenantName,
                                  @Part("tenantAddress") String tenantAddress,
                                  @Part MultipartBody.Part file);

    /**
     * Has the same multipart shape as tenantAuth: amount and type as named parts, and the file as
     * a prebuilt part.
     */
    @Multipart
    @POST("topup")
    Observable<Result<Topup>> topup(@Part("amount") String amount,@Part("type")String type,@Part MultipartBody.Part file);

    @GET("topups")
    Observable<Result<Topups>> topups();
    //*********************** end ***********************

    //*********************** begin 首页 ***********************
    @POST("updatetasksteps")
    Observable<Result<String>> updatetasksteps(@Body MultipartBody body);

    /**
     * Uses the same caller-built multipart body as updatetasksteps, sent to a separate path.
     */
    @POST("uploadtaskimg")
    Observable<Result<String>> uploadtaskimg(@Body MultipartBody body);

    @POST("api.do")
    Observable<Result<PunkClock>> punckclock(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<IndexData>> indexData(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<YuFuSwitch>> yufuswtich(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<AutoSign>> autosignup(@Body Map<String,Object> params);

    /**
     * Result<Void> carries no payload, so only the wrapper's success or failure reaches the
     * caller.
     */
    @POST("api.do")
    Observable<Result<Void>> clickrankfun(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<HomeMessage>> getssshomemessage(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<HomeMessageDetail>> getssshomemessagebyid(@Body Map<String,Object> params);
    //*********************** end ***********************


    //*********************** begin ***********************
    @FormUrlEncoded
    @POST("resetPayPwd")
    Observable<Result<String>> resetPayPwd(@Field("password") String password, @Field("smsCode") String smsCode);

    /**
     * Both the current and the new password go out as form fields in one post.
     */
    @FormUrlEncoded
    @POST("changePwd")
    Observable<Result<String>> changePwd(@Field("password") String password, @Field("passwordNew") String passwordNew);

    @POST("api.do")
    Observable<Result<ShouFu>> getshuofudenomination(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> withdrawalwechat(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ShopData>> shopData(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ShopOrderInfo>> getShopOrderInfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<CreditInfo>> getcreditinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> updatemyuserinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<CheckPwd>> withdrawalwechatcheckpwd(@Body Map<String,Object> params);

    /**
     * All three query values are Strings. Retrofit leaves out any that is null, so passing null
     * for status sends no status parameter.
     */
    @GET("orderList")
    Observable<Result<List<OrderItem>>> orderList(@Query("status") String status,@Query("page")String page,@Query("size")String size);

    /**
     * The 1 in proList/1 is fixed, so only page and size can change per call.
     */
    @GET("proList/1")
    Observable<Result<ProList>> proList(@Query("page") String page, @Query("size") String size);


    @POST("api.do")
    Observable<Result<ShopDetail>> getShopById(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<PlaceShopOrder>> placeshoporder(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TaskData>> getssstaskbyid(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<MyUserInfo>> getsssmyuserinfo(@Body Map<String,Object> params);
    @POST("api.do")
    Observable<Result<PayShopOrder>> payshoporder(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<OrderList>> myshoporderlist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ShopTimeData>> shopTimeData(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ShakeInfo>> getshopshakeinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ShakeAfterFun>> shakeafterfun(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ShakeGameFun>> shakegamefun(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TradeInfo>> getshopsubsidyinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> signupdividend(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<DivInfo>> getdividendinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<DivList>> getdividendlist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<NewComerBenefit>> getsssnewcomerbenefits(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<AliOrderStr>> getAlipayOrderStr(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<OrderStr>> getOrderStr(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<MemberList>> getmemberlist(@Body Map<String,Object> params);
    @POST("api.do")
    Observable<Result<Void>> recevcecredit(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<AgentInfo>> getsssagent(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<UnifiedOrder>> dounifiedOrder(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<MemberPrice>> getmemberprice(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TradeOrder>> getshoptradeorder(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<OpenYuFu>> isopenyufu(@Body Map<String,Object> params);

    /**
     * The three release steps each return their own step type, while deletetaskstep below returns
     * the combined TaskSteps.
     */
    @POST("api.do")
    Observable<Result<TaskStep1>> releasetaskstep1(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TaskStep2>> releasetaskstep2(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TaskStep3>> releasetaskstep3(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TaskSteps>> deletetaskstep(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> useradvancedcertifiation(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> appealtask(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> giveuptask(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> approvetaskfun(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> scoretask(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> confirmreceipt(@Body Map<String,Object> params);
    @POST("api.do")
    Observable<Result<OperateCount>> getoperationcount(@Body Map<String,Object> params);
    @POST("api.do")
    Observable<Result<TaskTimes>> getreleasetasktimes(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<TaskTypes>> getreleasetasktypes(@Body Map<String,Object> params);
    /**
     * applyreleasepaytask returns a TaskPay payload, whereas applyreleasetask below returns only
     * Void.
     */
    @POST("api.do")
    Observable<Result<TaskPay>> applyreleasepaytask(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> applyreleasetask(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ManageTaskList>> getmanagetasklist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ManageTaskItem>> getmanagetaskbyid(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<JoinTaskList>> getjointasklist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ApproveTaskList>> getapprovetasklist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ApproveTaskInfo>> getapprovetaskinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ExecuteTask>> executetask(@Body Map<String,Object> params);


    @POST("api.do")
    Observable<Result<Void>> operatetaskfun(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<AfterFun>> adafterfun(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<SetInfo>> getsetinfo(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> exitlogin(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<MyWalletList>> getsssmywalletlist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> insertAddress(@Body Map<String,Object> params);

    /**
     * This overload of editAddress takes a Map and goes to api.do instead of the form-based
     * editAddress path.
     */
    @POST("api.do")
    Observable<Result<Void>> editAddress(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<XSTaskList>> getfyssstasklist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> submitcooperateconfig(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<OperationData>> getcooperateconfiglist(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<Void>> transferoperation(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<AddressData>> getAddressList(@Body Map<String,Object> params);

    @POST("api.do")
    Observable<Result<ExpressData>> getexpressbyscid(@Body Map<String,Object> params);

    /**
     * Returns Void, so only the wrapper's status tells whether the task was taken.
     */
    @POST("api.do")
    Observable<Result<Void>> receivetask(@Body Map<String,Object> params);
    //*********************** end ***********************
}
