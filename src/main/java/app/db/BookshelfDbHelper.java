/*
 * Creates and upgrades the app's main SQLite database, "bookshelf.db", at schema version 31. A new
 * install goes through onCreate, which builds the full table set at its latest shape through the
 * static migration classes and then lets ShelfMigration run a step after creation. An existing
 * file goes through onUpgrade, whose switch on the stored version falls through, so each
 * migrateToVersionN step from the old version up to 30 runs in ascending order. The table work
 * itself lives in the migration classes. This class only decides which of them run and in what
 * order, and that order is part of the schema's correctness.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import app.dao.ProgressStore;

import app.database.migration.AccountMigration;
import app.database.migration.AuthorMigration;
import app.database.migration.BannerMigration;
import app.database.migration.BookMigration;
import app.database.migration.BookmarkMigration;
import app.database.migration.BuyRecordMigration;
import app.database.migration.CacheMigration;
import app.database.migration.CategoryChildDropMigration;
import app.database.migration.CategoryChildMigration;
import app.database.migration.CategoryDropMigration;
import app.database.migration.CategoryMigration;
import app.database.migration.ChapterMigration;
import app.database.migration.CommentMigration;
import app.database.migration.CouponMigration;
import app.database.migration.DownloadMigration;
import app.database.migration.FavoriteMigration;
import app.database.migration.HistoryMigration;
import app.database.migration.LabelMigration;
import app.database.migration.MessageMigration;
import app.database.migration.NoticeMigration;
import app.database.migration.OrderMigration;
import app.database.migration.PageMigration;
import app.database.migration.PlaylistMigration;
import app.database.migration.RankMigration;
import app.database.migration.ReaderMigration;
import app.database.migration.SeriesMigration;
import app.database.migration.ServiceMigration;
import app.database.migration.SettingMigration;
import app.database.migration.ShareMigration;
import app.database.migration.ShelfMigration;
import app.database.migration.SubscriptionMigration;
import app.database.migration.TagMigration;
import app.database.migration.ThemeMigration;
import app.database.migration.UpdateMigration;
import app.database.migration.UserMigration;
import app.database.migration.VolumeMigration;
import app.database.migration.WebUrlMigration;
import app.database.stats.DailyStatsMigration;
import app.database.stats.DurationStatsMigration;
import app.database.stats.ReadStatsMigration;
import app.database.sync.SyncMigration;

/**
 * The two paths, createTables for a new file and the upgrade chain for an old one, must end at the
 * same schema, because SQLiteOpenHelper records version 31 after either one.
 */
public class BookshelfDbHelper extends SQLiteOpenHelper {

    public BookshelfDbHelper(Context context) {
        // Raising the version from 31 makes SQLiteOpenHelper call onUpgrade with oldVersion 31 on
        // existing files, so any schema change needs a new case and step as well as a matching
        // change in createTables.
        super(context, "bookshelf.db", null, 31);
    }

