/*
 * Nests a paged result inside one wrapper: TaskList carries the Item list together with page size,
 * page number and record and page totals as ints, while every Item field stays a String.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class XSTaskList {

    /**
     * Null until set; callers reach the results and paging values through this field.
     */
    private TaskList fyssstasklist;

    @Data
    public static class TaskList implements Serializable {
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }

    @Data
    public static class Item implements Serializable{
        private String getcount;
        private String remaining;
        private String commission;
        private String tasklablehot;
        private String fsttitle;
        private String tasklabel;
        private String headerpic;
        private String taskcolumnname;
        private String projectname;
        private String stid;
        private String taskcolumn;
    }
}
