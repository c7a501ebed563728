/*
 * Lists video files found by walking external storage and opens the tapped one in any app that
 * handles video. initData registers with the shared permission broadcaster, then scans at once if
 * read access is granted or asks for it, the answer arriving through onPermissionSuccess or
 * onPermissionFail. The scan result replaces both the File list and the adapter's names, which
 * must stay in the same order because taps index files by position.
 */
package com.orange.zhongzo.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.orange.zhongzo.util.PermissionVerifyListenerUtils;
import com.ralvomex.bluedo.R;
import com.ralvomex.bluedo.abs.ui.VUiKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the video files found on external storage, once the storage permission is held.
 */
public class VideoListFragment extends BaseFragment2 implements PermissionVerifyListenerUtils.PermissionVerifyListener {
    private static final String[] EXTS = {".mp4", ".mkv", ".avi", ".3gp", ".mov", ".flv", ".rmvb", ".wmv", ".m3u8"};
    private int mode;
    private ListView lv_video;
    private TextView tv_empty;
    /**
     * Parallel to the adapter: row n of the list view is files.get(n).
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        lv_video = v.findViewById(R.id.lv_video);
        tv_empty = v.findViewById(R.id.tv_empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_video.setAdapter(adapter);
        lv_video.setEmptyView(tv_empty);
        lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A file:// Uri in an Intent is refused from API 24 unless the VM policy allows it.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position indexes files directly, which holds because the adapter is filled from
                // the same list in the same order.
                intent.setDataAndType(Uri.fromFile(files.get(position)), "video/*");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Registered before any request, so an answer broadcast through addSuccess or addFail
        // reaches this fragment.
        PermissionVerifyListenerUtils.getInstance(getActivity()).addListener(this);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            // Request code 1; the result goes to the activity's onRequestPermissionsResult, since
            // the activity's request is used.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onPermissionSuccess() {
        scan();
    }

    @Override
    public void onPermissionFail() {
        tv_empty.setText("没有读取文件的权限");
    }

    private void scan() {
        tv_empty.setText("正在扫描本地视频文件…");
        VUiKit.defer().when(() -> {
            List<File> found = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), found);
            return found;
        }).done(found -> {
            // A result arriving after the fragment is detached is dropped, so no view is touched.
            if (!isAdded()) return;
            files.clear();
            files.addAll(found);
            adapter.clear();
            for (File f : found) adapter.add(f.getName());
            // Set after loading, so it shows only when the scan found nothing.
            tv_empty.setText("没有找到视频文件");
        });
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        // listFiles returns null for a directory that can't be read or on an I/O error, and that
        // directory is skipped.
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                // Lower-casing makes the check case-insensitive: CLIP.MP4 matches .mp4.
                String name = f.getName().toLowerCase();
                for (String ext : EXTS) {
                    if (name.endsWith(ext)) {
                        out.add(f);
                        // break stops at the first matching extension, so each file is added once.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here keeps the static listener list from calling a fragment whose views
        // are gone.
        PermissionVerifyListenerUtils.getInstance(getActivity()).removeListener(this);
        super.onDestroyView();
    }
}
