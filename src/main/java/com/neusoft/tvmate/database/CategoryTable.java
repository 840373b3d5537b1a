/*
 * Stores category names keyed by an integer Type in Categorytable, with lookup, delete and insert
 * by type. Each method closes the handle it opened before returning.
 */
package com.neusoft.tvmate.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.neusoft.tvmate.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryTable  extends DatabaseHelper implements BaseColumns {

	
	/**
	 * No id is put, so SQLite assigns one. Inserting the same Type and Name twice therefore leaves
	 * two rows.
	 */
	public static ContentValues toValues(CategoryItem item) {
		ContentValues values = new ContentValues();
		values.put("Type", item.getType());
		values.put("Name", item.getName());
		return values;
	}
	
	public static CategoryItem fromCursor(Cursor cursor){
		int type=cursor.getColumnIndex("Type");
		int name=cursor.getColumnIndex("Name");
		return new CategoryItem(cursor.getInt(type),cursor.getString(name));
	}
	
	@SuppressWarnings("static-access")
	public List queryByType(String type){
		List result = new ArrayList();
		String[] args={type};
		// The type arrives as text and is bound as a parameter. The method returns every row of
		// that type, or an empty list when none match.
		Cursor cursor = getDatabase().rawQuery("select * from Categorytable WHERE Type=?",args);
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
	public void deleteByType(int type){
		getDatabase().execSQL("DELETE FROM Categorytable WHERE Type='"+type+"'");
		getDatabase().close();
	}
	
	@SuppressWarnings("static-access")
	public boolean insert(CategoryItem item){
        long rowId = getDatabase().insert("Categorytable", null, toValues(item));
        getDatabase().close();
        return !(rowId == -1);
	}
	
	

}
