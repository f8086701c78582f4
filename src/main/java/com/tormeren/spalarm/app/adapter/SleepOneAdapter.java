/*
 * Binds each group of sleep sounds to a row holding its name and a text listing of its tracks. A
 * tap reports the group's type as a number, together with its position and name, to the listener
 * from setListener.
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
import com.tormeren.spalarm.app.Interface.SleepOneTopListener;
import com.tormeren.spalarm.app.bean.SleepOneBean;

import java.util.List;

/**
 * The groups of sleep sounds, each with its name and its tracks. A tap reports the group's type,
 * its position and its name.
 */
public class SleepOneAdapter extends RecyclerView.Adapter<SleepOneAdapter.ViewHolder> {
    List<SleepOneBean> list;
    Context context;
    SleepOneTopListener listener;

    public SleepOneAdapter(List<SleepOneBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(SleepOneTopListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sleep_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SleepOneBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Each track becomes one line of name, two spaces and length, for example 篝火难眠  04:45;
        // trim then drops the newline after the last line.
        StringBuilder tracks = new StringBuilder();
        for (SleepOneBean.MusicBean music : bean.getBeans()) {
            tracks.append(music.getName()).append("  ").append(music.getDuration()).append('\n');
        }
        holder.tv_tracks.setText(tracks.toString().trim());
        // The type is stored as a string such as "0" or "1" and parsed here, so each group's type
        // must hold a plain integer or the tap throws NumberFormatException.
        holder.itemView.setOnClickListener(v ->
                listener.itemClick(Integer.parseInt(bean.getType()), holder.getAdapterPosition(), bean.getName()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_tracks;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tracks = itemView.findViewById(R.id.tv_tracks);
        }
    }
}
