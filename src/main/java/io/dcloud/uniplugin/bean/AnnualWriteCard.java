/*
 * Holds a JSON reply in the same envelope as AnnualCardData (msg, code, a success flag read from
 * the key Success, and data), but its data carries only an nfcM1Read object. That object's fields
 * overlap the ones in AnnualCardData's nfcM1Read and add uid. Gson fills every field by name and
 * leaves absent keys null, and the getters and setters only pass values through.
 */
package io.dcloud.uniplugin.bean;

import com.google.gson.annotations.SerializedName;

public class AnnualWriteCard {

    /**
     * Boxed; null when the key is missing, so unboxing it without a check throws
     * NullPointerException.
     */
    private Integer code;
    private String msg;
    /**
     * Needed because Gson's key matching is case-sensitive and the JSON key is Success with a
     * capital S.
     */
    @SerializedName("Success")
    private Boolean success;
    /**
     * Null when the reply omits data; check it before calling getNfcM1Read().
     */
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

    /**
     * Gson sets fields directly without calling setters, so these only matter for code that builds
     * a reply itself.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

//    写入NFC
    public static class DataDTO {

        /**
         * Read from the key nfcM1Read, the same key AnnualCardData uses for its own nested object.
         */
        private NfcM1ReadDTO nfcM1Read;

        public NfcM1ReadDTO getNfcM1Read() {
            return nfcM1Read;
        }

        public void setNfcM1Read(NfcM1ReadDTO nfcM1Read) {
            this.nfcM1Read = nfcM1Read;
        }

        /**
         * Not the same type as AnnualCardData.DataDTO.NfcM1ReadDTO despite the name, so shared
         * fields must be copied one by one rather than by assignment.
         */
        public static class NfcM1ReadDTO {

            private String appsid;
            /**
             * Boxed Integer; a fractional or non-numeric JSON value here makes Gson reject the
             * whole reply.
             */
            private Integer seller_id;
            private String orderstate;
            private String ycdate;
            private String cstype;
            private String tradeserial;
            /**
             * Present only in this type, not in the NfcM1ReadDTO nested in AnnualCardData.
             */
            private String uid;
            private String cmtype;
            /**
             * The field name must equal the JSON key, spelling included, for Gson to fill it.
             */
            private String mbolck;
            private String oidno;
            private String updated;
            private String created;
            private String cardtype;
            private String yearcheck;
            private String ycmode;
            private String oname;
            private String cityno;
            private String orderno;
            private String ftime;

            public String getFtime() {
                return ftime;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }

            public String getCityno() {
                return cityno;
            }

            public void setCityno(String cityno) {
                this.cityno = cityno;
            }

            public String getCmtype() {
                return cmtype;
            }

            public void setCmtype(String cmtype) {
                this.cmtype = cmtype;
            }

            public String getMbolck() {
                return mbolck;
            }

            public void setMbolck(String mbolck) {
                this.mbolck = mbolck;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getYcdate() {
                return ycdate;
            }

            public void setYcdate(String ycdate) {
                this.ycdate = ycdate;
            }

            public String getOidno() {
                return oidno;
            }

            public void setOidno(String oidno) {
                this.oidno = oidno;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getAppsid() {
                return appsid;
            }

            public void setAppsid(String appsid) {
                this.appsid = appsid;
            }

            public String getTradeserial() {
                return tradeserial;
            }

            public void setTradeserial(String tradeserial) {
                this.tradeserial = tradeserial;
            }

            public String getOrderstate() {
                return orderstate;
            }

            public void setOrderstate(String orderstate) {
                this.orderstate = orderstate;
            }

            public String getYcmode() {
                return ycmode;
            }

            public void setYcmode(String ycmode) {
                this.ycmode = ycmode;
            }

            public String getCstype() {
                return cstype;
            }

            public void setCstype(String cstype) {
                this.cstype = cstype;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getOname() {
                return oname;
            }

            public void setOname(String oname) {
                this.oname = oname;
            }

            public String getCardtype() {
                return cardtype;
            }

            public void setCardtype(String cardtype) {
                this.cardtype = cardtype;
            }

            public String getYearcheck() {
                return yearcheck;
            }

            public void setYearcheck(String yearcheck) {
                this.yearcheck = yearcheck;
            }

            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public Integer getSeller_id() {
                return seller_id;
            }

            public void setSeller_id(Integer seller_id) {
                this.seller_id = seller_id;
            }

            public String getYearcheckvalue() {
                return yearcheckvalue;
            }

            public void setYearcheckvalue(String yearcheckvalue) {
                this.yearcheckvalue = yearcheckvalue;
            }

            /**
             * Declared after the accessors that use it; field order has no effect on Gson mapping
             * or on those accessors.
             */
            private String yearcheckvalue;
        }
    }
}
