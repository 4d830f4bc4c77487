/*
 * Connects the bookshelf fragment's view fields and its two button handlers to the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and type,
 * assigns it to the fragment and wires the scan and classroom buttons to debounced listeners that
 * call the fragment's handlers. unbind nulls those fields, detaches both listeners and throws if
 * called a second time.
 */
package com.bravano.vvportal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.touchv.a4AECy2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookshelfFragment_ViewBinding implements Unbinder {
    private BookshelfFragment target;

    /**
     * Kept separately so unbind can still detach the listeners after the fragment's fields are
     * nulled.
     */
    private View viewLearnScan;
    private View viewLearnClass;

    public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has a
        // different type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_book_shelf, "field 'rv'", RecyclerView.class);
        target.rvLearn = Utils.findRequiredViewAsType(source, R.id.rv_book_shelf_learn, "field 'rvLearn'", RecyclerView.class);
        target.groupLearn = Utils.findRequiredViewAsType(source, R.id.group_book_shelf_learn, "field 'groupLearn'", SmartRefreshLayout.class);
        target.btnLearnScan = Utils.findRequiredView(source, R.id.btn_learn_page_scan, "field 'btnLearnScan' and method 'onLearnScanClick'");
        viewLearnScan = target.btnLearnScan;
        target.btnLearnScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLearnScanClick();
            }
        });
        target.btnLearnClass = Utils.findRequiredView(source, R.id.btn_learn_page_classroom, "field 'btnLearnClass' and method 'onLearnClassClick'");
        viewLearnClass = target.btnLearnClass;
        target.btnLearnClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLearnClassClick();
            }
        });
    }

    @Override
    public void unbind() {
        BookshelfFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind hits the check above and throws instead of working on
        // nulled fields.
        this.target = null;

        target.rv = null;
        target.rvLearn = null;
        target.groupLearn = null;
        target.btnLearnScan = null;
        target.btnLearnClass = null;

        viewLearnScan.setOnClickListener(null);
        viewLearnScan = null;

        viewLearnClass.setOnClickListener(null);
        viewLearnClass = null;
    }
}
