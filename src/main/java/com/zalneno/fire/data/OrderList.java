/*
 * Holds one page of shop orders as plain data: the outer object wraps a page object whose results
 * list holds the order records. Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderList {
    /**
     * Stays null until a setter assigns it.
     */
    private OrderListObj myshoporderlist;

    @Data
    public static class OrderListObj implements Serializable {
        private List<Item> results;
        /**
         * Paging counters default to zero when unset.
         */
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }

    @Data
    public static class Item implements Serializable {
        /**
         * Amounts, times and codes are kept as raw strings and are never parsed here.
         */
        private String actualamount;
        private String endtime;
        private String shopphone;
        private String img1;
        private String bankendtime;
        private String updatetime;
        private String addressid;
        private String status;
        private String userid;
        private String expressno;
        private String shopname;
        private String shopno;
        private String createtime;
        private String expressname;
        private String shopid;
        private String payno;
        private String address;
        private String bankcode;
        private String freeze;
        private String paytype;
        private String stitle;
        private String shopmodelid;
        private String modeltxt;
        private String scid;
        private String sssprofit;
    }
}
