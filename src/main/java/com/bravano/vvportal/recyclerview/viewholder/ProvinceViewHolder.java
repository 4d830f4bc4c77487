/*
 * Shows one province name with an optional check mark, and reports taps to ProvinceListener with
 * the name from the latest bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

/**
 * One province row: its name, and a check mark when the list shows one.
 */
public class ProvinceViewHolder extends RecyclerView.ViewHolder {
    public interface ProvinceListener {
        void onProvinceClick(String province);
    }

    private final TextView tvProvince;
    private final View ivChecked;
    private String province;

    public ProvinceViewHolder(@NonNull View itemView, ProvinceListener listener) {
        super(itemView);
        tvProvince = itemView.findViewById(R.id.tv_province);
        ivChecked = itemView.findViewById(R.id.iv_province_checked);
        // The lambda reads the province field at tap time, so a recycled row reports the name it
        // shows now, not the first one bound.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onProvinceClick(province);
        });
    }

    public void bind(String province, boolean showChecked) {
        this.province = province;
        tvProvince.setText(province);
        // GONE removes the mark's space, so unchecked rows lay out without it.
        ivChecked.setVisibility(showChecked ? View.VISIBLE : View.GONE);
    }
}
