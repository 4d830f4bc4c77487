/*
 * Shows a course menu tree as a flat list of folder and lesson rows, where expanding or collapsing
 * a folder changes which rows appear. LoadMenuTask flattens the tree off the main thread. A full
 * load replaces items and redraws everything, while a folder toggle diffs a fresh flattening
 * against the shownItems snapshot and applies only the changes. A diff computed against an older
 * snapshot is detected and turned into a full redraw. Folder rows report clicks back through
 * onFolderClick, and tag selection is kept in the menu data's tags.
 */
package app.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.recyclerview.viewholder.FolderViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.LessonViewHolder;

import app.listener.CourseMenuListener;

import lesson.BookPlaylist;
import lesson.BookTag;
import lesson.Bookmark;

import app.data.Book2;

import app.util.TreeFlattener;

import java.util.ArrayList;

public class CourseMenuAdapter extends RecyclerView.Adapter implements FolderViewHolder.FolderListener {
    private final LayoutInflater inflater;

    /**
     * Rows bound to the screen; they are refilled only on the main thread, in onPostExecute or
     * applyDiff.
     */
    public ArrayList<Bookmark> items;

    private Book2 course;
    private final boolean compact;
    private final boolean freePreview;

    private BookPlaylist menuData;
    private final int marginLevel0;
    private final int marginLevel1;
    private final int marginLevel2;
    private CourseMenuListener menuListener;
    private OnDataLoadedListener dataListener;
    /**
     * Copy of items taken after each applied load; volatile because computeDiff reads it on the
     * background thread while the main thread replaces it.
     */
    private volatile ArrayList<Bookmark> shownItems = new ArrayList<>();

    public CourseMenuAdapter(Context context, Book2 course, BookPlaylist menu, boolean compact, boolean freePreview, CourseMenuListener listener, OnDataLoadedListener dataListener) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();

        this.compact = compact;
        this.freePreview = freePreview;
        this.menuListener = listener;
        this.dataListener = dataListener;
        this.course = course;
        this.menuData = menu;
        // items stays empty until this first full load finishes and notifies.
        new LoadMenuTask().execute();

