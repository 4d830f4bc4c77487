/*
 * Robolectric test that puts ReadRecordAdapter into a real RecyclerView, lays it out at a fixed
 * size and reads the bound row views back through their BaseViewHolder. Two ItemStates feed it,
 * one wrapping a Book2 and one a Series, so both kinds of row are bound and checked in one pass. A
 * child click on the second row is captured by its adapter position.
 */
package com.bravano.vvportal.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.data.Book2;
import app.data.ItemState;
import app.data.Series;
import cn.touchv.a4AECy2.R;

/** Read records: a course book with its type flag on a square cover, a series without one. */
@RunWith(RobolectricTestRunner.class)
public class ReadRecordAdapterTest {

    @Test
    public void showsEachRecordsCoverNameAndAuthor() {
        Book2 course = new Book2(11, "First Course", 10);
        course.author = "A. Writer";
        Series series = new Series();
        series.id = 21;
        series.name = "First Series";
        series.author = "B. Writer";
        ReadRecordAdapter adapter = new ReadRecordAdapter();
        adapter.setNewData(Arrays.asList(new ItemState(1, 0L, 0, course, true), new ItemState(2, 0L, 0, series, true)));
        // A one-element array lets the lambda record the position, since a captured local must be
        // effectively final; -1 means that no click arrived.
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, v, position) -> tapped[0] = position);

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        // Measuring and laying out at exactly 1080 by 4000 pixels is what creates and binds the
        // view holders; without it findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        BaseViewHolder first = (BaseViewHolder) rv.findViewHolderForAdapterPosition(0);
        BaseViewHolder second = (BaseViewHolder) rv.findViewHolderForAdapterPosition(1);

        assertEquals("First Course", ((TextView) first.getView(R.id.tv_read_record_name)).getText().toString());
        assertEquals("B. Writer", ((TextView) second.getView(R.id.tv_read_record_author)).getText().toString());
        assertEquals(View.VISIBLE, first.getView(R.id.iv_book_type_flag).getVisibility());
        assertEquals(View.GONE, second.getView(R.id.iv_book_type_flag).getVisibility());
        View cover = first.getView(R.id.iv_read_record);
        // The square cover is checked as equal width and height in the cover's layout params.
        assertEquals(cover.getLayoutParams().width, cover.getLayoutParams().height);
        // The click on btn_read_record of the second row must reach the child-click listener with
        // position 1.
        second.getView(R.id.btn_read_record).performClick();
        assertEquals(1, tapped[0]);
    }
}
