/*
 * Drives the drawer activity end to end against a local AppServer whose URL is saved to
 * preferences before the activity is built. The tests select drawer items and search as a member
 * and as a non-member. They check the URL and title each page loads, ad blocking and the offline
 * panel in page clients, fullscreen video and back-key handling. The helpers work on the shared
 * act field and idle the main looper after each user action, so fragment changes and dialogs have
 * settled before any assertion.
 */
package com.orange.zhongzo.view;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.orange.zhongzo.db.MySharedPreferences;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.Pref;
import com.orange.zhongzo.util.SqlDbHelper;
import com.orange.zhongzo.widget.DutyDialog;
import com.orange.zhongzo.widget.PayDialog;
import com.ralvomex.bluedo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static com.ralvomex.bluedo.home.HomeTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The drawer app (view.MainActivity) with the server stand-in, as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAppTest {
    /**
     * A new server is started for each test and stopped after it.
     */
    private AppServer server;
    private MainActivity act;

    @Before
    public void start() throws Exception {
        server = AppServer.start(0);
        // The URL is saved before the activity is built, so the activity's setup talks to this
        // server.
        Pref.saveString("server_url", server.url(), RuntimeEnvironment.getApplication());
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup waits until the yunBos setting is non-empty, which shows that the settings fetched
        // at startup have been stored before any test runs.
        MembershipJobsTest.await(() -> !new SettingParameter().getYunBos().isEmpty());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the fragment currently in main_frame, which each drawer selection may replace.
     */
    private Fragment page() {
        return act.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private View find(int id) {
        return page().getView().findViewById(id);
    }

    private String title() {
        return act.getSupportActionBar().getTitle().toString();
    }

    /**
     * Fires the menu item as a tap would, then idles so that the fragment swap or activity start
     * has already happened.
     */
    private void drawer(int id) {
        ((NavigationView) act.findViewById(R.id.menu_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Takes the next started intent off the queue, so successive calls return intents in the order
     * they were started.
     */
    private Intent next() {
        return shadowOf(act).getNextStartedActivity();
    }

    private static String loaded(Object webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    /**
     * Searches the view tree depth first for a TextView that shows exactly this text.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Makes the user a member first so the search page accepts the query, then types the word and
     * submits it.
     */
    private void vipSearch(String word) {
        new SettingParameter().setIsVip(true);
        drawer(R.id.menu_search);
        ((TextView) find(R.id.search_text)).setText(word);
        find(R.id.search_button).performClick();
        idle();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // The disclaimer dialog appears at first start, and accepting it closes the dialog without
        // granting membership.
        DutyDialog duty = (DutyDialog) ShadowDialog.getLatestDialog();
        duty.findViewById(R.id.yes).performClick();
        assertFalse(duty.isShowing());
        assertFalse(new SettingParameter().getIsVip());
        assertEquals("首页", title());
        assertEquals("http://www.yunbtv.com/", loaded(act.findViewById(R.id.webview)));
        // The arrays run in parallel, so item i must show titles[i] and the fragment class
        // pages[i]. The welfare and home items both use MovFragment.
        int[] items = {R.id.menu_search, R.id.menu_parse, R.id.menu_fuli, R.id.menu_online, R.id.menu_mov};
        String[] titles = {"资源搜索", "磁力解析", "会员福利", "云播解析", "首页"};
        Class<?>[] pages = {SearchIndexFragment.class, ParseFragment.class, MovFragment.class,
                OnLineFragment.class, MovFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertEquals(titles[i], title());
            assertEquals(pages[i], page().getClass());
        }
        // These items start activities instead of swapping fragments, and their intents are kept
        // to launch the target activities further down.
        drawer(R.id.menu_love);
        Intent love = next();
        drawer(R.id.menu_duty);
        Intent dutyPage = next();
        drawer(R.id.menu_news);
        Intent news = next();
        drawer(R.id.menu_market);
        assertEquals("market://details?id=" + act.getPackageName(), next().getData().toString());
        drawer(R.id.menu_version);
        // The version item opens an alert whose title carries the version name.
        assertEquals("版本: V1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        drawer(R.id.menu_vip);
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(act).clickMenuItem(R.id.action_vips);
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());

        // Launching WebActivity with each captured intent checks that the intent carries the right
        // title and page.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, dutyPage).setup().get();
        assertEquals("免责声明", web.getSupportActionBar().getTitle().toString());
        assertEquals("file:///android_asset/duty.html", loaded(web.findViewById(R.id.webview)));
        web = Robolectric.buildActivity(WebActivity.class, news).setup().get();
        assertEquals("影视资讯", web.getSupportActionBar().getTitle().toString());
        assertEquals("http://haokan.baidu.com/#recommend", loaded(web.findViewById(R.id.webview)));
        // A row in the favourites database must be listed by StarActivity as the name, two spaces,
        // then the size.
        SqlDbHelper db = new SqlDbHelper(act, StarActivity.DB_NAME, null, 1);
        ContentValues row = new ContentValues();
        row.put("fileName", "a.mkv");
        row.put("fileSize", "1.5GB");
        row.put("fileUrl", "magnet:?xt=urn:btih:1");
        db.getWritableDatabase().insert("magneto", null, row);
        db.close();
        StarActivity star = Robolectric.buildActivity(StarActivity.class, love).setup().get();
        assertEquals("a.mkv  1.5GB", ((ListView) star.findViewById(R.id.star_list)).getAdapter().getItem(0));
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("使用设置", set.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void searchIsForMembers() {
        ((MovFragment) page()).normalTagView.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_pay_btn).performClick();
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
        drawer(R.id.menu_search);
        // For a non-member, online search opens a gift dialog whose positive button tries to open
        // an app store.
        find(R.id.search_online).performClick();
        assertEquals("福利礼包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // With checkActivities on, an intent that no activity resolves throws, and the app answers
        // with a toast.
        shadowOf(act.getApplication()).checkActivities(true); // no app store installed
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());

        // An empty keyword shows a prompt on screen instead of running a search.
        vipSearch("");
        assertTrue(shows(act.getWindow().getDecorView(), "请输入关键词"));
        vipSearch("喜剧");
        // The newest search is stored first in the history.
        assertEquals("喜剧", new MySharedPreferences().getSearchList().get(0));
        assertEquals("资源搜索", title());
        assertEquals("http://www.yunbtv.com/search.php?wd=%E5%96%9C%E5%89%A7", loaded(find(R.id.webview)));
        // Back from the results returns to the search index page.
        act.onBackPressed();
        idle();
        assertTrue(page() instanceof SearchIndexFragment);
        drawer(R.id.menu_mov);
        ((MovFragment) page()).normalTagView.getChildAt(0).performClick();
        idle();
        assertTrue(page() instanceof TVWebViewFragment);
        assertEquals("http://www.yunbtv.com/search.php?wd=%E5%8A%A8%E4%BD%9C", loaded(find(R.id.webview)));
    }

    @Test
    public void pagesBlockAdsHideAdsAndRetry() {
        checkPage();
        vipSearch("喜剧");
        checkPage();
    }

    /**
     * Runs shared checks on the current page's WebView. Its client must block listed ad scripts
     * and inject ad-hiding scripts when a page finishes. When offline it must show an error panel
     * whose retry button reloads the page.
     */
    private void checkPage() {
        WebView w = (WebView) find(R.id.webview);
        WebViewClient client = shadowOf(w).getWebViewClient();
        // A non-null response means the request was intercepted, while the image request passes
        // through with null.
        assertNotNull(client.shouldInterceptRequest(w, "http://pos.baidu.com/s.js"));
        assertNotNull(client.shouldInterceptRequest(w, "http://x.cn/ggs/float-bottom-gg.js"));
        assertNull(client.shouldInterceptRequest(w, "http://img.x.cn/a.png"));
        final List<String> js = new ArrayList<>();
        // This WebView records loadUrl calls instead of loading them, which captures the scripts
        // the client injects.
        WebView rec = new WebView(act) {
            @Override
            public void loadUrl(String url) {
                js.add(url);
            }
        };
        client.onPageFinished(rec, "http://www.yunbtv.com/");
        // Entry 1 defines the class-based hider, entry 2 the id-based one, and entry 3 calls both.
        assertTrue(js.get(1).contains("getElementsByClassName('advert')"));
        assertTrue(js.get(2).contains("getElementById('float-ad')"));
        assertEquals("javascript:hideAdByClassName();hideAdById();", js.get(3));
        View error = find(R.id.ll_control_error);
        assertEquals(View.GONE, error.getVisibility());
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, onPageFinished shows the error panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onPageFinished(rec, "http://www.yunbtv.com/");
        assertEquals(View.VISIBLE, error.getVisibility());
        // Retry hides the error, shows the loading view and reloads exactly once.
        find(R.id.online_error_btn_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, find(R.id.tv_loading).getVisibility());
        assertEquals(1, shadowOf(w).getReloadInvocations());
        // The network is restored so that the second checkPage call in the same test sees it.
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    @Test
    public void pageByTypeAndGates() throws Exception {
        // Each group of three holds a page type, the URL it must load and the title it must show,
        // and the loop steps by three. With keyword a, type 11 builds a search URL.
        Object[] mov = {100, "http://www.yunbtv.com/", "首页", 20, "http://m.520boxtv.com/pindao.php", "会员福利",
                12, "http://m.520boxtv.com/mv.php", "首页", 18, "http://www.baidu.com", "首页",
                11, "http://www.yunbtv.com/search.php?wd=a", "资源搜索"};
        for (int i = 0; i < mov.length; i += 3) {
            act.showMovFragment((Integer) mov[i], "a", false);
            idle();
            assertEquals(mov[i + 1], loaded(find(R.id.webview)));
            assertEquals(mov[i + 2], title());
        }
        Object[] tv = {12, "http://www.yunbtv.com/category/1.html", "首页", 52, "http://m.30ts.com/type/1-1.html", "首页",
                50, "http://m.30ts.com/search.html?wd=a", "资源搜索", 51, "http://m.30ts.com/", "会员福利"};
        for (int i = 0; i < tv.length; i += 3) {
            act.showVipSearchFragment((Integer) tv[i], "a");
            idle();
            assertEquals(tv[i + 1], loaded(find(R.id.webview)));
            assertEquals(tv[i + 2], title());
        }
        // Storing the is_change_goudai tag makes type 12 with an empty keyword load a different
        // index page.
        new SettingParameter().setAdBlock("is_change_goudai");
        act.showVipSearchFragment(12, "");
        idle();
        assertEquals("http://www.goudaitv.com/frim/index1.html", loaded(find(R.id.webview)));

        drawer(R.id.menu_fuli);
        WebView w = (WebView) find(R.id.webview);
        // The client takes over this welfare link and sends a non-member to VipActivity.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://m.520boxtv.com/a.php"));
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
        new SettingParameter().setIsVip(true);
        // Once the user is a member, a welfare link is still taken over, but the page loads the
        // site's root.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://m.520boxtv.com/ly.php"));
        assertEquals("http://m.520boxtv.com/", loaded(w));

        new MySharedPreferences().saveSearchHistory("喜剧片");
        new MySharedPreferences().saveSearchHistory("动作片");
        vipSearch("");
        AutoCompleteTextView text = (AutoCompleteTextView) find(R.id.search_text);
        text.requestFocus();
        text.setText("喜");
        // Filtering runs on a background thread, so this polls up to 40 times, 50 ms apart, until
        // the suggestion popup opens.
        for (int i = 0; i < 40 && !text.isPopupShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The popup is a private field of AutoCompleteTextView, so it is read by reflection. Its
        // first suggestion, the history entry that matches the typed text, is then clicked.
        ListPopupWindow popup = ReflectionHelpers.getField(text, "mPopup");
        popup.getListView().performItemClick(new View(act), 0, 0);
        idle();
        assertEquals("http://www.yunbtv.com/search.php?wd=%E5%96%9C%E5%89%A7%E7%89%87", loaded(find(R.id.webview)));
    }

    @Test
    public void fullscreenVideoTakesThePlaceOfThePageUntilItEnds() {
        // The loop runs once on the home page and once on a member search page, with 0 marking the
        // search case.
        for (int page : new int[]{R.id.menu_mov, 0}) {
            if (page == 0) vipSearch("喜剧"); else drawer(page);
            WebView w = (WebView) find(R.id.webview);
            ViewGroup box = (ViewGroup) w.getParent();
            View video = new View(act);
            WebChromeClient chrome = shadowOf(w).getWebChromeClient();
            // Showing a custom view swaps it into the WebView's parent in place of the WebView,
            // and hiding it puts the WebView back.
            chrome.onShowCustomView(video, () -> { });
            assertSame(box, video.getParent());
            assertNull(w.getParent());
            chrome.onHideCustomView();
            assertSame(box, w.getParent());
            assertNull(video.getParent());
        }
    }

    @Test
    public void backPress() {
        DrawerLayout dl = act.findViewById(R.id.main_drawer);
        View menu = act.findViewById(R.id.menu_view);
        // Back first closes an open drawer, and the looper and computeScroll are advanced so that
        // the closing animation finishes.
        dl.openDrawer(menu, false);
        act.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dl.computeScroll();
        idle();
        assertFalse(dl.isDrawerOpen(menu));

        vipSearch("喜剧");
        WebView tv = (WebView) find(R.id.webview);
        // When the WebView has history, back acts only on the current page's WebView, so the other
        // page's count stays at one.
        shadowOf(tv).setCanGoBack(true);
        act.onBackPressed();
        assertEquals(1, shadowOf(tv).getGoBackInvocations());
        drawer(R.id.menu_mov);
        WebView home = (WebView) find(R.id.webview);
        shadowOf(home).setCanGoBack(true);
        act.onBackPressed();
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        assertEquals(1, shadowOf(tv).getGoBackInvocations());

        shadowOf(home).setCanGoBack(false);
        // Without history the first back press does not finish the activity, but the second one
        // does.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
