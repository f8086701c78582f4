/*
 * Lists autonomy durations by name in a RecyclerView. Each row is the inflated item layout itself,
 * cast to a TextView, so that layout's root must be one. A tap forwards the holder's current
 * adapter position to the listener from setListener, leaving the caller to look the duration up in
 * its own list.
 */
package com.tormeren.spalarm.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.ItemInterfaceListener;
import com.tormeren.spalarm.app.bean.AutomyBean;

import java.util.List;

/**
 * One row a duration, showing its name; a tap reports the row's position to the listener.
 */
public class AutomyAdapter extends RecyclerView.Adapter<AutomyAdapter.ViewHolder> {
    List<AutomyBean> list;
    Context context;
    ItemInterfaceListener listener;

    public AutomyAdapter(List<AutomyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(ItemInterfaceListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_automy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getName());
        // The position is read when the row is tapped, not captured at bind, so recycled holders
        // report their current row; the listener must be set before the first tap.
        holder.tv_name.setOnClickListener(v -> listener.selectPosition(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(TextView itemView) {
            super(itemView);
            tv_name = itemView;
        }
    }
}
