/*
 * Holds a JSON reply as nested Gson beans: a top-level msg, code and success flag wrap a DataDTO
 * whose two parts, checkRecharge and nfcM1Read, carry their own field sets. Gson fills the private
 * fields by reflection, matching each JSON key to the field name except success, which it reads
 * from the key Success. The getters and setters only pass field values through, so any key absent
 * from the JSON leaves its field null. The fields code, resultCode, seller_id and lower_money use
 * boxed types, so callers must null-check them before unboxing.
 */
package io.dcloud.uniplugin.bean;

import com.google.gson.annotations.SerializedName;

public class AnnualCardData {

    /**
     * Top-level reply text, separate from CheckRechargeDTO.resultMsg and NfcM1ReadDTO.msg, which
     * Gson reads from their own nested objects.
     */
    private String msg;
    /**
     * Boxed, so a reply without a code key leaves null rather than 0; comparing getCode() with an
     * int literal unboxes it and throws NullPointerException in that case.
     */
    private Integer code;
    /**
     * Gson matches keys case-sensitively, so without this annotation the capital-S Success key
     * would not reach this field and it would stay null.
     */
    @SerializedName("Success")
    private Boolean success;
    /**
     * Null when the reply has no data object, so getData() must be checked before calling
     * getCheckRecharge() or getNfcM1Read() on it.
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
     * Gson writes the field directly and does not call this setter; setters only matter for code
     * that builds or edits a reply by hand.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Returns the boxed flag as stored; null means the Success key was absent, and a plain if
     * (getSuccess()) test would then throw NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
// NFC年卡识别
    public static class DataDTO {

        /**
         * Read from the JSON key checkRecharge; it can be null even when nfcM1Read is present, and
         * the other way round.
         */
        private CheckRechargeDTO checkRecharge;
        /**
         * Read from the key nfcM1Read; AnnualWriteCard uses the same key for a smaller field set
         * that adds uid.
         */
        private NfcM1ReadDTO nfcM1Read;

        public CheckRechargeDTO getCheckRecharge() {
            return checkRecharge;
        }

        public void setCheckRecharge(CheckRechargeDTO checkRecharge) {
            this.checkRecharge = checkRecharge;
        }

        public NfcM1ReadDTO getNfcM1Read() {
            return nfcM1Read;
        }

        public void setNfcM1Read(NfcM1ReadDTO nfcM1Read) {
            this.nfcM1Read = nfcM1Read;
        }

        /**
         * Static, so Gson can create it without an enclosing DataDTO instance; every field is a
         * String except resultCode.
         */
        public static class CheckRechargeDTO {

            private String edate;
            private String sdate;
            private String orderno;
            private String payType;
            private String ycdate;
            /**
             * Boxed Integer; a fractional or non-numeric JSON value here makes Gson reject the
             * whole reply instead of leaving this field null.
             */
            private Integer resultCode;
            private String resultMsg;
            /**
             * Kept as a String, so arithmetic needs an explicit parse; Gson also accepts a JSON
             * number here and stores its text, so 12.5 arrives as "12.5".
             */
            private String payPrice;

            public String getResultMsg() {
                return resultMsg;
            }

