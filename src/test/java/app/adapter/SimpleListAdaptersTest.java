/*
 * Robolectric tests for three small list adapters, with the application as context: a province
 * picker, a category group's component list, and a services list headed by a switch row. Each lays
 * the adapter out with Rows.layout and checks texts, visibilities, selection and listener results.
 * The services test sets new lists twice and lays the adapter out again after each.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.ChannelComponent;
import app.data.ChannelGroup;
import app.data.ItemRecord;
import cn.touchv.a4AECy2.R;

@RunWith(RobolectricTestRunner.class)
public class SimpleListAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void provinceAdapterBindsEachProvinceAndReportsTheTappedOne() {
        String[] picked = new String[1];
        // The last argument is false; row 0 is expected to show no check mark, and a tap on row 1
        // reports Beijing.
        RecyclerView rv = Rows.layout(new ProvinceAdapter(context, new String[]{"Anhui", "Beijing"}, p -> picked[0] = p, false));
        assertEquals(2, rv.getChildCount());
        assertEquals("Beijing", Rows.text(rv, 1, R.id.tv_province));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_province_checked).getVisibility());
        rv.getChildAt(1).performClick();
        assertEquals("Beijing", picked[0]);
    }

    @Test
    public void categoryChildAdapterBindsTheGroupsComponents() {
        ArrayList<ChannelComponent> components = new ArrayList<>(Arrays.asList(
                new ChannelComponent(1, 0, "Poems", 0, "", 0, "a", 0, 0, 0, 0),
                new ChannelComponent(2, 0, "Stories", 0, "", 0, "b", 0, 0, 0, 0)));
        // The group carries the two components, and the adapter is expected to show one row per
        // component by its name.
        ChannelGroup group = new ChannelGroup(5, 1, "g", 0, "", "", 10, components, 2, 1, "", 0, "en", "cn");
        int[] clicked = {-1};
        // The listener keeps the tapped component's id, so a tap on row 1 should give 2.
        RecyclerView rv = Rows.layout(new CategoryChildAdapter(context, group, (pos, c) -> clicked[0] = c.componentId));
        assertEquals("Poems", Rows.text(rv, 0, R.id.tv_category_child));
        assertEquals("Stories", Rows.text(rv, 1, R.id.tv_category_child));
        rv.getChildAt(1).performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void serviceAdapterShowsTheSwitchThenTheSelectedTabsServices() {
        // Empty listeners are enough, as nothing is tapped in this test.
        ServiceAdapter adapter = new ServiceAdapter(context, new com.bravano.vvportal.recyclerview.viewholder.NoPurchaseViewHolder.NoPurchaseListener() {
        }, tab -> {
        }, s -> {
        });
        RecyclerView rv = Rows.layout(adapter);
        // Before any items are set, row 0 keeps its no-purchase text INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_no_purchase).getVisibility());

        ArrayList<ArrayList<ItemRecord>> lists = new ArrayList<>();
        lists.add(new ArrayList<>(Arrays.asList(service("Dictionary"), service("Radio"))));
        lists.add(new ArrayList<>(Arrays.asList(service("Quiz"))));
        // Two tabs with tab 1 selected: the switch row comes first, then that tab's one service,
        // Quiz, two rows in all, with the second switch button selected.
        adapter.setItems(lists, 1);
        rv = Rows.layout(adapter);
        assertEquals(2, rv.getChildCount());
        assertTrue(rv.getChildAt(0).findViewById(R.id.btn_service_second).isSelected());
        assertFalse(rv.getChildAt(0).findViewById(R.id.btn_service_first).isSelected());
        assertEquals("Quiz", Rows.text(rv, 1, R.id.tv_service_title));

        // Two empty tabs and index -1: the switch row should now show the no-service text as
        // VISIBLE.
        adapter.setItems(new ArrayList<>(Arrays.asList(new ArrayList<>(), new ArrayList<>())), -1);
        rv = Rows.layout(adapter);
        assertEquals(context.getString(R.string.no_service), Rows.text(rv, 0, R.id.tv_no_purchase));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_no_purchase).getVisibility());
    }

    private static ItemRecord service(String title) {
        return new ItemRecord(0, 1, title, 0L, "", "", 0, 0);
    }
}
