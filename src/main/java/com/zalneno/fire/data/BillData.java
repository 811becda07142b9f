/*
 * Models a paged list of bill records: the outer class holds one RecordList, which carries the
 * page counters and the Item rows for that page, with Lombok @Data generating accessors.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BillData {


    @Data
    public static class Item implements Serializable {
        private String checksrc;//账单介绍
        private String checktablename;
        private String userid;
        private String checktime;//日期
        private String remark1;
        private String remark2;
        private String remark3;
        private String checktype;//积分加减类型
        private String integral;//积分数量
        private String withdrawalstatus;//提现状态 待审核、已完成、已驳回
        private String ischeck;
        /**
         * rid and sortid are primitive ints, so an unset value reads as 0 rather than null, unlike
         * the String fields.
         */
        private int rid;
        private String checkstatus;//积分状态，1正，2负
        private int sortid;
        private String checkname;
        private String isdate;
        private String checkintegral;
        private String checktext;
    }

    @Data
    public static class RecordList implements Serializable {
        /**
         * An unset results list stays null, while the int page counters default to 0.
         */
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;

    }

    /**
     * Lombok derives getSssecordList/setSssecordList from the field name.
     */
    private RecordList sssecordList;

}
