/*
 * Robolectric tests for the channel and home-page row adapters. Each lays an adapter out with
 * Rows.layout over sample books, series and channels from Items and checks row titles, nested rows
 * and what tap listeners receive. Most tests share one channel, Picks, holding the series Tales
 * and Songs. Besides a FragmentActivity, some tests use a BookSetActivity as host or set the
 * application's layout creator to category view type 1.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.datasource.bean.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.Book2;
import app.data.Channel;
import app.data.ChannelComponent;
import app.data.ChannelGroup;
import app.library.BookGroup;
import cn.touchv.a4AECy2.R;

@RunWith(RobolectricTestRunner.class)
public class ChannelRowAdaptersTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Channel 7 with two series, so an adapter that lists its series shows two rows.
     */
    private final Channel channel = Items.channel(7, "Picks", Arrays.asList(Items.series(1, "Tales"), Items.series(2, "Songs")));

    @Test
    public void bannerNewsAdapterBindsTheChannelsNews() {
        Object[] clicked = new Object[1];
        // The listener keeps only the news item it is handed; the channel and index arguments are
        // ignored.
        BannerNewsAdapter adapter = new BannerNewsAdapter(activity, null, (c, news, i) -> clicked[0] = news);
        ArrayList<BookItem> news = new ArrayList<>(Arrays.asList(new BookItem(1, 7, "Fair opens", ""), new BookItem(2, 7, "New shelf", "")));
        // News is set together with its channel; row 1 is expected to show the second headline.
        adapter.setNews(channel, news);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("New shelf", Rows.text(rv, 1, R.id.tv_title));
        rv.getChildAt(0).performClick();
        // The listener must get the very BookItem from the list, not a copy.
        assertSame(news.get(0), clicked[0]);
    }

    @Test
    public void bannerSliderAdapterShowsCardsOrItemsThatReportTheirBook() {
        BannerSliderAdapter adapter = new BannerSliderAdapter(activity, null);
        Book2[] clicked = new Book2[1];
        adapter.setListener(book -> clicked[0] = book);
        // Items are set once with false and later with true; both times one row per book is
        // expected, titled with its name.
        adapter.setItems(Items.books("A", "B", "C"), false);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals(3, rv.getChildCount());
        assertEquals("C", Rows.text(rv, 2, R.id.tv_title));
        // Tapping row 1 should report book B to the listener set above.
        rv.getChildAt(1).performClick();
        assertEquals("B", clicked[0].name);

        adapter.setItems(Items.books("D", "E"), true);
        assertEquals("E", Rows.text(Rows.layout(adapter), 1, R.id.tv_title));
    }

    @Test
    public void homeCategoryAdapterListsTheHomeCategoriesWithTheirComponents() {
        // The Reading group holds one component, Poems; the Maths group holds none.
        ArrayList<ChannelComponent> parts = new ArrayList<>(Arrays.asList(new ChannelComponent(1, 0, "Poems", 0, "", 0, "", 0, 0, 0, 0)));
        ArrayList<ChannelGroup> groups = new ArrayList<>(Arrays.asList(
                new ChannelGroup(1, 0, "", 0, "", "", 0, parts, 1, 1, "", 0, "", "Reading"),
                new ChannelGroup(2, 0, "", 0, "", "", 0, new ArrayList<>(), 1, 1, "", 0, "", "Maths")));
        // The category view type sits on the application's layout creator, so it is set before the
        // adapter is built and laid out.
        BaseApplication.mainApplication.layoutCreator.categoryViewType = 1;
        ChannelComponent[] clicked = new ChannelComponent[1];
        RecyclerView rv = Rows.layout(new HomeCategoryAdapter(activity, channel, null, null, groups, null, false, null, null,
                (c, g, component) -> clicked[0] = component, false, true, null, 2));
        assertEquals("Maths", Rows.text(rv, 1, R.id.tv_title));
        // The first group's components are child views of ll_category_items; tapping the first
        // should pass Poems to the listener.
        ViewGroup components = rv.getChildAt(0).findViewById(R.id.ll_category_items);
        components.getChildAt(0).performClick();
        assertEquals("Poems", clicked[0].componentName);
    }

    @Test
    public void microItemAdapterShowsGroupsWithTheirTitlesOrNames() {
        ArrayList<BookGroup> groups = new ArrayList<>(Arrays.asList(new BookGroup(1, "Grade 1", ""), new BookGroup(2, "Grade 2", "")));
        // With the titles list given, row 0 is expected to show First grade in place of its group
        // name, while row 1, which has no title in the list, shows Grade 2.
        RecyclerView rv = Rows.layout(new MicroItemAdapter(activity, channel, null, groups, true,
                new ArrayList<>(Arrays.asList("First grade")), null, null, 0));
        assertEquals("First grade", Rows.text(rv, 0, R.id.tv_title));
        assertEquals("Grade 2", Rows.text(rv, 1, R.id.tv_title));
    }

    @Test
    public void courseListAdapterBindsCoursesWithTheirCheckMarks() {
        // With these flags row 1 is expected to show its check mark next to the title.
        RecyclerView rv = Rows.layout(new CourseListAdapter(activity, Items.books("Letters", "Numbers"), false, true, 0, true, null, null, channel));
        assertEquals("Numbers", Rows.text(rv, 1, R.id.tv_title));
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_course_checked).getVisibility());
    }

    @Test
    public void courseListAdapter2UsesTheCourseRowForKindTen() {
        CourseListAdapter2 adapter = new CourseListAdapter2(activity, null, null, 0, null);
        // The kind 10 book gets a row with a title but no check-mark view, while the kind 4 book
        // gets a row that has one.
        adapter.replaceBooks(new ArrayList<>(Arrays.asList(Items.book(1, "Course", 10), Items.book(2, "Quiz", 4))));
        RecyclerView rv = Rows.layout(adapter);
        assertEquals(R.id.tv_title, rv.getChildAt(0).findViewById(R.id.tv_title).getId());
        assertEquals(null, rv.getChildAt(0).findViewById(R.id.iv_course_checked));
        assertEquals("Quiz", Rows.text(rv, 1, R.id.tv_title));
        // Every book is of a special kind, so the courses show as finished.
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_course_checked).getVisibility());
    }

    @Test
    public void gridBookSetAdapterShowsEachChannelOverItsSeries() {
        // Each outer row holds a nested RecyclerView of its channel's series, laid out by the same
        // layout pass.
        GridBookSetAdapter adapter = new GridBookSetAdapter(activity.getLifecycle(), 2, activity, new SparseIntArray(), null, null, null, null, null, null);
        adapter.setBooks(Arrays.asList(channel, Items.channel(8, "New", Arrays.asList(Items.series(3, "Atlas")))), true);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("New", Rows.text(rv, 1, R.id.tv_title));
        RecyclerView series = rv.getChildAt(0).findViewById(R.id.rv_book_set);
        // The nested list of channel 7 holds its two series, so row 1 of it shows Songs.
        assertEquals(2, series.getAdapter().getItemCount());
        assertEquals("Songs", Rows.text(series, 1, R.id.tv_title));
    }

    @Test
    public void bookSetAdapterShowsEveryChannelOfTheSet() {
        // This adapter is built with a real BookSetActivity as host instead of the shared
        // FragmentActivity.
        BookSetActivity host = Robolectric.buildActivity(BookSetActivity.class).setup().get();
        BookSetAdapter adapter = new BookSetAdapter(host.getLifecycle(), host, new SparseIntArray(), null, null, null, null, null);
        // A channel with no series is still expected to get its own row.
        adapter.setBooks(Arrays.asList(channel, Items.channel(8, "New", new ArrayList<>())), false);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("New", Rows.text(rv, 1, R.id.tv_title));
    }
}
