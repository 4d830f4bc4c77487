/*
 * Helpers for video lesson screens. They attach and find the toolbar fragment by its
 * FRAG_VIDEO_TOOLBAR tag, update BookTag state and progress in a book's tag list or a playlist and
 * refresh the matching row, show millisecond playback times as mm:ss, and hand playback to
 * ContentService. Both progress updaters follow one rule: tags in state 2 or 5 are left alone, and
 * progress below 100 moves a tag into state 1. Rows are found by resource id through
 * PlaylistUtils, and a negative position means no refresh.
 */
package app.loader;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaAdapter;
import app.data.Book2;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.multimedia.PlaylistUtils;
import com.bravano.vvportal.multimedia.video.VideoToolbarFragment;

import java.util.List;

import lesson.BookPlaylist;
import lesson.BookTag;

import playlist.PlaylistScroller;

public class VideoListUtils {

    public static void addToolbarFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.add(R.id.frag_container_video_toolbar, fragment, "FRAG_VIDEO_TOOLBAR");
        // commitAllowingStateLoss lets the add go through even after the host saved its state, at
        // the cost of the add being lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void setPlaylistItemState(int resId, int state, BookPlaylist bookPlaylist, PlaylistScroller videoListScroller) {
        BookTag bookTag = PlaylistUtils.getTagFromPlaylist(bookPlaylist, resId);
        if (bookTag != null)
            bookTag.state = state;
        // The scroller row is refreshed even when the playlist has no tag for resId, while
        // setItemStateAndNotify below notifies only after finding a tag.
        if (videoListScroller != null) {
            int pos = PlaylistUtils.getPlaylistPosition(videoListScroller.getItems(), resId);
            if (pos >= 0) {
                videoListScroller.refreshItem(pos);
            }
        }
    }

    public static void setItemStateAndNotify(int resId, int state, Book2 book, MediaAdapter mediaAdapter) {
        BookTag bookTag = PlaylistUtils.getTagFromList(book.tagList, resId);
        if (bookTag != null) {
            bookTag.state = state;
            if (mediaAdapter != null) {
                int bookTagPosition = PlaylistUtils.getListPosition(mediaAdapter.getItems(), resId);
                if (bookTagPosition >= 0) {
                    mediaAdapter.notifyItemChanged(bookTagPosition);
                }
            }
        }
    }

    public static int scaleProgress(int progress, int total, int scale) {
        // Uses float math: progress 37 of total 200 at scale 100 is 18.5, which rounds to 19. A
        // total of 0 gives Integer.MAX_VALUE for positive progress and 0 when progress is also 0,
        // since Math.round maps infinity and NaN that way.
        return Math.round(progress * 1.0f / total * scale);
    }

    public static VideoToolbarFragment findVideoToolbar(FragmentManager fragmentManager) {
        // Returns null when no fragment carries the tag; a fragment of another type under that tag
        // fails the cast.
        return (VideoToolbarFragment) fragmentManager.findFragmentByTag("FRAG_VIDEO_TOOLBAR");
    }

    public static void startPlayback(int pageIndex, Book2 book, BookTag bookTag, BookPlaylist bookPlaylist, boolean isReview) {
        ContentService.getInstance().play(pageIndex, book, bookTag, bookPlaylist, isReview);
    }

    public static void showPlaybackTime(TextView tvVideoTime, int  playbackTime) {
        showPlaybackTimeOrHide(tvVideoTime, playbackTime, false);
    }

    public static void showPlaybackTimeOrHide(TextView tvVideoTime, int playbackTime, boolean isGone) {
        if (playbackTime < 0) {
            tvVideoTime.setVisibility(isGone ? View.GONE : View.INVISIBLE);
            return;
        }

        tvVideoTime.setVisibility(View.VISIBLE);

        // playbackTime is in milliseconds and the division truncates, so 125999 ms shows 02:05.
        formatPlaybackTime(tvVideoTime, playbackTime / 1000);
    }

    private static void formatPlaybackTime(TextView textView, int timeInSeconds) {
        // Minutes are not wrapped into hours, so 3725 seconds shows 62:05, and from 100 minutes on
        // the field has three digits.
        int minute = timeInSeconds / 60;
        int second = timeInSeconds % 60;

        String minuteFormat = minute < 10 ? "0" + minute : minute + "";
        String secondFormat = second < 10 ? "0" + second : second + "";

        textView.setText(String.format("%s:%s", minuteFormat, secondFormat));
    }

    public static void resetItemStates(List<BookTag> bookTagList, RecyclerView.Adapter adapter, boolean resetAll) {
        if (bookTagList != null) {
            for (BookTag bt:bookTagList) {
                // Without resetAll, tags in state 3 or 0 keep their state; every other tag, and
                // with resetAll every tag, becomes state 2.
                if (!resetAll && (bt.state == 3 || bt.state == 0)) {
                    continue;
                }
                bt.state = 2;
            }
        }

        if (adapter != null) {
            // The whole adapter is refreshed even when the list is null or no tag changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without full access, resIds above book.trialPage are ignored. A resId equal to trialPage
     * still passes.
     */
    public static void updateDownloadProgress(int resId, int progress, Book2 book, MediaAdapter adapter) {
        if (!BookshelfWorker.isDetailReadable(book) ) {
            if (resId > book.trialPage)
                return;
        }

        BookTag bookTag = PlaylistUtils.getTagFromList(book.tagList, resId);
        if (bookTag != null) {
            int state = bookTag.state;
            if (state != 2 && state != 5) {
                bookTag.progress = progress;

                // At progress 100 the state is left as it is, so a tag in state 1 stays in state 1
                // here even though its progress is now stored as 100.
                if (progress < 100 && state != 1) {
                    bookTag.state = 1;
                }

                if (adapter != null) {
                    int bookTagPosition = PlaylistUtils.getListPosition(adapter.getItems(), resId);
                    if (bookTagPosition >= 0) {
                        adapter.notifyItemChanged(bookTagPosition);
                    }
                }
            }
        }
    }

    public static void updatePlaylistProgress(int resId, int progress, Book2 book, BookPlaylist playlist, PlaylistScroller scroller) {
        // A tag missing from playlist.tags ends the update without any refresh.
        BookTag bookTag = playlist.tags.get(resId);

        if (bookTag != null) {
            if (!BookshelfWorker.isDetailReadable(book) ) {
                // Past the free limit, a tag is still updated when its item id, as a string, is in
                // book.freeTagIds; updateDownloadProgress has no such exception.
                if (resId > playlist.freeLimit) {
                    if (!book.freeTagIds.contains(String.valueOf(bookTag.itemId))) {
                        return;
                    }
                }
            }

            int state = bookTag.state;
            if (state != 2 && state != 5) {
                bookTag.progress = progress;

                if (progress < 100 && state != 1) {
                    bookTag.state = 1;
                }

                if (scroller != null) {
                    int bookTagPosition = PlaylistUtils.getPlaylistPosition(scroller.getItems(), resId);
                    if (bookTagPosition >= 0) {
                        scroller.refreshItem(bookTagPosition);
                    }
                }
            }
        }
    }
}
