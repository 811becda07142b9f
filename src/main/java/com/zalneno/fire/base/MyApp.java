/*
 * Application class that exposes itself through a static get(), initialises the utility library,
 * and holds login state: the token persisted in SPUtils and the user data in a field. A static
 * block registers event handlers with BusUtils by reflection when the class loads, before
 * onCreate. clearLoginData drops both pieces of state.
 */
package com.zalneno.fire.base;

import android.app.Application;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.zalneno.fire.data.LoginData;
import com.zalneno.fire.data.MyData;

import java.lang.reflect.Method;

/**
 * The token lives in SPUtils under "sp_token", where ApiClient reads it for the Bearer header.
 * MyData is kept in memory only.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate; get() returns null before that.
     */
    private static MyApp instance;
    private MyData myData;

    public static MyApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    static {
        registerBuses();
    }

    /**
     * BusUtils delivers only to handlers it has registered, which its Gradle plugin would add at
     * build time; without it they are registered here, once per process: tag, class, method, parameter type.
     */
    private static void registerBuses() {
        // Each row holds the event tag, the receiving class, the method name, and the parameter
        // type, which is empty for a no-argument handler. A tag may repeat; for example,
        // event_pay_success goes to three classes.
        String[][] buses = {
                {"event_login", "com.zalneno.fire.ui.IndexFragment", "handleLogin", ""},
                {"event_update_user_info", "com.zalneno.fire.ui.MeFragment", "updateUserInfo", ""},
                {"event_logout", "com.zalneno.fire.ui.MeFragment", "handleLogoutEvent", ""},
                {"event_logout", "com.zalneno.fire.ui.MainActivity", "handleLogout", ""},
                {"event_ad_completed", "com.zalneno.fire.ui.index.TaskDetailActivity", "onAdCompleted", "java.lang.String"},
                {"event_select_address", "com.zalneno.fire.ui.mall.GoodDetailActivity", "updateAddress", "com.zalneno.fire.data.AddressData$Item"},
                {"EVENT_REFRESH_REVIEW_LIST_PAGE", "com.zalneno.fire.ui.me.PostedTaskFragment", "handleEvent", ""},
                {"event_pay_success", "com.zalneno.fire.ui.mall.GoodDetailActivity", "handlePaySuccess", ""},
                {"event_pay_success", "com.zalneno.fire.ui.me.VipActivity", "handlePaySuccess", ""},
                {"event_pay_success", "com.zalneno.fire.ui.me.MyOrderFragment", "handlePaySuccess", ""},
                {"event_task_created", "com.zalneno.fire.ui.me.MyPostTaskActivity", "handleTaskCreated", ""},
                {"event_task_created", "com.zalneno.fire.ui.me.PostedTaskFragment", "handleTaskCreated", ""},
        };
        try {
            // Looked up by name and its eight-parameter signature; setAccessible lets it be
            // invoked whatever its visibility.
            Method register = BusUtils.class.getDeclaredMethod("registerBus4Test", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            register.setAccessible(true);
            for (String[] bus : buses) {
                // The target is null because the method is static. "data" is passed only for rows
                // with a parameter type, such as event_ad_completed with java.lang.String. The
                // last three arguments are the same for every row: false, "POSTING" and 0.
                register.invoke(null, bus[0], bus[1], bus[2], bus[3], bus[3].isEmpty() ? "" : "data", false, "POSTING", 0);
            }
        } catch (ReflectiveOperationException e) {
            // A failed lookup or call is logged, and the remaining rows are not registered.
            LogUtils.e(e);
        }
    }

    /**
     * Returns "" when logged out.
     */
    public String getToken() {
        return SPUtils.getInstance().getString("sp_token", "");
    }

    public void refreshToken(LoginData loginData) {
        // Overwrites any earlier token with this login's auth code.
        SPUtils.getInstance().put("sp_token", loginData.getAuthCode());
    }

    public MyData getMyData() {
        return myData;
    }

    public void refreshMyData(MyData myData) {
        this.myData = myData;
    }

    public void clearLoginData() {
        SPUtils.getInstance().remove("sp_token");
        myData = null;
    }
}
