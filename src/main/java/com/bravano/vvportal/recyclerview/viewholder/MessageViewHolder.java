/*
 * Shows one message's title and an unread mark, and reports taps to MessageListener with the
 * message and its adapter position. The icon is sized once in the constructor. bind stores the
 * message and position, which the click listener reads at tap time.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DownloadTask;
import cn.touchv.a4AECy2.R;

/**
 * A message row: its icon, its title and an unread mark until it is read (progress 2).
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    public interface MessageListener {
        void onMessageClick(DownloadTask message, int position);
    }

    private final TextView tvTitle;
    private final View ivUnread;
    private DownloadTask message;
    private int position;

    public MessageViewHolder(@NonNull View itemView, MessageListener listener, int iconWidth, int iconHeight) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivUnread = itemView.findViewById(R.id.iv_message_unread);
        View icon = itemView.findViewById(R.id.iv_cover);
        // The params object is changed in place and set back, so the size lasts across every later
        // bind of this recycled row.
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        lp.width = iconWidth;
        lp.height = iconHeight;
        icon.setLayoutParams(lp);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onMessageClick(message, position);
        });
    }

    public void bind(DownloadTask message, int position) {
        this.message = message;
        this.position = position;
        tvTitle.setText(message.name);
        // Only progress 2 hides the mark; 0, 1 or any other value shows it. GONE also frees the
        // mark's space.
        ivUnread.setVisibility(message.progress == 2 ? View.GONE : View.VISIBLE);
    }
}
