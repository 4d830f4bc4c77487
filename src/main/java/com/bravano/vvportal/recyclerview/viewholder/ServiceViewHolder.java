/*
 * Shows one service's title and reports taps to ServiceListener with the ItemRecord from the
 * latest bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ItemRecord;
import cn.touchv.a4AECy2.R;

/**
 * One service row, shown by its title.
 */
public class ServiceViewHolder extends RecyclerView.ViewHolder {
    public interface ServiceListener {
        void onServiceClick(ItemRecord service);
    }

    private final TextView tvTitle;
    private ItemRecord service;

    public ServiceViewHolder(@NonNull View itemView, ServiceListener listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_service_title);
        itemView.setOnClickListener(v -> {
            // A null listener drops the tap; before any bind, the record passed is null.
            if (listener != null) listener.onServiceClick(service);
        });
    }

    public void bind(ItemRecord service) {
        this.service = service;
        // Only the title is shown; no other field of the record is read here.
        tvTitle.setText(service.title);
    }
}
