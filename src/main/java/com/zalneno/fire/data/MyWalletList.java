/*
 * Holds one page of wallet records: RecordList wraps the Item rows with paging counts, and
 * Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MyWalletList {

    private RecordList ssswalletrecordlist;

    @Data
    public static class Item implements Serializable{

        private String checksrc;
        private String checktablename;
        private String userid;
        private String checktime;
        private String remark1;
        private String remark2;
        private String remark3;
        private String checktype;
        private String integral;
        private String withdrawalstatus;
        private String ischeck;
        private int rid;
        private String checkstatus;
        private int sortid;
        private String checkname;
        private String isdate;
        private String checkintegral;
        private String checktext;

    }

    @Data
    public static class RecordList implements Serializable {
        /**
         * Rows of the current page; nothing initialises it, so it stays null until set.
         */
        private List<Item> results;

        /**
         * These paging counts are ints defaulting to zero, and nothing here checks them against
         * the size of results.
         */
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }
}
