/*
 * Holds one task-step record as a wrapper whose single field, taskstepobj, carries a nested Obj of
 * thirteen string fields. Lombok's @Data supplies the wrapper's accessors and equals, hashCode and
 * toString for both classes. Obj's accessors are written out, so Lombok leaves them alone. Values
 * are held as text with no parsing or checks.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class  TaskStep2 {
    /**
     * Null until a caller sets it. Two wrappers are equal when both are null or when their Obj
     * values match field by field.
     */
    private Obj taskstepobj;

    @Data
    public static class Obj implements Serializable {
        private String createtime;
        private String mytasksinput;
        private String stype;
        private String stepid;
        private String mytaskuserid;
        private String scopy;
        private String stxt;
        private String fmseid;
        private String mystepid;
        private String taskstatus;
        private String mytaskid;
        private String taskid;
        private String simage;

        /**
         * Each setter stores its argument unchanged, so null or empty strings are kept as given.
         */
        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setMytasksinput(String mytasksinput) {
            this.mytasksinput = mytasksinput;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }

        public void setStepid(String stepid) {
            this.stepid = stepid;
        }

        public void setMytaskuserid(String mytaskuserid) {
            this.mytaskuserid = mytaskuserid;
        }

        public void setScopy(String scopy) {
            this.scopy = scopy;
        }

        public void setStxt(String stxt) {
            this.stxt = stxt;
        }

        public void setFmseid(String fmseid) {
            this.fmseid = fmseid;
        }

        public void setMystepid(String mystepid) {
            this.mystepid = mystepid;
        }

        public void setTaskstatus(String taskstatus) {
            this.taskstatus = taskstatus;
        }

        public void setMytaskid(String mytaskid) {
            this.mytaskid = mytaskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setSimage(String simage) {
            this.simage = simage;
        }

        /**
         * Lombok's generated equals and hashCode read fields through these getters, so changing a
         * getter changes equality as well.
         */
        public String getCreatetime() {
            return createtime;
        }

        public String getMytasksinput() {
            return mytasksinput;
        }

        public String getStype() {
            return stype;
        }

        public String getStepid() {
            return stepid;
        }

        public String getMytaskuserid() {
            return mytaskuserid;
        }

        public String getScopy() {
            return scopy;
        }

        public String getStxt() {
            return stxt;
        }

        public String getFmseid() {
            return fmseid;
        }

        public String getMystepid() {
            return mystepid;
        }

        public String getTaskstatus() {
            return taskstatus;
        }

        public String getMytaskid() {
            return mytaskid;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getSimage() {
            return simage;
        }
    }
}
