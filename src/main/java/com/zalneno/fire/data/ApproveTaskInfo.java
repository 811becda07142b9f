/*
 * Carries a list of step entries in which every field is a String, including status codes and
 * times; Lombok @Data generates the accessors, equals, hashCode and toString for both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ApproveTaskInfo {

    private List<Item> taskstepslist;


    @Data
    public static class Item implements Serializable{
        private String mytasksupload;//任务流的第一步上传资料
        private String createtime;
        private String mytasksinput;//步骤的输入内容
        private String stype;
        private String stepid;
        private String mytaskuserid;
        private String scopy;
        private String stxt;//步骤名称 ：【上传】淘宝订单截图 、【领取】九块九视频
        private String fmseid;
        private String mystepid;
        private String taskstatus;//任务流审核状态：：1已邀约，2待上传，3待审核，4审核通过，5审核失败
        private String mytaskid;//我的任务id
        private String sdata;
        private String taskid;
        private String simage;

        private String tempInputData;//临时变量，表示输入框输入的内容

    }


}
