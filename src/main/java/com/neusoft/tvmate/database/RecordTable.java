/*
 * Stores action records in RecordTable, reads them all back and deletes one by its generated id.
 * Each method closes the handle it opened before returning.
 */
package com.neusoft.tvmate.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.neusoft.tvmate.model.RecordItem;

import java.util.ArrayList;
import java.util.List;

public final class RecordTable extends DatabaseHelper implements BaseColumns {
	

	/**
	 * Neither id nor sourceId is written; the AUTOINCREMENT column supplies the id.
	 */
	public static ContentValues toValues(RecordItem recordItem) {
		ContentValues values = new ContentValues();
		values.put("userid", recordItem.getUserId());
		values.put("deviceName", recordItem.getDeviceName());
		values.put("actionid", recordItem.getActionId());
		values.put("param", recordItem.getParam());
		values.put("time", recordItem.getTime());
		return values;
	}


	public static RecordItem fromCursor(Cursor cursor){

		int id=cursor.getColumnIndex("id");
		int actionid=cursor.getColumnIndex("actionid");
		int param=cursor.getColumnIndex("param");

		// The three-argument constructor puts the row id into sourceId, which is the value
		// deleteById expects. That constructor also sets userid again from preferences and time
		// from the current clock, and deviceName stays null.
		return new RecordItem(cursor.getInt(id),cursor.getInt(actionid),cursor.getString(param));
	}
	
	@SuppressWarnings("static-access")
	public List queryAll() {
		List result = new ArrayList();
		Cursor cursor = getDatabase().rawQuery("select * from RecordTable",null);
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
	
	@SuppressWarnings("static-access")
	public void deleteById(int id){
		getDatabase().execSQL("DELETE FROM RecordTable WHERE id='"+id+"'");
		getDatabase().close();
	}
	
	@SuppressWarnings("static-access")
	public boolean insert(RecordItem recordItem){
        long rowId = getDatabase().insert("RecordTable", null, toValues(recordItem));
        getDatabase().close();        
        return !(rowId == -1);
	}


}
