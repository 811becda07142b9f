/*
 * Holds one message, wrapped in a single field. The nested type carries the same nine fields as a
 * list item of HomeMessage, and Lombok generates its accessors.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeMessageDetail {

    private Message fyMessage;

    @Data
    public static class Message implements Serializable {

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
