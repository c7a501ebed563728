/*
 * Runs a reduced two-tab main screen, where the bar switches an OnLineFragment2 and an
 * XWebViewFragment inside the same fl_body container. onCreate builds the tabs, adds both
 * fragments with tags or finds them after recreation, measures the bar and builds the exit dialog.
 * Back presses go to HandleBackUtil first and otherwise open that dialog. isReturnTAG is never set
 * true in this class, so tab switches always hide one fragment and show the other.
 */
package com.ralvomex.bluedo.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.snackbar.Snackbar;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.HandleBackUtil;
import com.orange.zhongzo.util.PermissionVerifyListenerUtils;
import com.orange.zhongzo.view.OnLineFragment2;
import com.orange.zhongzo.view.XWebViewFragment;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.home.models.TabEntity;

import java.util.ArrayList;

public class MainEasyActivity extends AppCompatActivity {
	CommonTabLayout tabLayout;

	/**
	 * initTab reads this array and both icon arrays by the same index, so all three must keep two
	 * entries in the same order; the index is also the position SwitchTo receives.
	 */
	private String[] mTitles = {"首页", "浏览器"};
	private int[] mIconUnselectIds = {
			R.mipmap.ic_home_normal,
			R.mipmap.ic_fire_normal};
	private int[] mIconSelectIds = {
			R.mipmap.ic_home_selected,
			R.mipmap.ic_fire_selected};
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

	private static int tabLayoutHeight;
	private SharedPreferences sp;
	public static final String HAS_DUTY = "has_duty";
	private SettingParameter spf = new SettingParameter();

	private boolean isReturnTAG = false;

	private OnLineFragment2 onLineFragment;

	private XWebViewFragment xWebViewFragment;


	public static void startAction(Activity context) {
		Intent intent = new Intent(context, MainEasyActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_main);
		tabLayout = findViewById(R.id.tab_layout);

		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);

		initTab();

		initFragment(savedInstanceState);

		// Both specs 0 mean UNSPECIFIED, which gives the bar's natural height before the first
		// layout; the result goes into the static tabLayoutHeight.
		tabLayout.measure(0, 0);
		tabLayoutHeight = tabLayout.getMeasuredHeight();

		initExitDialog();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 1) {
			if (grantResults == null || grantResults.length == 0) {
				return;
			} else {
				// Success requires the first two results to be granted.
				// An empty array from a cancelled request returns before the super call.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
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
	 * Builds one TabEntity per title; selecting a tab passes its position to SwitchTo, and
	 * reselecting does nothing.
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
	 * Both branches commit and then show tab 0. The restore branch commits an empty transaction.
	 */
	private void initFragment(Bundle savedInstanceState) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		if (savedInstanceState != null) {
			// The fragment manager has restored both fragments; reuse them instead of adding copies.
			onLineFragment = (OnLineFragment2) getSupportFragmentManager().findFragmentByTag("onLineFragment");
			xWebViewFragment = (XWebViewFragment) getSupportFragmentManager().findFragmentByTag("xWebViewFragment");
		} else {
			onLineFragment = OnLineFragment2.newInstance();
			xWebViewFragment = XWebViewFragment.newInstance();

			transaction.add(R.id.fl_body, onLineFragment, "onLineFragment");
			transaction.add(R.id.fl_body, xWebViewFragment, "xWebViewFragment");
		}
		transaction.commit();

		SwitchTo(0);
		tabLayout.setCurrentTab(0);
	}

	/**
	 * Position 0 shows onLineFragment and 1 shows xWebViewFragment, each hiding the other and
	 * committing allowing state loss. Any other index begins a transaction but never commits it.
	 */
	private void SwitchTo(int curTabIndex) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (curTabIndex) {
			case 0:
				// isReturnTAG keeps its initial false here, so only the hide and show branch runs.
				if (isReturnTAG) {
					onLineFragment = OnLineFragment2.newInstance();
					ft.replace(R.id.fl_body, onLineFragment);
					ft.commit();
				} else {
					ft.hide(xWebViewFragment);
					ft.show(onLineFragment);
					ft.commitAllowingStateLoss();
				}
				break;
			case 1:
				if (isReturnTAG) {
					xWebViewFragment = XWebViewFragment.newInstance();
					ft.replace(R.id.fl_body, xWebViewFragment);
					ft.commit();
				} else {
					ft.hide(onLineFragment);
					ft.show(xWebViewFragment);
					ft.commitAllowingStateLoss();
				}
				break;
			default:
				break;
		}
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
	 * If HandleBackUtil does not consume the press, the exit dialog opens; this class has no
	 * return to a search page.
	 */
	@Override
	public void onBackPressed() {
		if (!HandleBackUtil.handleBackPress(this)) {
			showExitDialog();
		}
	}


	private AlertDialog.Builder alterDiaglog;

	private AlertDialog dialog;

	/**
	 * Builds the dialog from dialog_exit. yes calls finish() and then dismisses the dialog; no
	 * only dismisses it.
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
	 * onCreate already built the dialog, so this normally shows it. If dialog is null, this call
	 * only builds it.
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
