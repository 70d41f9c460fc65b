package io.dcloud.uniplugin.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 充值记录接口返回的数据-实体类
 */
public class RecordListData {

    private Integer code;
    private String msg;
    @SerializedName("Success")
    private Boolean success;
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }
    }

    public static class ListDTO {
        private String appsid;
        private String cardtype;
        private String oname;
        private String qmtsdate;
        private String edate;
        private String create_time;
        private String order_no;

        public String getAppsid() {
            return appsid;
        }

        public String getCardtype() {
            return cardtype;
        }

        public String getOname() {
            return oname;
        }

        public String getQmtsdate() {
            return qmtsdate;
        }

        public String getEdate() {
            return edate;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
