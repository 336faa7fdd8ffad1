/*
 * Builds a dropdown menu as an AnchoredPopupWindow holding a list of MenuItem rows. Callers fill a
 * list with addMenuItem, call createMenu, and position the returned window themselves, for example
 * with showAnchored. Only one menu is tracked: popup, listView, adapter and menuView are static,
 * ListHeightAdjuster reads them and MenuDismissListener clears them on dismissal. createMenu drops
 * any earlier references before building a new window. A row's badgeCount other than -1 is passed
 * to ViewUtil as the title's left drawable.
 */
package com.obdavex.app.easymoney.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.log.DensityUtil;
import com.obdavex.app.easymoney.log.ViewUtil;

import java.util.ArrayList;

public class PopupMenuUtil {

  public static int itemWidth = DensityUtil.dpToPx(35f);

  /**
   * Row data; the adapter reads only the title and badgeCount.
   */
  public static class MenuItem {
    private String title;
    private String detail;
    private Object tag;
    /**
     * -1 means the row has no left drawable.
     */
    private int badgeCount = -1;


    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public int getBadgeCount() {
      return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
      this.badgeCount = badgeCount;
    }

    public void setTag(Object tag) {
      this.tag = tag;
    }

    public void setDetail(String detail){
      this.detail = detail;
    }

  }

  private static String specialItemLabel = "我的消息";

  /**
   * State of the one current menu, shared with ListHeightAdjuster and MenuDismissListener.
   */
  static ListView listView;
  static AnchoredPopupWindow popup = null;
  static MenuAdapter adapter;
  static View menuView;

  public static AnchoredPopupWindow createMenu(Context ctx, AdapterView.OnItemClickListener onItemClickListener, ArrayList<MenuItem> items, OnMenuDismissListener dismissCallback, int selectedIndex) {
    // A null context returns null and leaves any existing menu state alone.
    if (ctx == null) {
      return null;
    }

    // Earlier references are dropped without dismissing that window, so the block below always
    // builds a new one.
    if (popup != null) {
      menuView = null;
      listView = null;
      adapter = null;
      popup = null;
    }
    if (popup == null) {
      popup = new AnchoredPopupWindow(ctx);
      popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // Focusable plus outside-touchable with a transparent background lets a tap outside the menu
      // dismiss it and fire MenuDismissListener.
      popup.setFocusable(true);
      popup.setOutsideTouchable(true);
      popup.setBackgroundDrawable(ctx.getResources().getDrawable(android.R.color.transparent));
      popup.setOnDismissListener(new MenuDismissListener(dismissCallback));
    }
    if (menuView == null) {
      LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      menuView = inflater.inflate(R.layout.meun_listview_layout, null);
      listView = (ListView) menuView.findViewById(R.id.meun_listview);
      adapter = new MenuAdapter(ctx, items);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(onItemClickListener);
      // Example: with three items, selectedIndex 2 checks and scrolls to row 2, while
      // selectedIndex 3 skips this block.
      if (items.size() > selectedIndex) {
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setItemChecked(selectedIndex, true);
        listView.smoothScrollToPosition(selectedIndex);
      }
      // Posted so that the height check runs after the list has been laid out and has a real
      // height.
      listView.post(new ListHeightAdjuster());
    }
    // The content view is set on every call.
    popup.setContentView(menuView);
    return popup;
  }

  static class MenuAdapter extends BaseAdapter {

    private ArrayList<MenuItem> items = new ArrayList<>();
    private Context context;

    public MenuAdapter(Context context, ArrayList<MenuItem> items) {
      this.items = items;
      this.context = context;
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
     * Rows are recycled through the MenuViewHolder tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      MenuViewHolder holder = null;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_meun, null);
        holder = new MenuViewHolder();
        holder.iconView = (ImageView) convertView.findViewById(R.id.img);
        holder.titleView = (TextView) convertView.findViewById(R.id.text);
        holder.splitLine = convertView.findViewById(R.id.split_line);
        holder.badgeView = (TextView) convertView.findViewById(R.id.item_red_dot);
        convertView.setTag(holder);
      } else {
        holder = (MenuViewHolder) convertView.getTag();
      }

      //如果是第一行，隐藏它的分隔线
      if (position == 0) {
        holder.splitLine.setVisibility(View.INVISIBLE);
      } else {
        holder.splitLine.setVisibility(View.VISIBLE);
      }
      // 红点数字固定为 0，且始终隐藏
      if (specialItemLabel.equals(items.get(position))) {
        int num = 0;
        Log.i("pppp","219 num:"+num);
        ViewUtil.setTextSafe(holder.badgeView, String.valueOf(num));
        holder.badgeView.setVisibility(View.GONE);
      } else {
        holder.badgeView.setVisibility(View.GONE);
      }
      holder.titleView.setText(items.get(position).getTitle());
      // A row with -1 shows no drawable, also in a recycled view.
      if (items.get(position).getBadgeCount() != -1) {
        ViewUtil.setLeftDrawableWithPadding(holder.titleView,
            items.get(position).getBadgeCount(),
            DensityUtil.dpToPx(5f));
      } else {
        holder.titleView.setCompoundDrawables(null, null, null, null);
      }
      return convertView;
    }
  }

  /**
   * A null list or an empty title adds nothing. Detail and tag are stored, but MenuAdapter does
   * not show them.
   */
  public static void addMenuItem(ArrayList<MenuItem> menuItemList, String title, String detail, int badgeCount, Object tag) {
    if (menuItemList == null || TextUtils.isEmpty(title)) {
      return;
    }
    MenuItem item = new MenuItem();
    item.setTitle(title);
    item.setDetail(detail);
    item.setBadgeCount(badgeCount);
    item.setTag(tag);
    menuItemList.add(item);


  }

  public interface OnMenuDismissListener {
    void onDismissed();
  }

  static class MenuViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public View splitLine;
    public TextView badgeView;
  }

}
