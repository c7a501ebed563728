/*
 * Tests ParseFragment, reached from the drawer home's parse menu item. A magnet link typed into
 * the search box is parsed through the server set in server_url. The described file's name and
 * size are shown, or else the no-data layout. The helpers are used in order: open gets a fresh
 * fragment, parse types a link, clicks search and waits for the spinner to stop, and shown reads
 * the result. Other tests feed onSuccess raw JSON, confirm the play dialogs, and check the rating
 * request.
 */
package com.orange.zhongzo.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.Pref;
import com.ralvomex.bluedo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static com.ralvomex.bluedo.home.HomeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParseFragmentTest {
    /**
     * Started at construction. JUnit creates a new instance per test, so each test gets its own
     * server, which stop shuts down.
     */
    private final AppServer server = AppServer.start(0);
    private MainActivity a;

    @After
    public void stop() {
        server.stop();
    }

    /** view.MainActivity's drawer item 磁力解析 opens a fresh ParseFragment. */
    private ParseFragment open() {
        // Only the first call builds the activity. server_url has to be saved before that, so the
        // screen starts with this server's address.
        if (a == null) {
            Pref.saveString("server_url", server.url(), RuntimeEnvironment.getApplication());
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((NavigationView) a.findViewById(R.id.menu_view)).getMenu().performIdentifierAction(R.id.menu_parse, 0);
        idle();
        return (ParseFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private String parse(String link) throws Exception {
        // Forgets older alert dialogs, so any rating dialog found afterwards came from this parse.
        ShadowAlertDialog.reset();
        ((TextView) a.findViewById(R.id.search_text)).setText(link);
        a.findViewById(R.id.search_button).performClick();
        idle();
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_container);
        // Waits for the spinner to stop and for HttpUtil to have no running call. A blank link
        // leaves the spinner off, so the wait ends at once.
        MembershipJobsTest.await(() -> !swipe.isRefreshing());
        return shown();
    }

    /** The file's name and size, or "nodata". */
    private String shown() {
        if (a.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE) return "nodata";
        return ((TextView) a.findViewById(R.id.file_title)).getText() + " "
                + ((TextView) a.findViewById(R.id.file_size)).getText();
    }

    private Intent confirmPlay(int view) {
        a.findViewById(view).performClick();
        idle();
        // Each play view asks for confirmation first, and the positive button is what starts the
        // returned activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void parseShowsTheFileAndPlaysIt() throws Exception {
        open();
        String link = "magnet:?xt=urn:btih:abc&dn=Big%20Movie.mkv&xl=1572864";
        // xl=1572864 bytes is 1572864 / 1048576 = 1.5 MB, and dn is URL-decoded to give the name.
        assertEquals("名称:Big Movie.mkv 大小:1.5MB", parse(link));

        // With no player app installed, confirming opens an app-store page and copies the link to
        // the clipboard.
        assertEquals("http://app.mi.com/details?id=com.xunlei.cloud", confirmPlay(R.id.layout_file).getDataString());
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText());

        ComponentName player = new ComponentName("com.xunlei.cloud", "com.xunlei.cloud.Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Registering the player's launcher activity makes the same confirmation start that
        // activity instead.
        pm.addActivityIfNotPresent(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(player, launcher);
        assertEquals(player, confirmPlay(R.id.ib_play).getComponent());
    }

    /**
     * A link without a name, or a parse with the server stopped, shows no-data. A blank link only
     * shows a snackbar hint, keeps the spinner off and leaves no-data hidden.
     */
    @Test
    public void noNameOrNoServerShowsNoData() throws Exception {
        open();
        assertEquals("nodata", parse("magnet:?xt=urn:btih:abc"));
        open();
        server.stop();
        assertEquals("nodata", parse("magnet:?xt=urn:btih:abc&dn=a.mkv"));
        open();
        parse(" ");
        TextView hint = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("请输入磁力链接", hint.getText().toString());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_container)).isRefreshing());
        assertEquals(View.GONE, a.findViewById(R.id.layout_nodata).getVisibility());
    }

    @Test
    public void linkArgumentFillsTheBox() {
        open();
        a.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, ParseFragment.getNewInstance("magnet:?dn=a.mkv")).commitNow();
        assertEquals("magnet:?dn=a.mkv", ((TextView) a.findViewById(R.id.search_text)).getText().toString());
    }

    /**
     * No-data is hidden before each bad reply, so a visible layout proves that reply caused it.
     * The bad replies are: empty, non-JSON, no result, empty result, and an entry without a name.
     * Name and extension are joined, and 2048 / 1024 shows as 2.0KB. An entry with an empty
     * extension and a files list shows only its own name and length.
     */
    @Test
    public void parseJsonDataShapes() {
        ParseFragment f = open();
        for (String bad : new String[]{"", "not json", "{}", "{\"result\":[]}", "{\"result\":[{\"length\":5}]}"}) {
            a.findViewById(R.id.layout_nodata).setVisibility(View.GONE);
            f.onSuccess(bad);
            idle();
            assertEquals(bad, "nodata", shown());
        }
        f.onSuccess("{\"result\":[{\"name\":\"a\",\"extension\":\".b\",\"length\":2048}]}");
        idle();
        assertEquals("名称:a.b 大小:2.0KB", shown());
        f.onSuccess("{\"result\":[{\"name\":\"c\",\"extension\":\"\",\"length\":5,\"files\":[{\"name\":\"c/d\",\"length\":5}]}]}");
        idle();
        assertEquals("名称:c 大小:5.0B", shown());
    }

    @Test
    public void secondParseAsksForARatingUnlessRatedOrVip() throws Exception {
        open();
        parse("magnet:?dn=a.mkv");
        // The second parse shows a rating dialog and no new result, so the first file stays on
        // screen; with no xl its size reads 0.0B.
        assertEquals("名称:a.mkv 大小:0.0B", parse("magnet:?dn=b.mkv&xl=3"));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("评价", shadowOf(rate).getTitle());
        shadowOf(a.getApplication()).checkActivities(true); // no app store installed
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).checkActivities(false);
        // The rating dialog returns until a store page has actually opened. After that, parsing
        // goes through without asking.
        parse("magnet:?dn=b.mkv&xl=3");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("名称:b.mkv 大小:3.0B", parse("magnet:?dn=b.mkv&xl=3"));

        // Clearing the config preferences drops what the steps above saved there. With membership
        // on, the second parse then shows its result and no dialog.
        a.getSharedPreferences("config", 0).edit().clear().commit();
        new SettingParameter().setIsVip(true);
        open();
        parse("magnet:?dn=a.mkv");
        assertEquals("名称:c.mkv 大小:0.0B", parse("magnet:?dn=c.mkv"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
