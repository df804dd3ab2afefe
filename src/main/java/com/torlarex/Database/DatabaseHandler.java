/*
 * Caches category and gallery records in a local SQLite database with two tables whose columns are
 * all TEXT. Write methods open a writable connection, insert one record's fields and close it.
 * Read methods rebuild Category_Records_pojo or Gallery_RecordsItem objects from each cursor row,
 * looking columns up by name. Most methods catch exceptions, print the stack trace and return a
 * default (false, -1, or the list built so far) instead of throwing. A gallery row keeps only the
 * first category id of its record, so category lookups match on that single value.
 */
package com.torlarex.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torlarex.pojo.category.Category_Fields_pojo;
import com.torlarex.pojo.category.Category_Records_pojo;
import com.torlarex.pojo.gallery.Gallery_Fields;
import com.torlarex.pojo.gallery.Gallery_RecordsItem;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "imagetag";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which drops
     * both tables and every cached row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_GALLERY = "gallery";
    private static final String category_id = "id";
    private static final String category_name = "name";
    private static final String gallery_catid = "catid";
    private static final String gallery_url = "url";
    private static final String gallery_date = "gallerydate";
    /**
     * Uses the same column name "id" as category_id; the two names live in separate tables, so
     * they do not collide.
     */
    private static final String gallery_id = "id";
    /**
     * Holds the record's isfree string; updateGalleryLock overwrites it with "0".
     */
    private static final String gallery_isfress = "isfress";
    /**
     * There is no primary key or unique constraint, so adding the same id twice stores two rows;
     * isIdExitsInCategory can check for an existing row first.
     */
    private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + TABLE_CATEGORY
            + " (" + category_id + " TEXT," + category_name + " TEXT"
            + ")";
    /**
     * Column order here differs from the order addGallery puts values in, which is harmless
     * because ContentValues inserts by column name. Like the category table, it has no key, so
     * duplicate ids are possible.
     */
    private static final String CREATE_TABLE_GALLERY = "CREATE TABLE " + TABLE_GALLERY
            + " (" + gallery_id + " TEXT," + gallery_url + " TEXT," + gallery_catid + " TEXT,"+gallery_date  +" TEXT," + gallery_isfress + " TEXT" + ")";
    String TAG = DatabaseHandler.class.getSimpleName();

    public DatabaseHandler(Context context) {
        // A null CursorFactory selects the default cursor. The database file is created on the
        // first getWritableDatabase or getReadableDatabase call, which is when onCreate runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logs both DDL statements before they run.
        Log.e(TAG, CREATE_TABLE_CATEGORY);
        Log.e(TAG, CREATE_TABLE_GALLERY);
        // Runs only when the database file does not exist yet, so later changes to these
        // statements reach existing installs only through a version bump.
        db.execSQL(CREATE_TABLE_CATEGORY);
        db.execSQL(CREATE_TABLE_GALLERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Drops both tables whatever oldVersion and newVersion are, so all cached data is lost on
        // any version change and must be added again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GALLERY);
        // create new tables
        onCreate(db);
    }

    /**
     * Stores one category row holding its id and the name from getFields(). check becomes true
     * only when insert and close return without an exception; the row id that insert returns is
     * not examined. A null getFields() throws NullPointerException, which is caught, and the
     * method returns false.
     */
    public boolean addCategory(Category_Records_pojo category_records_pojo) {
        boolean check = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(category_id, category_records_pojo.getId());
            values.put(category_name, category_records_pojo.getFields().getName());
            // Inserting Row
            db.insert(TABLE_CATEGORY, null, values);
            // Closing here means the next call to any method opens the database again.
            db.close(); // Closing database connection
            check = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;

    }

    /**
     * Stores one gallery record. catid is a list in the model, but only element 0 is stored:
     * ["c1","c2"] is saved as "c1". An empty list throws IndexOutOfBoundsException before insert,
     * which is caught, so nothing is written and the method returns false.
     */
    public boolean addGallery(Gallery_RecordsItem gallery_recordsItems) {
        boolean check = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(gallery_id, gallery_recordsItems.getId());
            values.put(gallery_url, gallery_recordsItems.getFields().getUrl());
            values.put(gallery_catid, gallery_recordsItems.getFields().getCatid().get(0));
            values.put(gallery_isfress, gallery_recordsItems.getFields().getIsfree());
            // createdTime is stored as text in the gallerydate column.
            values.put(gallery_date, gallery_recordsItems.getCreatedTime());

            // Inserting Row
            db.insert(TABLE_GALLERY, null, values);
            db.close(); // Closing database connection
            check = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }

    /**
     * Returns a placeholder "All Images" entry first, then one entry for each stored row in cursor
     * order. With two stored categories the list has three items. If the database open or the
     * query throws, the list comes back empty. An exception after the placeholder is added returns
     * it together with the rows read so far.
     */
    public List<Category_Records_pojo> getAllCategoryData() {
        List<Category_Records_pojo> arrayList_category = new ArrayList<Category_Records_pojo>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_CATEGORY;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            Category_Records_pojo category_records_pojo_data;
            Category_Fields_pojo category_fields_pojo;
            // The placeholder has only a name set; no id is assigned to it.
            category_records_pojo_data = new Category_Records_pojo();
            category_fields_pojo = new Category_Fields_pojo();
            category_fields_pojo.setName("All Images");
            category_records_pojo_data.setFields(category_fields_pojo);
            arrayList_category.add(category_records_pojo_data);

            // moveToFirst returns false on an empty table, so the do-while body is skipped and
            // only the placeholder is returned.
            if (cursor.moveToFirst()) {
                do {
                    Category_Records_pojo category_records_pojo;
                    category_records_pojo = new Category_Records_pojo();
                    // getColumnIndex resolves the column by name, so the order of columns in
                    // CREATE_TABLE_CATEGORY does not matter.
                    category_records_pojo.setId(cursor.getString(cursor.getColumnIndex(category_id)));
                    category_fields_pojo = new Category_Fields_pojo();
                    category_fields_pojo.setName(cursor.getString(cursor.getColumnIndex(category_name)));
                    category_records_pojo.setFields(category_fields_pojo);
                    arrayList_category.add(category_records_pojo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList_category;
    }

    /**
     * Rebuilds every gallery row into a Gallery_RecordsItem. catid comes back as a one-element
     * list holding the stored first category id. An empty table gives an empty list. An exception
     * returns whatever rows were read before it.
     */
    public List<Gallery_RecordsItem> getAllGalleryData() {
        List<Gallery_RecordsItem> arrayList_gallery_recordsItems = new ArrayList<Gallery_RecordsItem>();
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_GALLERY;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            Gallery_RecordsItem gallery_recordsItems_object;
            if (cursor.moveToFirst()) {
                do {
                    gallery_recordsItems_object = new Gallery_RecordsItem();
                    Gallery_Fields gallery_fields = new Gallery_Fields();
                    // A fresh list for each row keeps items from sharing one catid list.
                    ArrayList<String> arrayList_catID = new ArrayList<String>();
                    gallery_fields.setUrl(cursor.getString(cursor.getColumnIndex(gallery_url)));
                    gallery_fields.setIsfree(cursor.getString(cursor.getColumnIndex(gallery_isfress)));
                    arrayList_catID.add(cursor.getString(cursor.getColumnIndex(gallery_catid)));
                    gallery_fields.setCatid(arrayList_catID);
                    gallery_recordsItems_object.setFields(gallery_fields);
                    gallery_recordsItems_object.setId(cursor.getString(cursor.getColumnIndex(gallery_id)));
                    gallery_recordsItems_object.setCreatedTime(cursor.getString(cursor.getColumnIndex(gallery_date)));
                    arrayList_gallery_recordsItems.add(gallery_recordsItems_object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList_gallery_recordsItems;
    }

    /**
     * Returns true when the gallery table has at least one row, counting the rows by selecting all
     * of them. It uses the readable connection and does not close it.
     */
    public boolean isDataInGallery() {
        SQLiteDatabase db = this.getReadableDatabase();
        String Query = "SELECT  * FROM " + TABLE_GALLERY;
        Log.d(TAG, "" + Query);
        Cursor c = db.rawQuery(Query, null);
        c.moveToFirst();
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * Deletes every gallery row but keeps the table. close sits outside the try, so it still runs
     * if the DELETE throws.
     */
    public void deleteAllGalleryDate() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String deleteQuery = "DELETE FROM " + TABLE_GALLERY;
            db.execSQL(deleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Deletes every category row but keeps the table, closing the connection even if the DELETE
     * fails.
     */
    public void deleteAllCategory() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String deleteQuery = "DELETE FROM " + TABLE_CATEGORY;
            db.execSQL(deleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Filters on the catid column, not on the record id. The value is bound to "?", so it is never
     * spliced into the SQL text. Only the first category of each record is stored, so a record
     * saved with ["c1","c2"] is found for "c1" but not for "c2".
     */
    public List<Gallery_RecordsItem> getAllGalleryByID(String id) {
        List<Gallery_RecordsItem> arrayList_gallery_recordsItems = new ArrayList<Gallery_RecordsItem>();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_GALLERY + " where " + gallery_catid + "= ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
            Gallery_RecordsItem gallery_recordsItems_object;
            if (cursor.moveToFirst()) {
                do {
                    gallery_recordsItems_object = new Gallery_RecordsItem();
                    Gallery_Fields gallery_fields = new Gallery_Fields();
                    ArrayList<String> arrayList_catID = new ArrayList<String>();
                    gallery_fields.setUrl(cursor.getString(cursor.getColumnIndex(gallery_url)));
                    gallery_fields.setIsfree(cursor.getString(cursor.getColumnIndex(gallery_isfress)));
                    arrayList_catID.add(cursor.getString(cursor.getColumnIndex(gallery_catid)));
                    gallery_fields.setCatid(arrayList_catID);
                    gallery_recordsItems_object.setFields(gallery_fields);
                    gallery_recordsItems_object.setId(cursor.getString(cursor.getColumnIndex(gallery_id)));
                    gallery_recordsItems_object.setCreatedTime(cursor.getString(cursor.getColumnIndex(gallery_date)));
                    arrayList_gallery_recordsItems.add(gallery_recordsItems_object);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList_gallery_recordsItems;
    }

    /**
     * Sets isfress to "0" on every row whose id matches. It returns the number of rows changed,
     * which is 0 when none match and can exceed 1 because ids are not unique, or -1 if an
     * exception occurred.
     */
    public int updateGalleryLock(String id) {
        int check = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(gallery_isfress, "0");
            // String.valueOf on a null String returns "null", so a null id matches rows whose id
            // text is "null" instead of throwing.
            check = db.update(TABLE_GALLERY, values, gallery_id + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }


    /**
     * Returns true when at least one gallery row has the given id; a null id is bound as the text
     * "null".
     */
    public boolean isIdExitsInGallery(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Query = "SELECT  * FROM " + TABLE_GALLERY +" WHERE " + gallery_id +" = ?";
        Log.d(TAG, "" + Query);
        Cursor c = db.rawQuery(Query, new String[]{String.valueOf(id)});
        c.moveToFirst();
        Log.i(TAG, "isDataInInstrumentTable getCount: " + c.getCount());
        // at least one row records
        int count = c.getCount();
        c.close();
        return count > 0;

    }

    /**
     * Returns true when at least one category row has the given id, using the same counting
     * approach as isIdExitsInGallery.
     */
    public boolean isIdExitsInCategory(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Query = "SELECT  * FROM " + TABLE_CATEGORY +" WHERE " + category_id +" = ?";
        Log.d(TAG, "" + Query);
        Cursor c = db.rawQuery(Query, new String[]{String.valueOf(id)});
        c.moveToFirst();
        Log.i(TAG, "isDataInInstrumentTable getCount: " + c.getCount());
        // at least one row records
        int count = c.getCount();
        c.close();
        return count > 0;

    }
}
