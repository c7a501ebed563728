/*
 * Shows the stored favourites as a plain text list: initViews reads each row of the magneto table,
 * newest id first, into LinkInfo objects, then lists name and size for each.
 */
package com.orange.zhongzo.view;

import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.orange.zhongzo.db.LinkInfo;
import com.orange.zhongzo.util.SqlDbHelper;
import com.ralvomex.bluedo.R;

import java.util.ArrayList;
import java.util.List;

/** Lists the favourites kept in the magneto table. */
public class StarActivity extends BasicActivity {
    public static final String DB_NAME = "magneto.db";

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_star);
        setUpTitle("收藏");
        List<String> names = new ArrayList<>();
        for (LinkInfo info : loadStars()) {
            // Each line is the name and the size separated by two spaces.
            names.add(info.getFileName() + "  " + info.getFileSize());
        }
        ListView list = findViewById(R.id.star_list);
        // With no rows the list shows star_empty instead.
        list.setEmptyView(findViewById(R.id.star_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private List<LinkInfo> loadStars() {
        List<LinkInfo> stars = new ArrayList<>();
        SqlDbHelper helper = new SqlDbHelper(this, DB_NAME, null, 1);
        // Reads all columns sorted by id descending; the query runs on the main thread during
        // onCreate.
        Cursor c = helper.getReadableDatabase().query("magneto", null, null, null, null, null, "id desc");
        while (c.moveToNext()) {
            stars.add(new LinkInfo(c.getInt(c.getColumnIndex("id")), c.getString(c.getColumnIndex("fileName")),
                    c.getString(c.getColumnIndex("fileSize")), c.getString(c.getColumnIndex("fileMagnet")),
                    c.getString(c.getColumnIndex("fileUrl"))));
        }
        // Closing the cursor before the helper releases the database.
        c.close();
        helper.close();
        return stars;
    }
}
