/*
 * Pairs a record id with upload details: ImageItem carries a flag, a message and a FileItem
 * describing one file.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class Topup {

    private String id;
    private ImageItem image;


    @Data
    public static class ImageItem {

        private boolean code;       //上传信息
        private String msg;
        private FileItem file;

    }

    @Data
    public static class FileItem{

        private String name;
        private String type;
        private String tmp_name;
        /**
         * The error code and size are ints, unlike the string fields elsewhere.
         */
        private int error;
        private int size;

    }

}
