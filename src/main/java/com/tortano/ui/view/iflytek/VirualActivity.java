package com.tortano.ui.view.iflytek;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiInput;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiResponse;
import com.iflytek.aikit.core.AiResponseListener;
import com.iflytek.aikit.core.CoreListener;
import com.iflytek.aikit.core.DataStatus;
import com.iflytek.aikit.core.ErrType;
import com.iflytek.aikit.core.JLibrary;
import com.tortano.R;
import com.tortano.app.AbsActivity;
import com.tortano.http.gson.GsonUtil;
import com.tortano.other.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that drives a virtual avatar. Once every requested permission is granted, it initializes
 * the SDK. A successful auth callback then wires the buttons, and those buttons start an avatar
 * session and feed it text, gesture actions or protocol files read from a folder.
 */
public class VirualActivity extends AbsActivity implements AIUIManager.AIUIManagerListener {

    /**
     * Launcher that opens this screen from the given context with a plain explicit intent and no
     * extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,VirualActivity.class);
        context.startActivity(intent);
    }

    private final String TAG = "AIKIT";

    private EditText editText_text;
    private TextView btn_readfile;
    private EditText editText_path;
    private EditText editText_times;
    private EditText editText_interval;

    /**
     * A null value means no avatar session is open. Only start() sets it, and only when the SDK
     * returns code 0; end() clears it. The file-loop worker also stops once it sees null.
     */
    private AiHandle aiHandle;
    /**
     * Ability id passed unchanged to AiHelper.start() when the avatar session is created.
     */
    private String ability = "1000000001";

    /**
     * Action codes sent in the ctrl_w payload. CTRL_LIST_NAME holds the display label at the same
     * index, so both arrays must keep the same length and order, because btn_action2 picks one
     * index for both.
     */
    private final String[] CTRL_LIST = {"A_RH_bye_O", "A_RH_good_O", "A_RH_like_O",
            "A_RH_emphasize_O", "A_RH_emphasize2_O", "A_RLH_emphasize_O",
            "A_RH_encourage_O", "A_RH_ok_O",
            "A_RH_introduced_O", "A_RH_introduced1_O", "A_LH_introduced_O",
            "A_RH_please_O", "A_LH_please_O", "A_RH_please1_O"};

    private final String[] CTRL_LIST_NAME = {
            "右手挥手再见", "右手点赞夸奖", "右手向前比心",
            "右手指竖起强调", "右手掌强调", "双手强调",
            "右手握拳加油", "右手举起OK",
            "右手掌心呈现介绍", "右手向右上介绍", "左手向左上介绍",
            "右手向右有请", "左手向左有请",  "右手向前有请"
    };

    private AiResponseListener aiResponseListener = null;
    /**
     * Set while the folder loop runs. A second press of the read button clears it, and so does
     * onError(). The worker thread reads it before every file and every pass.
     */
    private boolean isRunning = false;

