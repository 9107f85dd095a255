/*
 * Lets the user write a titled post with pictures and send it to the section given by the sid
 * extra. Each picture picked from the gallery is copied into the cache directory and uploaded. On
 * success, the returned address is appended to imgList, which the horizontal photo list shows, and
 * tapping a photo removes it. Sending checks that title and body are filled and replaces the
 * body's format characters with full-width ones. It then appends one {img} marker per picture and
 * sends everything with the user's token. A successful answer closes the screen.
 */
package com.pridario.sports.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridario.sports.BaseActivity;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.api.Api;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.adapter.PostPhotoTopAdapter;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖界面：标题、正文和图片，发到 sid 对应的版块
 */
public class AddFlagActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the gallery's answer.
     */
    private static final int PICK_PHOTO = 1;
    private EditText etFlagTitle;
    private EditText etFlagContent;
    private RecyclerView rvFlagPhoto;
    /**
     * Section id read from the launching intent's sid extra and sent with the post.
     */
    private String sid;
    /**
     * 已上传图片的地址，顺序即帖子里图片的顺序
     */
    private List<String> imgList = new ArrayList<>();
    private PostPhotoTopAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_flag);
        setTitleBar("发帖");
        sid = getIntent().getStringExtra("sid");
        etFlagTitle = (EditText) findViewById(R.id.et_flag_title);
        etFlagContent = (EditText) findViewById(R.id.et_flag_content);
        rvFlagPhoto = (RecyclerView) findViewById(R.id.rv_flag_photo);
        Button btnFlagPhoto = (Button) findViewById(R.id.btn_flag_photo);
        Button btnFlagSend = (Button) findViewById(R.id.btn_flag_send);
        btnFlagPhoto.setOnClickListener(this);
        btnFlagSend.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFlagPhoto.setLayoutManager(layoutManager);
        adapter = new PostPhotoTopAdapter(imgList, activity);
        rvFlagPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //点击图片移除
                imgList.remove(position);
                // Removing by position shifts the later addresses down, so the list order stays
                // the picture order.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flag_photo:
                // ACTION_PICK on the external images collection opens a gallery chooser, and the
                // chosen image comes back as a content Uri.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
            case R.id.btn_flag_send:
                sendPost();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to this request that carries a Uri is handled, so a cancelled
        // pick does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The copy must finish before the upload, because upFile sends a real file rather
                // than the Uri.
                upFile(copyToCache(data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure shows a toast and leaves imgList unchanged.
                showToast_err("图片读取失败");
            }
        }
    }

    /**
     * 选中的图片先复制到缓存目录，再作为文件上传
     */
    private File copyToCache(Uri uri) throws IOException {
        // Timestamp names keep successive picks from overwriting each other. The .jpg extension is
        // used whatever the real format is.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream. Only len bytes of each chunk are written,
            // so the last partial buffer adds no stale bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Runs even when copying throws, so the streams are released on failure too.
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * 上传图片，成功后把地址加到图片列表
     */
    private void upFile(File file) {
        OkGoUtils.getInstance().upFile("http://203.0.113.10/sportapi/cos/upload/file", "file", file, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                // Code 0 means the upload succeeded and data holds the picture's address. Any
                // other code shows the server's message.
                if (response.getCode() == 0) {
                    // Appending keeps the order in which uploads complete, and that becomes the
                    // order of images in the post.
                    imgList.add(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast_err(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    /**
     * 发帖：正文后面每张图片跟一个{img}，详情页按它把文字和图片依次排开；图片地址用逗号连接
     */
    private void sendPost() {
        String title = etFlagTitle.getText().toString();
        String text = etFlagContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(text)) {
            showToast("内容不能为空");
            return;
        }
        //正文里的逗号和花括号是帖子格式的分隔符，换成全角
        StringBuilder content = new StringBuilder(text.replace(",", "，").replace("{", "｛").replace("}", "｝"));
        for (int i = 0; i < imgList.size(); i++) {
            // One marker per uploaded picture, all placed after the text. With 3 pictures, the
            // body ends in {img}{img}{img}.
            content.append("{img}");
        }
        HttpParams params = new HttpParams();
        params.put("sid", sid);
        params.put("title", title);
        params.put("content", content.toString());
        // Addresses are joined in list order, so the nth {img} pairs with the nth address. An
        // empty list gives an empty string.
        params.put("images", TextUtils.join(",", imgList));
        // Sent as a GET, so the fields travel in the query string. The token goes as a header when
        // it is not empty.
        OkGoUtils.getInstance().getByOkGo(Api.PUT_POST, UserManager.getAccessToken(activity), params, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                if (response.getCode() == 0) {
                    // The screen closes only after the server accepts the post. On a rejection,
                    // the draft stays for another try.
                    showToast_success("发帖成功");
                    finish();
                } else {
                    showToast_err(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }
}
