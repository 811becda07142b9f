package com.zalneno.fire.ad.baidu.adSettings;

import com.blankj.utilcode.util.SPUtils;

/**
 * Ad switches kept in SPUtils; a missing key gives the caller's default.
 */
public class AdSettingHelper {
    private static AdSettingHelper instance;

    /**
     * Created on first call, then reused.
     */
    public static AdSettingHelper getInstance() {
        if (instance == null) {
            instance = new AdSettingHelper();
        }
        return instance;
    }

    private AdSettingHelper() {
    }

    /**
     * Reads the same default SPUtils store that MyApp keeps "sp_token" in.
     */
    public boolean getBooleanFromSetting(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }
}
