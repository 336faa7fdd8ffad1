/*
 * Two factories build the same title-plus-list dialog, one over plain strings and one over payee
 * entities shown by their operation project title. A row is highlighted in app blue and bold when
 * it is the last clicked row or when its text equals the preselected name. Clicks go to
 * StringItemClickListener or PayeeItemClickListener, which report the position, record it in the
 * static selectedIndex, clear the preselected name and dismiss the dialog. selectedIndex is one
 * field shared by every ListDialog, and each factory call resets it to -1.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.model.entity.basis.PayeeItemListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的列表选择 dialog 界面
 */
public class ListDialog extends ViewDialog {

  /**
   * -1 means no row has been clicked yet in the current dialog.
   */
  static int selectedIndex = -1;

  public ListDialog(Context ctx, View contentView) {
    super(ctx, contentView);
  }

  public static ListDialog createStringListDialog(Context ctx, String title, ArrayList<String> list, String selectedName, final OnItemSelectListener onItemSelectListener) {
    View dialogContentView = View.inflate(ctx, R.layout.dialog_normal_list, null);
    final ListDialog dialog = new ListDialog(ctx, dialogContentView);
    // Reset so that a click from an earlier dialog does not highlight a row here.
    selectedIndex = -1;
    TextView titleView = (TextView) dialogContentView.findViewById(R.id.meun_title);
    ListView listView = (ListView) dialogContentView.findViewById(R.id.meun_listview);
    // A null or empty title hides the title view.
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
    // selectedName picks the highlighted row before any click; null is treated as empty.
    final StringAdapter adapter = new StringAdapter(ctx, list, selectedName);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new StringItemClickListener(onItemSelectListener, adapter, dialog));
    listView.setAdapter(adapter);
    return dialog;
  }

  static class StringAdapter extends BaseAdapter {

    private ArrayList<String> items = new ArrayList<>();
    private Context context;
    private String selectedText;

    public StringAdapter(Context context, ArrayList<String> items, String selectedText) {
      this.items = items;
      this.context = context;
      // Stored as non-null because getView calls equals on it.
      if (selectedText == null) {
        this.selectedText = "";
      } else {
        this.selectedText = selectedText;
      }
    }

    /**
     * Must not be null, for the same reason. The click listeners pass an empty string to drop the
     * name match.
     */
    public void setSelectedText(String selectedText) {
      this.selectedText = selectedText;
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
      return 0;
    }

    /**
     * Reuses convertView and its ViewHolder tag when one is given; otherwise it inflates
     * item_list_item and tags it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_item, null);
        holder = new ViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.text);
        holder.splitLine = convertView.findViewById(R.id.split_line);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      //如果是第一行，隐藏它的分隔线
      if (position == 0) {
        holder.splitLine.setVisibility(View.INVISIBLE);
      } else {
        holder.splitLine.setVisibility(View.VISIBLE);
      }

      // Example: with items A, B, C and selectedName B, only B is highlighted before a click.
      // After clicking A, selectedIndex is 0 and selectedText is empty, so only A is. An empty
      // string entry matches an empty selectedText.
      if (selectedIndex != position && !selectedText.equals(items.get(position))) {
        holder.titleView.setTextColor(Color.BLACK);
        holder.titleView.getPaint().setFakeBoldText(false);
      } else {
        // Both branches set the color and the bold flag, so a recycled row never keeps the
        // previous row's style.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.app_blue));
        holder.titleView.getPaint().setFakeBoldText(true);
      }

      holder.titleView.setText(items.get(position));

      return convertView;
    }

  }

  /**
   * Same layout and flow as createStringListDialog, with the payee adapter and listener.
   */
  public static ListDialog createPayeeListDialog(Context ctx, String title, List<PayeeItemListEntity.DataBean> list, String selectedName, final OnItemSelectListener onItemSelectListener) {
    View dialogContentView = View.inflate(ctx, R.layout.dialog_normal_list, null);
    final ListDialog dialog = new ListDialog(ctx, dialogContentView);
    selectedIndex = -1;
    TextView titleView = (TextView) dialogContentView.findViewById(R.id.meun_title);
    ListView listView = (ListView) dialogContentView.findViewById(R.id.meun_listview);
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
    final PayeeAdapter adapter = new PayeeAdapter(ctx, list, selectedName);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new PayeeItemClickListener(onItemSelectListener, adapter, dialog));
    listView.setAdapter(adapter);
    return dialog;
  }

  static class PayeeAdapter extends BaseAdapter {

    private List<PayeeItemListEntity.DataBean> items = new ArrayList<>();
    private Context context;
    private String selectedText;

    public PayeeAdapter(Context context, List<PayeeItemListEntity.DataBean> items, String selectedText) {
      this.items = items;
      this.context = context;
      // Null becomes an empty string because getView calls equals on selectedText.
      if (selectedText == null) {
        this.selectedText = "";
      } else {
        this.selectedText = selectedText;
      }
    }

    public void setSelectedText(String selectedText) {
      this.selectedText = selectedText;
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
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_item, null);
        holder = new ViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.text);
        holder.splitLine = convertView.findViewById(R.id.split_line);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      //如果是第一行，隐藏它的分隔线
      if (position == 0) {
        holder.splitLine.setVisibility(View.INVISIBLE);
      } else {
        holder.splitLine.setVisibility(View.VISIBLE);
      }

      // Compares against the entity's operation project title, the same text the row shows.
      if (selectedIndex != position && !selectedText.equals(items.get(position).getOperation_project_title())) {
        holder.titleView.setTextColor(Color.BLACK);
        holder.titleView.getPaint().setFakeBoldText(false);
      } else {
        holder.titleView.setTextColor(context.getResources().getColor(R.color.app_blue));
        holder.titleView.getPaint().setFakeBoldText(true);
      }

      holder.titleView.setText(items.get(position).getOperation_project_title());

      return convertView;
    }

  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  /**
   * index is the clicked row's position in the list.
   */
  public interface OnItemSelectListener {
    void onItemSelected(int index);
  }

  /**
   * Row views shared by both adapters, which both inflate item_list_item.
   */
  static class ViewHolder {
    public TextView titleView;
    public View splitLine;
  }

}
