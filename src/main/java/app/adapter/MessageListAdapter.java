/*
 * Shows messages held as DownloadTask records, or a single placeholder row when there are none.
 * getItemCount and getItemViewType both read the message count. An empty list yields one row of
 * type 0, built as NoPurchaseViewHolder. A non-empty list yields one row of type 1 per message.
 * setMessages replaces the whole list, and markAsRead edits one record in place.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.MessageViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseViewHolder;

import java.util.ArrayList;

import app.data.DownloadTask;

public class MessageListAdapter extends RecyclerView.Adapter {
    private final int iconHeight;
    private final int iconWidth;
    private MessageViewHolder.MessageListener messageListener;
    private NoPurchaseViewHolder.NoPurchaseListener noPurchaseListener;
    private ArrayList<DownloadTask> messages;
    /**
     * Passed to the placeholder row. It starts true, so a placeholder built before the first
     * setMessages is bound with true, and it becomes false after an empty or null list.
     */
    private boolean hasData;
    private LayoutInflater inflater;

    public MessageListAdapter(Context context, MessageViewHolder.MessageListener listener,
                              NoPurchaseViewHolder.NoPurchaseListener noPurchaseListener) {

        inflater = LayoutInflater.from(context);
        messageListener = listener;
        this.noPurchaseListener = noPurchaseListener;
        messages = new ArrayList<>();
        hasData = true;

        Resources res = context.getResources();
        // Icon size is resolved once here and handed to every message row.
        iconWidth = res.getDimensionPixelSize(R.dimen.iv_msg_width);
        iconHeight = res.getDimensionPixelSize(R.dimen.iv_msg_height);
    }

    public void markAsRead(int position) {
        DownloadTask item = messages.get(position);
        // Changes the stored record itself, then redraws only that position; position must be a
        // valid index into messages.
        item.progress = 2;
        notifyItemChanged(position);
    }

    public void setMessages(ArrayList<DownloadTask> messageList) {
        hasData = false;

        messages.clear();
        if (messageList != null && !messageList.isEmpty()) {
            hasData = true;
            messages.addAll(messageList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no messages the count is 1, not 0, so the placeholder row is shown.
        int itemSize = messages.size();
        if (itemSize == 0) {
            return 1;
        }
        return itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        int messageSize = messages.size();
        if (messageSize == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            // Message rows exist only when the list is non-empty, so position indexes messages
            // with no offset, and the placeholder is bound with 1 where the purchase adapter
            // passes 0 and the service adapter 2.
            DownloadTask messageRecord = messages.get(position);
            ((MessageViewHolder) holder).bind(messageRecord, position);
        } else if (holder instanceof NoPurchaseViewHolder) {
            ((NoPurchaseViewHolder) holder).bind(1, hasData);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.holder_no_purchase, parent, false);
            holder = new NoPurchaseViewHolder(view, noPurchaseListener);
        } else {
            View view = inflater.inflate(R.layout.holder_message, parent, false);
            holder = new MessageViewHolder(view, messageListener, iconWidth, iconHeight);
        }
        return holder;
    }
}
