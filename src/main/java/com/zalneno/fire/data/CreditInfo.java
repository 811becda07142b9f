/*
 * Holds a credit response as plain data: a text field, a paged list of check items and a wallet
 * summary, with Lombok generating the accessors for each class.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CreditInfo {
    @Data
    public static class Credit  implements Serializable{
        /**
         * One page of items, while the four int paging counters beside it stay zero when unset.
         */
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }
    @Data
    public static class Wallet implements Serializable{
        /**
         * The only int in Wallet, since every other field is kept as a String.
         */
        private int yesterprofit;
        private String profit;
        private String balance;
        private String fybamount;
        private String ckid;
        private String userid;
        private String credit;
        private String totalprofit;
    }
    @Data
    public static class Item implements Serializable {
        private String checksrc;
        private String checktablename;
        private String userid;
        private String checktime;
        private String remark1;
        private String remark3;
        private String remark2;
        private String checktype;
        private String integral;
        private String withdrawalstatus;
        private String ischeck;
        private String rid;
        private String checkstatus;
        /**
         * The only int in Item, since every other field is a String.
         */
        private int sortid;
        private String checkname;
        private String isdate;
        private String checkintegral;
        private String checktext;
    }
    private String ssstxtc;
    private Credit ssscredit;
    private Wallet ssscheckwallet;
}
