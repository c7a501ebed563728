/*
 * Runs the main screen, where a four-tab bar switches four fragments inside the fl_body container,
 * and a search result page can replace them. onCreate builds the tabs and adds the fragments fresh
 * with tags, or finds them by tag after recreation. It then measures the bar and passes the
 * handler to three HttpUtil requests, whose handler messages write values into spf. It shows
 * DutyDialog while has_duty is unset and prepares the exit dialog. Two flags hold the shared
 * state: isReturnTAG makes tab switches replace the container instead of hiding and showing, and
 * isReturnSearch makes back return to the search page.
 */
package com.ralvomex.bluedo.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.snackbar.Snackbar;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.HandleBackUtil;
import com.orange.zhongzo.util.HttpUtil;
import com.orange.zhongzo.util.PermissionVerifyListenerUtils;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.util.TimeUtil;
import com.orange.zhongzo.view.MovFragment;
import com.orange.zhongzo.view.OnLineFragment;
import com.orange.zhongzo.view.SearchIndexFragment;
import com.orange.zhongzo.view.VideoListFragment;
import com.orange.zhongzo.view.XWebViewFragment;
import com.orange.zhongzo.widget.DutyDialog;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.abs.ui.VActivity;
import com.ralvomex.bluedo.home.models.AppInfoLite;
import com.ralvomex.bluedo.home.models.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends VActivity {
	/**
	 * Found in onCreate; it is also the anchor view for the permission Snackbars and the view
	 * whose height startAnimation changes.
	 */
	CommonTabLayout tabLayout;

	/**
	 * initTab reads this array and the two icon arrays by the same index, so all three must keep
	 * equal length and order; index i is also the position SwitchTo receives.
	 */
	private String[] mTitles = {"首页", "链接", "发现", "我的"};
	private int[] mIconUnselectIds = {
			R.mipmap.ic_home_normal, R.mipmap.ic_video_normal,
			R.mipmap.ic_fire_normal, R.mipmap.ic_care_normal};
	private int[] mIconSelectIds = {
			R.mipmap.ic_home_selected, R.mipmap.ic_video_selected,
			R.mipmap.ic_fire_selected, R.mipmap.ic_care_selected};
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

	/**
	 * Set once in onCreate from the measured bar and used by startAnimation as the open height;
	 * being static, the latest created instance's value wins.
	 */
	private static int tabLayoutHeight;
	private boolean hasDuty;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Key in the "config" preferences; it holds true only after the agree button of DutyDialog was
	 * pressed.
	 */
	public static final String HAS_DUTY = "has_duty";
	private SettingParameter spf = new SettingParameter();

	/**
	 * When true, SwitchTo builds a new fragment and replaces the container, because a replace has
	 * already removed the tagged tab fragments that hide and show would act on.
	 */
	private boolean isReturnTAG = false;
	/**
	 * Read by onBackPressed; set by showVipSearchFragment and this setter, cleared by
	 * showSearchFragment.
	 */
	private boolean isReturnSearch = false;

	/**
	 * Public so code outside this class can decide whether back returns to the search page.
	 */
	public void setReturnSearch(boolean returnSearch) {
		isReturnSearch = returnSearch;
	}


	private VideoListFragment videoFragment;
	private OnLineFragment onLineFragment;

	/**
	 * Holds the most recent result fragment created by showVipSearchFragment.
	 */
	private MovFragment movFragmentSearch;

	private MovFragment movFragment;

	private SetFragment setFragment;
	private SearchIndexFragment searchIndexFragment;

	private XWebViewFragment xWebViewFragment;

	/**
	 * Each message carries a String in obj, and what selects which spf value it updates. For codes
	 * 888 and 111, an empty string leaves the stored value unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 888: {
					String url = msg.obj.toString();
					if (!TextUtils.isEmpty(url)) {
						spf.setYunBos(url);
					}
					break;
				}
				// A non-empty date is stored, then isVip becomes the result of
				// TimeUtil.compare(current date, date). An empty string sets isVip false and
				// leaves the stored date as it was.
				case 19: {
					String date = msg.obj.toString();
					if (!TextUtils.isEmpty(date)) {
						spf.setExpiredate(date);
						if (TimeUtil.compare(TimeUtil.getCurrentDate(), date)) {
							TagUtil.TagDebug(" spf.setIsVip is true =" + date);
							spf.setIsVip(true);
						} else {
							TagUtil.TagDebug("spf.setIsVip is false = " + date);
							spf.setIsVip(false);
						}
					} else
						spf.setIsVip(false);
					break;
				}
				case 111: {
					String adBlock = msg.obj.toString();
					if (!TextUtils.isEmpty(adBlock)) {
						spf.setAdBlock(adBlock);
					}
					break;
				}
				default:
					break;
			}
		}
	};

	public static void startAction(Activity context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_main);
		tabLayout = findViewById(R.id.tab_layout);

		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		editor = sp.edit();
		// Read before the check below, so a stored true from an earlier agree skips the dialog.
		hasDuty = sp.getBoolean(HAS_DUTY, false);

		initTab();

		initFragment(savedInstanceState);

		// Both specs 0 mean UNSPECIFIED with size 0, so this yields the bar's natural height
		// before the first layout pass.
		tabLayout.measure(0, 0);
		tabLayoutHeight = tabLayout.getMeasuredHeight();

		// Each request gets the handler, so its results reach handleMessage and are written into
		// spf there.
		HttpUtil.getPayMessage(this, handler);
		HttpUtil.getAdBlock(this, handler);
		HttpUtil.getCloudBo(this, handler);
		if (!hasDuty)
			showDutyDialog();

		initExitDialog();

		initBugly();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// A cancelled request delivers an empty result array; that case returns before the super
		// call. Only the first result is checked.
		if (requestCode == 1) {
			if (grantResults == null || grantResults.length == 0) {
				return;
			} else {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Snackbar.make(tabLayout, "文件信息权限申请成功,正在扫描本地视频文件，请稍后", Snackbar.LENGTH_LONG)
							.setAction("Action", null)
							.show();

					PermissionVerifyListenerUtils.getInstance(this).addSuccess();
				} else {
					PermissionVerifyListenerUtils.getInstance(this).addFail();
					Snackbar.make(tabLayout, "权限被拒绝，无法扫描本地视频文件", Snackbar.LENGTH_LONG)
							.setAction("Action", null)
							.show();
				}
			}

		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Builds one TabEntity per title; selecting a tab forwards its position to SwitchTo, and
	 * reselecting the current tab does nothing.
	 */
	private void initTab() {
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
		}

		tabLayout.setTabData(mTabEntities);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				SwitchTo(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	/**
	 * Both branches commit the transaction and then show tab 0. On the restore branch nothing was
	 * added, so the commit is empty.
	 */
	private void initFragment(Bundle savedInstanceState) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (savedInstanceState != null) {
			// The fragment manager has restored the tab fragments; reuse them. If the search page had
			// replaced them, they are gone and the tabs are rebuilt by replace.
			videoFragment = (VideoListFragment) getSupportFragmentManager().findFragmentByTag("videoFragment");
			onLineFragment = (OnLineFragment) getSupportFragmentManager().findFragmentByTag("onLineFragment");
			xWebViewFragment = (XWebViewFragment) getSupportFragmentManager().findFragmentByTag("xWebViewFragment");
			setFragment = (SetFragment) getSupportFragmentManager().findFragmentByTag("setFragment");
			isReturnTAG = setFragment == null;
		} else {
			videoFragment = VideoListFragment.newInstance();
			onLineFragment = OnLineFragment.newInstance();
			xWebViewFragment = XWebViewFragment.newInstance();
			movFragment = MovFragment.newInstance(18, "");
			setFragment = SetFragment.newInstance();

			transaction.add(R.id.fl_body, videoFragment, "videoFragment");
			transaction.add(R.id.fl_body, onLineFragment, "onLineFragment");
			transaction.add(R.id.fl_body, xWebViewFragment, "xWebViewFragment");
			transaction.add(R.id.fl_body, setFragment, "setFragment");
		}
		transaction.commit();

		// Makes the content and the bar both start on the first tab.
		SwitchTo(0);
		tabLayout.setCurrentTab(0);
	}

	/**
	 * With isReturnTAG false, it hides the other three tagged fragments, shows the chosen one and
	 * commits allowing state loss. With isReturnTAG true, it creates a fresh fragment and replaces
	 * the container, so earlier instances are not kept. Any index outside 0 to 3 begins a
	 * transaction but never commits it.
	 */
	private void SwitchTo(int curTabIndex) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (curTabIndex) {
			case 0:
				// Example: after showVipSearchFragment, selecting position 0 creates a new
				// VideoListFragment and replaces the result page with it.
				if (isReturnTAG) {
					videoFragment = VideoListFragment.newInstance();
					ft.replace(R.id.fl_body, videoFragment);
					ft.commit();
				} else {
					ft.hide(onLineFragment);
					ft.hide(xWebViewFragment);
					ft.hide(setFragment);
					ft.show(videoFragment);
					ft.commitAllowingStateLoss();
				}
				break;
			case 1:
				if (isReturnTAG) {
					onLineFragment = OnLineFragment.newInstance();
					ft.replace(R.id.fl_body, onLineFragment);
					ft.commit();
				} else {
					ft.hide(setFragment);
					ft.hide(videoFragment);
					ft.hide(xWebViewFragment);
					ft.show(onLineFragment);
					ft.commitAllowingStateLoss();
				}
				break;
			case 2:
				if (isReturnTAG) {

					xWebViewFragment = XWebViewFragment.newInstance();
					ft.replace(R.id.fl_body, xWebViewFragment);
					ft.commit();
				} else {
					ft.hide(onLineFragment);
					ft.show(xWebViewFragment);
					ft.hide(videoFragment);
					ft.hide(setFragment);
					ft.commitAllowingStateLoss();
				}
				break;

			case 3:
				if (isReturnTAG) {
					setFragment = SetFragment.newInstance();
					ft.replace(R.id.fl_body, setFragment);
					ft.commit();
				} else {
					ft.show(setFragment);
					ft.hide(xWebViewFragment);
					ft.hide(videoFragment);
					ft.hide(onLineFragment);
					ft.commitAllowingStateLoss();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * replace removes whatever is in fl_body, including the tab fragments, and shows a single
	 * MovFragment built from type and keyword. The tabs then switch by replace.
	 */
	public void showVipSearchFragment(int type, String keyword) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		movFragmentSearch = MovFragment.newInstance(type, keyword);
		ft.replace(R.id.fl_body, movFragmentSearch);
		ft.commit();
		// Set after the replace, because the tagged tab fragments are gone and later tab
		// selections must replace too.
		isReturnTAG = true;

		// only the search result views return to the search page on back
		if (type == 51) {
			isReturnSearch = false;
		} else if (type == 11 || type == 50) {
			isReturnSearch = true;
		} else {
			isReturnSearch = false;
		}
	}


	/**
	 * Plays the height change and the alpha change together over 500 ms. When isOpen is true,
	 * height runs from 0 to tabLayoutHeight while alpha goes 0 to 1, and the reverse applies when
	 * false. Each update writes the value into the same LayoutParams object and sets it again so
	 * the bar is laid out at the new height.
	 */
	private void startAnimation(final boolean isOpen) {
		final ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
		ValueAnimator animator;
		ObjectAnimator alphaAnimation;
		if (isOpen) {
			animator = ValueAnimator.ofInt(0, tabLayoutHeight);
			alphaAnimation = ObjectAnimator.ofFloat(tabLayout, "alpha", 0f, 1f);
		} else {
			animator = ValueAnimator.ofInt(tabLayoutHeight, 0);
			alphaAnimation = ObjectAnimator.ofFloat(tabLayout, "alpha", 1f, 0f);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				layoutParams.height = (int) valueAnimator.getAnimatedValue();
				tabLayout.setLayoutParams(layoutParams);
			}
		});

		AnimatorSet set = new AnimatorSet();
		set.setDuration(500);
		set.playTogether(animator, alphaAnimation);
		set.start();
	}

	/**
	 * Runs after super has saved the fragment state, and adds the selected tab index under
	 * HOME_CURRENT_TAB_POSITION.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tabLayout != null) {
			outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * HandleBackUtil gets the first chance at the back press. If nothing consumed it, a search
	 * result page returns to the search page, and otherwise the exit dialog appears.
	 */
	@Override
	public void onBackPressed() {
		if (HandleBackUtil.handleBackPress(this)) {
			return;
		}
		TagUtil.TagDebug("isReturnSearch = " + isReturnSearch);
		if (isReturnSearch)
			showSearchFragment();
		else
			showExitDialog();
	}

	/**
	 * A new SearchIndexFragment replaces the container each time. isReturnSearch is cleared, so
	 * the next back press shows the exit dialog unless another result page sets it again.
	 * isReturnTAG stays true, so tabs keep switching by replace.
	 */
	public void showSearchFragment() {
		TagUtil.TagDebug("showSearchFragment = ");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		searchIndexFragment = SearchIndexFragment.getNewInstance();
		ft.replace(R.id.fl_body, searchIndexFragment);
		ft.commit();

		isReturnSearch = false;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TagUtil.TagDebug("Main onActivityResult");
		// Only a RESULT_OK reply that carries data has its app list read.
		if (resultCode == Activity.RESULT_OK && data != null) {

			List<AppInfoLite> extraList = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
			if (extraList != null) {
				for (AppInfoLite app : extraList) {
				}
			}

		}
	}


	/**
	 * Both buttons dismiss the dialog, save the answer with a synchronous commit and read hasDuty
	 * back. Only agree stores true, so after a refusal the dialog appears again on the next
	 * onCreate.
	 */
	private void showDutyDialog() {
		final DutyDialog dutyDialog = new DutyDialog(this);
		dutyDialog.setYesOnclickListener("同意", new DutyDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				dutyDialog.dismiss();
				editor.putBoolean(HAS_DUTY, true);
				editor.commit();
				hasDuty = sp.getBoolean(HAS_DUTY, false);
			}
		});
		dutyDialog.setNoOnclickListener("不同意", new DutyDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				dutyDialog.dismiss();
				editor.putBoolean(HAS_DUTY, false);
				editor.commit();
				hasDuty = sp.getBoolean(HAS_DUTY, false);
			}
		});
		dutyDialog.show();
	}


	private AlertDialog.Builder alterDiaglog;

	private AlertDialog dialog;

	/**
	 * Builds the dialog once from the dialog_exit layout, with a title and two buttons. yes resets
	 * videoFragment's mode to 0, calls finish() and then dismisses the dialog; no only dismisses
	 * it.
	 */
	private void initExitDialog() {
		alterDiaglog = new AlertDialog.Builder(this, R.style.dialog);
		dialog = alterDiaglog.create();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_exit, null);
		dialog.setView(layout);
		dialog.setTitle("确定退出么");

		Button yes = layout.findViewById(R.id.yes);
		Button no = layout.findViewById(R.id.no);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// videoFragment can be null after recreation if no fragment with that tag was
				// restored.
				if (videoFragment != null)
					videoFragment.setMode(0);

				finish();
				dialog.dismiss();
			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * onCreate already built the dialog, so this normally just shows it. If dialog is null, this
	 * call only builds it.
	 */
	private void showExitDialog() {
		if (dialog == null) {
			initExitDialog();
		} else {
			dialog.show();
		}
	}

	private long mLastTime = 0;


	private void initBugly() {
	}

}
