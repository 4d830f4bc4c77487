/*
 * Shows purchased items as BuyItemRecord rows, or one placeholder row when the list is empty. The
 * row count and view type both depend on whether books is empty. An empty list gives a single row
 * of type 0, built as NoPurchaseViewHolder. Otherwise there is one row of type 1 per record.
 * setBooks replaces the whole list and redraws, and the price and discount flags, fixed at
 * construction, are handed to every row.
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

import com.bravano.vvportal.recyclerview.viewholder.PurchaseBookViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseViewHolder;

import java.util.ArrayList;

import app.data.BuyItemRecord;

public class PurchaseBookAdapter extends RecyclerView.Adapter {
    private final boolean showPrice;
    private final boolean showDiscount;
    private final int itemHeight;
    private final int itemWidth;
    private PurchaseBookViewHolder.PurchaseListener listener;
    private NoPurchaseViewHolder.NoPurchaseListener noPurchaseListener;

    private ArrayList<BuyItemRecord> books;

    /**
     * Starts true, so a placeholder drawn before the first setBooks is bound with true; setBooks
     * sets it false for a null or empty list.
     */
    private boolean hasData;
    private LayoutInflater inflater;

    public PurchaseBookAdapter(Context context,
                               PurchaseBookViewHolder.PurchaseListener listener, NoPurchaseViewHolder.NoPurchaseListener noPurchaseListener, boolean showPrice, boolean showDiscount) {
        this.showPrice = showPrice;
        this.showDiscount = showDiscount;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.noPurchaseListener = noPurchaseListener;

        books = new ArrayList<>();

        hasData = true;

        Resources res = context.getResources();
        // Row size is read from dimension resources once and reused for every purchase row.
        itemWidth = res.getDimensionPixelSize(R.dimen.purchase_book_width);
        itemHeight = res.getDimensionPixelSize(R.dimen.purchase_book_height);
    }

    public void setBooks(ArrayList<BuyItemRecord> bookList) {
        // Set false first so any path that leaves the list empty reports no data.
        hasData = false;

        books.clear();
        if (bookList != null && !bookList.isEmpty()) {
            hasData = true;
            books.addAll(bookList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int itemSize = books.size();
        // An empty list still yields one row, the placeholder.
        if (itemSize == 0) {
            return 1;
        }
        return itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        int bookSize = books.size();
        if (bookSize == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PurchaseBookViewHolder) {
            // Record rows exist only when books is non-empty, so position indexes books with no
            // offset.
            BuyItemRecord book = books.get(position);
            ((PurchaseBookViewHolder) holder).bind(book, position);
        } else if (holder instanceof NoPurchaseViewHolder) {
            ((NoPurchaseViewHolder) holder).bind(0, hasData);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder;

        // Any type other than 1, which here means 0, builds the placeholder row.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.holder_purchase, parent, false);
            PurchaseBookViewHolder mpvh = new PurchaseBookViewHolder(view, itemWidth, itemHeight, showPrice, showDiscount);
            mpvh.setListener(listener);
            holder = mpvh;
        } else {
            view = inflater.inflate(R.layout.holder_no_purchase, parent, false);
            holder = new NoPurchaseViewHolder(view, noPurchaseListener);
        }

        return holder;
    }
}
