/*
 * Exercises the SQLite table classes under Robolectric. ProgramTable and RecordTable rows read
 * back with their fields, only the rows each query selects are listed, and every table method
 * closes the database handle it opened. Each test builds its own table objects and reads results
 * straight back from them.
 */
package com.neusoft.tvmate.database;

import android.database.sqlite.SQLiteDatabase;

import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.model.RecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Test
    public void programRowsKeepTheirFieldsAndOnlyRemindedOnesAreListed() {
        ProgramTable table = new ProgramTable();
        table.insert(new Program("12", "3", "新闻联播", "2026-12-16", "19:00:00", 1, "CCTV-13"));
        table.insert(new Program("13", "3", "焦点访谈", "2026-12-16", "19:40:00", 0, "CCTV-13"));
        // Inserting program "12" a second time adds no row, so count() gives 2 after three
        // inserts.
        table.insert(new Program("12", "3", "新闻联播", "2026-12-16", "19:00:00", 1, "CCTV-13"));

        assertEquals(2L, table.count().longValue());
        // Of the two rows, only program "12", built with 1 as its sixth argument, is listed by
        // queryRemindedItems.
        Program p = (Program) table.queryRemindedItems().get(0);
        assertEquals(1, table.queryRemindedItems().size());
        assertEquals("12", p.getId());
        assertEquals("3", p.getChannelId());
        assertEquals("新闻联播", p.getProgramName());
        assertEquals("2026-12-16", p.getDate());
        assertEquals("19:00:00", p.getStartTime());
        assertEquals("CCTV-13", p.getChannelName());
        // deleteById takes the program id as a number; once it runs, no reminded row is left.
        table.deleteById(12);
        assertEquals(0, table.queryRemindedItems().size());
    }

    @Test
    public void recordsNeedADeviceAndAreDeletedByTheirRowId() {
        RecordTable table = new RecordTable();
        assertTrue(table.insert(new RecordItem(101, "tab")));
        // The item built with 0 as its first argument is refused and insert() returns false, so
        // only one row is stored.
        assertFalse(table.insert(new RecordItem(0, 102, "no device")));

        RecordItem stored = (RecordItem) table.queryAll().get(0);
        assertEquals(1, table.queryAll().size());
        assertEquals(101, stored.getActionId());
        assertEquals("tab", stored.getParam());
        // Records are deleted by getSourceId() of the row as read back, not by the action id.
        table.deleteById(stored.getSourceId());
        assertEquals(0, table.queryAll().size());
    }

    @Test
    public void eachCallClosesTheDatabaseHandleItUsed() {
        // Counting the handles open beforehand keeps handles held by other code from affecting the
        // result.
        int open = openDatabases();
        ProgramTable programs = new ProgramTable();
        programs.insert(new Program("12", "3", "新闻联播", "2026-12-16", "19:00:00", 1, "CCTV-13"));
        programs.count();
        programs.queryRemindedItems();
        programs.deleteById(12);
        programs.deleteAll();
        RecordTable records = new RecordTable();
        records.insert(new RecordItem(101, "tab"));
        records.deleteById(((RecordItem) records.queryAll().get(0)).getSourceId());
        WeekPopDao weekly = new WeekPopDao();
        weekly.insert(new Channel("新闻联播", "pick.png", "{}", "101", "热播", "热播", "1", 0));
        weekly.queryByTab("热播");
        weekly.count();
        weekly.deleteAll();
        // A channel that was never stored gives null, and that query must close its handle too.
        assertNull(new ChannelTable().queryById(99));

        assertEquals(open, openDatabases());
    }

    private static int openDatabases() {
        // getActiveDatabases is a hidden static method of SQLiteDatabase, reached through
        // reflection. The size of its list is the number of open handles.
        return ((List<?>) ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases")).size();
    }
}
