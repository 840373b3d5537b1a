/*
 * Keeps programs in ProgramTable, including the remind flag. It provides bulk and per-id delete,
 * count, insert and a query for reminded programs. Each method opens its handle through
 * getDatabase and closes it before returning.
 */
package com.neusoft.tvmate.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.neusoft.tvmate.model.Program;

import java.util.ArrayList;
import java.util.List;

public final class ProgramTable extends DatabaseHelper implements BaseColumns {
		
	private final int limit=18;

	public static ContentValues toValues(Program program) {
		ContentValues values = new ContentValues();
		values.put("_id", program.getId());
		values.put("channelid", program.getChannelId());
		values.put("programName", program.getProgramName());
		values.put("date", program.getDate());
		values.put("startTime", program.getStartTime());
		// The remind value goes into the isRemd column, which queryRemindedItems matches against
		// "1". Any other value, such as 0, keeps a program out of that list.
		values.put("isRemd", Integer.valueOf(program.getRemind()));
		values.put("channelname", program.getChannelName());
		return values;
	}
	
	/**
	 * isRemd is the only column read as an int; the others, _id included, are read as strings.
	 */
	public static Program fromCursor(Cursor cursor){
		int id = cursor.getColumnIndex("_id");
		int channelid = cursor.getColumnIndex("channelid");
		int programName = cursor.getColumnIndex("programName");
		int date = cursor.getColumnIndex("date");
		int startTime = cursor.getColumnIndex("startTime");
		int isRemd = cursor.getColumnIndex("isRemd");
		int channelName = cursor.getColumnIndex("channelname");
		return new Program(cursor.getString(id), cursor.getString(channelid),cursor.getString(programName),
				cursor.getString(date),cursor.getString(startTime),cursor.getInt(isRemd),cursor.getString(channelName));
	}

		
	@SuppressWarnings("static-access")
	public void deleteAll() {
		getDatabase().execSQL("DELETE FROM ProgramTable");
		getDatabase().close();
	}
	
	@SuppressWarnings("static-access")
	public void deleteById(int id) {
		getDatabase().execSQL("DELETE FROM ProgramTable WHERE _id='"+id+"'");
		getDatabase().close();
	}
	
	@SuppressWarnings("static-access")
	public Long count(){
		// count(*) always returns one row, so column 0 can be read even for an empty table.
		Cursor cursor = getDatabase().rawQuery("select count(*) from ProgramTable",null);
		cursor.moveToFirst();		
		Long count =cursor.getLong(0);
		cursor.close();
		getDatabase().close();
		return count;
	}
	
	@SuppressWarnings("static-access")
	public boolean insert(Program program){
        // Because _id replaces on conflict, inserting a program whose id is already stored
        // overwrites it. A changed remind flag can therefore be saved by inserting the program
        // again.
        long rowId = getDatabase().insert("ProgramTable", null, toValues(program));
        getDatabase().close();        
        return !(rowId == -1);
	}
	
	@SuppressWarnings("static-access")
	public List queryRemindedItems() {
		List result = new ArrayList();
		String[] args={"1"};
        // Returns an empty list when no program is flagged.
        Cursor cursor = getDatabase().rawQuery("select * from ProgramTable WHERE isRemd=?", args);
        if(cursor!=null){
			cursor.moveToFirst();
		}	
        while(!cursor.isAfterLast()){
			result.add(fromCursor(cursor));
			cursor.moveToNext();
		} 	        
        cursor.close();
        getDatabase().close();        
		return result;
	}
	
}
