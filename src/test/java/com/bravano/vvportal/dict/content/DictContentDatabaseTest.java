package com.bravano.vvportal.dict.content;

import static org.junit.Assert.assertEquals;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dictentry.IndexEntry;
import dictsearch.IndexWord;

/**
 * The dictionary search (no screen starts it; its public call is the DAOs): a word is found in its index
 * range as a headword (with translation) and as an inflection, and its entry is looked up. The dictionary file is not
 * part of the project, so the test writes the rows it would hold.
 */
@RunWith(RobolectricTestRunner.class)
public class DictContentDatabaseTest {
    @Test
    public void searchFindsHeadwordsAndInflections() {
        DictContentDatabase db = DictContentDatabase.getInstance(RuntimeEnvironment.getApplication());
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO tTranslation (XId, translation) VALUES (?, ?)", new Object[] {1, "to run"});
        sql.execSQL("INSERT INTO tEntry (XId, id, value, isHomograph) VALUES (?, ?, ?, ?)", new Object[] {1, "e1", "run", 0});
        sql.execSQL("INSERT INTO tInflection (XId, infgName, inflection) VALUES (?, ?, ?)", new Object[] {1, "past", "ran"});
        sql.execSQL("INSERT INTO tOffset (XId, dataOffset, dataSize, fileName) VALUES (?, ?, ?, ?)", new Object[] {3, 100, 20, "d.dat"});
        sql.execSQL("INSERT INTO tHgXmlContent (entryId, xmlContent) VALUES (?, ?)", new Object[] {"e1", "<e/>"});
        String index = "INSERT INTO tIndex (XId, wordValue, type, offsetXId, entryXId, translationXId, refId, prtId, posg, isName) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        sql.execSQL(index, new Object[] {10, "run", 0, 3, 1, 1, "r", "p", "v", 0});
        sql.execSQL(index, new Object[] {11, "run", 1, 3, 1, 1, "r", "p", "v", 0});
        sql.execSQL(index, new Object[] {50, "run", 0, 3, 1, 1, "r", "p", "v", 0});

        List<IndexWord> found = db.dictSearchDao().searchByKeyword(0, 20, "run");
        assertEquals(2, found.size());
        IndexWord head = found.get(0).type == 0 ? found.get(0) : found.get(1);
        IndexWord inflected = found.get(0).type == 1 ? found.get(0) : found.get(1);
        assertEquals("to run", head.translationValue);
        assertEquals("ran", inflected.value);

        IndexEntry entry = db.entryIndexDao().findByOffsetId(3);
        assertEquals("<e/>", entry.xmlContent);
        assertEquals(100, entry.dataOffset);
        assertEquals(3, db.entryIndexDao().maxOffsetXId());
    }
}
