/*
 * Connects MyClassFragment's three annotated view fields to the views in its inflated layout, and
 * clears them again. The constructor looks up each id in the given root and fails if a view is
 * missing or has the wrong type. unbind nulls the fields and may run only once; a second call
 * throws.
 */
package com.bravano.vvportal.personal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.touchv.a4AECy2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravano.vvportal.customview.PopupFragmentTitle;

public class MyClassFragment_ViewBinding implements Unbinder {
    private MyClassFragment target;

    public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
        this.target = target;

        target.pft = Utils.findRequiredViewAsType(source, R.id.pft_my_class, "field 'pft'", PopupFragmentTitle.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_my_class, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_my_class, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyClassFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pft = null;
        target.rv = null;
        target.srl = null;
    }
}
