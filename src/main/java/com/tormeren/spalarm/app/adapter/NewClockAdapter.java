/*
 * Shows the stored alarms one per row, reading each Clock's time, type and repeat straight from
 * the list it was given. It has no tap handling, and it reflects later changes to that list only
 * when its owner notifies it.
 */
package com.tormeren.spalarm.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.bean.Clock;

import java.util.List;

/**
 * One row a saved alarm: its time as HH:mm, its type and its repeat.
 */
public class NewClockAdapter extends RecyclerView.Adapter<NewClockAdapter.ViewHolder> {
    List<Clock> list;
    Context context;

    public NewClockAdapter(List<Clock> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Clock clock = list.get(position);
        // Both fields are padded to two digits, so hour 7 and minute 5 show as 07:05.
        holder.tv_time.setText(String.format("%02d:%02d", clock.getHour(), clock.getMinute()));
        holder.tv_type.setText(clock.getType());
        // A repeat of 0 shows the no-repeat label; any other value n shows as repeating every n
        // minutes, so 10 gives 每10分钟重复.
        holder.tv_repeat.setText(clock.getRepeat() == 0 ? "不重复" : "每" + clock.getRepeat() + "分钟重复");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_type, tv_repeat;

        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_repeat = itemView.findViewById(R.id.tv_repeat);
        }
    }
}