    /**
     * Runs only from onCreate. It includes tables that older databases receive later in the chain,
     * such as the label table at step 23 and the share, theme and update tables at step 21, so a
     * new file matches an upgraded one.
     */
    private void createTables(SQLiteDatabase db) {
        ShelfMigration.createTable(db);
        ReaderMigration.createTable(db);
        ChapterMigration.createTable(db);
        BookMigration.createTable(db);
        PageMigration.createTable(db);
        SeriesMigration.createSeriesTable(db);
        VolumeMigration.createTable(db);
        DownloadMigration.createTable(db);
        BookmarkMigration.createTable(db);
        UserMigration.createTable(db);
        HistoryMigration.createTable(db);
        AuthorMigration.createTable(db);
        TagMigration.createTable(db);
        ServiceMigration.createServiceTable(db);
        CommentMigration.createTable(db);
        BuyRecordMigration.createTable(db);
        WebUrlMigration.createWebUrlTable(db);
        BannerMigration.createTable(db);
        CacheMigration.createTable(db);
        CategoryMigration.createCategoryTable(db);
        CategoryChildMigration.createCategoryChildTable(db);
        OrderMigration.createTable(db);
        SettingMigration.createTable(db);
        NoticeMigration.createTable(db);
        PlaylistMigration.createTable(db);
        FavoriteMigration.createTable(db);
        SyncMigration.createTable(db);
        ReadStatsMigration.createTable(db);
        DailyStatsMigration.createTable(db);
        DurationStatsMigration.createTable(db);
        CouponMigration.createTable(db);
        RankMigration.createTable(db);
        SubscriptionMigration.createTable(db);
        MessageMigration.createTable(db);
        AccountMigration.createTable(db);
        ShareMigration.createTable(db);
        ThemeMigration.createTable(db);
        UpdateMigration.createTable(db);
        LabelMigration.createTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        // Runs only after createTables has finished, so its work can rely on any table created
        // above.
        ShelfMigration.onTablesCreated(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There are no break statements: control enters at the case equal to oldVersion and falls
        // through every later case. For example, a file at version 27 runs migrateToVersion27, 28,
        // 29 and 30 in that order and ends at 31. SQLiteOpenHelper calls onUpgrade inside a
        // transaction, so an exception from any step rolls back the whole chain and leaves the
        // stored version unchanged.
        switch (oldVersion) {
            case 1:
                migrateToVersion1(db);
            case 2:
                migrateToVersion2(db);
            case 3:
                migrateToVersion3(db);
            case 4:
                migrateToVersion4(db);
            case 5:
                migrateToVersion5(db);
            case 6:
                migrateToVersion6(db);
            case 7:
                migrateToVersion7(db);
            case 8:
                migrateToVersion8(db);
            case 9:
                migrateToVersion9(db);
            case 10:
                migrateToVersion10(db);
            case 11:
                migrateToVersion11(db);
            case 12:
                migrateToVersion12(db);
            case 13:
                migrateToVersion13(db);
            case 14:
                migrateToVersion14(db);
            case 15:
                migrateToVersion15(db);
            case 16:
                migrateToVersion16(db);
            case 17:
                migrateToVersion17(db);
            case 18:
                migrateToVersion18(db);
            case 19:
                migrateToVersion19(db);
            case 20:
                migrateToVersion20(db);
            case 21:
                migrateToVersion21(db);
            case 22:
                migrateToVersion22(db);
            case 23:
                migrateToVersion23(db);
            case 24:
                migrateToVersion24(db);
            case 25:
                migrateToVersion25(db);
            case 26:
                migrateToVersion26(db);
            case 27:
                migrateToVersion27(db);
            case 28:
                migrateToVersion28(db);
            case 29:
                migrateToVersion29(db);
            case 30:
                migrateToVersion30(db);
        }
    }

    /**
     * Each migrateToVersionN is named after the version it leaves. It runs when the stored version
     * is N or lower and brings the schema from N to N+1.
     */
    private void migrateToVersion30(SQLiteDatabase db) {
        OrderMigration.migrateFromVersion30(db);
    }

    /**
     * The series change comes before the book and page changes. Keep this order when adding to the
     * step.
     */
    private void migrateToVersion29(SQLiteDatabase db) {
        SeriesMigration.addCoverShowStatus(db);
        BookMigration.migrateFromVersion29(db);
        PageMigration.migrateFromVersion29(db);
    }

    private void migrateToVersion28(SQLiteDatabase db) {
        CategoryMigration.addCoverPadAndPhone(db);
    }

    private void migrateToVersion27(SQLiteDatabase db) {
        BookMigration.migrateFromVersion27(db);
        BuyRecordMigration.addBuyOrgFields(db);
    }

    private void migrateToVersion26(SQLiteDatabase db) {
        HistoryMigration.migrateFromVersion26(db);
    }

    private void migrateToVersion25(SQLiteDatabase db) {
        HistoryMigration.migrateFromVersion25(db);
    }

    /**
     * One step changes three tables. Each call handles only its own table.
     */
    private void migrateToVersion24(SQLiteDatabase db) {
        HistoryMigration.migrateFromVersion24(db);
        VolumeMigration.migrateFromVersion24(db);
        BuyRecordMigration.addBuyIsActive(db);
    }

    /**
     * Existing databases older than 23 get the label table here. New files get it from
     * createTables.
     */
    private void migrateToVersion23(SQLiteDatabase db) {
        LabelMigration.createTable(db);
    }

    private void migrateToVersion22(SQLiteDatabase db) {
        HistoryMigration.migrateFromVersion22(db);
    }

    /**
     * Five tables that new files get in createTables are added or extended here for databases at
     * version 21, in the order shown.
     */
    private void migrateToVersion21(SQLiteDatabase db) {
        ShareMigration.createTable(db);
        ThemeMigration.createTable(db);
        WebUrlMigration.addShowAndCountFields(db);
        BookMigration.migrateFromVersion21(db);
        UpdateMigration.createTable(db);
        PlaylistMigration.migrateFromVersion21(db);
        SeriesMigration.addSecondaryStatus(db);
    }

    /**
     * These three tables are created only for databases at version 20 or lower. Later steps don't
     * touch them.
     */
    private void migrateToVersion20(SQLiteDatabase db) {
        SubscriptionMigration.createTable(db);
        AccountMigration.createTable(db);
        MessageMigration.createTable(db);
    }

    private void migrateToVersion19(SQLiteDatabase db) {
        OrderMigration.migrateFromVersion19(db);
        BuyRecordMigration.addBuyTeamFields(db);
    }

    private void migrateToVersion18(SQLiteDatabase db) {
        BuyRecordMigration.addItemFields(db);
        OrderMigration.migrateFromVersion18(db);
    }

    private void migrateToVersion17(SQLiteDatabase db) {
        RankMigration.createTable(db);
        VolumeMigration.migrateFromVersion17(db);
    }

    private void migrateToVersion16(SQLiteDatabase db) {
        VolumeMigration.migrateFromVersion16(db);
    }

    private void migrateToVersion15(SQLiteDatabase db) {
        CouponMigration.createTable(db);
    }

    /**
     * The three stats tables first appear here for databases at version 14 or lower. The sync and
     * shelf changes follow in the same step.
     */
    private void migrateToVersion14(SQLiteDatabase db) {
        HistoryMigration.migrateFromVersion14(db);
        ReadStatsMigration.createTable(db);
        DailyStatsMigration.createTable(db);
        DurationStatsMigration.createTable(db);
        SyncMigration.migrateFromVersion14(db);
        ShelfMigration.migrateFromVersion14(db);
    }

    private void migrateToVersion13(SQLiteDatabase db) {
        SyncMigration.migrateFromVersion13(db);
    }

    private void migrateToVersion12(SQLiteDatabase db) {
        WebUrlMigration.addBgmNameAndTime(db);
    }

    private void migrateToVersion11(SQLiteDatabase db) {
        PlaylistMigration.migrateFromVersion11(db);
        FavoriteMigration.createTable(db);
        WebUrlMigration.addBookIdAndBgm(db);
    }

    private void migrateToVersion10(SQLiteDatabase db) {
        BookMigration.migrateFromVersion10(db);
        WebUrlMigration.addCreateTime(db);
        NoticeMigration.createTable(db);
        VolumeMigration.migrateFromVersion10(db);
    }

    private void migrateToVersion9(SQLiteDatabase db) {
        DownloadMigration.migrateFromVersion9(db);
    }

    private void migrateToVersion8(SQLiteDatabase db) {
        // The query runs before any table in this step is changed, so it reads the database in its
        // version 8 layout. The result is reused by the book and both category migrations below.
        Pair<String[], Integer> companyAndApp = ProgressStore.getInstance().queryCompanyAndApp(db);
        // Both strings are wrapped in single quotes before they are passed on; a value abc becomes
        // 'abc'. Element 0 becomes appIdentifier, element 1 becomes companyIdentifier, and the
        // Pair's second value is the numeric companyId.
        String appIdentifier = "'" + companyAndApp.first[0] + "'";
        String companyIdentifier = "'" + companyAndApp.first[1] + "'";
        int companyId = companyAndApp.second;

        BookMigration.migrateFromVersion8(db, appIdentifier, companyIdentifier, companyId);
        // The category and child tables reached here are the legacy ones recreated in step 5.
        CategoryMigration.addCompanyAndAppFields(db, companyId, companyIdentifier, appIdentifier);
        CategoryChildMigration.addCompanyAndAppFields(db, companyId, companyIdentifier, appIdentifier);
        SeriesMigration.addAppId(db);
        CacheMigration.createTable(db);
        SettingMigration.createTable(db);
        // Takes no database argument and runs only after the setting table exists.
        SettingMigration.afterMigrateFromVersion8();
    }

    private void migrateToVersion7(SQLiteDatabase db) {
        VolumeMigration.migrateFromVersion7(db);
        SeriesMigration.addShortName(db);
    }

    private void migrateToVersion6(SQLiteDatabase db) {
        OrderMigration.migrateFromVersion6(db);
        SeriesMigration.createPageIndex(db);
        CommentMigration.migrateFromVersion6(db);
        BuyRecordMigration.addPeriodGoodsAndStartTime(db);
        BookmarkMigration.migrateFromVersion6(db);
    }

    private void migrateToVersion5(SQLiteDatabase db) {
        BookMigration.migrateFromVersion5(db);
        WebUrlMigration.addTimeFieldsAndReindex(db);
        CacheMigration.migrateFromVersion5(db);
        // Drops both category tables and recreates them in legacy form, so the create calls must
        // follow the drops. Later steps build on this layout: step 8 adds company and app fields
        // and step 28 adds cover fields.
        CategoryDropMigration.dropCategoryTable(db);
        CategoryChildDropMigration.dropCategoryChildTable(db);
        CategoryMigration.createCategoryTableLegacy(db);
        CategoryChildMigration.createCategoryChildTableLegacy(db);
        BannerMigration.migrateFromVersion5(db);
        VolumeMigration.migrateFromVersion5(db);
    }

    private void migrateToVersion4(SQLiteDatabase db) {
        // The web URL table first appears here in legacy form. Steps 5, 10, 11, 12 and 21 then add
        // to it.
        WebUrlMigration.createWebUrlTableLegacy(db);
        BannerMigration.migrateFromVersion4(db);
    }

    private void migrateToVersion3(SQLiteDatabase db) {
        BookMigration.migrateFromVersion3(db);
        VolumeMigration.migrateFromVersion3(db);
        SeriesMigration.addIntroAndPageId(db);
        // Acts on the category table that step 5 later drops and recreates.
        CategoryDropMigration.addCoverUrl(db);
    }

    private void migrateToVersion2(SQLiteDatabase db) {
        VolumeMigration.migrateFromVersion2(db);
        SeriesMigration.addValidPeriod(db);
        BuyRecordMigration.addValidPeriodFields(db);
    }

    /**
     * The lowest step, entered only when the stored version is 1.
     */
    private void migrateToVersion1(SQLiteDatabase db) {
        VolumeMigration.migrateFromVersion1(db);
        BookMigration.migrateFromVersion1(db);
        BuyRecordMigration.addGoodsType(db);
        ServiceMigration.addServiceType(db);
    }
}
