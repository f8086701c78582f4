/*
 * The first load runs on the calling thread in initRcyView. Each later reload is triggered by the
 * broadcast and runs initData on a new thread. That thread posts message 1 with the rows, or
 * message 2 when there are none, to a Handler that updates the views and the adapter's list.
 * onCreateView must wire the views before loading the list, because the load toggles them.
 */
package com.tormeren.spalarm.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.tormeren.spalarm.app.activity.StartSleepActivity;
import com.tormeren.spalarm.app.activity.WebViewActivity;
import com.tormeren.spalarm.app.adapter.NightAdapter;
import com.tormeren.spalarm.app.bean.SleepBean;
import com.tormeren.spalarm.app.db.CurrencyDaoManager;
import com.tormeren.spalarm.app.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sleep records from CurrencyDaoManager and reloads them on a worker thread when the local
 * broadcast Constants.fileChange2 arrives.
 */
public class NightFragment extends Fragment {
    TextView tv_start_sleep,tv_nodata;
    ImageView ivMore;
    RecyclerView rcyview;
    NightAdapter adapter;
    CurrencyDaoManager currencyDaoManager;
    /**
     * Replaced in initRcyView by the list that queryAll returns. That instance is what
     * NightAdapter holds, and the handler mutates it in place.
     */
    List<SleepBean> list = new ArrayList<>();
    private PopupWindow popupWindow;
    UpdateRwBroadcastReceiver receiver;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. Messages sent from initData's worker thread are handled there.
     */
    Handler handler  = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // What 1 carries is a non-empty List<SleepBean> in msg.obj. What 2 means is that the
            // query returned no rows.
            switch (msg.what){
                case 1:
                    rcyview.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                    // The rows loaded on the worker thread are copied into the adapter's list here,
                    // on this thread, and then redrawn.
                    list.clear();
                    list.addAll((List<SleepBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                // Only the visibilities change here. The list and adapter keep their previous
                // contents.
                case 2:
                    rcyview.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.night_fragment,container,false);
        // Views first, because initRcyView sets their visibility. The receiver comes last, after
        // the adapter it eventually refreshes exists.
        initView(view);
        initRcyView();
        initBR();

        return view;
    }

    private void initBR() {
        // Matches only the single action Constants.fileChange2.
        IntentFilter intentFilter = new IntentFilter(Constants.fileChange2);
        receiver = new UpdateRwBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,intentFilter);
    }

    private void initRcyView() {
        currencyDaoManager = new CurrencyDaoManager();
        // This query runs on the calling thread, unlike the reload in initData.
        list = currencyDaoManager.queryAll();
        adapter = new NightAdapter(getActivity(),list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyview.setLayoutManager(manager);
        rcyview.setAdapter(adapter);

        // There is no else branch; with rows present, the visibilities from the layout are kept.
        if (list.size()==0){
            rcyview.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View v) {
        rcyview = v.findViewById(R.id.rcyview);
        tv_nodata = v.findViewById(R.id.tv_nodata);
        tv_start_sleep = v.findViewById(R.id.tv_start_sleep);
        ivMore = v.findViewById(R.id.iv_more);

        tv_start_sleep.setOnClickListener(v1 -> {
            startActivity(new Intent(getActivity(), StartSleepActivity.class));
        });

        ivMore.setOnClickListener(v1 -> {
            initShowPopoWindow();
        });
    }

    private void initShowPopoWindow() {
        if (popupWindow==null){
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popowindow, null);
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

    private void initData() {
        // Each broadcast starts a new thread, so several reloads can be in flight at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is read with size() straight away, so queryAll must not return null.
                List<SleepBean> sleepBeanList = currencyDaoManager.queryAll();
                if (sleepBeanList.size()==0){
                    handler.sendEmptyMessage(2);
                }else {
                    // The list rides in msg.obj and is cast back in handleMessage case 1.
                    handler.obtainMessage(1, sleepBeanList).sendToTarget();
                }
            }
        }).start();
    }
    
    private class UpdateRwBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新数据
            initData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initBR(); the same receiver instance is removed when the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

}