        marginLevel0 = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.course_menu_margin_level_0);
        marginLevel1 = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.course_menu_margin_level_1);
        marginLevel2 = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.course_menu_margin_level_2);
    }

    /**
     * Diffs the rows now shown against a fresh flattening of the tree. Returns {newItems,
     * diffResult, oldItems}, and applyDiff reads them in that order.
     */
    private Object[] computeDiff() {
        ArrayList<Bookmark> oldItems = shownItems;
        // Flattening reads each folder's expanded flag, so a toggle must set the flag before its
        // task starts, as toggleItem does.
        ArrayList<Bookmark> newItems = TreeFlattener.flatten(menuData.roots);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MenuDiffCallback(oldItems, newItems));
        return new Object[]{newItems, diffResult, oldItems};

    }

    private void toggleItem(Bookmark folder) {
        if (null != folder && !folder.isLeaf()) {

            // Report to the listener after loading when the last item is being expanded
            boolean loadAllContent = !folder.expanded && items.get(items.size() - 1).equals(folder);
            folder.setExpanded(!folder.expanded);
            // The folder is passed so its row can be found in the new flattening and redrawn at
            // its new position.
            new LoadMenuTask(folder, loadAllContent).execute();
        }
    }

    /**
     * Expects result in the form computeDiff builds: index 0 is the new list, index 1 is the
     * diff and index 2 is the list it was diffed against.
     */
    private void applyDiff(Object[] result) {
        ArrayList<Bookmark> newItems = (ArrayList<Bookmark>) result[0];
        DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) result[1];
        // Stale means another load replaced shownItems after this diff was computed, for example a
        // second toggle whose diff ran before the first toggle's result was applied. The diff's
        // positions then no longer match the screen, so a full redraw is used instead.
        boolean stale = result[2] != shownItems;
        if (!stale) {
            diffResult.dispatchUpdatesTo(this);
        }
        items.clear();
        items.addAll(newItems);
        if (stale) {
            notifyDataSetChanged();
        }
        // A copy, so later edits to items cannot change the list the next diff compares against.
        shownItems = new ArrayList<>(items);
    }

    @Override
    public void onFolderClick(Bookmark itemData) {
        toggleItem(itemData);
    }

    public interface OnDataLoadedListener {
        void onLoaded();
    }

    private class LoadMenuTask extends AsyncTask<Void, Void, Object[]> {
        /**
         * True for the no-argument form used by the constructor and setData; false for folder
         * toggles.
         */
        private boolean loadAll;
        private final Bookmark target;
        private final boolean notifyListener;
        /**
         * Index of target in the new flattened rows, found by equals; stays -1 when there is no
         * target or it is absent.
         */
        private int foundPosition = -1;

        LoadMenuTask() {
            target = null;
            notifyListener = false;
            loadAll = true;
        }

        LoadMenuTask(Bookmark target, boolean notifyListener) {
            this.target = target;
            this.notifyListener = notifyListener;
            loadAll = false;
        }

        @Override
        protected Object[] doInBackground(Void... voids) {
            if (loadAll) {
                // A full load skips diffing, so only index 0 of the result is set and read.
                return new Object[]{
                        TreeFlattener.flatten(menuData.roots)
                };
            } else {
                Object[] result = computeDiff();
                if (null != target) {
                    ArrayList<Bookmark> data = (ArrayList<Bookmark>) result[0];
                    for (int i = 0, s = data.size(); i < s; i++) {
                        if (data.get(i).equals(target)) {
                            foundPosition = i;
                            break;
                        }
                    }
                }
                return result;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (loadAll) {
                items.clear();
                ArrayList<Bookmark> newItems = (ArrayList<Bookmark>) result[0];
                if (newItems != null) {
                    items.addAll(newItems);
                }
                notifyDataSetChanged();
                // Refreshes the snapshot so the next toggle diffs against what this load put on
                // screen.
                shownItems = new ArrayList<>(items);
            } else {
                applyDiff(result);
                if (foundPosition != -1) {
                    // The diff compares rows only by equals, so it may treat the toggled folder as
                    // unchanged; this call redraws that folder's row explicitly.
                    notifyItemChanged(foundPosition);
                }
                if (notifyListener && dataListener != null) {
                    dataListener.onLoaded();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // No menu data means no rows, even if items still holds entries.
        return menuData != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    public void setData(Book2 course, BookPlaylist menu) {
        menuData = menu;
        this.course = course;
        new LoadMenuTask().execute();
    }

    public void clearSelection() {
        // Clears the first tag found selected and stops, then redraws every row, since bound rows
        // receive menuData.
        for (BookTag category : menuData.tags) {
            if (category.isSelected()) {
                category.selected = 0;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // position indexes menuData.tags, not adapter rows; out-of-range values are ignored
        // without a redraw.
        if (position >= 0 && position < menuData.tags.size()) {
            for (BookTag category : menuData.tags) {
                if (category.isSelected()) {
                    category.selected = 0;
                    break;
                }
            }
            BookTag ownerCategory = menuData.tags.get(position);
            ownerCategory.selected = 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Bookmark itemData = items.get(position);

        int s = getItemCount();

        // Only lesson rows are told whether they are last.
        boolean isLastRow = position == s - 1;

        if (holder instanceof FolderViewHolder) {
            ((FolderViewHolder) holder).bind(itemData, course, menuData);
        } else if (holder instanceof LessonViewHolder) {
            ((LessonViewHolder) holder).bind(itemData, course, menuData, isLastRow);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {// folder
            View view = inflater.inflate(R.layout.holder_course_menu_folder, parent, false);
            // This adapter is passed as the folder listener, so a folder click comes back to
            // onFolderClick and toggles that folder; every viewType other than 1 builds a lesson
            // row.
            holder = new FolderViewHolder(view, compact, this, marginLevel0, marginLevel1, marginLevel2);
        } else {
            View view = inflater.inflate(R.layout.holder_course_menu_lesson, parent, false);
            holder = new LessonViewHolder(view, compact, freePreview, menuListener, marginLevel0, marginLevel1, marginLevel2);
        }
        return holder;
    }

    /**
     * Both checks use Bookmark.equals, so an item that stays equal is treated as unchanged and is
     * not rebound by the diff; a null list counts as empty.
     */
    private class MenuDiffCallback extends DiffUtil.Callback {

        private final ArrayList<Bookmark> newItems;
        private final ArrayList<Bookmark> oldItems;

        public MenuDiffCallback(ArrayList<Bookmark> oldItems, ArrayList<Bookmark> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems == null ? 0 : oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems == null ? 0 : newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Bookmark oldItem = oldItems.get(oldItemPosition);
            Bookmark newItem = newItems.get(newItemPosition);
            return newItem.equals(oldItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Bookmark oldItem = oldItems.get(oldItemPosition);
            Bookmark newItem = newItems.get(newItemPosition);
            return newItem.equals(oldItem);
        }
    }
}
