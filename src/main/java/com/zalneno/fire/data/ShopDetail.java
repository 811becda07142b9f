/*
 * Holds one shop record as a Serializable data object whose Lombok-generated accessors expose a
 * single nested Item. Every Item field, including those named as prices and times, is a String, so
 * any parsing or arithmetic falls to callers.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShopDetail implements Serializable {
    /**
     * No default is assigned, so this stays null until set.
     */
    private Item fyShop;



    /**
     * Item must be Serializable too, or serializing a ShopDetail with a non-null fyShop throws
     * NotSerializableException.
     */
    @Data
    public static class Item implements Serializable {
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
        private String sssprice;
        private String maxsssprice;
        private String shopcolumn;
    }
}
