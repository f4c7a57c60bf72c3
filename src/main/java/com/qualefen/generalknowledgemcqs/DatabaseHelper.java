/*
 * Opens the local SQLite file gk_sign.sql through SQLiteOpenHelper and offers raw statement
 * execution, raw queries, and parameterized insert and delete on the wp_fav table. onCreate and
 * onUpgrade do nothing, so wp_fav exists only after a caller runs its CREATE TABLE IF NOT EXISTS
 * through executeSql.
 */
package com.qualefen.generalknowledgemcqs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context) {
        super(context, "gk_sign.sql", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    public void executeSql(String sql){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The NULL fills fav_id so AUTOINCREMENT assigns it; the ten values bind in column order id,
     * q_id, cat_id, title, a, b, c, d, answer, type, and bindString throws on a null argument.
     */
    public void insertFavorite(String id,String qid,String cid,String quest,String a,String b,String c,String d,String ans,String type){
        SQLiteDatabase db = getWritableDatabase();
        String query = "INSERT INTO wp_fav VALUES(NULL,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(query);
        statement.clearBindings();
        statement.bindString(1, id);
        statement.bindString(2, qid);
        statement.bindString(3, cid);
        statement.bindString(4, quest);
        statement.bindString(5, a);
        statement.bindString(6, b);
        statement.bindString(7, c);
        statement.bindString(8, d);
        statement.bindString(9,ans);
        statement.bindString(10,type);
        statement.executeInsert();
        statement.close();

    }

    /**
     * Removes every row with this id, duplicates included; after db.close() the next
     * getWritableDatabase call opens the file again.
     */
    public void deleteFavorite(String id){
        SQLiteDatabase db = getWritableDatabase();
        String query = "DELETE FROM  wp_fav  WHERE id = ?";
        SQLiteStatement statement = db.compileStatement(query);
        statement.clearBindings();
        statement.bindString(1, id);
        statement.execute();
        statement.close();
        db.close();

    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor query(String sql){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql, null);
        return cursor;
    }
}
