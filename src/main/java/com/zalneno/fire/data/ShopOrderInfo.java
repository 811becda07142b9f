/*
 * Holds one shop order as three parts: a single Good, a list of Item entries and a ShopAddress.
 * Every field in the nested classes is a String, so any numeric value is kept as text and callers
 * must parse it themselves.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from the three fields below, so
 * renaming a field also renames its accessors.
 */
@Data
public class ShopOrderInfo {

    private Good fyShop;
    /**
     * Stays null, not an empty list, until a setter fills it.
     */
    private List<Item> fyShopModelList;
    private ShopAddress fyShopAddress;

    /**
     * The nested classes are static, so each can be built without an outer instance; they
     * implement Serializable, and each of their fields is a String, which is serializable too.
     */
    @Data
    public static class Good implements Serializable {

        private String stname;
        private String pricenew;
        private String linkshop;
        private String jobName;
        private String pricerny;
        private String createtime;
        private String shopid;
        private String subsidyprice;
        private String stitle;
        private String shorttitle;
        private String exchange;
        private String oldprice;
        private String img2;
        private String shoptime;
        private String isopen;
        private String img1;
        private String label1;
        private String label2;
        private String label3;
        private String fyphone;
        private String ispraise;
        private String shopno;
        private String show3;
        private String show2;
        private String show1;
        private String shoptypeid;
        private String price;
        private String brand;
        private String shoptimediscount;
        private String ischeckpraise;
        private String praise;
        private String img5;
        private String maxvipprice;
        private String img3;
        private String img4;
    }

    /**
     * Holds one element of fyShopModelList; the equals method Lombok generates compares all
     * seventeen fields.
     */
    @Data
    public static class Item implements Serializable {

        private String saleprice;
        private String sort;
        private String modelid;
        private String pricenew;
        private String createtime;
        private String shopid;
        private String ischeck;
        private String selectcount;
        private String modeltxt;
        private String payamount;
        private String moldprice;
        private String discountamount;
        private String maxvipprice;
        private String mprice;
        private String sssprice;
        private String maxsssprice;
        private String oldprice;
    }

    /**
     * The equals method Lombok generates compares all ten fields.
     */
    @Data
    public static class ShopAddress implements Serializable {

        private String shopphone;
        private String shopregion3;
        private String shopstatus;
        private String shopregion2;
        private String addressid;
        private String userid;
        private String shopname;
        private String shopaddress;
        private String shopregion1;
        private String astatus;
    }
}
