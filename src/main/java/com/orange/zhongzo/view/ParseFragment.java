/*
 * Lets the user submit a link, sends it to HttpUtil.parse with this fragment as the callback, and
 * shows either the parsed file's name and size or a no-data view. onSuccess and OnFailed may
 * arrive off the main thread, so their view changes are posted through the host activity captured
 * in onAttach. A per-instance counter allows one request, after which non-VIP users who have not
 * rated get a rating dialog instead. The rating flag is kept in the "config" SharedPreferences.
 * Tapping the file row or the play button copies the current link to the clipboard and opens a
 * player app or its store page.
 */
package com.orange.zhongzo.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.orange.zhongzo.db.LinkInfo;
import com.orange.zhongzo.db.SettingParameter;
import com.orange.zhongzo.model.HtmlSenderCallback;
import com.orange.zhongzo.pojo.FileDetailPojo;
import com.orange.zhongzo.pojo.MagnetFilePojo;
import com.orange.zhongzo.util.HttpUtil;
import com.orange.zhongzo.util.TagUtil;
import com.orange.zhongzo.util.Utility;
import com.ralvomex.bluedo.R;

import java.util.ArrayList;
import java.util.List;

public class ParseFragment extends BaseFragment implements HtmlSenderCallback, View.OnClickListener {

    /**
     * Set in onAttach only when the host is a BasicActivity; successParse and failedParse post
     * through it, and OnFailed returns early while it is null.
     */
    BasicActivity activity;

    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Preference key in the "config" file; gotoMarket writes true after the market page opens, and
     * initData reads it into hasScore.
     */
    public static final String HAS_SCORE = "has_score";
    private boolean hasScore;
    /**
     * Starts at 1 and grows by one per request sent. The first request passes; the second sees 2
     * and hits the rating gate unless hasScore or VIP is set. As a plain field it starts again at
     * 1 for each new fragment instance.
     */
    int parseCount=1;

    private EditText etText;
    private SwipeRefreshLayout swipeLayout;
    private ImageButton btnParse;
    private LinearLayout layout_nodata;
    private RelativeLayout layout_file;
    private TextView tvFileName;
    private TextView tvLength;
    /**
     * Holds the argument link until the parse button replaces it with the trimmed text; the player
     * dialog copies whatever it holds when confirmed.
     */
    private String strMagnet;

    private ImageView iv_ball;
    private ImageButton ib_play;

    private List<LinkInfo> itemList = new ArrayList<LinkInfo>();

    /**
     * Replaced by each onSuccess, and left null when the JSON cannot be parsed.
     */
    private MagnetFilePojo magetFile = new MagnetFilePojo();
    private RelativeLayout baiducontainer;

    private ViewGroup container;

    public ParseFragment() {
        super();
    }

    /**
     * The link is stored under "strMagnet", the key initView reads back to prefill the text box.
     */
    public static ParseFragment getNewInstance(String param1) {
        ParseFragment mFragment = new ParseFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("strMagnet", param1);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parse;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        etText = view.findViewById(R.id.search_text);
        swipeLayout = view.findViewById(R.id.swipe_container);
        btnParse = view.findViewById(R.id.search_button);
        iv_ball = view.findViewById(R.id.iv_ball);
        ib_play = view.findViewById(R.id.ib_play);
        layout_nodata = view.findViewById(R.id.layout_nodata);
        layout_file = view.findViewById(R.id.layout_file);
        tvFileName = view.findViewById(R.id.file_title);
        tvLength = view.findViewById(R.id.file_size);
        container = view.findViewById(R.id.container);
        baiducontainer=view.findViewById(R.id.baiducontainer);


        // Arguments exist only when the fragment is created through getNewInstance; otherwise
        // strMagnet stays null and initData fills in the sample link.
        if (getArguments() != null) {
            strMagnet = getArguments().getString("strMagnet");
            etText.setText(strMagnet);
        }

    }

