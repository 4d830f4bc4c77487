/*
 * Binds purchase records into a list with two row layouts, one for VIP purchases and one for
 * course or book purchases. convert sends each record to bindVipItem or bindCourseItem according
 * to isVip(). The course path fills in the name, then the team-buy label and price, then the
 * status text, then the buy and period texts, and finally the colors and the invalid label. The
 * team-buy step's in-progress flag and the period step's expired result feed that last step.
 * Record times are Unix seconds and are multiplied by 1000 before formatting.
 */
package com.bravano.vvportal.personal;

import android.graphics.Color;

import cn.touchv.a4AECy2.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.multimedia.PlaylistUtils;

import app.data.BuyItemRecord;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PurchaseRecordAdapter extends BaseMultiItemQuickAdapter<BuyItemRecord, BaseViewHolder> {
    /**
     * Both formats come from string resources in the default locale and are built once per adapter
     * rather than once per row.
     */
    private final SimpleDateFormat buyTimeFormat;
    private final SimpleDateFormat vipBuyTimeFormat;
    private final int greyColor;

    /**
     * Text colors for valid course rows, read from resources in the constructor.
     */
    private int grayTextColor;
    private int darkTextColor;
    private int orangeColor;



    public PurchaseRecordAdapter(List<BuyItemRecord> data) {
        super(data);
        // The row layout is chosen by each record's type key, 0 or 1; convert separately chooses
        // the binding method by isVip().
        addItemType(0, R.layout.holder_purchase_record);
        addItemType(1, R.layout.holder_purchase_record_vip);
        buyTimeFormat = new SimpleDateFormat(BaseApplication.instance.getString(R.string.sdf_buy_time), Locale.getDefault());
        vipBuyTimeFormat = new SimpleDateFormat(BaseApplication.instance.getString(R.string.vip_buy_time), Locale.getDefault());
        greyColor = Color.parseColor("#cccccc");

        grayTextColor = BaseApplication.instance.getResources().getColor(R.color.c_8a8a8a);
        darkTextColor = BaseApplication.instance.getResources().getColor(R.color.c_333333);
        orangeColor = BaseApplication.instance.getResources().getColor(R.color.orange_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyItemRecord item) {
        BaseApplication app = BaseApplication.instance;
        if (item.isVip()) {
            // vip
            bindVipItem(helper, item, app);
        } else {
            bindCourseItem(helper, item, app);
        }
    }

    /**
     * Rows are recycled, so every branch sets each view it touches, including the visibility of
     * the team-buy label.
     */
    private void bindCourseItem(BaseViewHolder helper, BuyItemRecord item, BaseApplication app) {
        boolean expired = false;
        boolean buyCount = false;
        if (item.partWholeStatus == 1) {
            helper.setText(R.id.tv_purchase_record_name, R.string.buy_record_whole);
        } else {
            // Partial purchases show how many books they cover; an empty books list yields a count
            // of 0.
            int bookCount = item.books.size();
            helper.setText(R.id.tv_purchase_record_name, BaseApplication.instance.getString(R.string.buy_record_part, bookCount));
        }
        double price;
        // Whole seconds, to match the record times this value is compared with.
        long curTime = System.currentTimeMillis() / 1000;// 当前时间
        if (item.isTeamBuy()) {
            // 拼团
            helper.setVisible(R.id.tv_purchase_record_team_buy, true);
            int buyCountCondition = item.teamBuyTimes;// 团购几人
            long cutoffTime = item.teamBuyEnd; // 团购结束时间
            int notBuyCount = item.teamBuyCnt;
            // Example: teamBuyTimes 5 with teamBuyCnt 2 leaves 3, which the in-progress text shows
            // as the remaining count.
            buyCountCondition -= notBuyCount;
            // Seconds left until the team buy ends. For an end of 1,000,600 and a current time of
            // 1,000,000 this is 600, which PlaylistUtils formats for the label.
            long cutOffTimeSec = cutoffTime - curTime;
            price = item.teamBuyPrice;
            // A team buy that is finished, or whose end has passed, shows the success text.
            // Otherwise the countdown text is shown and buyCount is set.
            boolean validTeamBuyData = !item.isTeamBuyFinished() && cutOffTimeSec > 0;
            if (!validTeamBuyData) {
                // 拼团成功
                helper.setText(R.id.tv_purchase_record_team_buy, R.string.detail_team_buy_success);
            } else {
                // 还在拼团
                String cutOffTime_ = PlaylistUtils.formatTime(cutOffTimeSec, app);
                helper.setText(R.id.tv_purchase_record_team_buy, app.getString(R.string.detail_team_buy_in_progress, buyCountCondition, cutOffTime_));
                buyCount = true;
            }
        } else {
            // 普通购买
            helper.setGone(R.id.tv_purchase_record_team_buy, false);
            price = item.itemBuyPrice;
        }
        // The price chosen above only appears when the record is not activated.
        bindPriceStatus(helper, item, app, price);

        expired = bindPeriodAndCheckExpired(helper, item, app, curTime);

        bindValidity(helper, item, buyCount, expired);
    }

    /**
     * Grey marks the whole row when the record is not valid. The invalid label is shown only if
     * the period has also run out, and for a team buy only when it is no longer in progress.
     * Example: an invalid ordinary purchase that expired one second ago shows the label, while an
     * invalid record whose team buy is still running does not.
     */
    private void bindValidity(BaseViewHolder helper, BuyItemRecord item, boolean buyCount, boolean expired) {
        if (!item.isValid) {
            // 失效
            // 购买时间周期图书列表 灰色
            helper.setTextColor(R.id.tv_purchase_record_buy_time, greyColor);
            helper.setTextColor(R.id.tv_purchase_record_period_time, greyColor);
            helper.setTextColor(R.id.tv_purchase_record_name, greyColor);
            helper.setTextColor(R.id.tv_purchase_record_status, greyColor);
            helper.setTextColor(R.id.tv_purchase_record_team_buy, greyColor);
            boolean needInvalid = false;
            if (item.isTeamBuy()) {
                needInvalid = !buyCount && expired;
            } else {
                needInvalid = expired;
            }
            if (needInvalid) {
                helper.setGone(R.id.tv_purchase_record_invalid, true);
                // Returning here skips the hide call at the end, which leaves the invalid label
                // visible.
                return;
            }
        } else {
            // 有效 灰黑橙
            helper.setTextColor(R.id.tv_purchase_record_buy_time, grayTextColor);
            helper.setTextColor(R.id.tv_purchase_record_period_time, grayTextColor);
            helper.setTextColor(R.id.tv_purchase_record_team_buy, grayTextColor);

            helper.setTextColor(R.id.tv_purchase_record_name, darkTextColor);
            helper.setTextColor(R.id.tv_purchase_record_status, orangeColor);


        }
        // Reached by valid rows and by invalid rows that need no label; it hides a label that a
        // recycled row may still be showing.
        helper.setGone(R.id.tv_purchase_record_invalid, false);
    }

    private boolean bindPeriodAndCheckExpired(BaseViewHolder helper, BuyItemRecord item, BaseApplication app, long curTime) {
        boolean expired;// 购买时间周期图书列表
        helper.setText(R.id.tv_purchase_record_buy_time, app.getString(R.string.buy_time, buyTimeFormat.format(item.time * 1000)));
        // This exact expirationTime selects the forever text and never counts as expired. Any
        // other value prints a start-to-end period.
        if ((item.expirationTime) == 9999999999L) {
            helper.setText(R.id.tv_purchase_record_period_time, app.getString(R.string.period_time_forever));
            expired = false;
        } else {
            helper.setText(R.id.tv_purchase_record_period_time, app.getString(R.string.period_time, buyTimeFormat.format(item.startTime * 1000), buyTimeFormat.format(item.expirationTime * 1000)));

            // The comparison is strict, so a record is still unexpired at the exact second of its
            // expirationTime.
            expired = curTime > item.expirationTime;
        }

        return expired;
    }

    private void bindPriceStatus(BaseViewHolder helper, BuyItemRecord item, BaseApplication app, double price) {
        // Activated records show the activate text in place of a price.
        if (item.isActivated()) {
            helper.setText(R.id.tv_purchase_record_status, R.string.activate);
        } else {
            helper.setText(R.id.tv_purchase_record_status, app.getString(R.string.buy_record_price, price));
        }
    }

    private void bindVipItem(BaseViewHolder helper, BuyItemRecord item, BaseApplication app) {
        helper.setText(R.id.tv_purchase_vip_name, item.name);
        if (item.isActivated()) {
            helper.setText(R.id.tv_purchase_vip_price, R.string.activate);
        } else {
            helper.setText(R.id.tv_purchase_vip_price, app.getString(R.string.rmb_with_price_2, item.itemBuyPrice));
        }
        // VIP rows use their own time format and show no period, team-buy or validity texts.
        helper.setText(R.id.tv_purchase_vip_time, app.getString(R.string.buy_time, vipBuyTimeFormat.format(item.time * 1000)));
    }
}
