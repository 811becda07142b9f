/*
 * Static helpers for binding views, formatting values and turning codes into labels, plus a region
 * list of provinces, cities and areas that is filled on first use. The region lists are static and
 * shared. The first getter call that finds its list empty runs initJsonData, which reads
 * province.json from assets, parses it into JsonBean entries and builds the city and area lists
 * alongside. Index i of options2Items and options3Items belongs to province i of options1Items,
 * and index c inside them belongs to city c of that province.
 */
package com.zalneno.fire.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.JsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyUtils {

    /**
     * Gives every view passed in the same listener; with no views it returns at once.
     */
    public static void bindOnClickListener(View.OnClickListener listener, final View... views) {
        if (views.length <= 0) {
            return;
        }

        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * A resId of -1 clears all four compound drawables, not only the left one; any other id draws
     * that drawable at its intrinsic size on the left and clears the other sides.
     */
    public static void setDrawableLeft(Context context, TextView tv, int resId) {
        if (resId == -1) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * A resId of -1 clears all four compound drawables; any other id puts the drawable on the
     * right at its intrinsic size and clears the other sides.
     */
    public static void setDrawableRight(Context context, TextView tv, int resId) {
        if (resId == -1) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * For non-negative input, hours appear only from one full hour up, and minutes and seconds are
     * always padded to two digits: 3,725,000 ms gives h=1, then m=2 and s=5 from the 125,000 ms
     * left, so "01:02:05", while 65,000 ms gives "01:05".
     */
    public static String millisToHHmmss(long millis) {
        StringBuilder sb = new StringBuilder();
        long h = millis / 3600000;
        if (h > 0) {
            sb.append(String.format("%02d", h));
            sb.append(":");
        }
        millis = millis % 3600000;
        long m = millis / 60000;
        if (m >= 0) {
            sb.append(String.format("%02d", m));
            sb.append(":");
        }
        millis = millis % 60000;
        long s = millis / 1000;
        if (s >= 0) {
            sb.append(String.format("%02d", s));
        }
        return sb.toString();
    }

    /**
     * Any code other than "1", "2" or "3" falls back to the lowest range, 1000-3000.
     */
    public static String parsePriceRange(String priceRange) {
        switch (priceRange) {
            case "1":
                return "3000-9000";
            case "2":
                return "9000-27000";
            case "3":
                return "27000-81000";
            default:
                return "1000-3000";
        }
    }

    /**
     * Keeps only the text after the last space, so "day 12:30:00" becomes "12:30:00"; null, empty
     * or space-free input is returned unchanged.
     */
    public static String getTimePart(String addTime) {
        if (!TextUtils.isEmpty(addTime) && addTime.contains(" ")) {
            addTime = addTime.substring(addTime.lastIndexOf(" ") + 1);
        }
        return addTime;
    }

    /**
     * "weixin" and "alipay" get their own labels, and any other method string gets the bank card
     * label.
     */
    public static String getChinesePayMethod(String payMethod) {
        switch (payMethod) {
            case "weixin":
                return "微信";
            case "alipay":
                return "支付宝";
            default:
                return "银行卡";
        }
    }

    //*************************************省-市-区*************************************//
    private static List<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names for each province, at the same index as the province in options1Items.
     */
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names, indexed as [province][city][area] in step with the two lists above.
     */
    private static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * initJsonData fills all three lists in one pass, so calling any one getter also fills the
     * others.
     */
    public static List<JsonBean> getOptions1Items() {
        if (options1Items.isEmpty()) {
            initJsonData();
        }
        return options1Items;
    }

    public static ArrayList<ArrayList<String>> getOptions2Items() {
        if (options2Items.isEmpty()) {
            initJsonData();
        }
        return options2Items;
    }

    public static ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        if (options3Items.isEmpty()) {
            initJsonData();
        }
        return options3Items;
    }

    private static void initJsonData() {
        // MyApp.get() supplies the context, so loading needs no context from the caller.
        String JsonData = new GetJsonDataUtil().getJson(MyApp.get(), "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // For each city, its name goes into cityList and its areas go into Province_AreaList
            // at the same index c, so both second- and third-level lists line up by city.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // addAll copies the area names into a new list, so later changes to these lists
                // leave the JsonBean's own area list untouched.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Turns a JSON array into JsonBean entries one element at a time; if an exception occurs, the
     * entries parsed before it are kept and the rest are dropped, and text that is not a JSON
     * array gives an empty list.
     */
    private static ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                // Each element is turned back into its JSON text and converted by Gson into a
                // JsonBean.
                JsonBean entity = GsonUtils.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }
}
