/*
 * Also offers a floating add button that opens Add_Clock, a share icon that sends a plain-text
 * share through a chooser, and a more icon with the same popup menu as the other fragments.
 * clocklist is the single list instance held by NewClockAdapter. Both onCreateView and the
 * receiver refill it in place and then toggle between the list and the empty-state text. The
 * receiver is registered at the end of onCreateView and unregistered in onDestroyView.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.AboutUsActivity;
import com.tormeren.spalarm.app.activity.FeedBackActivity;
import com.tormeren.spalarm.app.activity.FuntionActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.adapter.NewClockAdapter;
import com.tormeren.spalarm.app.bean.Clock;
import com.tormeren.spalarm.app.utils.Constants;
import com.tormeren.spalarm.app.view.Add_Clock;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Shows saved Clock rows from LitePal and reloads them when the local broadcast
 * Constants.fileChange arrives.
 */
public class ClockFragment extends Fragment {
    RecyclerView rcyview;
    ImageView ivShare,ivMore,iv_xf_add;
    TextView tvNodata;
    private PopupWindow popupWindow;
    /**
     * Public and handed to the adapter by reference. Replacing the field with a new list would
     * detach it from what the adapter shows.
     */
    public List<Clock> clocklist = new ArrayList<Clock>();
    public NewClockAdapter adapter;
    /**
     * Created in onCreateView before initGB() registers it, and unregistered in onDestroyView with
     * the same instance.
     */
    UpdataBroadCastReceiver receiver;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.clock_fragment, container, false);
        rcyview = v.findViewById(R.id.rcyview);
        // The view with id iv_add is stored as ivShare and wired below as the share button.
        ivShare = v.findViewById(R.id.iv_add);
        ivMore = v.findViewById(R.id.iv_more);
        tvNodata = v.findViewById(R.id.tv_nodata);
        iv_xf_add = v.findViewById(R.id.iv_xf_add);
        // Cleared and refilled rather than assigned, so the list instance stays shared with the
        // adapter created below, and a recreated view does not list the rows twice.
        clocklist.clear();
        clocklist.addAll(LitePal.findAll(Clock.class));
        adapter = new NewClockAdapter(clocklist, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyview.setLayoutManager(manager);
        rcyview.setAdapter(adapter);
        // Must exist before initGB() runs at the end of this method, since that call registers
        // this instance.
        receiver = new UpdataBroadCastReceiver();

        iv_xf_add.setOnClickListener(v1 -> {
            Intent intent = new Intent(getActivity(), Add_Clock.class);
            startActivity(intent);
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出popo窗口
                initShowPopoWindow();
            }
        });
        ivShare.setOnClickListener(v1 -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The shared text is the app name followed by a fixed suffix. createChooser lets the
            // user pick the target app each time.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+"快去下载吧");
            getActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
        });

        // Chooses which of the list and the empty text is visible. The receiver repeats the same
        // check after each reload.
        if (clocklist.size()==0){
            rcyview.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }else {
            rcyview.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        }

        // Registered last, after the adapter and views that onReceive touches have been assigned.
        initGB();

        return v;
    }

    private void startSharePupowindow() {

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.share_popowindow, null);
        // A full-width, 400-pixel-tall window pinned to the bottom of the screen. Its single share
        // row sends the same intent as ivShare.
        PopupWindow popwindow = new PopupWindow(popView,LinearLayout.LayoutParams.MATCH_PARENT, 400);
        LinearLayout ll_share = popView.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+"快去下载吧");
                getActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
            }
        });
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(true);
        popwindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    private void initShowPopoWindow() {
        // Built and wired only on first use. Later calls re-show the cached window under ivMore.
        if (popupWindow==null){
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow, null);
            // Fixed 300 by 800 pixel size, as in the other fragments' menus.
            popupWindow = new PopupWindow(popView,300, 800);
            TextView tvAboutus = popView.findViewById(R.id.tv_aboutus);
            TextView tvFeedback= popView.findViewById(R.id.tv_feedback);
            TextView tvUser = popView.findViewById(R.id.tv_user);
            TextView tvCheckversion = popView.findViewById(R.id.tv_checkversion);
            TextView tvPrivacy = popView.findViewById(R.id.tv_privacy);
            TextView tvFunction = popView.findViewById(R.id.tv_function);
            tvAboutus.setOnClickListener(v -> {
                //跳转到关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                popupWindow.dismiss();
            });

            tvFeedback.setOnClickListener(v -> {
                //跳转到意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                popupWindow.dismiss();
            });

            tvUser.setOnClickListener(v -> {
                //用户协议
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://policy.example/user");
                startActivity(intent);
                popupWindow.dismiss();
            });

            tvCheckversion.setOnClickListener(v -> {
                //检查版本
                Toast.makeText(getActivity(),"已经是最新版本",Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            });
            tvPrivacy.setOnClickListener(v -> {
                //隐私政策
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","https://policy.example/privacy");
                startActivity(intent);
                popupWindow.dismiss();
            });

            tvFunction.setOnClickListener(v -> {
                //功能说明
                startActivity(new Intent(getActivity(), FuntionActivity.class));
                popupWindow.dismiss();
            });


            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(ivMore);
        }else {
            popupWindow.showAsDropDown(ivMore);
        }
    }

    private void initGB() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.fileChange);
        // LocalBroadcastManager only delivers broadcasts sent inside this process. The receiver is
        // removed in onDestroyView().
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }


    class UpdataBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is emptied before the query. The visibility check below uses the fresh
            // result, not the cleared list.
            clocklist.clear();
            List<Clock> clocks = LitePal.findAll(Clock.class);
            if (clocks.size()==0){
                rcyview.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
            }else {
                rcyview.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
            }
            clocklist.addAll(clocks);
            // A full rebind, since every row may have changed after clear and addAll.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initGB() in onCreateView. Without it the receiver would keep referring to
        // this fragment's views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

}
