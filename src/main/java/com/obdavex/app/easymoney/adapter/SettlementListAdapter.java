/*
 * Binds settlement list beans to item_order_list rows, reusing a view holder per row. Each row
 * shows a descending number derived from the "total" preference, plus the description, order id
 * and contact. It also shows the amount converted from hundredths to two decimals, a pay status
 * label and a shortened creation time. formatAmount, formatDate and padTwoDigits are public
 * helpers that getView uses for those conversions.
 */
package com.obdavex.app.easymoney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.OrderListEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SettlementListAdapter extends BaseAdapter{
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which getCount and getItem
     * read directly.
     */
    private ArrayList<OrderListEntity.DataBean.ListBean> items = new ArrayList<>();

    public SettlementListAdapter(Context context, ArrayList<OrderListEntity.DataBean.ListBean> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettlementViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            holder = new SettlementViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.item_order_list_number);
            holder.descView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_date);
            holder.settlementIdView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_id);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_time);
            holder.contactView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_total);
            holder.moneyView = (TextView)convertView.findViewById(R.id.item_order_list_settlement_money);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_order_list_settlement_state);
            holder.lineView = (TextView) convertView.findViewById(R.id.item_order_list_line);
            convertView.setTag(holder);
        }else{
            holder = (SettlementViewHolder) convertView.getTag();
        }


        // Rows count down from the stored total: with "10", position 0 shows 10 and position 3
        // shows 7. The preference is read and parsed on every bind, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        String totalString =  PreferenceStore.getInstance().getString("total");
        LogUtil.error("total", totalString);
        int total = Integer.parseInt(totalString);
        int num = total - position;

        LogUtil.error("total_num", "" + num);
        holder.numberView.setText(String.valueOf(num));

        holder.descView.setText(items.get(position).getDesc());
        holder.settlementIdView.setText(items.get(position).getOrder_id());

        holder.contactView.setText(items.get(position).getContact());

        String money ;
        // total_amount is treated as hundredths: "1234" becomes 12.34 and "5" becomes 0.05, and
        // each is then formatted to two decimals. An empty string leaves the amount blank.
        if(!TextUtils.equals("",items.get(position).getTotal_amount())){
            double moneyD = Double.parseDouble(items.get(position).getTotal_amount());
            money = formatAmount((moneyD/100)+"");
        }else {
            money="";
        }
        holder.moneyView.setText(money);

        // Any status outside "1" to "3" keeps the unknown label.
        String state = "未知";
//        "1”待支付"  	"2”支付成功" 	"3”交易关闭"
        switch (items.get(position).getPay_status()){
            case "1":
                state = "待支付";
                break;
            case "2":
                state = "支付成功";
                break;
            case "3":
                state = "交易关闭";
                break;
        }
        holder.stateView.setText(state);

        String date;
        // An empty create_time gives a blank cell; a value that fails to parse shows "0", which
        // formatDate returns on error.
        if(!TextUtils.equals("", items.get(position).getCreate_time())){
            date = formatDate(items.get(position).getCreate_time(),"yyyy-MM-dd HH:mm:ss");
        }else {
            date = "";
        }
        holder.timeView.setText(date);

        return convertView;
    }
    /**
     * Parses the decimal string and rounds half up to exactly two places: "12.345" gives "12.35"
     * and "3" gives "3.00". A string that BigDecimal cannot parse throws NumberFormatException.
     */
    public String formatAmount(String strAmt) {
        BigDecimal b = new BigDecimal(strAmt);

        // 保留两位小数
       BigDecimal twoPoint = b.setScale(2, BigDecimal.ROUND_HALF_UP);
        LogUtil.error("twoPoint", twoPoint.toString());
        return twoPoint.toString();
    }
    /**
     * Parses the date with the given pattern in the default time zone, then rebuilds month, day,
     * hour and minute with padTwoDigits; month 3, day 5 at 9:07 yields "03月05日 09:07". Calendar
     * months start at 0, hence the +1. On ParseException the stack trace is printed and "0" is
     * returned.
     */
    public String formatDate(String date,String pattern){
        String time = "0";
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date parsedDate = simpleDateFormat.parse(date);
            //时间转换
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            int month = calendar.get(Calendar.MONTH)+1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            time = padTwoDigits(month)+"月"+padTwoDigits(day)+"日 "+padTwoDigits(hour)+":"+padTwoDigits(minute);

        }catch (ParseException e){
            e.printStackTrace();
        }

        return time;

    }
    /**
     * Prefixes a zero to values below 10: 7 becomes "07", while 12 stays "12".
     */
    public String padTwoDigits(int num){
        if(num<10)
            return "0"+num;
        else
            return ""+num;
    }

    static class SettlementViewHolder {
        public TextView numberView;
        public TextView descView;
        public TextView settlementIdView;
        public TextView timeView;
        public TextView contactView;
        public TextView moneyView;
        public TextView stateView;
        public TextView lineView;

    }
}
