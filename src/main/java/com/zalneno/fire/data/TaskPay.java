/*
 * Holds one payment record as a wrapper whose single field, taskpayobj, carries a nested Obj of
 * sixteen string fields. Lombok's @Data generates the wrapper's accessors and equals, hashCode and
 * toString for both classes. Obj's accessors are written out, so Lombok does not generate its own.
 * No field is parsed or checked, so amounts, times and status codes pass through as text.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getTaskpayobj and setTaskpayobj here, and equals compares taskpayobj through
 * Obj's own equals. Two wrappers match only when both hold null or every field of their Obj values
 * matches.
 */
@Data
public class  TaskPay {
    /**
     * Starts null until set, because the wrapper creates no default Obj, so code reading through
     * it must handle null.
     */
    private TaskPay.Obj taskpayobj;

    @Data
    public static class Obj implements Serializable {
        private String createtime;
        private String pstatus;
        private String sign;
        private String ptid;
        private String taskpayno;
        private String userid;
        private String alipaystr;
        private String noncestr;
        /**
         * Kept as a String, so nothing here checks the amount as a number or rounds it.
         */
        private String payamount;
        private String packagestr;
        private String appid;
        /**
         * The underscore carries into setTrade_type and getTrade_type, so bean-based tools see the
         * property as trade_type.
         */
        private String trade_type;
        private String partnerid;
        private String prepayid;
        private String taskid;
        private String timestamp;

        /**
         * Each setter stores its argument as given, null or empty included.
         */
        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setPstatus(String pstatus) {
            this.pstatus = pstatus;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setPtid(String ptid) {
            this.ptid = ptid;
        }

        public void setTaskpayno(String taskpayno) {
            this.taskpayno = taskpayno;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setAlipaystr(String alipaystr) {
            this.alipaystr = alipaystr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPayamount(String payamount) {
            this.payamount = payamount;
        }

        public void setPackagestr(String packagestr) {
            this.packagestr = packagestr;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Lombok's equals and hashCode read fields through these getters, so changing a getter
         * also changes equality.
         */
        public String getCreatetime() {
            return createtime;
        }

        public String getPstatus() {
            return pstatus;
        }

        public String getSign() {
            return sign;
        }

        public String getPtid() {
            return ptid;
        }

        public String getTaskpayno() {
            return taskpayno;
        }

        public String getUserid() {
            return userid;
        }

        public String getAlipaystr() {
            return alipaystr;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPayamount() {
            return payamount;
        }

        public String getPackagestr() {
            return packagestr;
        }

        public String getAppid() {
            return appid;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
