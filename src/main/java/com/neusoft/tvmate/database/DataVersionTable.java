/*
 * Names the tvDataVersion table; constructing it runs the inherited table creation.
 */
package com.neusoft.tvmate.database;

import android.provider.BaseColumns;

public final class DataVersionTable extends DatabaseHelper implements BaseColumns {
	
	public final String tableName = "tvDataVersion";	
	
}
