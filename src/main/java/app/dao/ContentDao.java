/*
 * Reads and writes the app's local catalogue in the SQLite tables behind DbConnection: channels,
 * series, books, web-url items, categories, announcements, messages, praises and search history.
 * Most reads turn cursor rows into model objects and then enrich them through other DAOs, caches
 * and helpers, for example purchase state, progress, tags and shelf state. Channel reads go from
 * parseChannels to querySeries, seriesFromCursor, queryBooks and bookFromCursor, so one channel
 * query loads the whole tree. Writes are mostly upserts that check for an existing row first and
 * only overwrite books and series whose stored update_time is not newer than the incoming one.
 * replaceChannels runs the channel save steps in a fixed order. All callers share one lazily
 * created instance from getInstance.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import app.bookmark.BookmarkDao;
import util.LocalBroadcast;
import cache.CategoryIndex;
import app.library.BookGroup;
import channel.ChannelTagItem;
import app.data.ItemRecord;
import app.data.Book2;
import app.data.ChannelComponent;
import app.data.Channel;
import app.data.ChannelGroup;
import app.data.BookInfo2;
import app.data.IntPair;
import app.data.BuyItemRecord;
import app.data.Member;
import app.data.DownloadTask;
import app.data.PageColumnState;
import app.data.Book;
import app.data.Series;
import app.db.DbConnection;
import app.db.SecondaryDbConnection;
import cache.BookInfoCache;
import app.extra.ContentPathResolver;
import cache.ContentUpdater;
import app.loader.BookDetailLoader;
import app.loader.ContentService;
import app.log.ErrorLogger;
import app.progress.CourseProgress;
import app.progress.ProgressHelper;
import app.purchase.PurchaseHelper;
import app.action.ActionLogger;
import lesson.BookTag;
import util.AppConfig;
import util.ItemTypes;
import app.util.CollectionUtils;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.BookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ContentDao {
   /**
    * Shared singleton set once by getInstance; volatile so the unsynchronized first null check in
    * getInstance never sees a partly built object.
    */
   private static volatile ContentDao instance;

   private ContentDao() {
   }

   /**
    * Loads the books named in a comma separated id list, in list order, at most limit of them (-1
    * means no limit). Web series never have books here, so they always get an empty list. Each row
    * goes through bookFromCursor with loadProgress true, and the purchase flags and boughtIds are
    * passed on to it.
    */
   private ArrayList<Book2> queryBooks(DbConnection db, SecondaryDbConnection secondaryDb, String bookIds, boolean seriesBought, ArrayList<String> boughtIds, boolean loadStatus, int limit, boolean isWebSeries) {
      ArrayList<Book2> books = new ArrayList<>();
      if (!isWebSeries && !TextUtils.isEmpty(bookIds)) {
         Cursor c = db.query("book", null, BookmarkDao.buildInClause(bookIds, "book_id").toString(), null, null, null, null);
         if (c != null) {
            // With a limit of 0 no rows are read at all, so the result stays empty; channel types
            // 1, 2 and 3 ask for exactly this through parseChannels.
            if (limit != 0) {
               while (c.moveToNext()) {
                  books.add(bookFromCursor(db, secondaryDb, c, seriesBought, boughtIds, loadStatus, true));
               }
            }
            // The IN query returns rows in table order, so the list is reordered to follow
            // bookIds. The trim then cuts any surplus off the end, for example 10 books with a
            // limit of 8 lose the last 2.
            books = sortBooksByIds(books, bookIds, limit);
            trimBooks(limit, books);
         }
         db.closeCursor(c);
      }
      return books;
   }

   /**
    * Builds the column values for a book row in the given, cleared ContentValues, which it returns
    * for reuse in batch loops. Optional fields are left out when unset: -1 for the list update
    * time, show-detail and shared flags, and empty for the two intros. Because an update only
    * writes the columns present, saving a partly filled book keeps the stored values of those
    * columns.
    */
   private ContentValues bookToValues(ContentValues cv, Book2 book) {
      cv.clear();
      cv.put("book_id", Integer.valueOf(book.id));
      cv.put("book_identifier", book.identifier);
      cv.put("book_company_id", Integer.valueOf(book.companyId));
      cv.put("book_company_identifier", book.companyIdentifier);
      cv.put("book_page", Integer.valueOf(book.pageCount));
      cv.put("book_name", book.name);
      cv.put("book_short_name", book.shortName);
      cv.put("book_author", book.author);
      cv.put("book_copyright", book.copyright);
      cv.put("book_charge", Integer.valueOf(book.charge));
      cv.put("book_current_price", Double.valueOf(book.currentPrice));
      cv.put("book_original_price", Double.valueOf(book.originalPrice));
      cv.put("book_cover", book.coverUrl);
      cv.put("update_time", Long.valueOf(book.updateTime));
      cv.put("book_view_type", Integer.valueOf(book.viewType));
      cv.put("book_sale_num", Integer.valueOf(book.saleNum));
      cv.put("book_base_sale_num", Integer.valueOf(book.baseSaleNum));
      long listLastUpdateTime = book.listLastUpdateTime;
      if (listLastUpdateTime != -1L) {
         cv.put("list_last_update_time", Long.valueOf(listLastUpdateTime));
      }
      int showDetail = book.showDetail;
      if (showDetail != -1) {
         cv.put("book_show_detail", Integer.valueOf(showDetail));
      }
      if (!TextUtils.isEmpty(book.intro)) {
         cv.put("book_intro", book.intro);
      }
      if (!TextUtils.isEmpty(book.simpleIntro)) {
         cv.put("book_simple_intro", book.simpleIntro);
      }
      cv.put("discount_start", Long.valueOf(book.discountStart));
      cv.put("discount_end", Long.valueOf(book.discountEnd));
      cv.put("discount_price", Double.valueOf(book.discountPrice));
      cv.put("book_trial_page", Integer.valueOf(book.trialPage));
      cv.put("book_type", Integer.valueOf(book.type));
      cv.put("ordinary_vip", Integer.valueOf(book.ordinaryVip));
      int isShared = book.isShared;
      if (isShared != -1) {
         cv.put("is_shared", Integer.valueOf(isShared));
      }
      return cv;
   }

   /**
    * Turns each channel row into a Channel with its content already loaded and keeps the cursor
    * order. The caller closes the cursor. Most channel types load their series (with books limited
    * per bookLimit) and their cover lists. Types 16 and 43 load categories instead. Purchase and
    * status arguments are passed through to every series and book read.
    */
   private ArrayList<Channel> parseChannels(DbConnection db, SecondaryDbConnection secondaryDb, Cursor c, boolean checkPurchase, ArrayList<String> boughtIds, boolean loadStatus) {
      ArrayList<Channel> channels = new ArrayList<>();
      while (c.moveToNext()) {
         int channel_id = c.getInt(c.getColumnIndex("channel_id"));
         String channel_name = c.getString(c.getColumnIndex("channel_name"));
         int channel_type = c.getInt(c.getColumnIndex("channel_type"));
         int channel_company = c.getInt(c.getColumnIndex("channel_company"));
         int channel_app_id = c.getInt(c.getColumnIndex("channel_app_id"));
         String channel_app_identifier = c.getString(c.getColumnIndex("channel_app_identifier"));
         String channel_company_identifier = c.getString(c.getColumnIndex("channel_company_identifier"));
         // books loaded per series, by channel type (-1: no limit)
         int bookLimit = channel_type != 1 && channel_type != 2 && channel_type != 3 ? (channel_type != 4 ? -1 : 8) : 0;
         int channel_order = c.getInt(c.getColumnIndex("channel_order"));
         String channel_series_id = c.getString(c.getColumnIndex("channel_series_id"));
         int channelLocation = c.getInt(c.getColumnIndex("channel_location"));
         int channelShowType = c.getInt(c.getColumnIndex("channel_show_type"));
         int channel_show_in_client = c.getInt(c.getColumnIndex("channel_show_in_client"));
         String channel_identifier = c.getString(c.getColumnIndex("channel_identifier"));
         int channel_page_line_count = c.getInt(c.getColumnIndex("channel_page_line_count"));
         int channel_top_split_phone = c.getInt(c.getColumnIndex("channel_top_split_phone"));
         int channel_top_split_pad = c.getInt(c.getColumnIndex("channel_top_split_pad"));
         int channel_top_split_pad_land = c.getInt(c.getColumnIndex("channel_top_split_pad_land"));
         String channel_second_name = c.getString(c.getColumnIndex("channel_second_name"));
         int channel_inside_split_phone = c.getInt(c.getColumnIndex("channel_inside_split_phone"));
         int channel_inside_split_pad = c.getInt(c.getColumnIndex("channel_inside_split_pad"));
         int channel_inside_split_pad_land = c.getInt(c.getColumnIndex("channel_inside_split_pad_land"));
         int viewCount = c.getInt(c.getColumnIndex("view_count"));
         int viewCountStatus = c.getInt(c.getColumnIndex("view_count_status"));
         int channel_show_style = c.getInt(c.getColumnIndex("channel_show_style"));
         int channel_in_page = c.getInt(c.getColumnIndex("in_page"));
         int channel_split = c.getInt(c.getColumnIndex("top_split"));
         int channel_model_pc = c.getInt(c.getColumnIndex("model_pc"));
         int channel_model_phone = c.getInt(c.getColumnIndex("model_phone"));
         int channel_color_phone = c.getInt(c.getColumnIndex("color_phone"));
         String channel_logo_phone = c.getString(c.getColumnIndex("logo_phone"));
         int channelPicturePosition = c.getInt(c.getColumnIndex("picture_position"));
         int channelOrgId = c.getInt(c.getColumnIndex("channel_org_id"));
         String channelBgImg = c.getString(c.getColumnIndex("channel_bg_img"));
         String channelLogo = c.getString(c.getColumnIndex("channel_logo"));
         int channelViewStyle = c.getInt(c.getColumnIndex("channel_view_style"));
         int channelBgColor = c.getInt(c.getColumnIndex("channel_bg_color"));
         int channelCoverRadius = c.getInt(c.getColumnIndex("channel_cover_radius"));
         int channelSlideStyle = c.getInt(c.getColumnIndex("channel_slide_style"));
         // A channel with no series ids is dropped unless its type is 16, 36, 37 or 43. Those
         // types are kept even without series ids, because their content does not come from the
         // series list.
         if (TextUtils.isEmpty(channel_series_id) && channel_type != 16 && channel_type != 36
               && channel_type != 37 && channel_type != 43) {
            continue;
         }
         ArrayList<String> covers = null;
         ArrayList<String> videoCovers;
         List<Series> seriesList;
         List<ChannelGroup> groupList;
         // Types 16 and 43 take their content from queryCategories and get no series or covers.
         // Every other type gets series and covers and an empty category list.
         if (channel_type != 16 && channel_type != 43) {
            seriesList = querySeries(db, secondaryDb, channel_series_id, checkPurchase, boughtIds, loadStatus, bookLimit);
            Pair<ArrayList<String>, ArrayList<String>> pair = queryChannelCovers(db, channel_id);
            covers = pair.first;
            videoCovers = pair.second;
            groupList = null;
         } else {
            groupList = queryCategories(db, channel_id);
            seriesList = null;
            videoCovers = null;
         }
         // Every list handed to Channel is made non-null here, so code reading a channel can
         // iterate any of these lists without null checks.
         if (covers == null) {
            covers = new ArrayList<>();
         }
         if (videoCovers == null) {
            videoCovers = new ArrayList<>();
         }
         if (seriesList == null) {
            seriesList = new ArrayList<>();
         }
         if (groupList == null) {
            groupList = new ArrayList<>();
         }
         // Book groups and tag items are not stored with the channel row, so every channel read
         // from the table starts with empty lists for them.
         ArrayList<BookGroup> bookGroupList = new ArrayList<>();
         ArrayList<ChannelTagItem> tagList = new ArrayList<>();
         Channel channel = new Channel(channel_id, channel_company, channel_company_identifier,
               channel_app_identifier, channel_type, channel_name, channelShowType, channel_show_in_client,
               channel_order, channel_series_id, channel_identifier, channel_page_line_count, channel_top_split_phone,
               channel_top_split_pad, channel_top_split_pad_land, channel_inside_split_phone, channel_inside_split_pad,
               channel_inside_split_pad_land, channel_second_name, viewCount, viewCountStatus,
               channel_show_style, seriesList, groupList, channel_in_page, channel_split,
               channel_model_pc, channel_model_phone, channel_color_phone, channel_logo_phone, bookGroupList, tagList,
               channel_app_id, channelLocation, covers, null, channelPicturePosition, channelOrgId,
               channelBgImg, channelLogo, channelViewStyle, channelBgColor, channelCoverRadius, channelSlideStyle, videoCovers);
         channels.add(channel);
      }
      // Only channel types 20 and 21 do this. For each book they copy the column count and
      // completion from the page column stored under this channel, when one is stored.
      for (Channel channel : channels) {
         int type = channel.type;
         if (type != 21 && type != 20) {
            continue;
         }
         List<Series> seriesList = channel.seriesList;
         if (seriesList != null) {
            for (Series series : seriesList) {
               ArrayList<Book2> books = series.books;
               if (books != null) {
                  for (Book2 book : books) {
                     PageColumnState column = PageColumnDao.getInstance().getColumn(db, channel.id, book.id);
                     if (column != null) {
                        book.columnCount = column.columnCount;
                        book.columnIsOver = column.isOver;
                     }
                  }
               }
            }
         }
      }
      return channels;
   }

   /**
    * Fills the cleared ContentValues with a series row and returns it. Columns are filled from the
    * fields as they are named in the code, such as author into series_short_name, rating into
    * series_original_price and seriesName into series_intro. Optional text columns are skipped
    * when empty so that an update keeps the stored text. update_time is taken from publishTime,
    * which is the value saveSeries and saveSeriesList compare against.
    */
   private ContentValues seriesToValues(ContentValues cv, Series series, boolean isDetail) {
      cv.clear();
      cv.put("series_id", Integer.valueOf(series.id));
      cv.put("series_app_id", Integer.valueOf(series.appId));
      cv.put("series_identifier", series.identifier);
      cv.put("series_company_id", Integer.valueOf(series.companyId));
      cv.put("series_company_identifier", series.companyIdentifier);
      cv.put("series_name", series.name);
      cv.put("series_short_name", series.author);
      cv.put("series_type", Integer.valueOf(series.seriesType));
      cv.put("series_sell_status", Integer.valueOf(series.sellStatus));
      cv.put("series_current_price", Double.valueOf(series.price));
      cv.put("series_original_price", Double.valueOf(series.rating));
      cv.put("series_page_id", Integer.valueOf(series.pageId));
      cv.put("secondary_status", Integer.valueOf(series.secondaryStatus));
      cv.put("cover_show_status", Integer.valueOf(series.coverShowStatus));
      if (!TextUtils.isEmpty(series.seriesName)) cv.put("series_intro", series.seriesName);
      // For a detail save, an empty book id list is not written, so the stored list survives. A
      // non-detail save always writes the list, even when it is empty.
      if (!isDetail || !TextUtils.isEmpty(series.bookIds))
         cv.put("series_book_id", series.bookIds);
      if (!TextUtils.isEmpty(series.url)) cv.put("series_url", series.url);
      if (!TextUtils.isEmpty(series.thumb)) cv.put("series_thumb", series.thumb);
      if (!TextUtils.isEmpty(series.coverUrl)) cv.put("series_cover", series.coverUrl);
      if (!TextUtils.isEmpty(series.coverUrl3)) cv.put("series_channel_cover", series.coverUrl3);
      cv.put("update_time", Long.valueOf(series.publishTime));
      return cv;
   }

   /**
    * Updates every service row with this id and type, whatever its member, so a changed title
    * reaches the copies stored for all members.
    */
   private void updateServiceByType(DbConnection db, ContentValues cv, int serviceId, int serviceType) {
      db.update("service", cv, "service_id =? AND service_type =?",
            new String[]{String.valueOf(serviceId), String.valueOf(serviceType)});
   }

   /**
    * Same update as updateServiceByType but restricted to one member's row, as used for that
    * member's read state.
    */
   private void updateServiceForMember(DbConnection db, ContentValues cv, int serviceId, int serviceType, int memberId) {
      db.update("service", cv, "service_id =? AND service_member_id =? AND service_type =?",
            new String[]{String.valueOf(serviceId), String.valueOf(memberId), String.valueOf(serviceType)});
   }

   /**
    * Loads the series named in a comma separated id list and returns them in list order, each with
    * up to bookLimit books. An empty id string gives an empty list without querying.
    */
   private List<Series> querySeries(DbConnection db, SecondaryDbConnection secondaryDb, String seriesIds, boolean checkPurchase, ArrayList<String> boughtIds, boolean loadStatus, int bookLimit) {
      List<Series> seriesList = new ArrayList<>();
      if (!TextUtils.isEmpty(seriesIds)) {
         Cursor c = db.query("series", null, BookmarkDao.buildInClause(seriesIds, "series_id").toString(), null, null, null, null);
         if (c != null) {
            while (c.moveToNext()) {
               seriesList.add(seriesFromCursor(db, secondaryDb, c, checkPurchase, false, boughtIds, loadStatus, bookLimit));
            }
            // Rows come back in table order; sortSeriesByIds restores the order of seriesIds and
            // drops series whose id is not in it.
            seriesList = sortSeriesByIds(seriesList, seriesIds);
         }
         db.closeCursor(c);
      }
      return seriesList;
   }

   /**
    * Copies a web-url item's title and description onto the service rows with the same service id
    * and type. The shared ContentValues is cleared first, which is why the caller can pass the one
    * it just used for the web_url row.
    */
   private void saveServiceOfWebUrl(DbConnection db, ContentValues cv, BookItem item) {
      fillServiceTitle(cv, item.title, item.description, item.serviceType);
      updateServiceByType(db, cv, item.serviceId, item.serviceType);
   }

   private List<BookTag> queryBookTags(SecondaryDbConnection secondaryDb, int bookId, int bookType, int bookCompanyId) {
      return ContentPathResolver.queryBookTags(secondaryDb, bookId, bookType, false, bookCompanyId);
   }

   /**
    * Changes title and summary only when both are non-empty, so an announcement with a missing
    * part leaves the stored web_url text as it was. It applies to every web_url row of that
    * service id and type.
    */
   private void updateWebUrlContent(DbConnection db, ContentValues cv, int serviceId, int serviceType, String title, String summary) {
      if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary)) {
         cv.clear();
         cv.put("title", title);
         cv.put("summary", summary);
         db.update("web_url", cv, "service_id =? AND service_type =?",
               new String[]{String.valueOf(serviceId), String.valueOf(serviceType)});
      }
   }

   /**
    * Reads the web-url items linked to a series through rel_web_url_series, ordered by web_order.
    * Only web series have such items; for any other series the list is always empty. The LEFT JOIN
    * matches on web_url id, service id and service type, and each row gets its praise flag from
    * webUrlFromCursor.
    */
   private ArrayList<BookItem> queryWebUrlsBySeries(DbConnection db, boolean isWebSeries, int seriesId, int appId) {
      ArrayList<BookItem> items = new ArrayList<>();
      if (isWebSeries) {
         Cursor c = db.rawQuery("SELECT web.*,rel.web_order,rel.series_id FROM rel_web_url_series AS rel LEFT JOIN web_url AS web ON rel.web_url_id = web.id AND rel.service_id = web.service_id AND rel.service_type = web.service_type WHERE rel.series_id="
               + seriesId + " AND app_id=" + appId + " ORDER BY rel.web_order", null);
         if (c != null) {
            while (c.moveToNext()) {
               items.add(webUrlFromCursor(db, c));
            }
         }
         db.closeCursor(c);
      }
      return items;
   }

   /**
    * Returns the number of matching rows and the read count of the first one (-1 if none).
    */
   private int[] queryWebUrlReadCount(DbConnection db, String selection, String[] selectionArgs) {
      Cursor c = db.query("web_url", new String[]{"read_count"}, selection, selectionArgs, null, null, null);
      // readCount stays -1 when no row matches, and the count is 0 when the query returns no
      // cursor.
      int readCount = -1;
      int count;
      if (c != null) {
         count = c.getCount();
         if (c.moveToNext()) {
            readCount = c.getInt(c.getColumnIndex("read_count"));
         }
      } else {
         count = 0;
      }
      db.closeCursor(c);
      return new int[]{count, readCount};
   }

   /**
    * Fills the cleared ContentValues with a web_url row from a BookItem. Fields holding the unset
    * marker, -1 for the create time and book id, or empty bgm text are left out, so updating an
    * item that lacks them keeps the stored values.
    */
   private void webUrlToValues(ContentValues cv, BookItem item) {
      cv.clear();
      // -10086 marks an unset value
      if (item.id != -10086)
         cv.put("id", Integer.valueOf(item.id));
      if (item.seriesId != -10086)
         cv.put("series_id", Integer.valueOf(item.seriesId));
      if (!TextUtils.isEmpty(item.title))
         cv.put("title", item.title);
      if (!TextUtils.isEmpty(item.description))
         cv.put("summary", item.description);
      if (item.webOrder != -10086)
         cv.put("web_order", Integer.valueOf(item.webOrder));
      // These columns are written every time, so an update always overwrites them, even with zero
      // or null values.
      cv.put("service_type", Integer.valueOf(item.serviceType));
      cv.put("service_id", Integer.valueOf(item.serviceId));
      cv.put("type", Integer.valueOf(item.type));
      if (item.itemType != -10086)
         cv.put("item_type", Integer.valueOf(item.itemType));
      if (item.extend != -10086)
         cv.put("extend", Integer.valueOf(item.extend));
      cv.put("url", item.url);
      cv.put("image_url", item.imageUrl);
      cv.put("up_count", Integer.valueOf(item.upCount));
      cv.put("web_from", item.webFrom);
      cv.put("start_time", Long.valueOf(item.startTime));
      cv.put("start_time_str", item.startTimeStr);
      cv.put("end_time", Long.valueOf(item.endTime));
      cv.put("end_time_str", item.endTimeStr);
      cv.put("show_title", Integer.valueOf(item.showTitle));
      cv.put("show_praise", Integer.valueOf(item.showPraise));
      cv.put("show_comment", Integer.valueOf(item.showComment));
      cv.put("show_share", Integer.valueOf(item.showShare));
      cv.put("image_position", Integer.valueOf(item.imagePosition));
      cv.put("comment_count", Integer.valueOf(item.commentCount));
      cv.put("share_count", Integer.valueOf(item.shareCount));
      cv.put("journal_img_url", item.journalImgUrl);
      if (item.createTime != -1L)
         cv.put("create_time", Long.valueOf(item.createTime));
      if (item.bookId != -1)
         cv.put("book_id", Integer.valueOf(item.bookId));
      if (!TextUtils.isEmpty(item.bgmUrl)) cv.put("bgm_url", item.bgmUrl);
      if (!TextUtils.isEmpty(item.bgmName)) cv.put("bgm_name", item.bgmName);
      if (!TextUtils.isEmpty(item.bgmTime)) cv.put("bgm_time", item.bgmTime);
      cv.put("show_read", Integer.valueOf(item.showRead));
      cv.put("show_time", Integer.valueOf(item.showTime));
      cv.put("show_source", Integer.valueOf(item.showSource));
      cv.put("read_count", Integer.valueOf(item.readCount));
   }

   /**
    * Saves the books of every series in every channel, then the per-channel page columns for those
    * books. saveBooks opens its own transactions, so this step has none of its own.
    */
   private void saveSeriesBookRefs(DbConnection db, SecondaryDbConnection secondaryDb, List<Channel> channels) {
      for (Channel channel : channels) {
         for (Series series : channel.seriesList) {
            getInstance().saveBooks(db, secondaryDb, series.books);
            PageColumnDao.getInstance().saveColumns(db, series.books, channel.id);
         }
      }
   }

   /**
    * Stores the period goods of every book in one transaction. If any call throws, endTransaction
    * runs without the success mark and all of it is rolled back.
    */
   private void saveBookGoods(DbConnection db, List<Channel> channels) {
      db.beginTransaction();
      try {
         for (Channel channel : channels) {
            for (Series series : channel.seriesList) {
               for (Book2 book : series.books) {
                  PurchaseDao.getInstance().updatePeriodGoodsList(db, book.files, book);
               }
            }
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   /**
    * Saves each channel's componentList as that channel's categories, all in one transaction,
    * replacing the categories stored for every channel that has a non-empty list.
    */
   private void saveChannelCategories(DbConnection db, List<Channel> channels) {
      db.beginTransaction();
      try {
         for (Channel channel : channels) {
            getInstance().saveCategories(db, channel.componentList, channel.id);
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   /**
    * Rewrites the cover rows of each channel from its names and tags lists inside one transaction.
    * channelToValues fills the shared ContentValues first, and saveChannelCover clears it again
    * for each cover row it writes.
    */
   private void saveChannelCovers(DbConnection db, List<Channel> channels, ContentValues cv) {
      db.beginTransaction();
      try {
         for (Channel channel : channels) {
            cv = channelToValues(cv, channel);
            saveChannelCover(db, cv, channel.id, channel.names, channel.tags);
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   /**
    * Inserts one row per channel inside a single transaction. replaceChannels deletes the old rows
    * first, so plain inserts are enough here.
    */
   private void saveChannels(DbConnection db, List<Channel> channels, ContentValues cv) {
      db.beginTransaction();
      try {
         for (Channel channel : channels) {
            cv = channelToValues(cv, channel);
            db.insert("channel", "channel_id", cv);
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   /**
    * Records a purchased item whose local data is missing: books go into the two book maps and
    * series into the two series maps, all keyed by the id as text. A later record with the same id
    * replaces the earlier entry, and any other type is ignored.
    */
   private void fillIdMaps(HashMap<String, String> bookIdList, HashMap<String, String> bookUuidList, HashMap<String, String> seriesIdList, HashMap<String, String> seriesUuidList, BuyItemRecord record) {
      if (ItemTypes.isBook(record.type)) {
         bookIdList.put(String.valueOf(record.id), String.valueOf(record.identifier));
         bookUuidList.put(String.valueOf(record.id), String.valueOf(record.companyIdentifier));
      } else if (ItemTypes.isSeries(record.type)) {
         seriesIdList.put(String.valueOf(record.id), String.valueOf(record.identifier));
         seriesUuidList.put(String.valueOf(record.id), String.valueOf(record.companyIdentifier));
      }
   }

   /**
    * Removes books from the end until at most limit remain. With -1 nothing is removed; with 0
    * every book is removed, for example 5 books with a limit of 0 lose all 5.
    */
   private void trimBooks(int limit, ArrayList<Book2> books) {
      if (limit != -1) {
         int size = books.size();
         if (size > 0 && size > limit) {
            int removeCount = size - limit;
            for (int i = 0; i < removeCount; i++) {
               books.remove(books.size() - 1);
            }
         }
      }
   }

   /**
    * Saves each channel's series, and lets the channel's isDetail decide whether an empty book id
    * list overwrites the stored one.
    */
   private void saveChannelSeries(DbConnection db, List<Channel> channels) {
      for (Channel channel : channels) {
         boolean isDetail = channel.isDetail();
         getInstance().saveSeriesList(db, channel.seriesList, isDetail);
      }
   }

   /**
    * True as soon as one id has no row in the book table. An empty list gives false, and so does
    * any exception, which is logged instead of thrown.
    */
   private static boolean hasMissingBook(DbConnection db, ArrayList<String> bookIds) {
      try {
         if (!bookIds.isEmpty()) {
            for (String bookId : bookIds) {
               if (!getInstance().hasBookOrSeries(db, 1, bookId)) return true;
            }
         }
      } catch (Exception e) {
         ErrorLogger.log(e);
      }
      return false;
   }

   /**
    * Stores the period goods of every series in one transaction, which is rolled back as a whole
    * if any call throws.
    */
   private void saveSeriesGoods(DbConnection db, List<Channel> channels) {
      db.beginTransaction();
      try {
         for (Channel channel : channels) {
            for (Series series : channel.seriesList) {
               PurchaseDao.getInstance().updatePeriodGoodsList(db, series.files, series);
            }
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   /**
    * Saves each series' web-url items in one transaction, passing the channel along so news
    * channels can be told apart.
    */
   private void saveSeriesWebUrlList(DbConnection db, List<Channel> channels) {
      db.beginTransaction();
      try {
         for (Channel channel : channels) {
            for (Series series : channel.seriesList) {
               getInstance().saveSeriesWebUrls(db, series, true, channel);
            }
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   /**
    * True when at least one row of table has column equal to value; a null cursor counts as no
    * rows.
    */
   private boolean hasRecord(DbConnection db, String table, String column, String value) {
      String selection = column + " =?";
      String[] selectionArgs = {value};
      Cursor c = db.query(table, new String[]{column}, selection, selectionArgs, null, null, null);
      int count = c != null ? c.getCount() : 0;
      db.closeCursor(c);
      return count != 0;
   }

   /**
    * Builds a BookItem from a joined web_url row. series_id and web_order come from the relation
    * table in queryWebUrlsBySeries.
    */
   private BookItem webUrlFromCursor(DbConnection db, Cursor c) {
      int web_order = c.getInt(c.getColumnIndex("web_order"));
      int id = c.getInt(c.getColumnIndex("id"));
      int series_id = c.getInt(c.getColumnIndex("series_id"));
      String title = c.getString(c.getColumnIndex("title"));
      String summary = c.getString(c.getColumnIndex("summary"));
      int service_type = c.getInt(c.getColumnIndex("service_type"));
      int service_id = c.getInt(c.getColumnIndex("service_id"));
      int type = c.getInt(c.getColumnIndex("type"));
      int item_type = c.getInt(c.getColumnIndex("item_type"));
      int extend = c.getInt(c.getColumnIndex("extend"));
      int up_count = c.getInt(c.getColumnIndex("up_count"));
      String url = c.getString(c.getColumnIndex("url"));
      String web_from = c.getString(c.getColumnIndex("web_from"));
      String image_url = c.getString(c.getColumnIndex("image_url"));
      // This runs a separate news_praise query for each row, and it is false whenever no member is
      // logged in.
      boolean praised = isPraised(db, service_id, service_type);
      long start_time = c.getLong(c.getColumnIndex("start_time"));
      long end_time = c.getLong(c.getColumnIndex("end_time"));
      String start_time_str = c.getString(c.getColumnIndex("start_time_str"));
      String end_time_str = c.getString(c.getColumnIndex("end_time_str"));
      int show_title = c.getInt(c.getColumnIndex("show_title"));
      int show_praise = c.getInt(c.getColumnIndex("show_praise"));
      int show_comment = c.getInt(c.getColumnIndex("show_comment"));
      int show_share = c.getInt(c.getColumnIndex("show_share"));
      int image_position = c.getInt(c.getColumnIndex("image_position"));
      int comment_count = c.getInt(c.getColumnIndex("comment_count"));
      int share_count = c.getInt(c.getColumnIndex("share_count"));
      String journal_img_url = c.getString(c.getColumnIndex("journal_img_url"));
      long create_time = c.getLong(c.getColumnIndex("create_time"));
      int book_id = c.getInt(c.getColumnIndex("book_id"));
      String bgm_url = c.getString(c.getColumnIndex("bgm_url"));
      String bgm_name = c.getString(c.getColumnIndex("bgm_name"));
      String bgm_time = c.getString(c.getColumnIndex("bgm_time"));
      int show_read = c.getInt(c.getColumnIndex("show_read"));
      int show_time = c.getInt(c.getColumnIndex("show_time"));
      int show_source = c.getInt(c.getColumnIndex("show_source"));
      int read_count = c.getInt(c.getColumnIndex("read_count"));
      return new BookItem(id, series_id, title, summary, web_order, service_type, service_id, type, item_type, extend,
            url, image_url, praised, web_from, up_count, start_time, start_time_str, end_time, end_time_str, show_title,
            show_praise, show_comment, show_share, image_position, comment_count, share_count, journal_img_url,
            create_time, book_id, bgm_url, bgm_name, bgm_time, show_read, show_time, show_source, read_count);
   }

   /**
    * Shortcut for a plain existence check that does not look at a series' books.
    */
   private boolean hasBookOrSeries(DbConnection db, int type, String id) {
      return hasBookOrSeries(db, type, id, false);
   }

   private void saveChannelCover(DbConnection db, ContentValues cv, int channelId, List<String> covers, List<String> videoCovers) {
      // Old covers are deleted first, so a channel whose lists are null ends up with no cover rows
      // at all.
      db.delete("channel_cover", "channel_id =?", new String[]{String.valueOf(channelId)});
      if (videoCovers != null && covers != null) {
         int size = covers.size();
         int videoSize = videoCovers.size();
         for (int i = 0; i < size; i++) {
            cv.clear();
            cv.put("channel_id", Integer.valueOf(channelId));
            cv.put("series_channel_cover", covers.get(i));
            // Video covers are paired with covers by position, and any cover past the end of the
            // video list gets an empty video. For example, 3 covers and 1 video give videos at
            // order 0 only, and "" at orders 1 and 2.
            cv.put("series_channel_video", i < videoSize ? videoCovers.get(i) : "");
            cv.put("cover_order", Integer.valueOf(i));
            db.insert("channel_cover", "channel_id", cv);
         }
      }
   }

   /**
    * Lists the children of one category in one channel, ordered by category_order.
    */
   private ArrayList<ChannelComponent> queryCategoryChildren(DbConnection db, int parentId, int channelId) {
      ArrayList<ChannelComponent> children = new ArrayList<>();
      Cursor c = db.query("category_child_new", null, "category_parent_id =? AND category_channel_id =?",
            new String[]{String.valueOf(parentId), String.valueOf(channelId)}, null, null, "category_order");
      // A placeholder entry with id -1 and a label from the app's string resources is always put
      // first, so the returned list is never empty, even when no child rows are stored.
      children.add(new ChannelComponent(-1, -1, "", -1, "", -1, BaseApplication.instance.getResources().getString(R.string.sts_20003), -1,
            -1, -1, channelId));
      if (c != null) {
         while (c.moveToNext()) {
            int category_child_id = c.getInt(c.getColumnIndex("category_child_id"));
            int category_child_app_id = c.getInt(c.getColumnIndex("category_child_app_id"));
            int category_child_company_id = c.getInt(c.getColumnIndex("category_child_company_id"));
            String category_child_company_identifier = c.getString(c.getColumnIndex("category_child_company_identifier"));
            String category_child_app_identifier = c.getString(c.getColumnIndex("category_child_app_identifier"));
            int category_order = c.getInt(c.getColumnIndex("category_order"));
            String category_name = c.getString(c.getColumnIndex("category_name"));
            int category_book_count = c.getInt(c.getColumnIndex("category_book_count"));
            int category_open_book_count = c.getInt(c.getColumnIndex("category_open_book_count"));
            children.add(new ChannelComponent(category_child_id, category_child_app_id, category_child_app_identifier,
                  category_child_company_id, category_child_company_identifier, parentId, category_name,
                  category_book_count, category_order, category_open_book_count, channelId));
         }
      }
      db.closeCursor(c);
      return children;
   }

   /**
    * Returns the channel's covers and their matching videos as two lists of the same length, both
    * in cover_order. Index i of one list belongs to index i of the other.
    */
   private Pair<ArrayList<String>, ArrayList<String>> queryChannelCovers(DbConnection db, int channelId) {
      ArrayList<String> covers = new ArrayList<>();
      ArrayList<String> videoCovers = new ArrayList<>();
      Cursor c = db.query("channel_cover", new String[]{"series_channel_cover", "series_channel_video"},
            "channel_id =?", new String[]{String.valueOf(channelId)}, null, null, "cover_order");
      if (c != null) {
         while (c.moveToNext()) {
            String cover = c.getString(c.getColumnIndex("series_channel_cover"));
            String video = c.getString(c.getColumnIndex("series_channel_video"));
            covers.add(cover);
            videoCovers.add(video);
         }
      }
      db.closeCursor(c);
      return new Pair<>(covers, videoCovers);
   }

   /**
    * Returns the stored update_time of one book or one series, chosen by ItemTypes.isBook. When no
    * row matches the result is 0; if several match, the last one read wins.
    */
   private long queryUpdateTime(DbConnection db, int type, int id) {
      String table = ItemTypes.isBook(type) ? "book" : "series";
      String selection = ItemTypes.isBook(type) ? "book_id =?" : "series_id =?";
      Cursor c = db.query(table, new String[]{"update_time"}, selection, new String[]{String.valueOf(id)}, null, null, null);
      long updateTime = 0L;
      if (c != null) {
         while (c.moveToNext()) {
            updateTime = c.getLong(c.getColumnIndex("update_time"));
         }
      }
      db.closeCursor(c);
      return updateTime;
   }

   /**
    * True when any member's service row has this id and type.
    */
   private boolean hasService(DbConnection db, int serviceId, int serviceType) {
      Cursor c = db.query("service", new String[]{"service_id"}, "service_id =? AND service_type =?",
            new String[]{String.valueOf(serviceId), String.valueOf(serviceType)}, null, null, null);
      boolean exists = c != null && c.getCount() != 0;
      db.closeCursor(c);
      return exists;
   }

   /**
    * Loads update_time for every row of the book or series table in one scan, keyed by id. The
    * batch saves use it to skip one query per item.
    */
   private SparseArray<Long> queryUpdateTimes(DbConnection db, int type) {
      SparseArray<Long> updateTimes = new SparseArray<>();
      String table = ItemTypes.isBook(type) ? "book" : "series";
      String idColumn;
      if (ItemTypes.isBook(type)) {
         idColumn = "book_id";
      } else {
         idColumn = "series_id";
      }
      Cursor c = db.query(table, new String[]{"update_time", idColumn}, null, null, null, null, null);
      if (c != null) {
         while (c.moveToNext()) {
            long updateTime = c.getLong(c.getColumnIndex("update_time"));
            updateTimes.put(c.getInt(c.getColumnIndex(idColumn)), updateTime);
         }
      }
      db.closeCursor(c);
      return updateTimes;
   }

   /**
    * True when this member already has their own row for the service id and type.
    */
   private boolean hasMemberService(DbConnection db, int serviceId, int serviceType, int memberId) {
      Cursor c = db.query("service", new String[]{"service_id"},
            "service_id =? AND service_member_id =? AND service_type =?",
            new String[]{String.valueOf(serviceId), String.valueOf(memberId), String.valueOf(serviceType)}, null, null, null);
      boolean exists = c != null && c.getCount() != 0;
      db.closeCursor(c);
      return exists;
   }

   /**
    * Reads one integer column from every row of a table; an empty table or a null cursor gives an
    * empty list.
    */
   public static ArrayList<Integer> queryIds(DbConnection database, String table, String column) {
      ArrayList<Integer> ids = new ArrayList<>();
      Cursor c = database.query(table, new String[]{column}, null, null, null, null, null);
      if (c != null) {
         while (c.moveToNext()) {
            ids.add(Integer.valueOf(c.getInt(c.getColumnIndex(column))));
         }
      }
      database.closeCursor(c);
      return ids;
   }

   /**
    * Clears the values and sets only title, content and type, so an update with them leaves date,
    * url, member and read type as stored.
    */
   private void fillServiceTitle(ContentValues cv, String title, String content, int serviceType) {
      cv.clear();
      cv.put("service_title", title);
      cv.put("service_content", content);
      cv.put("service_type", Integer.valueOf(serviceType));
   }

   /**
    * Lazy creation with double-checked locking: the synchronized block is entered only while the
    * instance is still null, and the second check stops two threads that both passed the first one
    * from creating two instances.
    */
   public static ContentDao getInstance() {
      if (instance == null) {
         synchronized (ContentDao.class) {
            if (instance == null) {
               instance = new ContentDao();
            }
         }
      }
      return instance;
   }

   /**
    * Full service values without a member, used for updates that every member's copy should
    * receive.
    */
   private void fillService(ContentValues cv, int serviceId, String title, long date, String content, String url, int serviceType) {
      cv.clear();
      putServiceValues(cv, serviceId, title, date, content, url, serviceType);
   }

   /**
    * Service values for inserting a member's own row, with the member id and read type added to
    * the shared fields.
    */
   private void fillMemberService(ContentValues cv, int serviceId, int memberId, String title, long date, String content, String url, int serviceType, int readType) {
      cv.clear();
      putServiceValues(cv, serviceId, title, date, content, url, serviceType);
      cv.put("service_member_id", Integer.valueOf(memberId));
      cv.put("service_read_type", Integer.valueOf(readType));
   }

   /**
    * Leaves only the read type in the values, so the following update changes nothing else in the
    * member's row.
    */
   private void fillServiceReadType(ContentValues cv, int readType) {
      cv.clear();
      cv.put("service_read_type", Integer.valueOf(readType));
   }

   /**
    * Loads the book (type 1) or series (type 2) whose id a message carries as text. A series is
    * loaded with a purchase check and no book limit. Other types, empty content or a failed lookup
    * all give null.
    */
   private BookInfo2 queryMessageItem(DbConnection db, SecondaryDbConnection secondaryDb, int accessoryType, String accessoryContent, ArrayList<String> boughtIds) {
      boolean empty = TextUtils.isEmpty(accessoryContent);
      BookInfo2 item = null;
      if (!empty) {
         try {
            int id = Integer.parseInt(accessoryContent);
            if (accessoryType == 1) {
               item = queryBook(db, secondaryDb, id, false, boughtIds, false, false);
            } else if (accessoryType == 2) {
               item = querySeriesById(db, secondaryDb, id, true, false, boughtIds, false, -1);
            }
         } catch (Exception e) {
            // not an item id: the message has no item
         }
      }
      return item;
   }

   /**
    * Puts the service columns common to member and non-member rows without clearing the values
    * first; the two fill methods do the clearing.
    */
   private void putServiceValues(ContentValues cv, int serviceId, String title, long date, String content, String url, int serviceType) {
      cv.put("service_id", Integer.valueOf(serviceId));
      cv.put("service_title", title);
      cv.put("service_date", Long.valueOf(date));
      cv.put("service_content", content);
      cv.put("service_url", url);
      cv.put("service_type", Integer.valueOf(serviceType));
   }

   /**
    * Orders the series by the comma separated id list.
    */
   private List<Series> sortSeriesByIds(List<Series> seriesList, String ids) {
      List<Series> sorted;
      // Lists of size 0 or 1, or an empty id string, are returned unchanged. Otherwise the result
      // follows ids and leaves out series not named in it. For example, series 5, 7 and 9 with ids
      // "7,5" give [7, 5].
      if (!seriesList.isEmpty() && seriesList.size() > 1 && !TextUtils.isEmpty(ids)) {
         sorted = new ArrayList<>();
         for (String id : ids.split(",")) {
            try {
               if (!TextUtils.isEmpty(id)) {
                  int seriesId = Integer.parseInt(id);
                  for (Series series : seriesList) {
                     if (series.id == seriesId) {
                        // Matched series are removed from the caller's list, so a repeated id in
                        // the string matches only once, and the input list ends up holding only
                        // the unmatched series.
                        seriesList.remove(series);
                        sorted.add(series);
                        break;
                     }
                  }
               }
            } catch (NumberFormatException e) {
            }
         }
      } else {
         sorted = null;
      }
      if (sorted != null) {
         return sorted;
      }
      return seriesList;
   }

   /**
    * Orders the books by the comma separated id list, stopping after limit books (-1: no limit).
    */
   private ArrayList<Book2> sortBooksByIds(ArrayList<Book2> books, String ids, int limit) {
      ArrayList<Book2> sorted;
      // Same reordering as sortSeriesByIds, but it also stops once limit books have been placed.
      // For example, ids "3,1,2" with a limit of 2 give [3, 1], and book 2 is dropped.
      if (!books.isEmpty() && books.size() > 1 && !TextUtils.isEmpty(ids)) {
         sorted = new ArrayList<>();
         String[] arr = ids.split(",");
         int found = 0;
         for (String id : arr) {
            // An empty entry, such as the one between two commas, is skipped as in
            // sortSeriesByIds.
            if (TextUtils.isEmpty(id)) {
               continue;
            }
            int bookId = Integer.parseInt(id);
            for (Book2 book : books) {
               if (book.id == bookId) {
                  // Removing the match lets a repeated id find nothing the second time, so no book
                  // appears twice in the result.
                  books.remove(book);
                  sorted.add(book);
                  found++;
                  break;
               }
            }
            if (limit != -1 && found >= limit) {
               break;
            }
         }
      } else {
         sorted = null;
      }
      if (sorted != null) {
         return sorted;
      }
      return books;
   }

   /**
    * Saves one announcement as service rows. sortIndex is used as the service id, size as the
    * service type and status as the read type. Records whose id or type is -1 or the unset marker
    * are skipped. The shared row of every member is refreshed, and then this member's row is
    * either updated with the new read type or inserted in full.
    */
   public void saveAnnouncement(DbConnection db, int memberId, ContentValues cv, ItemRecord announcement) {
      int serviceId = announcement.sortIndex;
      if (serviceId != -10086 && serviceId != -1) {
         int serviceType = announcement.size;
         if (serviceType != -10086 && serviceType != -1) {
            fillService(cv, serviceId, announcement.title, announcement.timestamp, announcement.path, announcement.url, serviceType);
            // The values filled just above are applied to every member's row for this service, so
            // title, date, content and url stay the same for all of them.
            if (hasService(db, announcement.sortIndex, announcement.size)) {
               updateServiceByType(db, cv, announcement.sortIndex, announcement.size);
            }
            if (hasMemberService(db, announcement.sortIndex, announcement.size, memberId)) {
               // The member row already exists, so the values are cleared down to the read type
               // only, and the member's other columns are left as they are.
               fillServiceReadType(cv, announcement.status);
               updateServiceForMember(db, cv, announcement.sortIndex, announcement.size, memberId);
            } else {
               fillMemberService(cv, announcement.sortIndex, memberId, announcement.title, announcement.timestamp,
                     announcement.path, announcement.url, announcement.size, announcement.status);
               db.insert("service", "service_id", cv);
            }
         }
      }
   }

   /**
    * Level 1 updates a child category row and level 2 a top category row; any other level changes
    * nothing.
    */
   public void updateOpenBookCount(DbConnection db, int categoryId, int openBookCount, int level) {
      ContentValues cv = new ContentValues();
      if (level == 1) {
         cv.put("category_open_book_count", Integer.valueOf(openBookCount));
         db.update("category_child_new", cv, "category_child_id =?", new String[]{String.valueOf(categoryId)});
      } else if (level == 2) {
         cv.put("category_open_book_count", Integer.valueOf(openBookCount));
         db.update("category_new", cv, "category_id =?", new String[]{String.valueOf(categoryId)});
      }
   }

   /**
    * Refreshes the name and cover of purchased items that are stored locally. Invalid records are
    * skipped. A record whose item is missing, or whose series lacks any of its books, goes into
    * the id maps instead, so the caller can fetch it.
    */
   public void updateItemRecords(DbConnection db, HashMap<String, String> bookIdList, HashMap<String, String> bookUuidList,
         HashMap<String, String> seriesIdList, HashMap<String, String> seriesUuidList, ArrayList<BuyItemRecord> records) {
      ContentValues cv = new ContentValues();
      for (BuyItemRecord record : records) {
         if (!record.isInvalid()) {
            // The check is made with checkSeriesBooks true, so a series row counts as missing
            // while one of its books is not stored.
            if (!hasBookOrSeries(db, record.type, String.valueOf(record.id), true)) {
               fillIdMaps(bookIdList, bookUuidList, seriesIdList, seriesUuidList, record);
               continue;
            }
            cv.clear();
            String table;
            String selection;
            // Books always get their cover written, even an empty one, but a series thumb is only
            // replaced with a non-empty cover.
            if (ItemTypes.isBook(record.type)) {
               cv.put("book_id", Integer.valueOf(record.id));
               cv.put("book_name", record.name);
               cv.put("book_cover", record.cover);
               cv.put("book_author", record.author);
               table = "book";
               selection = "book_id =?";
            } else {
               cv.put("series_name", record.name);
               if (!TextUtils.isEmpty(record.cover)) {
                  cv.put("series_thumb", record.cover);
               }
               table = "series";
               selection = "series_id =?";
            }
            db.update(table, cv, selection, new String[]{String.valueOf(record.id)});
         }
      }
   }

   /**
    * Sets the read status of one message of one member to 2; countUnreadMessages counts status 1.
    */
   public void markMessageRead(DbConnection db, int messageId, int memberId) {
      ContentValues cv = new ContentValues();
      cv.put("message_read_status", Integer.valueOf(2));
      db.update("message", cv, "member_id =? AND message_id =?", new String[]{String.valueOf(memberId), String.valueOf(messageId)});
   }

   /**
    * Counts this member's messages whose read status is 1; a null cursor gives 0.
    */
   public int countUnreadMessages(DbConnection db, int memberId) {
      Cursor c = db.query("message", new String[]{"message_id"}, "member_id =? AND message_read_status =?",
            new String[]{String.valueOf(memberId), String.valueOf(1)}, null, null, null);
      int count = c != null ? c.getCount() : 0;
      db.closeCursor(c);
      return count;
   }

   /**
    * Collects the ids in newBookIds that are not in oldBookIds, as split by splitToList, and saves
    * the new list along with how many were added. For example, new "1,2,3" and old "2" give added
    * [1, 3] and a count of 2. Returns whether any added book is missing from the book table.
    */
   boolean updateSeriesBookIds(DbConnection db, int seriesId, String newBookIds, String oldBookIds, boolean isDetail) {
      ArrayList<String> addedIds = new ArrayList<>();
      ArrayList<String> newIds = PurchaseDao.getInstance().splitToList(newBookIds);
      ArrayList<String> oldIds = PurchaseDao.getInstance().splitToList(oldBookIds);
      int addCount = 0;
      if (!newIds.isEmpty()) {
         boolean oldEmpty = oldIds.isEmpty();
         for (String id : newIds) {
            if (!oldEmpty && oldIds.contains(id)) {
               continue;
            }
            addCount++;
            addedIds.add(id);
         }
      }
      return updateSeriesBooks(db, seriesId, null, isDetail, newBookIds, addCount, addedIds);
   }

   /**
    * Returns the current member's 20 most recent search words, newest first, and then trims older
    * records. Without a member, or when the query returns no cursor, it returns null.
    */
   public ArrayList<String> querySearchRecords(DbConnection db) {
      Member member = BaseApplication.instance.getMember();
      ArrayList<String> words = null;
      if (member != null) {
         Cursor c = db.rawQuery("SELECT search_word FROM search_record WHERE member_id =? ORDER BY search_time DESC  LIMIT 20",
               new String[]{String.valueOf(BaseApplication.instance.getMember().id)});
         if (c != null) {
            words = new ArrayList<>();
            while (c.moveToNext()) {
               words.add(c.getString(c.getColumnIndex("search_word")));
            }
         }
         db.closeCursor(c);
      }
      // The trim runs after the read, whatever the read returned; it does nothing when no member
      // is logged in.
      trimSearchRecords(db);
      return words;
   }

   /**
    * Writes the series' book id list and thumb, then adds the count of new books to the member's
    * shelf entry for that series (shelf type 2). It returns whether any added book id has no
    * stored book.
    */
   public boolean updateSeriesBooks(DbConnection db, int seriesId, String thumb, boolean isDetail, String bookIds, int addCount, ArrayList<String> addedIds) {
      ContentValues cv = new ContentValues();
      // Same rule as seriesToValues: a detail save does not wipe the stored list with an empty
      // one.
      if (!isDetail || !TextUtils.isEmpty(bookIds)) {
         cv.put("series_book_id", bookIds);
      }
      if (!TextUtils.isEmpty(thumb)) {
         cv.put("series_thumb", thumb);
      }
      db.update("series", cv, "series_id =?", new String[]{String.valueOf(seriesId)});
      // The shelf count is stored only for a logged-in member and only when at least one book was
      // added; with a count of 0 the shelf row is not touched.
      if (BaseApplication.instance.getMember() != null && addCount > 0) {
         cv.clear();
         cv.put("item_add_book_count", Integer.valueOf(addCount));
         db.update("book_shelf", cv, "member_id =? AND type =? AND id =?",
               new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(2), String.valueOf(seriesId)});
      }
      return hasMissingBook(db, addedIds);
   }

   /**
    * Returns the series' book ids, as splitToList makes them, and whether the series is a period
    * series on sale. When no row matches, the empty string is split and the flag is false.
    */
   public Pair<ArrayList<String>, Boolean> querySeriesBookIds(DbConnection db, String seriesId) {
      String[] columns = {"series_book_id", "series_sell_status", "series_type"};
      boolean periodOnSale = false;
      Cursor c = db.query("series", columns, "series_id =?", new String[]{seriesId}, null, null, null);
      String bookIds = "";
      if (c != null) {
         while (c.moveToNext()) {
            bookIds = c.getString(c.getColumnIndex("series_book_id"));
            int sellStatus = c.getInt(c.getColumnIndex("series_sell_status"));
            // Both ItemTypes checks must pass; a period series not on sale, or an on-sale series
            // of another type, leaves the flag false.
            if (ItemTypes.isPeriodSeries(c.getInt(c.getColumnIndex("series_type"))) && ItemTypes.isOnSale(sellStatus)) {
               periodOnSale = true;
            }
         }
      }
      db.closeCursor(c);
      ArrayList<String> ids = PurchaseDao.getInstance().splitToList(bookIds);
      return new Pair<>(ids, periodOnSale);
   }

   /**
    * Loads one series with its books limited by bookLimit, and adds its shelf state from
    * BookShelfDao. When no row matches it returns null; the id is a key, so at most one row is
    * read.
    */
   public Series querySeriesById(DbConnection db, SecondaryDbConnection secondaryDb, int seriesId, boolean checkPurchase, boolean bought, ArrayList<String> boughtIds, boolean loadStatus, int bookLimit) {
      Cursor c = db.query("series", null, "series_id =?", new String[]{String.valueOf(seriesId)}, null, null, null);
      Series series = null;
      if (c != null) {
         while (c.moveToNext()) {
            series = seriesFromCursor(db, secondaryDb, c, checkPurchase, bought, boughtIds, loadStatus, bookLimit);
            series.shelfState = BookShelfDao.getInstance().getShelfInfo(series);
         }
      }
      db.closeCursor(c);
      return series;
   }

   /**
    * Splits this member's announcements by read type: index 0 holds read type -1 and index 1 holds
    * read type 1, both newest first. Rows with any other read type appear in neither list.
    */
   public ArrayList<ArrayList<ItemRecord>> queryAnnouncements(DbConnection db, int memberId) {
      ArrayList<ItemRecord> unreadList = new ArrayList<>();
      ArrayList<ItemRecord> readList = new ArrayList<>();
      Cursor c = db.query("service",
            new String[]{"service_id", "service_title", "service_date", "service_content", "service_url",
                  "service_read_type", "service_type"}, "service_member_id =?", new String[]{String.valueOf(memberId)}, null,
            null, "service_date DESC ");
      if (c != null) {
         while (c.moveToNext()) {
            int service_id = c.getInt(c.getColumnIndex("service_id"));
            String service_title = c.getString(c.getColumnIndex("service_title"));
            long service_date = c.getLong(c.getColumnIndex("service_date"));
            String service_content = c.getString(c.getColumnIndex("service_content"));
            String service_url = c.getString(c.getColumnIndex("service_url"));
            int service_read_type = c.getInt(c.getColumnIndex("service_read_type"));
            int service_type = c.getInt(c.getColumnIndex("service_type"));
            ItemRecord announcement = new ItemRecord(service_id, memberId, service_title, service_date,
                  service_content, service_url, service_read_type, service_type);
            if (service_read_type == -1) {
               unreadList.add(announcement);
               continue;
            }
            if (service_read_type == 1) {
               readList.add(announcement);
            }
         }
      }
      db.closeCursor(c);
      ArrayList<ArrayList<ItemRecord>> result = new ArrayList<>();
      result.add(unreadList);
      result.add(readList);
      return result;
   }

   /**
    * Overwrites every web_url row of the item's service id and type with the item's values. Fields
    * webUrlToValues leaves out keep their stored values; a null item does nothing.
    */
   public void updateWebUrl(DbConnection db, BookItem item) {
      if (item != null) {
         String[] args = {String.valueOf(item.serviceId), String.valueOf(item.serviceType)};
         ContentValues cv = new ContentValues();
         webUrlToValues(cv, item);
         db.update("web_url", cv, "service_id =? AND service_type =?", args);
      }
   }

   /**
    * Adds a book (shelf type 1) to the logged-in member's shelf and returns the new row id. It
    * returns -1 when no member is logged in or the book is already on the shelf; unlike addToShelf
    * it sends no broadcasts.
    */
   public long addBookToShelf(DbConnection db, int bookId) {
      return BaseApplication.instance.getMember() != null
            && BookShelfDao.getInstance().countItem(db, bookId, 1, BaseApplication.instance.getMember().id) == 0
            ? BookShelfDao.getInstance().addItem(db, BaseApplication.instance.getMember().id, bookId, 1) : -1L;
   }

   public long addToShelf(DbConnection db, int memberId, int id, int type) {
      long rowId;
      // countItem runs before the -1 checks, so the shelf is queried even for an invalid id; an
      // insert happens only when nothing matches and member, id and type are all set.
      if (BookShelfDao.getInstance().countItem(db, id, type, memberId) == 0 && memberId != -1 && id != -1 && type != -1) {
         rowId = BookShelfDao.getInstance().addItem(db, memberId, id, type);
      } else {
         rowId = -1L;
      }
      // Broadcasts and the action log only follow an actual insert, so re-adding an item already
      // on the shelf notifies nobody.
      if (rowId != -1L) {
         if (ItemTypes.isBook(type)) {
            LocalBroadcast.sendBookAdded(id);
         } else if (ItemTypes.isSeries(type)) {
            LocalBroadcast.sendSeriesAdded(id);
         }
         LocalBroadcast.sendShelfChanged();
         ActionLogger.logAddToShelf(id, BaseApplication.instance.appInfo.appId, type);
      }
      return rowId;
   }

   /**
    * Replaces the stored channels of one location, app and organization with the given list. The
    * delete always runs, so an empty list simply clears them. The save steps then run in order:
    * channel rows, covers, web urls, series, series goods, books with page columns, book goods,
    * categories. Each step has its own transaction, so a failure in a later step leaves the
    * earlier ones committed.
    */
   public void replaceChannels(DbConnection db, SecondaryDbConnection secondaryDb, List<Channel> channels, int location, int appId, int orgId) {
      db.delete("channel", "channel_location =? AND channel_app_id =? AND channel_org_id =?",
            new String[]{String.valueOf(location), String.valueOf(appId), String.valueOf(orgId)});
      if (!channels.isEmpty()) {
         ContentValues cv = new ContentValues();
         saveChannels(db, channels, cv);
         saveChannelCovers(db, channels, cv);
         saveSeriesWebUrlList(db, channels);
         saveChannelSeries(db, channels);
         saveSeriesGoods(db, channels);
         saveSeriesBookRefs(db, secondaryDb, channels);
         saveBookGoods(db, channels);
         saveChannelCategories(db, channels);
      }
   }

   /**
    * Saves a book together with its extra data in the secondary database.
    */
   public void saveBook(DbConnection db, SecondaryDbConnection secondaryDb, Book2 book) {
      saveBook(db, secondaryDb, book, true);
   }

   /**
    * Inserts a new book, or updates a stored one only when the incoming update_time is not older.
    * For a stored value of 100, an incoming 100 updates the row, 120 updates it and reports the
    * book as changed to ContentUpdater, and 90 leaves it alone. The extra data is written whenever
    * saveExtra is set, even when the row was left alone.
    */
   public void saveBook(DbConnection db, SecondaryDbConnection secondaryDb, Book2 book, boolean saveExtra) {
      ContentValues cv = bookToValues(new ContentValues(), book);
      if (hasBookOrSeries(db, 1, String.valueOf(book.id))) {
         String[] args = {String.valueOf(book.id)};
         long updateTime = queryUpdateTime(db, 1, book.id);
         if (updateTime <= book.updateTime) {
            db.update("book", cv, "book_id =?", args);
            if (updateTime < book.updateTime) {
               ContentUpdater.getInstance().onBookUpdated(secondaryDb, book);
            }
         }
      } else {
         db.insert("book", "book_id", cv);
      }
      if (saveExtra) {
         ContentPathResolver.saveBook(secondaryDb, book);
      }
   }

   /**
    * Batch form of saveBook: the stored ids and update times are read once up front, and then all
    * book rows are written in one transaction. The extra data is saved through
    * ContentPathResolver, and a second transaction reports each strictly newer book to
    * ContentUpdater. The notifications come after the extra data is written, so ContentUpdater
    * sees it.
    */
   public void saveBooks(DbConnection db, SecondaryDbConnection secondaryDb, ArrayList<Book2> books) {
      if (!books.isEmpty()) {
         ContentValues cv = new ContentValues();
         int size = books.size();
         // Both snapshots are taken before any write, so a book that appears twice in the list is
         // inserted on its first occurrence and inserted again on its second, because the snapshot
         // still lacks it.
         ArrayList<Integer> savedIds = queryIds(db, "book", "book_id");
         SparseArray<Long> updateTimes = queryUpdateTimes(db, 1);
         db.beginTransaction();
         try {
            for (int i = 0; i < size; i++) {
               Book2 book = books.get(i);
               cv = bookToValues(cv, book);
               if (savedIds.contains(book.id)) {
                  String[] args = {String.valueOf(book.id)};
                  Long updateTime = updateTimes.get(book.id);
                  // A stored book with no update time in the snapshot is not updated, and an
                  // incoming book older than the stored one is skipped.
                  if (updateTime != null && updateTime <= book.updateTime) {
                     db.update("book", cv, "book_id =?", args);
                  }
               } else {
                  db.insert("book", "book_id", cv);
               }
            }
            db.setTransactionSuccessful();
         } finally {
            db.endTransaction();
         }
         // The secondary database gets every book, including those whose row was not overwritten.
         ContentPathResolver.saveBooks(secondaryDb, books);
         db.beginTransaction();
         try {
            for (int i = 0; i < size; i++) {
               Book2 book = books.get(i);
               cv = bookToValues(cv, book);
               if (savedIds.contains(book.id)) {
                  Long updateTime = updateTimes.get(book.id);
                  // Taken together the two checks mean "strictly newer than stored". A stored 100
                  // with an incoming 100 is updated in the first loop but not reported here.
                  if (updateTime != null && updateTime <= book.updateTime && updateTime < book.updateTime) {
                     ContentUpdater.getInstance().onBookUpdated(secondaryDb, book);
                  }
               }
            }
            db.setTransactionSuccessful();
         } finally {
            db.endTransaction();
         }
      }
   }

   /**
    * Saves a series as a non-detail save, so its book id list is always written.
    */
   public boolean saveSeries(DbConnection db, Series series, boolean requestDetail) {
      return saveSeries(db, series, false, requestDetail);
   }

   /**
    * Inserts a new series, or, for a stored one, first checks its book list against the stored one
    * and then updates the row when publishTime is not older than the stored update_time. It
    * returns true only when the books changed and requestDetail is false, which asks the caller to
    * fetch the details itself. With requestDetail true it starts the download here and returns
    * false.
    */
   public boolean saveSeries(DbConnection db, Series series, boolean isDetail, boolean requestDetail) {
      ContentValues cv = seriesToValues(new ContentValues(), series, isDetail);
      if (hasBookOrSeries(db, 2, String.valueOf(series.id))) {
         // The comparison must run before the update, while the stored book ids are still the old
         // ones.
         boolean booksChanged = BookShelfDao.getInstance().checkSeriesBooks(db, series.id, series.bookIds, isDetail);
         String[] args = {String.valueOf(series.id)};
         if (queryUpdateTime(db, 2, series.id) <= series.publishTime) {
            db.update("series", cv, "series_id =?", args);
         }
         if (booksChanged) {
            if (!requestDetail) {
               return true;
            }
            BookDetailLoader.downloadResource(series.id, series.identifier, series.companyId, series.companyIdentifier, 2, null);
         }
      } else {
         db.insert("series", "series_id", cv);
      }
      return false;
   }

   /**
    * Batch form of saveSeries: ids and update times are read once, and rows are inserted or
    * updated when not older. Stored series whose books changed are collected and handed to
    * BookDetailLoader in one asynchronous call at the end. Unlike saveSeries there is no
    * transaction here; callers such as replaceChannels do not wrap it in one either.
    */
   public void saveSeriesList(DbConnection db, List<Series> seriesList, boolean isDetail) {
      if (!seriesList.isEmpty()) {
         ContentValues cv = new ContentValues();
         int size = seriesList.size();
         ArrayList<Integer> savedIds = queryIds(db, "series", "series_id");
         SparseArray<Long> updateTimes = queryUpdateTimes(db, 2);
         HashMap<String, String> seriesIdList = new HashMap<>();
         HashMap<String, String> seriesUuidList = new HashMap<>();
         for (int i = 0; i < size; i++) {
            Series series = seriesList.get(i);
            cv = seriesToValues(cv, series, isDetail);
            if (savedIds.contains(series.id)) {
               // The check is always made with true for its last argument, whatever isDetail is,
               // and it runs before the row update for the same reason as in saveSeries.
               if (BookShelfDao.getInstance().checkSeriesBooks(db, series.id, series.bookIds, true)) {
                  seriesIdList.put(String.valueOf(series.id), String.valueOf(series.identifier));
                  seriesUuidList.put(String.valueOf(series.id), String.valueOf(series.companyIdentifier));
               }
               String[] args = {String.valueOf(series.id)};
               Long updateTime = updateTimes.get(series.id);
               if (updateTime != null && updateTime <= series.publishTime) {
                  db.update("series", cv, "series_id =?", args);
               }
            } else {
               db.insert("series", "series_id", cv);
            }
         }
         // Nothing is uploaded when no stored series changed its books; new series are never
         // collected.
         if (!seriesIdList.isEmpty() && !seriesUuidList.isEmpty()) {
            BookDetailLoader.uploadBookNotesAsync(seriesIdList, seriesUuidList);
         }
      }
   }

   /**
    * Records that the logged-in member praised an item and raises the stored up count. Nothing
    * happens without a member.
    */
   public void savePraise(DbConnection db, int serviceId, int serviceType, int upCount) {
      if (BaseApplication.instance.getMember() != null) {
         String service_id = String.valueOf(serviceId);
         String service_type = String.valueOf(serviceType);
         String user_id = String.valueOf(BaseApplication.instance.getMember().id);
         // Deleting before the insert keeps at most one praise row per service, type and user,
         // however often this is called.
         db.delete("news_praise", "service_id =? AND service_type =? AND user_id =?", new String[]{service_id, service_type, user_id});
         ContentValues cv = new ContentValues();
         cv.put("service_id", service_id);
         cv.put("service_type", service_type);
         cv.put("user_id", user_id);
         db.insert("news_praise", "service_id", cv);
         cv.clear();
         cv.put("up_count", Integer.valueOf(upCount));
         // The count can only grow: with 5 stored, an incoming 3 matches no row and 5 stays, while
         // an incoming 8 replaces it.
         db.update("web_url", cv, "service_id =? AND service_type =? AND up_count <?",
               new String[]{service_id, service_type, String.valueOf(upCount)});
      }
   }

   /**
    * Saves a series' web-url items with no channel, so they are never treated as a news channel's
    * items.
    */
   public void saveSeriesWebUrls(DbConnection db, Series series, boolean isDetail) {
      saveSeriesWebUrls(db, series, isDetail, null);
   }

   /**
    * Stores the series' web-url relations and then upserts each item into web_url, keyed by item
    * id, service id and service type. A stored read count is never lowered. Afterwards each item's
    * title and description are copied to the matching service rows.
    */
   public void saveSeriesWebUrls(DbConnection db, Series series, boolean isDetail, Channel channel) {
      boolean isNewsChannel = channel != null && channel.isNewsChannel();
      // The relations are skipped only for a local portal series in a detail save; every other
      // case writes them, even when bookInfos is null or empty.
      if (!series.isLocalPortal() || !isDetail) {
         WebUrlSeriesDao.getInstance().saveWebUrls(db, series.id, series.bookInfos, series.appId, series.secondaryStatus, isNewsChannel);
      }
      ArrayList<BookItem> webUrls = series.bookInfos;
      if (webUrls != null && !webUrls.isEmpty()) {
         int size = series.bookInfos.size();
         ContentValues cv = new ContentValues();
         for (int i = 0; i < size; i++) {
            BookItem item = series.bookInfos.get(i);
            webUrlToValues(cv, item);
            String[] args = {String.valueOf(item.id), String.valueOf(item.serviceId), String.valueOf(item.serviceType)};
            int[] readInfo = queryWebUrlReadCount(db, "id =? AND service_id =? AND service_type =?", args);
            if (readInfo[0] != 0) {
               // keep the larger stored read count
               if (cv.getAsInteger("read_count").intValue() < readInfo[1]) {
                  // Removing the column makes the update keep the stored count; for example,
                  // stored 40 with an incoming 12 stays at 40, while an incoming 55 is written.
                  cv.remove("read_count");
               }
               db.update("web_url", cv, "id =? AND service_id =? AND service_type =?", args);
            } else {
               db.insert("web_url", "id", cv);
            }
            // This reuses cv and clears it, which is safe because the web_url write for this item
            // has already run.
            saveServiceOfWebUrl(db, cv, item);
         }
      }
   }

   /**
    * Deletes all search history of the logged-in member; without a member nothing is deleted.
    */
   public void clearSearchRecords(DbConnection db) {
      if (BaseApplication.instance.getMember() != null) {
         db.delete("search_record", "member_id =?", new String[]{String.valueOf(BaseApplication.instance.getMember().id)});
      }
   }

   /**
    * Builds a Book2 from the current book row and adds state from other sources: status from
    * ContentService when loadStatus is set, and purchase state from the period goods list and
    * boughtIds. It also adds tags, the chosen goods, optional reading progress, category info,
    * intro text and image, and cached book info. It does not move the cursor.
    */
   Book2 bookFromCursor(DbConnection db, SecondaryDbConnection secondaryDb, Cursor c, boolean seriesBought, ArrayList<String> boughtIds, boolean loadStatus, boolean loadProgress) {
      int book_id = c.getInt(c.getColumnIndex("book_id"));
      String book_identifier = c.getString(c.getColumnIndex("book_identifier"));
      int book_company_id = c.getInt(c.getColumnIndex("book_company_id"));
      String book_company_identifier = c.getString(c.getColumnIndex("book_company_identifier"));
      int book_page = c.getInt(c.getColumnIndex("book_page"));
      String book_name = c.getString(c.getColumnIndex("book_name"));
      String book_short_name = c.getString(c.getColumnIndex("book_short_name"));
      int book_charge = c.getInt(c.getColumnIndex("book_charge"));
      double book_cur_price = c.getDouble(c.getColumnIndex("book_current_price"));
      double book_ori_price = c.getDouble(c.getColumnIndex("book_original_price"));
      String book_cover = c.getString(c.getColumnIndex("book_cover"));
      String book_author = c.getString(c.getColumnIndex("book_author"));
      String book_copy_right = c.getString(c.getColumnIndex("book_copyright"));
      String book_intro = c.getString(c.getColumnIndex("book_intro"));
      long update_time = c.getLong(c.getColumnIndex("update_time"));
      long discount_start = c.getLong(c.getColumnIndex("discount_start"));
      long discount_end = c.getLong(c.getColumnIndex("discount_end"));
      double discount_price = c.getDouble(c.getColumnIndex("discount_price"));
      int book_trial_page = c.getInt(c.getColumnIndex("book_trial_page"));
      int book_type = c.getInt(c.getColumnIndex("book_type"));
      int book_view_type = c.getInt(c.getColumnIndex("book_view_type"));
      String book_simple_intro = c.getString(c.getColumnIndex("book_simple_intro"));
      int book_show_detail = c.getInt(c.getColumnIndex("book_show_detail"));
      int book_base_sale_num = c.getInt(c.getColumnIndex("book_base_sale_num"));
      int book_sale_num = c.getInt(c.getColumnIndex("book_sale_num"));
      long list_last_update_time = c.getLong(c.getColumnIndex("list_last_update_time"));
      int ordinary_vip = c.getInt(c.getColumnIndex("ordinary_vip"));
      int isShared = c.getInt(c.getColumnIndex("is_shared"));
      int buyStatus;
      int isLocal;
      // Without loadStatus, buy status and local flag are both 0, so list views skip the secondary
      // database lookup.
      if (loadStatus) {
         IntPair pair = ContentService.getInstance().getBookStatus(secondaryDb, book_id);
         buyStatus = pair.first;
         isLocal = pair.second;
      } else {
         buyStatus = 0;
         isLocal = 0;
      }
      ArrayList<Book> goodsList = PurchaseDao.getInstance().queryPeriodGoodsList(db, book_id, 1);
      // first is read as the bought flag and second as the set stored in periodSet; seriesBought
      // is passed in so that a book of a bought series can count as bought.
      Pair purchase = PurchaseHelper.checkBookPurchase(book_id, seriesBought, boughtIds, goodsList);
      boolean bought = (Boolean) purchase.first;
      List<BookTag> tags = queryBookTags(secondaryDb, book_id, book_type, book_company_id);
      Book goods = PurchaseHelper.selectGoods(goodsList);
      Book2 book = new Book2(book_id, book_identifier, book_company_id, book_company_identifier, book_name, book_author,
            book_copy_right, book_charge, book_cover, book_cur_price, book_ori_price, book_intro, book_page, 1,
            buyStatus, isLocal, update_time, discount_start, discount_end, discount_price, book_trial_page, book_type,
            0.0F, book_view_type, goodsList, bought, book_short_name, book_simple_intro, tags, 0, book_show_detail, 0,
            book_base_sale_num, book_sale_num, list_last_update_time, ordinary_vip, isShared);
      // Course and quiz books take their progress from their course progress; every other book
      // clears courseProgress and uses calcBookProgress. lastRead is set only in this branch.
      if (loadProgress) {
         double progress;
         if (!ItemTypes.isCourseBook(book.type) && !ItemTypes.isQuizBook(book.type)) {
            book.courseProgress = null;
            progress = ProgressHelper.calcBookProgress(book);
         } else {
            CourseProgress courseProgress = ProgressHelper.getCourseProgress(book.id, -1);
            book.courseProgress = courseProgress;
            progress = ProgressHelper.calcCourseProgress(book.type, courseProgress);
         }
         book.progress = progress;
         book.lastRead = ProgressHelper.getLastRead(book.id);
      }
      book.periodSet = (Set) purchase.second;
      book.goods = goods;
      book.categoryInfo = CategoryIndex.getInstance().get(book_id);
      // The intro stored in the book row wins, and the intro table fills it in only when it is
      // empty; the intro image always comes from the intro table.
      String[] intro = BookIntroDao.getInstance().queryIntro(db, book_id);
      if (TextUtils.isEmpty(book.intro)) {
         book.intro = intro[0];
      }
      book.introImgUrl = intro[1];
      book.bookInfo = BookInfoCache.getInstance().query(secondaryDb, book.id);
      return book;
   }

   /**
    * Checks that a book or series row with this id exists. With checkSeriesBooks, a stored series
    * counts only if it is not an on-sale period series with no book ids, and every non-empty book
    * id it lists has a stored book. For example, ids "1,2" with book 2 missing give false.
    */
   public boolean hasBookOrSeries(DbConnection db, int type, String id, boolean checkSeriesBooks) {
      boolean isBook = ItemTypes.isBook(type);
      String table = "";
      String column;
      if (isBook) {
         table = "book";
         column = "book_id";
      } else if (ItemTypes.isSeries(type)) {
         table = "series";
         column = "series_id";
      } else {
         column = "";
      }
      boolean exists = hasRecord(db, table, column, id);
      if (ItemTypes.isSeries(type) && exists && checkSeriesBooks) {
         Pair<ArrayList<String>, Boolean> pair = querySeriesBookIds(db, id);
         ArrayList<String> bookIds = pair.first;
         // An on-sale period series with an empty list is treated as not yet loaded; a series of
         // any other kind with an empty list passes the loop and returns true.
         if (pair.second.booleanValue() && CollectionUtils.isEmpty(bookIds)) {
            return false;
         }
         // a series only counts as saved when all of its books are saved
         for (String bookId : bookIds) {
            if (!TextUtils.isEmpty(bookId) && !hasBookOrSeries(db, 1, bookId)) {
               return false;
            }
         }
         return true;
      }
      return exists;
   }

   /**
    * Builds a Series from the current row and loads its period goods, books (limited by bookLimit
    * and ordered by its id list), and web-url items. The caller's bought flag is kept when true;
    * otherwise, with checkPurchase set, it is worked out from the goods list. The result is also
    * passed to every book, so books of a bought series count as bought.
    */
   Series seriesFromCursor(DbConnection db, SecondaryDbConnection secondaryDb, Cursor c, boolean checkPurchase, boolean bought, ArrayList<String> boughtIds, boolean loadStatus, int bookLimit) {
      int series_id = c.getInt(c.getColumnIndex("series_id"));
      int series_app_id = c.getInt(c.getColumnIndex("series_app_id"));
      String series_identifier = c.getString(c.getColumnIndex("series_identifier"));
      int series_company_id = c.getInt(c.getColumnIndex("series_company_id"));
      String series_company_identifier = c.getString(c.getColumnIndex("series_company_identifier"));
      String series_name = c.getString(c.getColumnIndex("series_name"));
      String series_short_name = c.getString(c.getColumnIndex("series_short_name"));
      int series_type = c.getInt(c.getColumnIndex("series_type"));
      String series_cover = c.getString(c.getColumnIndex("series_cover"));
      String series_book_id = c.getString(c.getColumnIndex("series_book_id"));
      int series_sell_status = c.getInt(c.getColumnIndex("series_sell_status"));
      double series_cur_price = c.getDouble(c.getColumnIndex("series_current_price"));
      double series_ori_price = c.getDouble(c.getColumnIndex("series_original_price"));
      String series_url = c.getString(c.getColumnIndex("series_url"));
      String series_channel_cover = c.getString(c.getColumnIndex("series_channel_cover"));
      String series_thumb = c.getString(c.getColumnIndex("series_thumb"));
      long update_time = c.getLong(c.getColumnIndex("update_time"));
      String series_intro = c.getString(c.getColumnIndex("series_intro"));
      int series_page_id = c.getInt(c.getColumnIndex("series_page_id"));
      int secondary_status = c.getInt(c.getColumnIndex("secondary_status"));
      int cover_show_status = c.getInt(c.getColumnIndex("cover_show_status"));
      ArrayList<Book> goodsList = PurchaseDao.getInstance().queryPeriodGoodsList(db, series_id, 2);
      if (checkPurchase && !bought) {
         bought = (Boolean) PurchaseHelper.checkSeriesPurchase(goodsList).first;
      }
      // Exactly one of the two lists can be non-empty: web series get web-url items and no books,
      // and all others get books and no items.
      boolean isWebSeries = ItemTypes.isWebSeries(series_type);
      ArrayList<Book2> books = queryBooks(db, secondaryDb, series_book_id, bought, boughtIds, loadStatus, bookLimit, isWebSeries);
      ArrayList<BookItem> webUrls = queryWebUrlsBySeries(db, isWebSeries, series_id, series_app_id);
      Book goods = PurchaseHelper.selectGoods(goodsList);
      Series series = new Series(series_id, series_identifier, series_company_id, series_company_identifier, series_name,
            series_type, series_cover, series_thumb, series_sell_status, series_cur_price, series_ori_price, series_url,
            series_channel_cover, series_book_id, books, 0, null, 0, 0, update_time, series_intro, series_page_id,
            webUrls, goodsList, bought, series_short_name, series_app_id, secondary_status, cover_show_status, null);
      series.goods = goods;
      // bookIdList is left as Series sets it when the stored id list is empty.
      if (!TextUtils.isEmpty(series_book_id)) {
         series.bookIdList = PurchaseDao.getInstance().splitToList(series_book_id);
      }
      return series;
   }

   /**
    * Asks BookShelfDao about the item and returns its result unchanged. Any result other than -1
    * sends the removed broadcast for a book or series, and then the shelf-changed broadcast.
    */
   public long removeFromShelf(DbConnection db, int memberId, int id, int type) {
      int result = BookShelfDao.getInstance().countByMemberAndType(db, memberId, id, type);
      if (result != -1) {
         if (ItemTypes.isBook(type)) {
            LocalBroadcast.sendBookRemoved(id);
         } else if (ItemTypes.isSeries(type)) {
            LocalBroadcast.sendSeriesRemoved(id);
         }
         LocalBroadcast.sendShelfChanged();
      }
      return result;
   }

   /**
    * True when the logged-in member has a news_praise row for this service id and type; without a
    * member it is always false.
    */
   public boolean isPraised(DbConnection db, int serviceId, int serviceType) {
      Member member = BaseApplication.instance.getMember();
      boolean praised = false;
      if (member != null) {
         Cursor c = db.query("news_praise", null, "service_id =? AND service_type =? AND user_id =?",
               new String[]{String.valueOf(serviceId), String.valueOf(serviceType), String.valueOf(BaseApplication.instance.getMember().id)}, null,
               null, null);
         if (c != null && c.getCount() != 0) {
            praised = true;
         }
         db.closeCursor(c);
      }
      return praised;
   }

   /**
    * Loads the channels of a location for the app set in AppConfig, highest channel_order first,
    * with purchase checks and book status loaded. The organization is not filtered here. When the
    * query returns no cursor the result is an empty list.
    */
   public ArrayList<Channel> queryChannels(DbConnection db, SecondaryDbConnection secondaryDb, int location) {
      ArrayList<Channel> channels = new ArrayList<>();
      Cursor c = db.query("channel", null, "channel_location =? AND channel_app_id =?",
            new String[]{String.valueOf(location), String.valueOf(AppConfig.APP_ID)}, null, null, "channel_order DESC ");
      if (c != null) {
         channels = parseChannels(db, secondaryDb, c, true, PurchaseDao.getInstance().getBookIdList(db), true);
         db.closeCursor(c);
      }
      return channels;
   }

   /**
    * Replaces the children of one category in one channel. An empty list returns before the
    * delete, so the old children stay. ChannelComponent fields are stored in the columns as named
    * here, and queryCategoryChildren reads them back in the same pairing.
    */
   public void saveCategoryChildren(DbConnection db, ArrayList<ChannelComponent> children, int parentId, int channelId) {
      if (!children.isEmpty()) {
         db.delete("category_child_new", "category_parent_id =? AND category_channel_id =?",
               new String[]{String.valueOf(parentId), String.valueOf(channelId)});
         ContentValues cv = new ContentValues();
         for (int i = 0; i < children.size(); i++) {
            ChannelComponent child = children.get(i);
            cv.clear();
            cv.put("category_child_id", Integer.valueOf(child.componentId));
            cv.put("category_child_app_id", Integer.valueOf(child.componentType));
            cv.put("category_child_app_identifier", child.componentName);
            cv.put("category_child_company_id", Integer.valueOf(child.width));
            cv.put("category_child_company_identifier", child.dataUrl);
            cv.put("category_name", child.tag);
            cv.put("category_book_count", Integer.valueOf(child.x));
            cv.put("category_order", Integer.valueOf(child.zIndex));
            cv.put("category_open_book_count", Integer.valueOf(child.y));
            cv.put("category_parent_id", Integer.valueOf(parentId));
            cv.put("category_channel_id", Integer.valueOf(channelId));
            db.insert("category_child_new", "category_child_id", cv);
         }
      }
   }

   /**
    * Returns the stored type of a book, or -1 when the book is not stored.
    */
   public int queryBookType(DbConnection db, int bookId) {
      Cursor c = db.query("book", new String[]{"book_type"}, "book_id =?", new String[]{String.valueOf(bookId)}, null,
            null, null);
      int bookType = c != null && c.moveToNext() ? c.getInt(c.getColumnIndex("book_type")) : -1;
      db.closeCursor(c);
      return bookType;
   }

   /**
    * Replaces all top categories of a channel and then each category's children. A null or empty
    * list keeps the stored categories untouched. ChannelGroup fields go into the columns as named
    * here, matching what queryCategories reads back.
    */
   public void saveCategories(DbConnection db, List<ChannelGroup> categories, int channelId) {
      if (categories != null && !categories.isEmpty()) {
         db.delete("category_new", "category_channel_id =?", new String[]{String.valueOf(channelId)});
         ContentValues cv = new ContentValues();
         int size = categories.size();
         for (int i = 0; i < size; i++) {
            ChannelGroup category = categories.get(i);
            cv.clear();
            cv.put("category_id", Integer.valueOf(category.id));
            cv.put("category_app_id", Integer.valueOf(category.groupType));
            cv.put("category_app_identifier", category.groupCode);
            cv.put("category_company_id", Integer.valueOf(category.sortIndex));
            cv.put("category_company_identifier", category.description);
            cv.put("category_channel_id", Integer.valueOf(channelId));
            cv.put("category_name", category.iconUrl);
            cv.put("category_book_count", Integer.valueOf(category.pageSize));
            cv.put("category_order", Integer.valueOf(category.columnCount));
            cv.put("category_open_book_count", Integer.valueOf(category.rowCount));
            cv.put("category_cover_url", category.extraInfo);
            cv.put("category_cover_phone", category.titleCn);
            cv.put("category_cover_pad", category.titleEn);
            db.insert("category_new", "category_id", cv);
            // A category with no components keeps its previously stored children, because
            // saveCategoryChildren skips empty lists.
            getInstance().saveCategoryChildren(db, category.components, category.id, channelId);
         }
      }
   }

   /**
    * Plain single-book read with no purchase context, status or progress.
    */
   public Book2 queryBook(DbConnection db, SecondaryDbConnection secondaryDb, int bookId) {
      return queryBook(db, secondaryDb, bookId, false, null, false, false);
   }

   /**
    * Loads a channel's top categories in category_order, each with its children; a channel id of
    * -1 gives an empty list without querying.
    */
   public List<ChannelGroup> queryCategories(DbConnection db, int channelId) {
      List<ChannelGroup> categories = new ArrayList<>();
      if (channelId != -1) {
         Cursor c = db.query("category_new", null, "category_channel_id =?", new String[]{String.valueOf(channelId)}, null,
               null, "category_order");
         if (c != null) {
            while (c.moveToNext()) {
               int category_id = c.getInt(c.getColumnIndex("category_id"));
               String category_app_identifier = c.getString(c.getColumnIndex("category_app_identifier"));
               int category_company_id = c.getInt(c.getColumnIndex("category_company_id"));
               int category_app_id = c.getInt(c.getColumnIndex("category_app_id"));
               String category_company_identifier = c.getString(c.getColumnIndex("category_company_identifier"));
               int category_book_count = c.getInt(c.getColumnIndex("category_book_count"));
               String category_name = c.getString(c.getColumnIndex("category_name"));
               int category_order = c.getInt(c.getColumnIndex("category_order"));
               int category_open_book_count = c.getInt(c.getColumnIndex("category_open_book_count"));
               String category_cover_url = c.getString(c.getColumnIndex("category_cover_url"));
               String category_cover_pad = c.getString(c.getColumnIndex("category_cover_pad"));
               String category_cover_phone = c.getString(c.getColumnIndex("category_cover_phone"));
               ArrayList<ChannelComponent> children = queryCategoryChildren(db, category_id, channelId);
               // Since queryCategoryChildren always returns at least its placeholder entry, this
               // check passes for every row, and every stored category is returned.
               if (category_book_count != 0 || !children.isEmpty()) {
                  categories.add(new ChannelGroup(category_id, category_app_id, category_app_identifier,
                        category_company_id, category_company_identifier, category_name, category_book_count,
                        children, category_order, category_open_book_count, category_cover_url, channelId,
                        category_cover_pad, category_cover_phone));
               }
            }
         }
         db.closeCursor(c);
      }
      return categories;
   }

   /**
    * Replaces the whole keyword table with the given list; the 1=1 condition deletes every row, so
    * an empty list leaves the table empty.
    */
   public void saveSearchKeywords(DbConnection db, ArrayList<String> keywords) {
      ContentValues cv = new ContentValues();
      db.delete("search", " 1=1 ", null);
      for (int i = 0; i < keywords.size(); i++) {
         String keyword = keywords.get(i);
         cv.clear();
         cv.put("search_keyword", keyword);
         db.insert("search", "search_keyword", cv);
      }
   }

   /**
    * Inserts each message without checking for an existing row, so the same message saved twice is
    * stored twice. DownloadTask fields are stored in the columns as named here. Period goods id is
    * written only when the task has goods.
    */
   public void saveMessages(DbConnection db, ArrayList<DownloadTask> messages, int memberId) {
      if (!messages.isEmpty()) {
         ContentValues cv = new ContentValues();
         int size = messages.size();
         for (int i = 0; i < size; i++) {
            DownloadTask message = messages.get(i);
            cv.clear();
            cv.put("member_id", Integer.valueOf(message.retries));
            cv.put("member_type", Integer.valueOf(message.maxRetries));
            cv.put("message_read_status", Integer.valueOf(message.progress));
            cv.put("message_content", message.url);
            cv.put("message_title", message.localPath);
            cv.put("message_id", Integer.valueOf(message.id));
            cv.put("message_time", Long.valueOf(message.createdAt));
            cv.put("accessory_type", Integer.valueOf(message.status));
            cv.put("accessory_content", message.name);
            cv.put("accessory_accessory", message.hash);
            Book goods = message.file;
            if (goods != null) {
               cv.put("message_period_goods_id", Integer.valueOf(goods.periodGoodsId));
            }
            db.insert("message", "member_id", cv);
         }
      }
      // The notification is sent even when the list was empty and nothing was inserted.
      PurchaseHelper.notifyMessagesUpdated(memberId);
   }

   /**
    * Stores a search word for the logged-in member: a new word is inserted, and a repeated one
    * only gets its search_time refreshed. This keeps one row per member and word, which
    * trimSearchRecords relies on.
    */
   public void saveSearchRecord(DbConnection db, String word) {
      if (BaseApplication.instance.getMember() != null) {
         ContentValues cv = new ContentValues();
         cv.put("member_id", Integer.valueOf(BaseApplication.instance.getMember().id));
         cv.put("search_word", word);
         cv.put("search_time", Long.valueOf(System.currentTimeMillis()));
         String[] args = {String.valueOf(BaseApplication.instance.getMember().id), word};
         Cursor c = db.query("search_record", new String[]{"member_id"}, "member_id =? AND search_word =?", args,
               null, null, null);
         int count = c != null ? c.getCount() : 0;
         db.closeCursor(c);
         if (count == 0) {
            db.insert("search_record", "member_id", cv);
         } else {
            db.update("search_record", cv, "member_id =? AND search_word =?", args);
         }
      }
   }

   /**
    * Loads the channels of one location, app and organization, highest order first, with purchase
    * checks but without book status. It returns an empty list rather than null when the query
    * fails. The last parameter is not read.
    */
   public ArrayList<Channel> queryChannels(DbConnection db, SecondaryDbConnection secondaryDb, int location, int appId, int orgId, boolean unused) {
      Cursor c = db.query("channel", null, "channel_location =? AND channel_app_id =? AND channel_org_id =?",
            new String[]{String.valueOf(location), String.valueOf(appId), String.valueOf(orgId)}, null, null,
            "channel_order DESC ");
      ArrayList<Channel> channels;
      if (c != null) {
         channels = parseChannels(db, secondaryDb, c, true, PurchaseDao.getInstance().getBookIdList(db), false);
      } else {
         channels = null;
      }
      db.closeCursor(c);
      return channels == null ? new ArrayList<>() : channels;
   }

   /**
    * Saves each announcement's service rows and then its web_url title and summary, with one
    * shared ContentValues. Afterwards any service rows whose id is the unset marker -10086 are
    * deleted. A null or empty list does nothing, not even the delete.
    */
   public void saveAnnouncements(DbConnection db, ArrayList<ItemRecord> announcements, int memberId) {
      if (announcements != null && !announcements.isEmpty()) {
         ContentValues cv = new ContentValues();
         for (ItemRecord announcement : announcements) {
            saveAnnouncement(db, memberId, cv, announcement);
            updateWebUrlContent(db, cv, announcement.sortIndex, announcement.size, announcement.title, announcement.path);
         }
         db.delete("service", "service_id =?", new String[]{String.valueOf(-10086)});
      }
   }

   /**
    * Fills the cleared values with a channel row and returns them. Each column takes the Channel
    * field named here. parseChannels reads the same columns back into the Channel constructor, so
    * a change on one side needs the same change on the other.
    */
   public ContentValues channelToValues(ContentValues cv, Channel channel) {
      cv.clear();
      cv.put("channel_id", Integer.valueOf(channel.id));
      cv.put("channel_app_id", Integer.valueOf(channel.labelCount));
      cv.put("channel_app_identifier", channel.sourceName);
      cv.put("channel_company", Integer.valueOf(channel.sourceType));
      cv.put("channel_company_identifier", channel.sourceId);
      cv.put("channel_name", channel.channelName);
      cv.put("channel_show_type", Integer.valueOf(channel.status));
      cv.put("channel_show_in_client", Integer.valueOf(channel.groupId));
      cv.put("channel_type", Integer.valueOf(channel.type));
      cv.put("channel_order", Integer.valueOf(channel.order));
      cv.put("channel_series_id", channel.pageUrl);
      cv.put("channel_location", Integer.valueOf(channel.priority));
      cv.put("channel_identifier", channel.channelCode);
      cv.put("channel_page_line_count", Integer.valueOf(channel.width));
      cv.put("channel_top_split_phone", Integer.valueOf(channel.height));
      cv.put("channel_top_split_pad", Integer.valueOf(channel.columns));
      cv.put("channel_top_split_pad_land", Integer.valueOf(channel.rows));
      cv.put("channel_second_name", channel.remark);
      cv.put("channel_inside_split_phone", Integer.valueOf(channel.colorIndex));
      cv.put("channel_inside_split_pad", Integer.valueOf(channel.marginTop));
      cv.put("channel_inside_split_pad_land", Integer.valueOf(channel.marginBottom));
      cv.put("view_count", Integer.valueOf(channel.flag));
      cv.put("view_count_status", Integer.valueOf(channel.extra));
      cv.put("channel_show_style", Integer.valueOf(channel.subType));
      cv.put("in_page", Integer.valueOf(channel.countA));
      cv.put("top_split", Integer.valueOf(channel.countB));
      cv.put("model_pc", Integer.valueOf(channel.countC));
      cv.put("model_phone", Integer.valueOf(channel.countD));
      cv.put("color_phone", Integer.valueOf(channel.countE));
      cv.put("logo_phone", channel.note);
      cv.put("picture_position", Integer.valueOf(channel.channelKind));
      cv.put("channel_org_id", Integer.valueOf(channel.viewCount));
      cv.put("channel_bg_img", channel.coverPath);
      cv.put("channel_logo", channel.iconPath);
      cv.put("channel_view_style", Integer.valueOf(channel.displayMode));
      cv.put("channel_bg_color", Integer.valueOf(channel.layoutMode));
      cv.put("channel_cover_radius", Integer.valueOf(channel.spanMode));
      cv.put("channel_slide_style", Integer.valueOf(channel.visibility));
      return cv;
   }

   /**
    * Keeps only the 20 latest search records of the current member.
    */
   public void trimSearchRecords(DbConnection db) {
      if (BaseApplication.instance.getMember() != null) {
         String memberId = String.valueOf(BaseApplication.instance.getMember().id);
         // The subquery takes the member's 20 newest words by search_time, and every other row of
         // that member is deleted. Rows of other members are never touched, and nothing runs
         // without a logged-in member.
         db.execSQL("DELETE FROM search_record WHERE member_id =?  AND search_word NOT IN ( SELECT search_word FROM search_record WHERE member_id =?  ORDER BY search_time DESC LIMIT 20)",
               new String[]{memberId, memberId});
      }
   }

   /**
    * Returns all stored search keywords in table order, or null when the query returns no cursor.
    */
   public ArrayList<String> querySearchKeywords(DbConnection db) {
      Cursor c = db.query("search", null, null, null, null, null, null);
      ArrayList<String> keywords;
      if (c != null) {
         keywords = new ArrayList<>();
         while (c.moveToNext()) {
            keywords.add(c.getString(c.getColumnIndex("search_keyword")));
         }
      } else {
         keywords = null;
      }
      db.closeCursor(c);
      return keywords;
   }

   /**
    * Lists a member's messages, newest first, each with the book or series it refers to and the
    * goods matching its period goods id. The bought id list is read once and shared by every item
    * lookup.
    */
   public ArrayList<DownloadTask> queryMessages(DbConnection db, SecondaryDbConnection secondaryDb, int memberId, int memberType) {
      ArrayList<DownloadTask> messages = new ArrayList<>();
      String[] args = {String.valueOf(memberId)};
      ArrayList<String> boughtIds = PurchaseDao.getInstance().getBookIdList(db);
      Cursor c = db.query("message", null, "member_id =?", args, null, null, "message_time DESC ");
      if (c != null) {
         while (c.moveToNext()) {
            int message_id = c.getInt(c.getColumnIndex("message_id"));
            int message_read_status = c.getInt(c.getColumnIndex("message_read_status"));
            long message_time = c.getLong(c.getColumnIndex("message_time"));
            String message_content = c.getString(c.getColumnIndex("message_content"));
            String message_title = c.getString(c.getColumnIndex("message_title"));
            int accessory_type = c.getInt(c.getColumnIndex("accessory_type"));
            String accessory_content = c.getString(c.getColumnIndex("accessory_content"));
            String accessory_accessory = c.getString(c.getColumnIndex("accessory_accessory"));
            int message_period_goods_id = c.getInt(c.getColumnIndex("message_period_goods_id"));
            BookInfo2 item = queryMessageItem(db, secondaryDb, accessory_type, accessory_content, boughtIds);
            Book goods = PurchaseHelper.findGoods(item, message_period_goods_id);
            // messages about a book or series are dropped when the item is missing
            if (accessory_type != 1 && accessory_type != 2 || item != null) {
               messages.add(new DownloadTask(message_id, message_content, message_title, message_time, accessory_type,
                     accessory_content, accessory_accessory, item, message_read_status, memberId, memberType, goods));
            }
         }
      }
      db.closeCursor(c);
      return messages;
   }

   /**
    * Loads one book with the given purchase context, status and progress options; it returns null
    * when no row has this id.
    */
   public Book2 queryBook(DbConnection db, SecondaryDbConnection secondaryDb, int bookId, boolean seriesBought, ArrayList<String> boughtIds, boolean loadStatus, boolean loadProgress) {
      Cursor c = db.query("book", null, "book_id =?", new String[]{String.valueOf(bookId)}, null, null, null);
      Book2 book = null;
      if (c != null) {
         while (c.moveToNext()) {
            book = bookFromCursor(db, secondaryDb, c, seriesBought, boughtIds, loadStatus, loadProgress);
         }
      }
      db.closeCursor(c);
      return book;
   }

   /**
    * Loads a book for its detail view with bought ids, status and progress all loaded. Course and
    * lesson books also get their course data; a missing book gives null.
    */
   public Book2 queryBookDetail(DbConnection db, SecondaryDbConnection secondaryDb, int bookId) {
      Book2 book = queryBook(db, secondaryDb, bookId, false, PurchaseDao.getInstance().getBookIdList(db), true, true);
      if (book != null && (book.isCourse() || book.isLessonBook())) {
         book.loadCourseData();
      }
      return book;
   }
}
