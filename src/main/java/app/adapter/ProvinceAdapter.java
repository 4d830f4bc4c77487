/*
 * Shows each string of a fixed array as one province row, all with the same layout and listener.
 * The array is kept as given and never changed by the adapter, so the row count is its length and
 * position indexes it directly. showChecked is passed to every row at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.ProvinceViewHolder;

public class ProvinceAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final String[] provinces;
    private ProvinceViewHolder.ProvinceListener listener;
    private final boolean showChecked;

    public ProvinceAdapter(Context context, String[] codes, ProvinceViewHolder.ProvinceListener listener, boolean showChecked) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.provinces = codes;
        this.listener = listener;
        this.showChecked = showChecked;
    }

    @Override
    public int getItemCount() {
        return provinces.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ProvinceViewHolder) holder).bind(provinces[position],showChecked);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not read.
        View view = inflater.inflate(R.layout.holder_province, parent, false);
         return new ProvinceViewHolder(view, listener);
    }
}
