/*
 * Main screen of the app: a drawer-driven activity that swaps one content fragment at a time into
 * the main frame and keeps the action bar title and a back-navigation flag in step with it.
 * initViews binds the drawer, toggle and menu items, then loadDatas fires pay and ad-block
 * requests through HttpUtil, installs the drawer listener and shows the home fragment. Replies
 * come back on the handler, which writes them into SettingParameter, chains the next request and
 * finally refreshes menu visibility. The back key first walks the visible web view's history, then
 * returns to search or needs a double press to exit.
 */
package com.orange.zhongzo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.HttpUtil;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.util.TimeUtil;
import com.orange.zhongzo.widget.DutyDialog;
import com.ralvomex.bluedo.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BasicActivity {

	private ActionBarDrawerToggle mToggle;
	private DrawerLayout mDrawer;
	private NavigationView navigView;
	/**
	 * Action bar titles; the show methods pick indexes 0 to 4 by hand, so reordering this array
	 * changes which title each screen gets.
	 */
	private String[] itemString = new String[]{"首页", "资源搜索", "磁力解析", "会员福利", "云播解析"};
	/**
	 * Indexed by changeFragments together with itemString; any pos passed there needs an entry
	 * here or get throws.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private MovFragment movFragment;
	private TVWebViewFragment tvWebViewFragment;
	private SearchIndexFragment searchIndexFragment;
	private ParseFragment parseFragment;
	private OnLineFragment onLineFragment;
	/**
	 * Epoch milliseconds of the last back press that armed the exit window; starting at 0 makes
	 * the first press always arm it.
	 */
	private long mLastTime=0;
	/**
	 * Settings wrapper read for VIP state and written by the handler's replies.
	 */
	private SettingParameter spf=new SettingParameter();
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private ViewGroup adGDTLayout;

	private MenuItem menuItemVip;
	private MenuItem menuItemParse;
	private MenuItem menuItemSearch;
	private MenuItem menuItemFuLi;

	/**
	 * Read from the "config" preferences under HAS_DUTY; false makes loadDatas show the disclaimer
	 * dialog.
	 */
	private boolean hasDuty;
	public static final String HAS_DUTY="has_duty";

	/**
	 * True while the screen was opened from search (type 11, or 50 for the web view), so back
	 * returns to the search index instead of counting toward exit.
	 */
	private boolean isReturnSearch=false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initVars() {
		super.initVars();

	}


	@Override
	protected void initViews() {
		super.initViews();
		// Must run before the findViewById calls below, which would otherwise return null.
		setContentView(R.layout.activity_main_2);

		getSupportActionBar().setTitle(itemString[0]);
		sp=getSharedPreferences("config", Context.MODE_PRIVATE);
		editor=sp.edit();
		// A missing key reads as false, so the disclaimer shows on first run.
		hasDuty=sp.getBoolean(HAS_DUTY,false);
		navigView = findViewById(R.id.menu_view);
		mDrawer = findViewById(R.id.main_drawer);
		adGDTLayout = findViewById(R.id.ad_layout);

		menuItemVip = navigView.getMenu().findItem(R.id.menu_mov);
		menuItemParse = navigView.getMenu().findItem(R.id.menu_parse);
		menuItemSearch = navigView.getMenu().findItem(R.id.menu_search);
		menuItemFuLi = navigView.getMenu().findItem(R.id.menu_fuli);

        // Binds the drawer to the toolbar; it is registered as a drawer listener only later in
        // loadDatas.
        mToggle = new ActionBarDrawerToggle(this,mDrawer
				,toolbar, R.string.draw_open, R.string.draw_close){
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};

		// Runs last because it needs the menu items resolved above.
		isShowAD();


	}
	@Override
	protected void loadDatas() {
		super.loadDatas();
		String expireDate=spf.getExpiredate();
		// Pay data is requested when the user is not VIP, or when an expiry date is stored and
		// TimeUtil.compare of today against it is false; a VIP with no stored date skips the
		// request.
		if(!spf.getIsVip()||(!TextUtils.isEmpty(expireDate)&&!TimeUtil.compare(TimeUtil.getCurrentDate(),expireDate))){
			HttpUtil.getPayMessage(MainActivity.this,handler);
		}
		// The reply (what 111) triggers the cloud request in turn.
		HttpUtil.getAdBlock(MainActivity.this,handler);
		initFragments();

		navigView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item) {
				// Content items replace the main frame and set a title; the rest start activities
				// or show a dialog. Unknown ids return false so the item is not marked handled.
				switch (item.getItemId()) {
					case R.id.menu_mov:
						// Type 100 is the home screen with title index 0; the benefits item uses
						// type 20 with title index 3.
						showMovFragment(100,"",false);
						getSupportActionBar().setTitle(itemString[0]);
						break;
					case R.id.menu_search:
						showMagSearchFragment();
						break;
					case R.id.menu_parse:
						showParseFragment();
						break;
					case R.id.menu_fuli:
						showMovFragment(20,"",false);
						getSupportActionBar().setTitle(itemString[3]);
						break;
					case R.id.menu_love:
						Intent uintent=new Intent(MainActivity.this,StarActivity.class);
						startActivity(uintent);
						break;
					case R.id.menu_duty:
						Intent iWebAct=new Intent(MainActivity.this,WebActivity.class);
						iWebAct.putExtra("title","免责声明");
						iWebAct.putExtra("url","file:///android_asset/duty.html");
						startActivity(iWebAct);
						break;
					case R.id.menu_news:
						Intent intent=new Intent(MainActivity.this,WebActivity.class);
						intent.putExtra("title","影视资讯");
						startActivity(intent);
						break;
					case R.id.menu_market:
						// If nothing handles the market scheme, startActivity throws and the catch
						// just logs, so the drawer stays usable.
						try{
							Uri uri = Uri.parse("market://details?id="+getPackageName());
							Intent intentMk = new  Intent(Intent.ACTION_VIEW,uri);
							intentMk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intentMk);
						}catch(Exception e){
							e.printStackTrace();
						}
						break;
					case R.id.menu_version:
						new AlertDialog.Builder(MainActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
								.setTitle(getVersion())
								.setMessage("当前为最新版本.")
								.setPositiveButton("确定", null).show();
						break;
					case R.id.menu_vip:
						Intent vipIntent = new Intent(MainActivity.this,
								VipActivity.class);
						// Request code 1; onActivityResult ignores codes and refreshes ad and menu
						// state for any result.
						startActivityForResult(vipIntent,1);

						break;
					case R.id.menu_online:
						showOnlineFragment();
						break;
					default:
						return false;
				}

				return true;
			}
		});
		// Aligns the drawer icon with the drawer's current open state.
		mToggle.syncState();
		mDrawer.addDrawerListener(mToggle);

		// Only on a fresh start; after recreation the fragment manager restores the previous
		// fragment, and adding another would stack a second one.
		if(savedInstanceState==null){
			showMovFragment(100,"",false);
		}

		if (!hasDuty)
			showDutyDialog();


	}

	/**
	 * Returns "版本: V" plus versionName, or an empty string if the package lookup fails.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = "版本: "+ "V" + info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private void initFragments() {
	}
	/**
	 * Hides every fragment the manager holds, inside the caller's transaction, so nothing applies
	 * until that commit.
	 */
	private void hideFragments(FragmentTransaction transaction, FragmentManager fm) {
		List<Fragment> fragments = fm.getFragments();
		for (Fragment fragment : fragments) {
			transaction.hide(fragment);
		}
	}

	/**
	 * Adds the fragment at pos on its first show and otherwise shows the existing instance, after
	 * hiding all others.
	 */
	private void changeFragments(int pos, MenuItem item) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction, fm);
		if (!fragments.get(pos).isAdded()) {
			transaction.add(R.id.main_frame, fragments.get(pos)).commit();
		} else {
			transaction.show(fragments.get(pos)).commit();
		}
		Log.d("Fragment", "onCreateView");
		getSupportActionBar().setTitle(itemString[pos]);
		mDrawer.closeDrawer(navigView);
	}

	/**
	 * Each call builds a new instance and replace removes whatever sits in main_frame, so the
	 * previous screen's state is discarded.
	 */
	public void showParseFragment(){
		isReturnSearch=false;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		if (tvWebViewFragment != null)
			transaction.hide(tvWebViewFragment);

		parseFragment=ParseFragment.getNewInstance("");
		transaction.replace(R.id.main_frame,parseFragment);
		transaction.commit();

		mDrawer.closeDrawer(navigView);
		getSupportActionBar().setTitle(itemString[2]);

	}

	public void showOnlineFragment(){
		isReturnSearch=false;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		if (tvWebViewFragment != null)
			transaction.hide(tvWebViewFragment);

		onLineFragment=OnLineFragment.newInstance();
		transaction.replace(R.id.main_frame,onLineFragment);
		transaction.commit();

		mDrawer.closeDrawer(navigView);
		getSupportActionBar().setTitle(itemString[4]);
	}


	public void showMagSearchFragment(){
		isReturnSearch=false;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		if (tvWebViewFragment != null)
			transaction.hide(tvWebViewFragment);

		searchIndexFragment=SearchIndexFragment.getNewInstance();
		transaction.replace(R.id.main_frame,searchIndexFragment);
		transaction.commit();

		mDrawer.closeDrawer(navigView);
		getSupportActionBar().setTitle(itemString[1]);
	}

	/**
	 * Type picks title and back flag: 51 gives the benefits title, 11 or 50 the search title with
	 * return-to-search, anything else the home title.
	 */
	public void showVipSearchFragment(int type,String vipUrl){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();

		tvWebViewFragment=TVWebViewFragment.newInstance(type,vipUrl);
		transaction.replace(R.id.main_frame,tvWebViewFragment);

		transaction.commit();
		mDrawer.closeDrawer(navigView);
		 if(type==51) {
			 getSupportActionBar().setTitle(itemString[3]);
			 isReturnSearch=false;
		 }else if(type==11||type==50){
			 isReturnSearch=true;
			 getSupportActionBar().setTitle(itemString[1]);
		 }else {
			 isReturnSearch=false;
		 	 getSupportActionBar().setTitle(itemString[0]);
		 }


	}

	/**
	 * Same pattern as showVipSearchFragment with types 20 and 11; for example type 11 sets the
	 * title "资源搜索" and isReturnSearch true. isBack records the transaction on the back stack under
	 * "tag".
	 */
	public void showMovFragment(int type,String vipUrl,boolean isBack){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();

		movFragment=MovFragment.newInstance(type,vipUrl);
		transaction.replace(R.id.main_frame,movFragment);
		if(isBack)
			transaction.addToBackStack("tag");
		transaction.commit();
		mDrawer.closeDrawer(navigView);
		if(type==20) {
			getSupportActionBar().setTitle(itemString[3]);
			isReturnSearch=false;
		}else if(type==11){
			isReturnSearch=true;
			getSupportActionBar().setTitle(itemString[1]);
		}else {
			isReturnSearch=false;
			getSupportActionBar().setTitle(itemString[0]);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.action_vips){
			Intent vipIntent = new Intent(MainActivity.this,
					VipActivity.class);
			startActivityForResult(vipIntent,1);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if(mDrawer.isDrawerOpen(navigView)){
			mDrawer.closeDrawer(navigView);
		}else if(tvWebViewFragment!=null&&tvWebViewFragment.isVisible()&&tvWebViewFragment.webview!=null&&tvWebViewFragment.webview.canGoBack()){
			tvWebViewFragment.webview.goBack();
		}else if(onLineFragment!=null&&onLineFragment.isVisible()&&onLineFragment.webview!=null&&onLineFragment.webview.canGoBack()){
			onLineFragment.webview.goBack();
		}else if(movFragment!=null&&movFragment.isVisible()&&movFragment.webview!=null&&movFragment.webview.canGoBack()){
			// Clears isHasCloud before navigating back in the movie web view.
			movFragment.isHasCloud=false;
			movFragment.webview.goBack();
		}else{
			if(isReturnSearch){
				showMagSearchFragment();
				return;
			}

			// a second back press within two seconds closes the activity
			long mNowTime=System.currentTimeMillis();
			// Presses at 10000 and 11500 ms differ by 1500, which is within 2000, so the second
			// finishes; a press at 12500 instead would rearm the window.
			if(mNowTime-mLastTime>2000){
				mLastTime=mNowTime;
			}else{
				finish();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so requests held by BasicActivity are cleared whenever the
		// activity finishes.
		clearOkhttp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TagUtil.TagDebug("---Main onActivityResult---");
		isShowAD();
	}

	/**
	 * Reloads the banner into the ad layout, then sets drawer visibility; only the benefits item
	 * differs, hidden for VIP users. A new SettingParameter is read so values just written by the
	 * handler are seen.
	 */
	public void isShowAD() {
		setGDTBannerADView(adGDTLayout);

		SettingParameter st=new SettingParameter();
		if (st.getIsVip()){
			menuItemVip.setVisible(true);
			menuItemParse.setVisible(true);
			menuItemSearch.setVisible(true);
			menuItemFuLi.setVisible(false);
		}else{
			menuItemVip.setVisible(true);
			menuItemParse.setVisible(true);
			menuItemSearch.setVisible(true);
			menuItemFuLi.setVisible(true);
		}

	}


	/**
	 * Built without a Looper argument, so it binds to the thread constructing the activity, which
	 * is the main thread, and handleMessage may touch views.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
				// Carries the expiry date; a non-empty date is stored and VIP is set from
				// TimeUtil.compare of today against it, an empty one clears VIP. msg.obj must be
				// non-null, or toString throws.
				case 19:
				  String expireDate=msg.obj.toString();
					if(!TextUtils.isEmpty(expireDate)){
						spf.setExpiredate(expireDate);
						if(TimeUtil.compare(TimeUtil.getCurrentDate(),expireDate)){
							TagUtil.TagDebug(" spf.setIsVip is true ="+expireDate);
							spf.setIsVip(true);
						}else{
							TagUtil.TagDebug("spf.setIsVip is false = "+expireDate);
							spf.setIsVip(false);
						}

					}else{
						spf.setIsVip(false);
					}
					break;

				// Cloud playback data, stored only when non-empty; the menu refresh runs either
				// way.
				case 888:
					String yunBo=msg.obj.toString();
					if(!TextUtils.isEmpty(yunBo)){
							spf.setYunBos(yunBo);
					}
					isShowAD();
					break;

				// Ad-block rules, stored only when non-empty; the cloud request always follows, so
				// a 111 reply leads to an 888 reply.
				case 111:
					String ad=msg.obj.toString();

					if(!TextUtils.isEmpty(ad))
					spf.setAdBlock(ad);
					HttpUtil.getCloudBo(MainActivity.this,handler);

					break;
			}
		}
	};
	/**
	 * Both buttons only dismiss; no preference is written here.
	 */
	private void showDutyDialog() {
		final DutyDialog dutyDialog = new DutyDialog(this);
		dutyDialog.setYesOnclickListener("确定", new DutyDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				dutyDialog.dismiss();
			}
		});

		dutyDialog.setNoOnclickListener("取消", new DutyDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				dutyDialog.dismiss();
			}
		});
		dutyDialog.show();
	}
}
