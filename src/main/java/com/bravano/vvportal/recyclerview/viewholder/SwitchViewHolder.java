/*
 * Keeps two tab buttons in step with the current tab and reports which one was tapped. A tap does
 * not change the selection itself, so the new state shows only after bind is called with the new
 * tab.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

/**
 * The two tab buttons above the services. Tab -1 is the first list; any other value the second.
 */
public class SwitchViewHolder extends RecyclerView.ViewHolder {
    public interface SwitchListener {
        void onTabSwitch(int tab);
    }

    private final View btnFirst;
    private final View btnSecond;

    public SwitchViewHolder(@NonNull View itemView, int tab, SwitchListener listener) {
        super(itemView);
        btnFirst = itemView.findViewById(R.id.btn_service_first);
        btnSecond = itemView.findViewById(R.id.btn_service_second);
        btnFirst.setOnClickListener(v -> {
            if (listener != null) listener.onTabSwitch(-1);
        });
        btnSecond.setOnClickListener(v -> {
            // The second button always reports 1, while bind treats any value other than -1 as the
            // second tab, such as 0 or 2.
            if (listener != null) listener.onTabSwitch(1);
        });
        // Sets the initial selection so the buttons are right before the first external bind.
        bind(tab);
    }

    public void bind(int tab) {
        btnFirst.setSelected(tab == -1);
        btnSecond.setSelected(tab != -1);
    }
}