    /**
     * Created only in initVirual(), so it stays null until auth succeeds. end() checks for null
     * because it can run from onDestroy() before that point.
     */
    AIUIManager aiuiManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Cleared before super.initView() is called, so anything the base class does with the flag
        // during that call sees false.
        mIsNeedCheckToken = false;
        super.initView();
        // Only when every permission is granted does initialization() run. Otherwise the user gets
        // a toast, the SDK is never initialized, and the buttons never receive click listeners.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionList, boolean isAll) {
                        if (isAll) {
                            initialization();
                        }else {
                            toast("需要开启相关权限才能使用该功能");
                            return;
                        }
                    }
                });
    }


    /**
     * Builds the SDK parameters, with the public Documents directory as the work directory. It
     * registers coreListener before initEntry() so the listener is already in place when the auth
     * outcome is reported.
     */
    private void initialization(){
        JLibrary.Params params = JLibrary.Params.builder()
                .appId("YOUR_APP_ID")
                .apiKey("YOUR_API_KEY")
                .apiSecret("YOUR_API_SECRET")
                .workDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath())
                .authInterval(100)
                .build();

        JLibrary.getInst().registerListener(coreListener);
        JLibrary.getInst().initEntry(getApplicationContext(), params);

    }

    /**
     * Runs on the UI thread after an AUTH result. It binds the views, makes this activity the
     * click handler, registers the response listener, and hands the ll_virtual container to
     * AiHelper. It creates the AIUIManager last.
     */
    private void initVirual() {
        editText_text = findViewById(R.id.editText_text);
        btn_readfile = findViewById(R.id.btn_readfile);
        editText_path = findViewById(R.id.editText_path);
        editText_times = findViewById(R.id.editText_times);
        editText_interval = findViewById(R.id.editText_interval);

        findViewById(R.id.btn_recorder).setOnClickListener(this);
        findViewById(R.id.btn_recorder_stop).setOnClickListener(this);

        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_end).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_action1).setOnClickListener(this);
        findViewById(R.id.btn_action2).setOnClickListener(this);
        btn_readfile.setOnClickListener(this);

        aiResponseListener = new AiResponseListener() {
            @Override
            public void onResult(String sid, int handleID, List<AiResponse> list, Object o) {
                // Responses without a list, or with an empty list, are ignored. Entries with a
                // null value are skipped.
                if (null != list) {
                    if (list.size() > 0) {
                        Log.i(TAG, "onResult:handleID:" + handleID + ":" + list.size() + ",usrContext:" + o);
                        for (int i = 0; i < list.size(); i++) {
                            AiResponse aiResponse = list.get(i);
                            byte[] bytes = aiResponse.getValue();
                            if (null != bytes) {
                                String key = list.get(i).getKey();
                                Log.i(TAG, "onResult内容：" + key + "," + new String(bytes));

                                // Only the "result" key is acted on. Every other key is just
                                // logged above.
                                switch (key) {
                                    case "result":
                                        String result = new String(bytes);
                                        Log.d(TAG, "result:" + result);
                                        try {
                                            // If the result JSON carries a non-empty "session", it
                                            // is forwarded to aiuiManager. For example,
                                            // {"session":"abc"} leads to setParams("abc"). A
                                            // missing or empty session is skipped, and malformed
                                            // JSON is only logged.
                                            JSONObject jsonObject = new JSONObject(result);
                                            String session = jsonObject.optString("session");
                                            Log.d(TAG, "session:" + session);
                                            if (!TextUtils.isEmpty(session)) {
                                                aiuiManager.setParams(session);
                                            }
                                        } catch (JSONException s) {
                                            Log.e(TAG, "onResult:" + s.toString());
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onEvent(String s, int i, int i1, List<AiResponse> list, Object o) {
                Log.i(TAG, "onEvent:" + s + ",event:" + i1);
            }

            @Override
            public void onError(String sid, int handleID, int type, String errMsg, Object o) {
                // Posted to the UI thread because the button text is changed here. It stops the
                // folder loop and calls end(), which releases both the agent and the avatar
                // handle.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunning) {
                            isRunning = false;
                            btn_readfile.setText("循环读取");
                        }
                        end();
                    }
                });

                Log.e(TAG, "错误通知，能力执行终止"
                        + ",Ability " + sid + " ERROR::" + errMsg + ",err code:" + type);
            }
        };


        JLibrary.getInst().registerListener(aiResponseListener);
        ViewGroup viewById = findViewById(R.id.ll_virtual);
        AiHelper.getInst().setVirtualContainer(viewById);

        // uid生成器
        aiuiManager = new AIUIManager(this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Does not create the handle directly. The handle comes from start(uid), which
                // onObtainUid() calls when AIUIManager reports a uid.
                aiuiManager.createAgent();
                break;
            case R.id.btn_end:
                end();
                break;
            case R.id.btn_recorder:
                aiuiManager.startVoiceNlp();
                break;
            case R.id.btn_recorder_stop:
                aiuiManager.stopVoiceNlp();
                break;
            case R.id.btn_text:
                enterText();
                break;
            case R.id.btn_action1: {
                action("好的已为您安排行程今天从合肥去上海", "A_RH_like_O");
                break;
            }
            case R.id.btn_action2: {
                // Math.random() is in [0,1), so the index runs from 0 to 13. For example, 0.5 × 14
                // = 7 picks "A_RH_ok_O" and its label.
                int i = (int) (Math.random() * CTRL_LIST.length);
                action("动作名称:" + CTRL_LIST_NAME[i], CTRL_LIST[i]);
                break;
            }
            case R.id.btn_readfile: {
                loopReadFile();
                break;
            }
        }
    }

    /**
     * 读取文件数据
     */
    private byte[] readStream(String path) {
        // Copies the file in 1024-byte chunks. If the file is missing, the result is an empty
        // array. If a read fails, the stack trace is printed and the bytes read so far are
        // returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            FileInputStream fr = new FileInputStream(path);
            int len;
            while (-1 != (len = fr.read(buffer))) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            fr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        byte[] bytes = bos.toByteArray();
        bos.reset();
        return bytes;
    }

    /**
     * Builds the same request shape as action() and enterText(), but takes text and ctrl_w from
     * the parsed protocol file. A single parameter builder is attached as the control for both
     * fields.
     */
    private void writeData(AiRequest.Builder builder, InputData inputData) {
        Log.v(TAG, "输入驱动协议:" + inputData);
        builder.dataStatus(DataStatus.ONCE);
        /**
         * 文本类型
         */
        builder.text("text", inputData.getText());
        builder.text("ctrl_w", inputData.getCtrl_w());
        AiRequest.Builder paramBuilder = AiInput.builder();
        paramBuilder.param("encoding", "utf8");
        paramBuilder.param("compress", "raw");
        paramBuilder.param("format", "plain");
        builder.control("text", paramBuilder);
        builder.control("ctrl_w", paramBuilder);
        return;
    }

    /**
     * 导入文件:驱动协议文件+命令文本
     *
     * @param filePath 协议文件路径
     * @return 0  成功
     */
    private int importFile(String filePath) {
        Log.d(TAG, "送入数据:" + filePath);
        String stringJson = new String(readStream(filePath));
        // Gson parses the file as InputData. If the result is null, for example because the file
        // is empty, the request is still written, just without any text fields.
        InputData inputData = GsonUtil.getGson().fromJson(stringJson, InputData.class);
        AiRequest.Builder builder = AiInput.builder();
        if (null != inputData) {
            writeData(builder, inputData);
        }
        // Returns the SDK write code, with 0 meaning success. loopReadFile() ignores this code.
        return AiHelper.getInst().write(
                builder.build(),
                aiHandle);
    }

    /**
     * 多文件读取模式
     */
    private void loopReadFile() {
        // A second press acts as stop. Clearing the flag makes the worker exit at its next check,
        // so a file already being written and its sleep finish first.
        if (isRunning) {
            isRunning = false;
            btn_readfile.setText("循环读取");
            return;
        }
        isRunning = true;
        btn_readfile.setText("停止读取");
        String path = editText_path.getText().toString();
        File file = new File(path);
        if (file.exists()) {
            // listFiles() returns the entries in no guaranteed order, so the file send order
            // depends on the file system.
            File[] files = file.listFiles();
            // listFiles() returns null when the path is not a directory
            if (files == null || files.length == 0) {
                showTip("文件夹是空的");
                return;
            }
            // The loop sleeps between writes, so it runs on its own thread to keep the UI
            // responsive.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The repeat count defaults to 1, and zero or negative values also become 1.
                    // Non-numeric text also falls back to 1.
                    int times = 1;
                    String s = editText_times.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            times = Integer.parseInt(s);
                            times = times > 0 ? times : 1;
                        } catch (NumberFormatException e) {
                            times = 1;
                        }
                    }

                    // Pause after each file, in milliseconds. For example, "3000" gives 3000,
                    // while "0", "-5" or "abc" all give 8888.
                    int interval = 8888;
                    String i = editText_interval.getText().toString();
                    if (!TextUtils.isEmpty(i)) {
                        try {
                            int anInt = Integer.parseInt(i);
                            interval = anInt > 0 ? anInt : 8888;
                        } catch (NumberFormatException e) {
                            interval = 8888;
                        }
                    }

                    // Repeats the whole folder the given number of times. For example, with
                    // times=2, three files and interval=1000, there are 6 writes and about 6×1000
                    // + 2×888 ms of sleep.
                    for (int i1 = 0; i1 < times; i1++) {
                        if (!isRunning) {
                            break;
                        }
                        if (null == aiHandle) {
                            break;
                        }
                        for (int i2 = 0; i2 < files.length; i2++) {
                            if (!isRunning) {
                                break;
                            }
                            if (null == aiHandle) {
                                break;
                            }
                            File file1 = files[i2];
                            // Subdirectories are logged and skipped without any sleep, so only
                            // plain files take up interval time.
                            if (file1.isDirectory()) {
                                Log.d(TAG, "暂不支持多级文件夹");
                            } else {

                                importFile(file1.getAbsolutePath());
                                SystemClock.sleep(interval);
                            }
                        }
                        // Adds an extra pause of 888 ms after each full pass over the folder.
                        SystemClock.sleep(888);
                    }
                    // Reached when the loop finishes normally and also after any break. The button
                    // reset is posted to the UI thread.
                    isRunning = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_readfile.setText("循环读取");
                        }
                    });
                }
            }).start();

        } else {
            Log.d(TAG, "importMuchFile:文件不存在!");
            return;
        }
    }


    /**
     * 输入文本
     */
    private void action(String text, String ctrl_w) {
        // Sends the text with one avatar action. For example, "A_RH_like_O" becomes
        // {"avatar":[{"type":"action","value":"A_RH_like_O","wb":2,"we":10}]}, and the wb and we
        // values are the same for every action.
        AiRequest.Builder builder = AiInput.builder();
        builder.dataStatus(DataStatus.ONCE);
        builder.text("text", text);
        builder.text("ctrl_w", "{\"avatar\":[{\"type\":\"action\",\"value\":\"" + ctrl_w + "\",\"wb\":2,\"we\":10}]}");
        AiRequest.Builder paramBuilder = AiInput.builder();
        paramBuilder.param("encoding", "utf8");
        paramBuilder.param("compress", "raw");
        paramBuilder.param("format", "plain");
        builder.control("text", paramBuilder);
        builder.control("ctrl_w", paramBuilder);
        int write = AiHelper.getInst().write(
                builder.build(),
                aiHandle);
        Log.d(TAG, "enterText ret:" + write);
        // Any non-zero write code counts as failure, and the tip is shown on the UI thread.
        if (0 != write) {
            showTip("输入文本指令失败");
        }
    }


    /**
     * 输入文本
     */
    private void enterText() {
        String text = editText_text.getText().toString();
        // An empty field is rejected before any request is built.
        if (TextUtils.isEmpty(text)) {
            showTip("请输入文本指令");
            return;
        }
        AiRequest.Builder builder = AiInput.builder();
        builder.dataStatus(DataStatus.ONCE);
        builder.text("text", text);
        // ctrl_w is sent as an empty string, so this request carries the text with no action
        // entry.
        builder.text("ctrl_w", "");
        AiRequest.Builder paramBuilder = AiInput.builder();
        paramBuilder.param("encoding", "utf8");
        paramBuilder.param("compress", "raw");
        paramBuilder.param("format", "plain");
        builder.control("text", paramBuilder);
        builder.control("ctrl_w", paramBuilder);
        int write = AiHelper.getInst().write(
                builder.build(),
                aiHandle);
        Log.d(TAG, "enterText ret:" + write);
        if (0 != write) {
            showTip("输入文本指令失败");
        }
    }

    /**
     * Wraps toast() in runOnUiThread so the worker thread and SDK callbacks can call it.
     */
    private void showTip(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(str);
            }
        });
    }

    /*
     * auikit初始化回调
     * */
    private CoreListener coreListener = new CoreListener() {

        @Override
        public void onAuthStateChange(final ErrType type, final int code) {
            Log.i(TAG, "core listener code:" + code);
            // The UI work is posted because toasts and view lookups must run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case AUTH:
                            toast("认证成功");
                            initVirual();
                            break;
                        case HTTP:
                            toast("认证结果 -- > " + code);
                            break;
                        default:
                            toast("认证失败 -- > " + code);
                            break;
                    }
                }
            });
            Log.i(TAG, "getDeviceId:" + JLibrary.getInst().getDeviceId());
        }
    };

    /**
     * Guards the check-then-create of aiHandle in start(), so two overlapping uid callbacks cannot
     * both open a session.
     */
    Lock lock = new ReentrantLock();

    /**
     * Both exit paths must unlock. The early return unlocks before showing the tip, so a second
     * attempt is refused without blocking later calls.
     */
    private void start(String uid) {
        lock.lock();
        if (null != aiHandle) {
            lock.unlock();
            showTip("虚拟人已创建，重新创建请先END");
            return;
        }
        AiRequest.Builder builder1 = AiInput.builder();
        builder1.param("uid", uid);//uid 唯一标识
        aiHandle = AiHelper.getInst().start(ability, builder1.build(), null);
        // A non-zero code leaves aiHandle null, so pressing start again can retry instead of
        // hitting the "already created" tip.
        if (0 != aiHandle.getCode()) {
            aiHandle = null;
        }
        lock.unlock();
    }

    /**
     * Destroys the agent first and then ends the avatar handle. Clearing aiHandle also makes a
     * running folder loop stop at its next check.
     */
    private void end() {
        if (aiuiManager != null) {
            aiuiManager.destroyAgent();
        }
        if (null != aiHandle) {
            int end = AiHelper.getInst().end(aiHandle);
            aiHandle = null;
            Log.d(TAG, "end虚拟人:" + end);
        }
    }

    @Override
    public void onObtainUid(String uid) {
        Log.d(TAG, "准备启动虚拟人 uid:" + uid);
        start(uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // end() runs before unInit(), so the avatar handle is released while the SDK is still
        // initialized.
        end();
        JLibrary.getInst().unInit();
    }
}
