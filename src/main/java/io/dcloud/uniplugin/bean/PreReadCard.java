package io.dcloud.uniplugin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 前置读卡接口返回的数据-实体类
 */
public class PreReadCard {

    private Integer code;
    private String msg;
    @SerializedName("Success")
    private Boolean success;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        //扇区密钥
        private String decryMkeys;
        //需要读的块号,以|分隔
        private String blockno;

        public String getDecryMkeys() {
            return decryMkeys;
        }

        public String getBlockno() {
            return blockno;
        }
    }
}
