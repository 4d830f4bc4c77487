/*
 * Shows one channel as two text fields. newInstance stores the channel in the fragment arguments.
 * onCreateView inflates the layout, finds both views and passes the stored channel to
 * updateChannel, which callers may also use later with another channel.
 */
package com.bravano.vvportal.channel.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.touchv.a4AECy2.R;

import java.util.ArrayList;
import java.util.List;

import app.data.Channel;
import app.data.Series;

/**
 * A category channel (type 43) shown in place of a page's list: the channel's name and the names
 * of its series.
 */
public class CategoryChannelFragment extends Fragment {
    public static final String TAG = "CategoryChannelFragment";
    private Channel channel;
    private TextView tvName;
    private TextView tvSeries;

    public static CategoryChannelFragment newInstance(Channel channel) {
        CategoryChannelFragment fragment = new CategoryChannelFragment();
        Bundle args = new Bundle();
        // putSerializable needs Channel to be Serializable, and the arguments are kept when the
        // system recreates the fragment.
        args.putSerializable("CHANNEL", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_channel, container, false);
        tvName = v.findViewById(R.id.tv_category_channel_name);
        tvSeries = v.findViewById(R.id.tv_category_channel_series);
        updateChannel((Channel) requireArguments().getSerializable("CHANNEL"));
        return v;
    }

    public void updateChannel(Channel channel) {
        this.channel = channel;
        // Before onCreateView the views are null, so the channel is only stored here; onCreateView
        // then shows the argument channel, not this field.
        if (tvName == null || channel == null) return;
        tvName.setText(channel.channelName);
        List<String> names = new ArrayList<>();
        if (channel.seriesList != null) {
            for (Series series : channel.seriesList) names.add(series.name);
        }
        // Series named A and B give "A\nB"; a null or empty list gives an empty string.
        tvSeries.setText(String.join("\n", names));
    }
}
