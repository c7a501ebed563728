/*
 * Checks that SqlDbHelper creates the magneto table only for a new database file and shows a toast
 * when it does. The table rejects a second row with the same fileUrl but allows a repeated
 * fileName.
 */
package com.orange.zhongzo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SqlDbHelperTest {

    @Test
    public void createsTableOnceAndKeepsFileUrlUnique() {
        Context ctx = RuntimeEnvironment.getApplication();
        SqlDbHelper helper = new SqlDbHelper(ctx, "t.db", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The first open of a new file runs the create step, and that step shows this toast.
        assertEquals("数据库创建成功", ShadowToast.getTextOfLatestToast());
        ContentValues row = new ContentValues();
        row.put("fileName", "a");
        row.put("fileUrl", "magnet:?xt=1");
        assertTrue(db.insert("magneto", null, row) > 0);
        row.put("fileName", "b");
        // The insert gives -1 because the fileUrl repeats, and a different fileName does not
        // change that.
        assertEquals(-1, db.insert("magneto", null, row));
        row.put("fileUrl", "magnet:?xt=2");
        assertTrue(db.insert("magneto", null, row) > 0);
        helper.close();

        // Reopening the same file at the same version finds the existing table and its two rows.
        helper = new SqlDbHelper(ctx, "t.db", null, 1);
        assertEquals(2, helper.getReadableDatabase().query("magneto", null, null, null, null, null, null).getCount());
        // The toast count is still one, so the create step did not run a second time.
        assertEquals(1, ShadowToast.shownToastCount());
        helper.close();
    }
}
