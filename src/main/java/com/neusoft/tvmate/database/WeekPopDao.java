/*
 * Maps Channel objects to and from rows of the WeekPopList table, and runs that table's read,
 * count, delete and insert statements through the database that DatabaseHelper supplies.
 * toContentValues and fromCursor use the same column names, so a channel written by insert comes
 * back from queryByTab with the same fields. Each instance method runs one statement and then
 * calls close on getDatabase(), so no caller keeps a database handle open between calls.
 */
package com.neusoft.tvmate.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.ChannelGroup;

import java.util.ArrayList;

public final class WeekPopDao extends DatabaseHelper implements BaseColumns {

    /**
     * The column keys here must match the ones read back in fromCursor; the _ID column is filled
     * from the channel's own id.
     */
    public static ContentValues toContentValues(Channel channel) {
        ContentValues cv = new ContentValues();

        cv.put(BaseColumns._ID, channel.getId());
        cv.put("image", channel.getImage());
        cv.put("itemName", channel.getName());
        cv.put("appStr", channel.getAppStr());
        cv.put("tab", channel.getTab());
        cv.put("subTab", channel.getSubTab());
        cv.put("showOrder", channel.getShowOrder());

        return cv;
    }

    /**
     * Every column is read as a string, so numeric values such as showOrder come back as text; the
     * constructor receives name, image, appStr, id, tab, subTab and showOrder in that order,
     * followed by 0.
     */
    public static Channel fromCursor(Cursor cursor) {
        final int itemNameIndex = cursor.getColumnIndex("itemName");
        final int imageIndex = cursor.getColumnIndex("image");
        final int idIndex = cursor.getColumnIndex(BaseColumns._ID);
        final int appStrIndex = cursor.getColumnIndex("appStr");
        final int tabIndex = cursor.getColumnIndex("tab");
        final int subTabIndex = cursor.getColumnIndex("subTab");
        final int showOrderIndex = cursor.getColumnIndex("showOrder");

        return new Channel(cursor.getString(itemNameIndex),
                cursor.getString(imageIndex),
                cursor.getString(appStrIndex),
                cursor.getString(idIndex),
                cursor.getString(tabIndex),
                cursor.getString(subTabIndex),
                cursor.getString(showOrderIndex),
                0);
    }

    public ChannelGroup queryByTab(String tab) {
        ChannelGroup app = new ChannelGroup(tab);
        // A null tab is bound as the text "null", so only rows whose tab column holds that word
        // match.
        String tabStr = tab == null ? "null" : tab;

        ArrayList<Channel> chs = new ArrayList<Channel>();
        String[] args = new String[] { tabStr };
        Cursor c = getDatabase().rawQuery("select * from WeekPopList WHERE tab=?", args);

        if (c != null) {
            c.moveToFirst();
        }

        // Walks from the first row until the cursor is past the last one, turning each row into a
        // Channel; an empty result leaves the list empty.
        while (!c.isAfterLast()) {
            Channel e = fromCursor(c);
            chs.add(e);
            c.moveToNext();
        }

        c.close();
        getDatabase().close();

        app.setChannels(chs);

        return app;
    }

    public void deleteAll() {
        getDatabase().execSQL("DELETE FROM WeekPopList");
        getDatabase().close();
    }

    public Long count() {
        Cursor c = getDatabase().rawQuery("select count(*) from WeekPopList", null);
        c.moveToFirst();
        // count(*) yields a single row, so column 0 of that first row is the total.
        Long l = c.getLong(0);

        c.close();
        getDatabase().close();

        return l;
    }

    public boolean insert(Channel channel) {
        long id = getDatabase().insert("WeekPopList", null, toContentValues(channel));
        getDatabase().close();
        // SQLiteDatabase.insert returns -1 on error, so false means the row was not stored.
        return id != -1;
    }
}
