/*
 * Holds one page of entries: the outer class wraps a single Record, which carries page counters
 * alongside a list of Item rows. Lombok's @Data generates getters, setters, equals, hashCode and
 * toString for all three classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CreditList {
    private Record sssckrecord;

    @Data
    public static  class Record implements Serializable{
        private List<Item> results;
        /**
         * These counters are primitive int, so an unset one reads as zero, not null.
         */
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }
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
}