            public void setResultMsg(String resultMsg) {
                this.resultMsg = resultMsg;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public String getSdate() {
                return sdate;
            }

            public void setSdate(String sdate) {
                this.sdate = sdate;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getYcdate() {
                return ycdate;
            }

            public void setYcdate(String ycdate) {
                this.ycdate = ycdate;
            }

            public Integer getResultCode() {
                return resultCode;
            }

            public void setResultCode(Integer resultCode) {
                this.resultCode = resultCode;
            }

            public String getEdate() {
                return edate;
            }

            public void setEdate(String edate) {
                this.edate = edate;
            }
        }

        /**
         * Static holder for the nfcM1Read object. It is a different type from AnnualWriteCard's
         * nested NfcM1ReadDTO despite the same simple name, so values cannot be assigned between
         * the two and an import must pick one of them.
         */
        public static class NfcM1ReadDTO {

            private String cityno;
            private String cmtype;
            private String oname;
            private String basenum;
            private String ycmode;
            private String cardtype;
            private String yearcheck;
            private String yearcheckvalue;
            private String orderno;
            private String tradeserial;
            private String oidno;
            private String updated;
            private String created;
            private String appsid;
            /**
             * Underscore names such as this one, card_type and lower_money match the JSON keys as
             * written, since Gson uses the field name unchanged.
             */
            private Integer seller_id;
            private String orderstate;
            private String zorderstate;
            private String mtedate;
            private String mtsdate;
            private String cstype;
            private String zorderno;
            private String rctime;
            /**
             * Spelled mbolck here and in its accessors; the JSON key must use the same spelling or
             * the field stays null.
             */
            private String mbolck;
            private String ftime;
            private String cvdate;
            /**
             * Separate from the top-level msg; Gson reads it from the msg key inside the nfcM1Read
             * object.
             */
            private String msg;
            /**
             * Distinct from cardtype above; Gson maps each to its own key, so a reply may fill
             * one, both or neither.
             */
            private String card_type;
            private String csdate;
            /**
             * The only Double in this class; a number such as 10.5, or a quoted string that parses
             * as one, is accepted, but other text makes Gson reject the whole reply, unlike the
             * String fields.
             */
            private Double lower_money;
            private String money_allow;
            private String month_allow;
            /**
             * Stays a String like the other fields around it, so a JSON value of 3 arrives as "3"
             * and needs Integer.parseInt before any arithmetic.
             */
            private String month_num;
            private String mt_total_balance;
            /**
             * Held as a string; if the reply sends an object or array under this key, Gson rejects
             * the reply rather than flattening it to text.
             */
            private String params;
            private String serial;
            private String show_num;
            /**
             * Same key name as CheckRechargeDTO.ycdate but read from the nfcM1Read object, so the
             * two values can differ.
             */
            private String ycdate;

            public String getYcmode() {
                return ycmode;
            }

            public void setYcmode(String ycmode) {
                this.ycmode = ycmode;
            }

            public String getTradeserial() {
                return tradeserial;
            }

            public void setTradeserial(String tradeserial) {
                this.tradeserial = tradeserial;
            }

            public String getYearcheckvalue() {
                return yearcheckvalue;
            }

            public void setYearcheckvalue(String yearcheckvalue) {
                this.yearcheckvalue = yearcheckvalue;
            }

            public String getYearcheck() {
                return yearcheck;
            }

            public void setYearcheck(String yearcheck) {
                this.yearcheck = yearcheck;
            }

            public String getCardtype() {
                return cardtype;
            }

            public void setCardtype(String cardtype) {
                this.cardtype = cardtype;
            }

            public String getMbolck() {
                return mbolck;
            }

            public void setMbolck(String mbolck) {
                this.mbolck = mbolck;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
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

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public String getOidno() {
                return oidno;
            }

            public void setOidno(String oidno) {
                this.oidno = oidno;
            }

            public String getZorderno() {
                return zorderno;
            }

            public void setZorderno(String zorderno) {
                this.zorderno = zorderno;
            }

            public String getMonth_num() {
                return month_num;
            }

            public void setMonth_num(String month_num) {
                this.month_num = month_num;
            }

            public String getRctime() {
                return rctime;
            }

            public void setRctime(String rctime) {
                this.rctime = rctime;
            }

            public String getCstype() {
                return cstype;
            }

            public void setCstype(String cstype) {
                this.cstype = cstype;
            }

            public String getZorderstate() {
                return zorderstate;
            }

            public void setZorderstate(String zorderstate) {
                this.zorderstate = zorderstate;
            }

            public Double getLower_money() {
                return lower_money;
            }

            public void setLower_money(Double lower_money) {
                this.lower_money = lower_money;
            }

            public String getShow_num() {
                return show_num;
            }

            public void setShow_num(String show_num) {
                this.show_num = show_num;
            }

            public String getMonth_allow() {
                return month_allow;
            }

            public void setMonth_allow(String month_allow) {
                this.month_allow = month_allow;
            }

            public Integer getSeller_id() {
                return seller_id;
            }

            public void setSeller_id(Integer seller_id) {
                this.seller_id = seller_id;
            }

            public String getFtime() {
                return ftime;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }

            public String getYcdate() {
                return ycdate;
            }

            public void setYcdate(String ycdate) {
                this.ycdate = ycdate;
            }

            public String getMoney_allow() {
                return money_allow;
            }

            public void setMoney_allow(String money_allow) {
                this.money_allow = money_allow;
            }

            public String getMtsdate() {
                return mtsdate;
            }

            public void setMtsdate(String mtsdate) {
                this.mtsdate = mtsdate;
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

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getOrderstate() {
                return orderstate;
            }

            public void setOrderstate(String orderstate) {
                this.orderstate = orderstate;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public String getCsdate() {
                return csdate;
            }

            public void setCsdate(String csdate) {
                this.csdate = csdate;
            }

            public String getMt_total_balance() {
                return mt_total_balance;
            }

            public void setMt_total_balance(String mt_total_balance) {
                this.mt_total_balance = mt_total_balance;
            }

            public String getOname() {
                return oname;
            }

            public void setOname(String oname) {
                this.oname = oname;
            }

            public String getSerial() {
                return serial;
            }

            public void setSerial(String serial) {
                this.serial = serial;
            }

            public String getBasenum() {
                return basenum;
            }

            public void setBasenum(String basenum) {
                this.basenum = basenum;
            }

            public String getMtedate() {
                return mtedate;
            }

            public void setMtedate(String mtedate) {
                this.mtedate = mtedate;
            }

            public String getCvdate() {
                return cvdate;
            }

            public void setCvdate(String cvdate) {
                this.cvdate = cvdate;
            }

            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }
        }
    }
}
