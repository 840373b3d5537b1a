/*
 * Persists channels in channelList and reads them back as single channels, flat lists or
 * ChannelGroups. queryByTab keeps only the one-touch rows of one tab. queryAllGroup and
 * queryAllItems return every row, either wrapped in a group named All or as a plain list. Each
 * method gets its handle from getDatabase and closes it before returning.
 */
package com.neusoft.tvmate.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.ChannelGroup;

import java.util.ArrayList;
import java.util.List;

public final class ChannelTable extends DatabaseHelper implements BaseColumns {

	public static ContentValues toValues(Channel channel) {
		ContentValues values = new ContentValues();
		// The channel id is parsed with Integer.valueOf, so it must be numeric text. An existing
		// _id is replaced rather than duplicated.
		values.put("_id", Integer.valueOf(channel.getId()));
		values.put("image", channel.getImage());
		values.put("itemName", channel.getName());
		values.put("appStr", channel.getAppStr());
		values.put("tab", channel.getTab());
		values.put("subTab", channel.getSubTab());
		values.put("onetouch", channel.getOnetouch());
		return values;
	}
	
	public static Channel fromCursor(Cursor cursor){
		int name=cursor.getColumnIndex("itemName");
		int image=cursor.getColumnIndex("image");
		int id=cursor.getColumnIndex("_id");
		int appStr=cursor.getColumnIndex("appStr");
		int tab=cursor.getColumnIndex("tab");
		int subTab=cursor.getColumnIndex("subTab");
		int onetouch=cursor.getColumnIndex("onetouch");
		
		// All fields are read as strings, _id included, and every channel built here gets the
		// constant 2 as its last argument.
		return new Channel(cursor.getString(name),cursor.getString(image),cursor.getString(appStr),cursor.getString(id),cursor.getString(tab),cursor.getString(subTab),cursor.getString(onetouch),2);
	}

	@SuppressWarnings("static-access")
	public ChannelGroup queryByTab(String tab){
		// A null tab is matched as the text "null" because a null selection argument cannot be
		// bound. The returned group still carries the original tab, even when that tab is null.
		String tab2 = tab==null? "null" : tab;
		ChannelGroup channelGroup = new ChannelGroup(tab);
		List result = new ArrayList();
		String[] args={tab2};
		// Only rows whose onetouch equals 1 are kept. A tab with no such rows yields a group with
		// an empty list.
		Cursor cursor = getDatabase().rawQuery("select * from channelList WHERE onetouch=1 AND tab=?",args);
		if(cursor!=null){
			cursor.moveToFirst();
		}
		while(!cursor.isAfterLast()){
			result.add(fromCursor(cursor));
			cursor.moveToNext();
		} 
		cursor.close();
		getDatabase().close();
		channelGroup.setChannels(result);
		return channelGroup;
	}
	
	@SuppressWarnings("static-access")
	public Channel queryById(int id){
		String[] args = {id+""};
		Cursor cursor = getDatabase().rawQuery("select * from channelList WHERE _id=?",args);
		// moveToFirst returns false when no row has this id, so the result is null rather than a
		// read from an empty cursor.
		Channel channel= cursor.moveToFirst() ? fromCursor(cursor) : null;
		cursor.close();
		getDatabase().close();
		return channel;
	}
	
	@SuppressWarnings("static-access")
	public void deleteAll() {
		getDatabase().execSQL("DELETE FROM channelList");
		getDatabase().close();
	}
	
	@SuppressWarnings("static-access")
	public Long count(){
		Cursor cursor = getDatabase().rawQuery("select count(*) from channelList",null);
		cursor.moveToFirst();		
		Long count =cursor.getLong(0);
		cursor.close();
		getDatabase().close();
		return count;
	}
	
	@SuppressWarnings("static-access")
	public boolean insert(Channel channel){
		long rowId = getDatabase().insert("channelList", null, toValues(channel));
        getDatabase().close();        
        return !(rowId == -1);
	}	

	@SuppressWarnings("static-access")
	public ChannelGroup queryAllGroup(){
		// Unlike queryByTab, this query applies no onetouch filter.
		ChannelGroup channelGroup = new ChannelGroup("All");
		List result = new ArrayList();
		Cursor cursor = getDatabase().rawQuery("select * from channelList",null);
		if(cursor!=null){
			cursor.moveToFirst();
		}
		while(!cursor.isAfterLast()){
			result.add(fromCursor(cursor));
			cursor.moveToNext();
		} 
		cursor.close();
		getDatabase().close();
		channelGroup.setChannels(result);
		return channelGroup;
	}
	
	@SuppressWarnings("static-access")
	public List queryAllItems(){
		List result = new ArrayList();
		Cursor cursor = getDatabase().rawQuery("select * from channelList",null);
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
