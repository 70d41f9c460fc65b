/*
 * Models the parsed reply of a card-writing request: a success flag, a message, a numeric code and
 * a nested DataDTO with string details. Gson fills the fields from JSON. Only success has an
 * explicit key mapping; the others bind by field name. Both toString methods print every field, so
 * the outer one includes the nested data's text.
 */
package io.dcloud.uniplugin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 写卡接口返回的数据-实体类
 */
public class WriteCard {


    /**
     * The JSON key is capitalised, so without this annotation Gson would look for "success" and
     * leave this null.
     */
    @SerializedName("Success")
    private Boolean success;

    /**
     * These fields are boxed or object types, so a key missing from the JSON leaves them null
     * rather than zero or false.
     */
    private String msg;

    private Integer code;

    private DataDTO data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "WriteCard{" +
                "code=" + code +
                ", data=" + data +
                ", success=" + success +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Every field is a String bound by its exact name, so a renamed field such as mbolck stops
     * matching its JSON key.
     */
    public static class DataDTO {
        private String ftime;
        private String mbolck;
        private String serno;
        private String step;
        private String ycdate;


        private String nextcheckyeardate;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "ftime='" + ftime + '\'' +
                    ", mbolck='" + mbolck + '\'' +
                    ", serno='" + serno + '\'' +
                    ", step='" + step + '\'' +
                    ", ycdate='" + ycdate + '\'' +
                    ", nextcheckyeardate='" + nextcheckyeardate + '\'' +
                    '}';
        }

        public void setYcdate(String ycdate) {
            this.ycdate = ycdate;
        }

        public void setNextcheckyeardate(String nextcheckyeardate) {
            this.nextcheckyeardate = nextcheckyeardate;
        }

        public String getYcdate() {
            return ycdate;
        }

        public String getNextcheckyeardate() {
            return nextcheckyeardate;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getMbolck() {
            return mbolck;
        }

        public void setMbolck(String mbolck) {
            this.mbolck = mbolck;
        }

        public String getSerno() {
            return serno;
        }

        public void setSerno(String serno) {
            this.serno = serno;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }
}
