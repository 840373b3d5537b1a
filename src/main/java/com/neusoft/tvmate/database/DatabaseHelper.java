/*
 * Creates the schema of the private VoteDB database and gives subclasses a handle that is reopened
 * on demand. Every constructor call runs createTables first, so the tables created there exist
 * before any subclass method runs.
 */
package com.neusoft.tvmate.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.neusoft.tvmate.VoteApplication;

public class DatabaseHelper {
	
	public DatabaseHelper(){
		createTables();
	}
	
	/**
	 * IF NOT EXISTS means repeated calls leave existing tables and rows untouched. Tables keyed by
	 * _id replace a row on a conflicting insert, while Categorytable and RecordTable generate
	 * their own id.
	 */
	public void createTables() {
		SQLiteDatabase db = VoteApplication.getInstance().openOrCreateDatabase("VoteDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS WeekPopList (_id integer primary key on conflict replace, " +
				   "tab text not null, subTab text not null, itemName text not null, " +
				   "appStr text not null, image text not null, showOrder text not null)");
		db.execSQL("CREATE TABLE IF NOT EXISTS channelList (_id integer primary key on conflict replace, " +
				   "tab text not null, subTab text not null, itemName text not null, " +
				   "appStr text not null, image text not null, onetouch text not null)");
		db.execSQL("CREATE TABLE IF NOT EXISTS AppInfo (_id integer primary key on conflict replace, " +
				   "item text not null, value integer not null)");
		db.execSQL("CREATE TABLE IF NOT EXISTS ProgramTable (_id integer primary key on conflict replace, " +
				   "programName text not null, channelid text not null, date text not null, startTime text not null, " +
				   "isRemd text not null, channelname text not null)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Categorytable (id integer primary key AUTOINCREMENT, Type integer NOT NULL, " +
				   "Name text not null)");
  db.execSQL("CREATE TABLE IF NOT EXISTS NewBannerTable(_id integer primary key on conflict replace, "+
           	"showOrder integer NOT NULL, image text not null,itemtype text,itemparam text)");
		
  db.execSQL("CREATE TABLE IF NOT EXISTS RecordTable (id integer primary key AUTOINCREMENT, userid integer not null, " +
		   "deviceName text not null, actionid integer not null, param text not null, time text not null)");		
  // This handle is local and separate from the cached one, so closing it does not affect
  // getDatabase.
  db.close();
	}
	
	/**
	 * Cached handle for subclass calls. It is null until first use and is replaced whenever it has
	 * been closed.
	 */
	private SQLiteDatabase database;

	/**
	 * Opens a handle on VoteDB when this instance holds none that is open, so the close after a
	 * call releases the handle that the call used.
	 */
	protected SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = VoteApplication.getInstance().openOrCreateDatabase("VoteDB", Context.MODE_PRIVATE, null);
		}
		return database;
    }
}
