/*
 * Shows a list of record entries in a RecyclerView, one row per entry, with each row showing the
 * entry's order number and creation time. RecyclerView calls onCreateViewHolder to inflate a row
 * and cache its views in a ViewHolder. It then calls onBindViewHolder to fill that row from the
 * list and attach a click listener. A click starts RecordItemActivity with the whole entry
 * serialized into a Bundle. The nested data class carries every field so the detail screen
 * receives more than the two values shown in the row.
 */
package io.dcloud.uniplugin.myAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.uniplugin.RecordItemActivity;

import java.io.Serializable;
import java.util.ArrayList;

import uni.dcloud.io.uniplugin_module.R;

public class RecordList extends RecyclerView.Adapter<RecordList.ViewHolder>  {
    private static final String TAG = "RecordList";
    /**
     * Held by reference, not copied, so the caller's later edits to this list are the edits the
     * adapter sees. The positions RecyclerView passes in index directly into it.
     */
    private ArrayList<RecordListDataShowData> arrayList;//充值记录信息
    /**
     * Context from which RecordItemActivity is started when a row is clicked.
     */
    private Context context;


    /**
     * Both arguments are stored as given; a null list makes getItemCount throw on first layout.
     */
    public RecordList(ArrayList<RecordListDataShowData> list,Context context) {
        this.arrayList = list;
        this.context = context;
    }

    /**
     * viewType is ignored, so every row uses the same record_list layout. attachToRoot is false
     * because RecyclerView adds the row to the parent itself.
     */
    @NonNull
    @Override
    public RecordList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
//把xml 布局加载成view
        return
                new ViewHolder(LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.record_list, parent, false));
    }

    /**
     * Runs again each time a recycled row is reused for another position. The text and the
     * listener are both replaced here, so the row shows and opens the entry for its current
     * position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
//从数据源中获取内容
        holder.bindData(arrayList.get(position));
        // Only the rec_box view inside the row reacts to clicks, not the whole item view.
        holder.rec_box.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecordItemActivity.class);
                Bundle bundle = new Bundle();
                // The entry goes across as a Serializable, with all of its fields. The list is
                // read again at click time using the position captured when the row was bound.
                bundle.putSerializable("item", arrayList.get(position));
                // The Bundle is nested under the extra "data", so the receiver must read "data"
                // first and then "item" from that Bundle.
                intent.putExtra("data",bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Decides how many positions get bound; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
//返回数据源的长度
        return arrayList.size();
    }

    /**
     * Caches the row's views once at inflation, so binding avoids repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView orderText;
        private final TextView orderDate;
        private final LinearLayout rec_box;

        public ViewHolder(@NonNull View view) {
            super(view);
            // These ids must exist in record_list. Otherwise the fields are null and bindData or
            // the click setup fails.
            orderText=view.findViewById(R.id.order_no);
            orderDate=view.findViewById(R.id.order_date);
            rec_box=view.findViewById(R.id.rec_box);
        }

//把接口中数据对应的放到布局中
        public void bindData( RecordListDataShowData dataItem) {
            // A null order number or creation time shows as empty text, because TextView treats
            // null as an empty string.
            orderText.setText(dataItem.getOrder_no());
            orderDate.setText(dataItem.getCreate_time());
        }
    }

    /**
     * 定义数据源
     */
    public static class RecordListDataShowData implements Serializable {
        /**
         * Almost all values are kept as raw strings, with no parsing or formatting applied. id,
         * seller_id and basenum are boxed Integers, so a missing value stays null instead of
         * becoming 0.
         */
        private String serno;

        private String oname;


        private String ycdate;
        private String cardtype;
        private String money;

        private String create_time;



        private String edate;
        private Integer id;

        private String city_no;
        private String appsid;


        private String qmtedate;

        private String order_no;

        private String qmtsdate;
        private Integer seller_id;
        private String step;
        private String pay_type;

        private String next_step;
        private String isok;


        private String update_time;
        private String uid;

        private String next_mbolck;
        private Integer basenum;

        @Override
        public String toString() {
            // Labels the output "RecordListData" and leaves out oname and cardtype, so those two
            // never appear in this text.
            return "RecordListData{" +
                    "order_no='" + order_no + '\'' +
                    ", ftime='" + ftime + '\'' +
                    ", sdate='" + sdate + '\'' +
                    ", next_mbolck='" + next_mbolck + '\'' +
                    ", mbolck='" + mbolck + '\'' +
                    ", ycdate='" + ycdate + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", city_no='" + city_no + '\'' +
                    ", serno='" + serno + '\'' +
                    ", qmtedate='" + qmtedate + '\'' +
                    ", appsid='" + appsid + '\'' +
                    ", qmtsdate='" + qmtsdate + '\'' +
                    ", edate='" + edate + '\'' +
                    ", uid='" + uid + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", money='" + money + '\'' +
                    ", next_step='" + next_step + '\'' +
                    ", isok='" + isok + '\'' +
                    ", basenum=" + basenum +
                    ", step='" + step + '\'' +
                    ", pay_type='" + pay_type + '\'' +
                    ", id=" + id +
                    ", seller_id=" + seller_id +
                    '}';
        }

        public String getOname() {
            return oname;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setOname(String oname) {
            this.oname = oname;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        /**
         * These fields are declared after some methods. Java field order has no effect, so they
         * belong with the others above and are included in serialization and toString.
         */
        private String ftime;//充值时间
        private String sdate;//充气开始时间

        private String mbolck;

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getSdate() {
            return sdate;
        }

        public void setSdate(String sdate) {
            this.sdate = sdate;
        }

        public String getNext_mbolck() {
            return next_mbolck;
        }

        public void setNext_mbolck(String next_mbolck) {
            this.next_mbolck = next_mbolck;
        }

        public String getMbolck() {
            return mbolck;
        }

        public void setMbolck(String mbolck) {
            this.mbolck = mbolck;
        }




        public String getYcdate() {
            return ycdate;
        }

        public void setYcdate(String ycdate) {
            this.ycdate = ycdate;
        }



        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCity_no() {
            return city_no;
        }

        public void setCity_no(String city_no) {
            this.city_no = city_no;
        }

        public String getSerno() {
            return serno;
        }

        public void setSerno(String serno) {
            this.serno = serno;
        }

        public String getQmtedate() {
            return qmtedate;
        }

        public void setQmtedate(String qmtedate) {
            this.qmtedate = qmtedate;
        }

        public String getAppsid() {
            return appsid;
        }

        public void setAppsid(String appsid) {
            this.appsid = appsid;
        }

        public String getQmtsdate() {
            return qmtsdate;
        }

        public void setQmtsdate(String qmtsdate) {
            this.qmtsdate = qmtsdate;
        }

        public String getEdate() {
            return edate;
        }

        public void setEdate(String edate) {
            this.edate = edate;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNext_step() {
            return next_step;
        }

        public void setNext_step(String next_step) {
            this.next_step = next_step;
        }

        public String getIsok() {
            return isok;
        }

        public void setIsok(String isok) {
            this.isok = isok;
        }

        /**
         * Returns null when no value was set; unboxing the result straight into an int throws
         * NullPointerException.
         */
        public Integer getBasenum() {
            return basenum;
        }

        public void setBasenum(Integer basenum) {
            this.basenum = basenum;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(Integer seller_id) {
            this.seller_id = seller_id;
        }
    }
}
