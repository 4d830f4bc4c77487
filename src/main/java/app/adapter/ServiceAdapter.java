/*
 * Shows one of two service lists beneath a switch row, or a single placeholder row when both lists
 * are empty. selectedTab picks the list: -1 shows the first, and any other value shows the second.
 * When data exists, row 0 is the switch (type 2) and rows from 1 on are services (type 1), so
 * service positions are shifted back by one. With no data, the only row is type 0. setItems
 * replaces both lists and the tab together and redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.ServiceViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.SwitchViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseViewHolder;

import java.util.ArrayList;

import app.data.ItemRecord;

public class ServiceAdapter extends RecyclerView.Adapter {
    private final NoPurchaseViewHolder.NoPurchaseListener noPurchaseListener;
    private ServiceViewHolder.ServiceListener serviceListener;
    private SwitchViewHolder.SwitchListener switchListener;
    private ArrayList<ItemRecord> firstServices;
    private ArrayList<ItemRecord> secondServices;
    /**
     * -1 means the first list; set by setItems, and read at bind time and when the switch row is
     * created.
     */
    private int selectedTab;
    private LayoutInflater inflater;
    private boolean hasData;

    public ServiceAdapter(Context context, NoPurchaseViewHolder.NoPurchaseListener noPurchaseListener, SwitchViewHolder.SwitchListener switchListener, ServiceViewHolder.ServiceListener serviceListener) {

        inflater = LayoutInflater.from(context);

        this.noPurchaseListener = noPurchaseListener;
        this.switchListener = switchListener;
        this.serviceListener = serviceListener;

        secondServices = new ArrayList<>();
        firstServices = new ArrayList<>();

        selectedTab = -1;

        hasData = true;
    }

    /**
     * itemLists must hold at least two non-null lists; index 0 fills the first list and index 1
     * the second, and any further lists are ignored.
     */
    public void setItems(ArrayList<ArrayList<ItemRecord>> itemLists, int selected) {

        // hasData ends true if either list has items, and false only when both are empty.
        hasData = false;

        selectedTab = selected;

        firstServices.clear();
        secondServices.clear();

        ArrayList<ItemRecord> firstList = itemLists.get(0);
        ArrayList<ItemRecord> secondList = itemLists.get(1);

        if (!firstList.isEmpty()) {
            firstServices.addAll(firstList);
            hasData = true;
        }

        if (!secondList.isEmpty()) {
            secondServices.addAll(secondList);
            hasData = true;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The placeholder shows only when both lists are empty; if just the shown list is empty,
        // the switch row still appears alone.
        if (firstServices.isEmpty() && secondServices.isEmpty())
            return 1;

        // Example: 3 items in the selected list give 4 rows, the switch plus 3 services.
        return (selectedTab == -1 ? firstServices : secondServices).size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (firstServices.isEmpty() && secondServices.isEmpty())
            return 0;

        if (position == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ServiceViewHolder) {
            // Row 1 shows item 0 of the selected list.
            ItemRecord message = (selectedTab == -1 ? firstServices : secondServices).get(position - 1);
            ((ServiceViewHolder) holder).bind(message);
        } else if (holder instanceof SwitchViewHolder) {
            ((SwitchViewHolder) holder).bind(selectedTab);
        } else if (holder instanceof NoPurchaseViewHolder) {
            ((NoPurchaseViewHolder) holder).bind(2, hasData);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 0) {
            View view = inflater.inflate(R.layout.holder_no_purchase, parent, false);
            holder = new NoPurchaseViewHolder(view, noPurchaseListener);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.holder_service_switch_btn, parent, false);
            // The switch row gets the tab at creation time as well as at each bind.
            holder = new SwitchViewHolder(view, selectedTab, switchListener);
        } else {
            View view = inflater.inflate(R.layout.holder_service, parent, false);
            holder = new ServiceViewHolder(view, serviceListener);
        }

        return holder;
    }
}
