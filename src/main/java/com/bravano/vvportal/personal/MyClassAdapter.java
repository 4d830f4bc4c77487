/*
 * Binds a list of teaching classes to rows of the holder_my_class layout, one row per class.
 */
package com.bravano.vvportal.personal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravano.vvportal.training.datasource.TeachClassBean;

import java.util.List;

import cn.touchv.a4AECy2.R;

/** The rows of My class: one class name each. */
public class MyClassAdapter extends BaseQuickAdapter<TeachClassBean, BaseViewHolder> {
    public MyClassAdapter(List<TeachClassBean> data) {
        super(R.layout.holder_my_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachClassBean item) {
        // Each row only sets the class's name on its name text view.
        helper.setText(R.id.tv_my_class_name, item.getName());
    }
}
