/*
 * Serves one of two modes fixed at construction. With isHome, it shows ChannelGroup categories,
 * and a view type read from BaseApplication's layoutCreator picks an image holder (2), a list
 * holder (1) or an empty placeholder (any other value). Otherwise every row is a BannerItemHolder
 * showing either BookGroup library entries (isList) or Series entries, each paired with the title
 * at the same index. The constructor assigns only the lists the chosen mode uses and leaves the
 * others null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.recyclerview.viewholder.BannerItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.CategoryImgHolder;
import com.bravano.vvportal.recyclerview.viewholder.CategoryListHolder;
import com.bravano.vvportal.recyclerview.viewholder.EmptyHolder;

import java.util.ArrayList;

import app.data.Channel;
import app.data.ChannelGroup;
import app.data.Series;
import app.event.EventListener;
import app.listener.BannerListener;
import app.listener.CategoryListener;
import app.listener.Navigator;
import app.library.BookGroup;

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final EventListener eventListener;
    private final BannerListener clickListener;
    private final Navigator navigator;
    private final CategoryListener categoryListener;
    private final boolean isGrid;
    private final boolean isHome;
    private final boolean isList;
    private final LayoutInflater inflater;
    /**
     * This value is passed unchanged to every BannerItemHolder in non-home mode.
     */
    private int columns;
    private ArrayList<ChannelGroup> categories;
    private ArrayList<Series> bookItems;
    private ArrayList<BookGroup> libraryItems;
    private ArrayList<String> titles;
    private Channel shelf;

    public HomeCategoryAdapter(Context context,
                               Channel shelf,
                               ArrayList<Series> bookItems,
                               ArrayList<String> titles,
                               ArrayList<ChannelGroup> categories,
                               ArrayList<BookGroup> libraryItems,
                               boolean isList,
                               Navigator navigator,
                               BannerListener clickListener,
                               CategoryListener categoryListener,
                               boolean isGrid,
                               boolean isHome,
                               EventListener eventListener, int columns) {
        this.columns = columns;
        this.shelf = shelf;
        this.eventListener = eventListener;
        this.navigator = navigator;
        this.clickListener = clickListener;
        this.categoryListener = categoryListener;
        this.isGrid = isGrid;
        this.isHome = isHome;
        this.inflater = LayoutInflater.from(context);
        this.isList = isList;
        // In home mode only categories is set; bookItems, libraryItems and titles stay null.
        if (isHome) {
            if (categories == null) {
                this.categories = new ArrayList<>();
            } else {
                this.categories = categories;
            }
        } else {
            // Outside home mode, exactly one of libraryItems or bookItems is assigned, always with
            // titles, so the bind path reads matching pairs.
            if (this.isList) {
                if (libraryItems == null) {
                    this.libraryItems = new ArrayList<>();
                } else {
                    this.libraryItems = libraryItems;
                }
            } else {
                if (bookItems == null) {
                    this.bookItems = new ArrayList<>();
                } else {
                    this.bookItems = bookItems;
                }
            }

            if (titles == null) {
                this.titles = new ArrayList<>();
            } else {
                this.titles = titles;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the mode. For example, isHome=false with isList=true returns the
        // libraryItems size, and bookItems is not consulted.
        if (isHome) {
            return categories != null ? categories.size() : 0;
        } else {
            if (isList) {
                return libraryItems != null ? libraryItems.size() : 0;
            } else {
                return bookItems != null ? bookItems.size() : 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHome) {
            // All rows share one view type, read from layoutCreator on every call. An empty
            // categories list yields -1, but its count is 0 then, so no row asks for it.
            return categories != null && !categories.isEmpty() ? BaseApplication.mainApplication.layoutCreator.categoryViewType : -1;
        }

        // Outside home mode the value is ignored, since onCreateViewHolder builds a
        // BannerItemHolder regardless of type.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof BannerItemHolder) {
            if (isList) {
                if (libraryItems == null || titles == null) {
                    return;
                }

                BookGroup group = libraryItems.get(i);
                // titles must be at least as long as libraryItems; otherwise this get throws
                // IndexOutOfBoundsException for the extra rows.
                String title = titles.get(i);
                ((BannerItemHolder) viewHolder).bind(i, shelf, null, title, group);
            } else {
                if (bookItems == null || titles == null) {
                    return;
                }
                Series item = bookItems.get(i);
                // Same pairing rule as the list branch: a Series at index i needs a title at index
                // i. The group slot is passed as null here, while the list branch passes null for
                // the Series.
                String title = titles.get(i);
                ((BannerItemHolder) viewHolder).bind(i, shelf, item, title, null);
            }
        } else if (viewHolder instanceof CategoryImgHolder) {
            if (categories == null) {
                return;
            }
            // Category rows use categories only; the channel is passed along so the holder can
            // relate the group to it.
            ChannelGroup channelGroup = categories.get(i);
            ((CategoryImgHolder) viewHolder).bind(i, channelGroup, shelf);

        } else if (viewHolder instanceof CategoryListHolder) {
            if (categories == null) {
                return;
            }
            ChannelGroup category = categories.get(i);
            ((CategoryListHolder) viewHolder).bind(category, shelf);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (isHome) {
            // Maps the layoutCreator view type to a holder. Type 2 uses the image holder with both
            // listeners, type 1 uses the list holder with the inflater and category listener, and
            // anything else uses holder_channel_none.
            if (itemType == 2) {
                view = inflater.inflate(R.layout.holder_category_img, viewGroup, false);
                holder = new CategoryImgHolder(view, eventListener, clickListener);
            } else if (itemType == 1) {
                view = inflater.inflate(R.layout.holder_category_list, viewGroup, false);
                holder = new CategoryListHolder(view, inflater, categoryListener);
            } else {
                view = inflater.inflate(R.layout.holder_channel_none, viewGroup, false);
                holder = new EmptyHolder(view);
            }
        } else {
            // Non-home rows share a single layout, with grid, columns and list mode passed to the
            // holder.
            view = inflater.inflate(R.layout.item_normal_banner, viewGroup, false);
            holder = new BannerItemHolder(view, isGrid, navigator, eventListener, columns, isList);
        }
        return holder;
    }

}
