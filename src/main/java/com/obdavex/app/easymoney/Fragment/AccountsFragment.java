/*
 * Builds the settlement-management screen. onCreate stores the title text, then onCreateView
 * inflates the layout and lets initViews look up the title bar and the notes and apply rows. After
 * that, one shared click listener is attached to the back text and both rows.
 */
package com.obdavex.app.easymoney.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.easymoney.R;
import com.obdavex.app.easymoney.widget.title.TitleCommonLayout;

public class AccountsFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;
    private TextView leftTitleView;
    private TextView titleView;
    private String titleString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because onCreate runs before onCreateView, where initViews shows this text.
        titleString = "结算管理";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts_manager, null);
        initViews(view);

        // initViews must run first because it fills leftTitleView, notesLayout and applyLayout,
        // which are null until then.
        leftTitleView.setOnClickListener(clickListener);
        notesLayout.setOnClickListener(clickListener);
        applyLayout.setOnClickListener(clickListener);
        return view;
    }

    private void initViews(View view) {
        titleLayout = (TitleCommonLayout) view.findViewById(R.id.title_layout);
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        titleView.setText(titleString);
        titleView.setVisibility(View.VISIBLE);

        titleView.setTextColor(getResources().getColor(R.color.app_blue));

        // The two rows are kept as fields so that onCreateView can attach the listener after this
        // method returns.
        notesLayout = (LinearLayout)view.findViewById(R.id.accounts_notes);
        applyLayout = (LinearLayout)view.findViewById(R.id.apply_accounts);
    }

    /**
     * Field initializer, so the listener already exists when onCreateView attaches it. One listener serves
     * back, notes and apply.
     */
    View.OnClickListener clickListener = new AccountsClickListener(this);

    private LinearLayout notesLayout;
    private LinearLayout applyLayout;

}
