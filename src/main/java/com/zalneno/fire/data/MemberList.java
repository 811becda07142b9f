/*
 * Groups membership data: per-feature config rows across VIP tiers, available plans, the caller's
 * own membership and level strings. Lombok @Data supplies getters, setters, equals, hashCode and
 * toString on each class.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MemberList implements Serializable {
    private List<Item> sssmemberconfig;
    private String ismember;
    private String viplevel;
    private List<Member> sssmember;
    private MyMember sssmymember;

    @Data
    public static class Item implements Serializable {
        private String content;
        private String sort;
        /**
         * One column per tier, vip0 to vip4, each held as an unparsed string.
         */
        private String vip1;
        private String vip2;
        private String vip4;
        private String vip3;
        private String vip0;
        private String mcid;
    }

    @Data
    public static class Member implements Serializable {
        private String createtime;
        private String cycle;
        private String price;
        private String status;
        private String mid;


    }

    @Data
    public static class MyMember implements Serializable{
        private String mstatus;
        private String mymemberno;
        private String mid;
        private String createtime;
        private String mymid;
        /**
         * The only primitive field, so it reads 0 rather than null when unset.
         */
        private int openduration;
        private String originalprice;
        private String endtime;
        private String ordernum;
        private String discountprice;
        private String userid;
    }
}
