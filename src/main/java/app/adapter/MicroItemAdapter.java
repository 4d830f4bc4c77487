/*
 * Shows either BookGroup library entries (isFirstList) or Series entries, each with the title at
 * the same index, in one MicroItemHolder layout. Every holder is built with the navigator, page
 * mode and list flag. Which list is used is fixed at construction, and the other list field stays
 * null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.MicroItemHolder;

import java.util.ArrayList;

import app.data.Channel;
import app.data.Series;
import app.event.EventListener;
import app.listener.Navigator;
import app.library.BookGroup;

public class MicroItemAdapter extends RecyclerView.Adapter<MicroItemHolder> {

    private final EventListener eventListener;
    private final Navigator navigator;
    private final boolean isFirstList;
    private LayoutInflater inflater;
    private ArrayList<BookGroup> libraryItems;
    private ArrayList<Series> bookItems;
    private ArrayList<String> titles;
    private Channel shelf;
    private int pageMode;

    public MicroItemAdapter(Context context, Channel shelf, ArrayList<Series> bookItems, ArrayList<BookGroup> libraryItems,
                            boolean isFirstList, ArrayList<String> titles, Navigator navigator, EventListener eventListener, int pageMode) {
        this.pageMode = pageMode;
        this.eventListener = eventListener;
        this.shelf = shelf;
        this.inflater = LayoutInflater.from(context);
        this.navigator = navigator;
        this.isFirstList = isFirstList;

        // When the chosen list is null, both it and titles become empty and the constructor
        // returns early, so the titles argument is not used. When the list is present, titles is
        // taken as passed and may be null.
        if (isFirstList) {
            if (libraryItems == null) {
                this.libraryItems = new ArrayList<>();
                this.titles = new ArrayList<>();
                return;
            }
            this.libraryItems = libraryItems;
            this.titles = titles;
        } else {
            if (bookItems == null) {
                this.bookItems = new ArrayList<>();
                this.titles = new ArrayList<>();
                return;
            }
            this.bookItems = bookItems;
            this.titles = titles;
        }
    }

    @Override
    public int getItemCount() {
        // Only the list chosen at construction is counted; the other field is null and never read.
        return isFirstList ? libraryItems.size() : bookItems.size();
    }

    @Override
    public MicroItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.holder_micro_item, viewGroup, false);
        return new MicroItemHolder(view, navigator, pageMode, isFirstList);
    }

    @Override
    public void onBindViewHolder(MicroItemHolder holder, int position) {
        if (isFirstList) {
            // A position beyond the current list leaves the holder unbound instead of throwing.
            if (position >= libraryItems.size()) return;
            BookGroup group = null;
            String title = null;
            // The group is fetched before the title, so a short or null titles list keeps the
            // group and binds it with a null title. For example, 3 groups and 2 titles bind
            // position 2 as group 3 with no title; the exception is only printed.
            try {
                group = libraryItems.get(position);
                title = titles.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.bind(position, shelf, null, title, eventListener, group);
        } else {
            if (position >= bookItems.size()) return;
            Series group = null;
            String title = null;
            // Same recovery as the library branch: a missing title still binds the Series, with a
            // null title.
            try {
                group = bookItems.get(position);
                title = titles.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The Series goes in the third slot and the BookGroup slot is null, the mirror of the
            // library branch.
            holder.bind(position, shelf, group, title, eventListener, null);
        }
    }
}
