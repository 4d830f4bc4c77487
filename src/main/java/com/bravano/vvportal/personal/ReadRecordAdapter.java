package com.bravano.vvportal.personal;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.touchv.a4AECy2.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravano.vvportal.BaseApplication;

import util.ItemTypes;
import util.ShareTextFormatter;

import image.ImageLoader2;

import app.data.Book2;
import app.data.BookInfo2;
import app.data.ItemState;
import app.data.Series;

/**
 * Binds each read-record row. The cover is sized from dimension resources and loaded from a book
 * or series cover URL, a type flag is shown only for book items, and the name and author text are
 * set. Each holder also registers its read button for child-click handling.
 */
class ReadRecordAdapter extends BaseQuickAdapter<ItemState, BaseViewHolder> {
    /**
     * Both cover sizes are read once in the constructor from the application's resources.
     */
    private final int coverWidth;
    private final int coverHeight;

    public ReadRecordAdapter() {
        super(R.layout.holder_readrecord);
        Resources r = BaseApplication.instance.getResources();
        coverWidth = r.getDimensionPixelSize(R.dimen.purchase_book_width);
        coverHeight = r.getDimensionPixelSize(R.dimen.purchase_book_height);
    }

    private void bindCover(ImageView ivBook, ImageView ivFlag, ItemState item) {
        // When hasStateOne is true the target is cast to Book2. Otherwise it is cast to Series, so
        // any other target type would throw ClassCastException.
        if (ItemTypes.hasStateOne(item)) {
            Book2 book = (Book2) item.target;

            ImageLoader2.loadImage(ivBook, ivBook, ImageLoader2.getBookCoverUrl(book), book.type);

            ivFlag.setVisibility(View.VISIBLE);
            ShareTextFormatter.setTypeFlag(ivFlag, book.kind, book.type);
        } else {
            // Hiding the flag here stops a recycled holder from keeping the flag of a previous
            // book row.
            ivFlag.setVisibility(View.GONE);
            BookInfo2 book = item.target;
            ImageLoader2.loadImage(ivBook, ivBook, ImageLoader2.getSeriesCoverUrl(book.identifier, book.name, ((Series) book).coverName), item.type);
        }
    }

    private void resizeCover(ImageView ivBook, ItemState item) {
        boolean isBookOrSeries = ItemTypes.hasAnySpecialKind(item.target);
        ViewGroup.LayoutParams lp = ivBook.getLayoutParams();
        lp.width = coverWidth;
        // Every bind sets the height, so a recycled view never keeps the last row's size. With a
        // width of 100 px and a height of 140 px, matching items get 100×100 and the rest 100×140.
        if (isBookOrSeries)
            lp.height = coverWidth;
        else
            lp.height = coverHeight;
        ivBook.setLayoutParams(lp);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemState item) {
        ImageView ivBook = helper.getView(R.id.iv_read_record);
        ImageView ivFlag = helper.getView(R.id.iv_book_type_flag);

        resizeCover(ivBook, item);
        bindCover(ivBook, ivFlag, item);

        helper.setText(R.id.tv_read_record_name, item.target.name);
        helper.setText(R.id.tv_read_record_author, item.target.author);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateViewHolder(parent, viewType);
        // Registers the button with BaseQuickAdapter, so its taps go to the adapter's item-child
        // click listener rather than the row's item click.
        helper.addOnClickListener(R.id.btn_read_record);
        return helper;
    }
}
