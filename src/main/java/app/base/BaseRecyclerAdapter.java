package app.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A book list adapter with the size its book covers are drawn at (0 keeps the layout's size).
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int itemWidth;
    protected int itemHeight;
}
