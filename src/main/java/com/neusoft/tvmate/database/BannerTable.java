/*
 * Maps banner entries to and from rows of NewBannerTable, with bulk delete, row count, single
 * insert and read-all. Each method opens its handle through getDatabase and closes it before
 * returning, so no connection stays open between calls.
 */
package com.neusoft.tvmate.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.neusoft.tvmate.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class BannerTable extends DatabaseHelper implements BaseColumns {
	
	public static ContentValues toValues(BannerItem item) {
		ContentValues values = new ContentValues();
		// getId returns a String, and Integer.valueOf parses it, so a non-numeric id throws
		// NumberFormatException. Because _id replaces on conflict, inserting an id that is already
		// stored overwrites that banner.
		values.put("_id", Integer.valueOf(item.getId()));
		values.put("image", item.getImage());
		values.put("showOrder", item.getShowOrder());
		values.put("itemtype", item.getItemType());
		values.put("itemparam", item.getItemParam());
		return values;
	}
	
	public static BannerItem fromCursor(Cursor cursor){
		// Columns are looked up by name, so the column order that select * returns does not
		// matter.
		int id=cursor.getColumnIndex("_id");
		int image=cursor.getColumnIndex("image");
		int showOrder=cursor.getColumnIndex("showOrder");
		int itemtype = cursor.getColumnIndex("itemtype");
		int itemparam = cursor.getColumnIndex("itemparam");
		return new BannerItem(cursor.getString(id),cursor.getString(image),cursor.getInt(showOrder),cursor.getString(itemtype),cursor.getString(itemparam));
	}

	@SuppressWarnings("static-access")
	public void deleteAll() {
	 getDatabase().execSQL("DELETE FROM NewBannerTable");
	 getDatabase().close();
	}
	
	@SuppressWarnings("static-access")
	public Long count(){
		// count(*) yields exactly one row even for an empty table, so reading column 0 after
		// moveToFirst gives 0 rather than failing.
		Cursor cursor = getDatabase().rawQuery("select count(*) from NewBannerTable",null);
		cursor.moveToFirst();		
		Long count =cursor.getLong(0);
		cursor.close();
		getDatabase().close();
		return count;
	}
	
	@SuppressWarnings("static-access")
	public boolean insert(BannerItem item){
		long rowId = getDatabase().insert("NewBannerTable", null, toValues(item));
        getDatabase().close();        
        return !(rowId == -1);
	}	
	
	@SuppressWarnings("static-access")
	public List queryAll(){
		List result = new ArrayList();
		Cursor cursor = getDatabase().rawQuery("select * from NewBannerTable",null);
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
