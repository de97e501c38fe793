/*
 * Creates and versions the local SQLite store. Three table definitions sit in a static list,
 * onCreate runs them in insertion order, and onUpgrade drops all three tables and rebuilds them,
 * discarding every stored row.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper{

	private static final String DB_NAME = "aiximeng.db.two";
	/**
	 * Raising this value triggers onUpgrade on devices that hold an older database, which wipes
	 * account, user info and token rows.
	 */
	private static final int DB_VERSION = 15;
	/**
	 * This list is public and mutable, and onCreate executes whatever it holds at that moment in
	 * list order.
	 */
	public static final ArrayList<String> createStatements = new ArrayList<String>();
	
	static{
		createStatements.add("CREATE TABLE [tg_account] ("+
				"uid integer NOT NULL PRIMARY KEY,"+
				"name varchar,"+		
				"email varchar,"+
				"phone varchar,"+
				"lotteryphone varchar,"+
				"qq varchar,"+
				"money varchar,"+
				"role_id varchar,"+
				"role_type varchar,"+
				"level integer,"+
				"scores varchar"+
                ")");
		createStatements.add("CREATE TABLE [tg_userinfo_version_two] ("+
				"uid integer NOT NULL PRIMARY KEY,"+	
				"nick varchar,"+
				"gender integer NOT NULL DEFAULT 0,"+
				"face varchar,"+
				"face_original varchar,"+
				"mblog_num integer NOT NULL DEFAULT 0,"+
				"follower_num integer DEFAULT 0,"+
				"fans_num integer DEFAULT 0,"+
				"topic_num integer DEFAULT 0,"+
				"signature text,"+
				"aboutme text, "+
				"province varchar,"+
				"city varchar,"+
				"dateline integer DEFAULT 0"+
				")");
		createStatements.add("CREATE TABLE [tg_token] ("+
				"tid integer NOT NULL PRIMARY KEY,"+
				"token varchar"+
				")"
		);
	}

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < createStatements.size(); i++) {
			db.execSQL(createStatements.get(i));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion +
	                " to " + newVersion + ", which will destroy all old data");
	        // IF EXISTS lets the upgrade succeed even when a table was never created.
	        db.execSQL("DROP TABLE IF  EXISTS tg_account");        
	        db.execSQL("DROP TABLE IF  EXISTS tg_userinfo_version_two");
	        db.execSQL("DROP TABLE IF  EXISTS tg_token");
	        onCreate(db);		
	}

}
