/*
 * Wraps a row view for RecyclerView as is; nothing is bound to it after construction.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row with nothing to bind.
 */
public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
