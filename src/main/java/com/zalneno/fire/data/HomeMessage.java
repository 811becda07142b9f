/*
 * Plain data holders for one paged list of messages. The outer object wraps a single page, and
 * that page holds its items alongside its paging counts.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeMessage {

    private Message fyserMessage;


    @Data
    public static class Message implements Serializable {

        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }

    @Data
    public static class Item implements Serializable{

        private String mescontent;
        private String createtime;
        private String flagser;
        private String flag;
        private String userid;
        private String mestitle;
        private String pic;
        private String mid;
        private String type;
    }
}
