/*
 * Wraps a single Obj whose fields are plain values. Lombok generates getters, setters, equals,
 * hashCode and toString for both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class DivInfo {
    private Obj dividendobj;

    @Data
    public static class Obj implements Serializable{
        private String createtime;
        private String opendividendtime;
        private String dstatus;
        private String signstatus;
        private String dividendamount;
        private String maxdividend;
        private String isclick;
        private String dividendno;
        private String actualdividendprofit;
        private String dividendperson;
        private String divid;
        private String gameprofit;
        private String dividendintroduce;
        /**
         * clickcount is the only int field here, so it defaults to zero while every other field
         * defaults to null.
         */
        private int clickcount;
        private String autodividend;
        private String progressdividend;
        private String hongbaocount;
    }
}
