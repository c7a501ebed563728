/*
 * Runs the search screen, where every way of starting a search ends in startOnlineSearch: the
 * history dropdown, the keyboard action key, the three buttons and the tag cloud. initView binds
 * the views and initData then wires listeners on them, so initView must run first. For a VIP user
 * with a non-empty keyword, startResult saves the keyword to the history kept in spf and the host
 * activity is asked to show the result screen. A non-VIP user only gets a dialog that offers a
 * market rating or a VIP upgrade. Leaving the screen with back takes a second press within two
 * seconds.
 */
package com.orange.zhongzo.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.orange.zhongzo.db.MySharedPreferences;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.util.Config;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.widget.TagCloudView;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 搜索fragment UI
 */
public class SearchIndexFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Search field; its dropdown lists saved history and its trimmed text is what onClick
     * searches.
     */
    private AutoCompleteTextView autoText;
    private ImageButton image;
    /**
     * History entries from spf. They are re-read on init and after each saved search, and each
     * re-read gets a fresh adapter.
     */
    private List<String> dataList;
    private ViewGroup container;
    private Button btnSearchOnline;
    private Button btnSearchMag;
    TagCloudView normalTagView;
    /**
     * Store used both to read the history list and to save new keywords.
     */
    MySharedPreferences spf = new MySharedPreferences();
    //次数变量
    int searchCount = 1;


    /**
     * 获取一个fragment实例
     *
     * @return
     */
    public static SearchIndexFragment getNewInstance() {
        SearchIndexFragment fragment = new SearchIndexFragment();
        Log.d("Fragment", "new");
        return fragment;
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always gets the toast.
     */
    private long mLastTime=0;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        autoText = view.findViewById(R.id.search_text);
        normalTagView = view.findViewById(R.id.normalTag);
        image = view.findViewById(R.id.search_button);
        container = view.findViewById(R.id.container);
        btnSearchOnline =  view.findViewById(R.id.search_online);
        btnSearchMag =  view.findViewById(R.id.search_mag);
    }

    @Override
    protected void initData() {
        refreshAd(container);
        //初始化搜索历史数据
        dataList = spf.getSearchList();
        autoText.setFocusable(true);
        autoText.setFocusableInTouchMode(true);
        // Backing the field with the history list makes past keywords appear as suggestions.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dataList);
        autoText.setAdapter(adapter);
        // Opens the suggestion list as soon as the field gains focus, so history shows before
        // anything is typed.
        autoText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                AutoCompleteTextView textView = (AutoCompleteTextView) view;
                if (b) {
                    textView.showDropDown();
                }
            }
        });
        //搜索匹配点击事件
        autoText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches the picked suggestion itself rather than whatever the field holds.
                String name = (String) parent.getItemAtPosition(position);
                startOnlineSearch(name);
            }
        });
        //动画
        setAnimation();
        //设置监听
        image.setOnClickListener(this);
        btnSearchOnline.setOnClickListener(this);
        btnSearchMag.setOnClickListener(this);
        Log.d("Fragment", "onCreateView");
        //支持键盘搜索键
        autoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send, Done or an Enter key-down all go through onClick(null). Matching only
                // ACTION_DOWN keeps the key-up of the same press from searching twice, and
                // returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    onClick(null);
                }
                return false;
            }
        });

        //显示词云
        initCloudTag();
        normalTagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // The selected flag belongs to the whole tag view, not to one tag. So a first tag
                // click adds the tag to listClick and the next click removes that click's tag, and
                // the search runs in both cases.
                normalTagView.setSelected(!normalTagView.isSelected());
                if (normalTagView.isSelected()) {
                    listClick.add(list.get(position));
                } else {
                    listClick.remove(list.get(position));
                }
                String name = list.get(position);
                startOnlineSearch(name);
            }
        });

        // Tags are set after initCloudTag filled list, so the cloud shows the Config.CLOUD_TAG
        // entries.
        normalTagView.setTags(list);
        setRandomBgView();
        // Visibility of the search_mag button is decided once here from the stored VIP flag and is
        // not re-checked later.
        boolean isVip = new SettingParameter().getIsVip();
        if (isVip) {
            btnSearchMag.setVisibility(View.VISIBLE);
        } else {
            btnSearchMag.setVisibility(View.GONE);
        }

        //GDT广告
        showGDTCPAD();
    }

    /**
     * Tag texts shared by the cloud view, the random backgrounds and the click handler, which
     * looks tags up by position.
     */
    List<String> list = new ArrayList<>();
    /**
     * Tags added and removed as the tag view's selected flag toggles.
     */
    List<String> listClick = new ArrayList<>();
    //初始化词云
    private void initCloudTag() {
        //设置tag数据
        if (list == null || list.size() <= 0) {
            // Filled only while empty, so running initData again does not duplicate the tags.
            for (int i = 0; i < Config.CLOUD_TAG.length; i++) {
                list.add(Config.CLOUD_TAG[i]);
            }
        }
    }

    private void setAnimation() {
        // Resolves the theme's selectableItemBackground to a resource id, with 0 if it is absent,
        // giving the image button a touch ripple. The array is recycled after reading.
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);
        image.setBackgroundResource(backgroundResource);
        typedArray.recycle();
    }


    @Override
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty in the checks further on.
        String text = autoText.getText().toString().trim();
        //搜索逻辑
        //键盘搜索键触发时 view 为 null
        if (view == null) {
            startOnlineSearch(text);
            return;
        }
        // All three buttons run the same search on the field text; any other id does nothing.
        int id = view.getId();
        if (id == R.id.search_button) {
            startOnlineSearch(text);
        } else if (id == R.id.search_online) {
            startOnlineSearch(text);
        } else if (id == R.id.search_mag) {
            startOnlineSearch(text);
        }
    }

    /**
     * Non-VIP users get the VIP dialog whether or not text was entered. Only VIP users get the
     * empty-keyword prompt. Either MainActivity may host it.
     */
    private void startOnlineSearch(String text) {
        //默认跳转
        boolean isVip = new SettingParameter().getIsVip();
        // The VIP flag is read fresh on every call, so a change takes effect without reopening the
        // screen.
        if (isVip) {
            if (TextUtils.isEmpty(text)) {
                Snackbar.make(normalTagView, "请输入关键词", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                return;
            }
            // History is saved before navigating, so the dropdown already holds the keyword when
            // the user comes back.
            startResult(text);
            // This host gets the result screen directly. Any other host is cast to the home
            // MainActivity and first told to return to search.
            if (getActivity() instanceof com.orange.zhongzo.view.MainActivity) {
                ((com.orange.zhongzo.view.MainActivity) getActivity()).showVipSearchFragment(11, text);
                return;
            }
            ((MainActivity) getActivity()).setReturnSearch(true);
            ((MainActivity) getActivity()).showVipSearchFragment(11, text);
        } else {
            showVipDialog();
        }
    }

    private void startResult(String text) {
        if (TextUtils.isEmpty(text)) {
            Snackbar.make(container, "请输入关键词", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            return;
        }
        // searchCount starts at 1 and rises once per saved search. Calls at counts 1 and 2 pass;
        // at 3 a non-VIP user gets the dialog, and the count then stays at 3.
        if (searchCount >= 3) {
            boolean isVip = new SettingParameter().getIsVip();
            if (!isVip) {
                showVipDialog();
                return;
            }
        }
        searchCount++;
        // The list is re-read from the store instead of being appended locally, so the dropdown
        // mirrors exactly what spf keeps.
        spf.saveSearchHistory(text);
        dataList = spf.getSearchList();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, dataList);
        autoText.setAdapter(adapter);
    }
    /**
     * 显示评价
     */
    private void showHighOpinion() {
        // Rating prompt: the positive button opens the market listing and both buttons dismiss the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("评价");
        builder.setMessage("        好评之后即可观赏更多精彩视频，记得好评哦！");
        builder.setPositiveButton("好评", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gotoMarket();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();

    }

    /**
     * 显示VIP对话框
     */
    private void showVipDialog() {
        // Upgrade prompt shown to non-VIP users: the positive button opens the market listing, the
        // negative one goes to goToVip, and both then dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("福利礼包");
        builder.setMessage("        开通VIP会员不限制次数搜索或观赏更多精彩视频，记得好评哦！");
        builder.setPositiveButton("五星好评", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gotoMarket();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("开通会员", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToVip();
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 打开市场
     */
    private void gotoMarket() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; results are handled by the superclass.
        TagUtil.TagDebug("---Fragment onActivityResult---");
    }

    private void setRandomBgView() {
        //random set bg color
        normalTagView.setRandomBg(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sarch_index;
    }

    @Override
    public boolean onBackPressed() {
        TagUtil.TagDebug("tvfragment onBackPressed");
        //两秒内再按一次才退出
        long time = System.currentTimeMillis();
        // Example: mLastTime 0, press at 10000 gives a difference above 2000, so the time is
        // stored, the toast shows and the press is consumed. A press at 11500 (difference 1500)
        // goes to super; a press at 13000 instead (difference 3000) shows the toast again.
        if (time - mLastTime > 2000) {
            mLastTime = time;
            Toast.makeText(getActivity(), "再按一次将退出", Toast.LENGTH_SHORT).show();
            return true;

        } else {
            return super.onBackPressed();
        }


    }
}