    @Override
    protected void initData() {
        refreshAd(container);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        layout_nodata.setVisibility(View.GONE);
        layout_file.setVisibility(View.GONE);
        setAnimation();

        btnParse.setOnClickListener(this);
        layout_file.setOnClickListener(this);

        iv_ball.setOnClickListener(this);
        ib_play.setOnClickListener(this);

        Log.d("Fragment", "onCreateView");

        // context, sp and editor are first set here, so showHighOpinion and gotoMarket depend on
        // initData having run.
        context = getActivity();
        sp = getActivity().getSharedPreferences("config", context.MODE_PRIVATE);
        editor=sp.edit();


        // Read once here; after this only gotoMarket refreshes it.
        hasScore=sp.getBoolean(HAS_SCORE, false);

        // Only the text box is prefilled; strMagnet itself stays empty until the parse button is
        // pressed.
        if (TextUtils.isEmpty(strMagnet)) {
            etText.setText("http://media.example/BigBuckBunny_640x360.m4v");
        }
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a drawable resource id (0 if the
     * theme lacks it) and applies it to the parse button for touch feedback; recycle releases the
     * TypedArray.
     */
    private void setAnimation() {
        int[] attrs = new int[] {R.attr.selectableItemBackground};
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);
        btnParse.setBackgroundResource(backgroundResource);
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        // The file row and the play button open the same dialog; the ball only resets the text to
        // the sample link, without parsing.
        switch (v.getId()) {
            case R.id.search_button:
                strMagnet = etText.getText().toString().trim();
                startResult(strMagnet);
                break;
            case R.id.layout_file:
                showXunleiDialog();
                break;

            case R.id.iv_ball:
                etText.setText("http://media.example/BigBuckBunny_640x360.m4v");
                break;
            case R.id.ib_play:
                showXunleiDialog();
                break;
        }
    }

    /**
     * Empty input shows a snackbar; a second or later request from a non-VIP user who has not
     * rated opens the rating dialog; otherwise the counter advances, the no-data view hides, the
     * spinner starts and the request goes out. The caller trims the text, so input of only spaces
     * counts as empty.
     */
    private void startResult(String magnetUrl){
        if (magnetUrl.equals("")) {
            Snackbar.make(container, "请输入磁力链接", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else if (parseCount>=2&&!hasScore&&!new SettingParameter().getIsVip()){

            showHighOpinion();
        }else {

            parseCount+=1;
            layout_nodata.setVisibility(View.GONE);
            AnimationUtils.loadAnimation(getActivity(), R.anim.web_animation);

            // Keeps the spinner from being restarted if a pull-to-refresh already started it.
            if (!swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(true);
            }
            // The outcome comes back through onSuccess or OnFailed on this fragment.
            HttpUtil.parse(getActivity(), magnetUrl, this);
        }
    }

    /**
     * May be called off the main thread, so all view changes go through runOnUiThread. An empty
     * body, an unparsable or malformed result or a result with no name shows the no-data view.
     */
    @Override
    public void onSuccess(String result) {
        Log.i("result = ", "" + result);
        if (!TextUtils.isEmpty(result)){
            try {
                magetFile = parseJsonData(result);
            } catch (JSONException e) {
                magetFile = null;
            }
            if (magetFile == null || TextUtils.isEmpty(magetFile.getName())) {
                failedParse();
            } else {
                successParse();
            }
        }else {
            failedParse();
        }

    }

    /**
     * Shows the file row with the name followed directly by the extension, with no separator
     * added, and the size formatted by Utility.fileSizeMsg.
     */
    private void successParse() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                layout_nodata.setVisibility(View.GONE);
                layout_file.setVisibility(View.VISIBLE);

                tvFileName
                        .setText("名称:" + magetFile.getName() + magetFile.getExtension());
                tvLength.setText("大小:" + Utility.fileSizeMsg(magetFile.getLength()));
            }
        });
    }

    /**
     * Stops the spinner and swaps the file row for the no-data view; also used for empty or
     * nameless results.
     */
    private void failedParse() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                        layout_file.setVisibility(View.GONE);
                        layout_nodata.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    @Override
    public void OnFailed() {
        // Without a BasicActivity host there is nothing to post to the UI thread through, so the
        // failure is dropped.
        if (activity == null) {
            return;
        }
        failedParse();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BasicActivity) {
            activity = (BasicActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Expects {"result":[{..., "files":[...]}]} and maps only the first element of "result". A
     * missing or empty "result" returns null, which onSuccess treats as a failure. Malformed JSON
     * throws fastjson's JSONException, which onSuccess treats the same way.
     */
    private MagnetFilePojo parseJsonData(String response) {
        JSONObject object = JSON.parseObject(response);
        if (object == null || object.get("result") == null) {
            return null;
        }
        // The "result" value is turned back into text and re-parsed as an array.
        JSONArray result = JSON.parseArray(object.get("result").toString());

        if (result == null || result.size() == 0) {
            return null;
        }
        // Only the first element is used; the cast requires it to be a JSON object.
        JSONObject temp = (JSONObject) result.get(0);
        // fastjson binds the element's fields onto MagnetFilePojo by name.
        MagnetFilePojo rep = JSONObject.parseObject(temp.toString(), MagnetFilePojo.class);

        if (temp == null || temp.get("files") == null) {
            return rep;
        }
        JSONArray files = JSON.parseArray(temp.get("files").toString());
        List<FileDetailPojo> fileList = new ArrayList<FileDetailPojo>();
        for (int i = 0; i < files.size(); i++) {
            fileList.add(JSONObject.parseObject(((JSONObject) files.get(i)).toJSONString(),
                    FileDetailPojo.class));
        }

        return rep;
    }

    /**
     * 显示迅雷影音弹窗
     *
     */
    private void showXunleiDialog() {

        // Only a confirm button is set, so dismissing the dialog does nothing.
        AlertDialog.Builder ad=new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("").setMessage("点击确定即将用迅雷影音打开播放").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openBaoFeng(strMagnet);
            }
        });

        ad.show();

    }

    /**
     * Copies the link to the clipboard, then launches the first installed of two packages, checked
     * in the order written; if neither is found it opens a store web page through ACTION_VIEW.
     */
    private void openBaoFeng(String magnetData) {

        Log.i("magnetData = ", "" + magnetData);
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("magnetUrl", magnetData);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(activity, "磁力链已复制到剪贴板", Toast.LENGTH_SHORT).show();
        PackageManager packageManager = getActivity().getPackageManager();

        if (Utility.isAvilible(getActivity(), "com.xunlei.downloadprovider")) {
            Intent intent = packageManager.getLaunchIntentForPackage("com.xunlei.downloadprovider");
            startActivity(intent);
        } else if (Utility.isAvilible(getActivity(), "com.xunlei.cloud")) {
            Intent intent = packageManager.getLaunchIntentForPackage("com.xunlei.cloud");
            startActivity(intent);
        } else {
            Toast.makeText(activity, "请先安装迅雷影音", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://app.mi.com/details?id=com.xunlei.cloud");
            intent.setData(content_url);
            startActivity(intent);
        }

    }

    /**
     * The cast to MainActivity throws ClassCastException if this fragment is hosted by any other
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TagUtil.TagDebug("---parse Fragment onActivityResult---");
        ((MainActivity)getActivity()).isShowAD();
        refreshAd(container);
    }

    /**
     * 显示提示好评的弹出框
     */
    private void showHighOpinion(){

        // Uses the context stored in initData.
        AlertDialog.Builder mDialogBuilder =new AlertDialog.Builder(context);
        mDialogBuilder.setTitle("评价");
        mDialogBuilder.setMessage("        开通VIP专享不限制次数解析链接和观赏更多精彩视频，记得好评哦");
        mDialogBuilder.setPositiveButton("好评", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                // gotoMarket sets hasScore only if the market activity actually starts, so a
                // failed jump keeps the gate in place.
                gotoMarket();
                dialogInterface.dismiss();
            }
        });
        mDialogBuilder.setNegativeButton("VIP专享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                dialogInterface.dismiss();

                goToVip();
            }
        });
        mDialogBuilder.show();
    }

    /**
     * 跳转到应用市场评论页
     */
    private void gotoMarket() {
        // ACTION_VIEW on a market: URI throws ActivityNotFoundException if no installed app
        // handles that scheme; the user is then told so and nothing is marked.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
            return;
        }

        // commit writes synchronously, and re-reading the preference updates hasScore so the next
        // startResult skips the gate.
        editor.putBoolean(HAS_SCORE, true);
        editor.commit();
        hasScore=sp.getBoolean(HAS_SCORE, false);
    }

}
