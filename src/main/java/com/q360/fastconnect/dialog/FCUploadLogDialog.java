/*
 * Runs a step-by-step dialog that finds a device, connects to it, fetches its log file and uploads
 * it, then shows the upload request id. The field `step` drives everything: `runCurrentStep`
 * starts the work for the current step, and the work moves forward through callbacks. Event 10
 * starts step 1, the scan callbacks move to step 2, and the presenter's messages in
 * `messageObserver` move to steps 3 and 4 and then to success. Each step has an `UploadStep` model
 * in `stepItems`, keyed by id, and a row view tagged with the same id as a string; callers change
 * a model in place and then call `updateStep` to redraw its row. On failure, the action button's
 * text is set to a retry label, and `onClick` compares that text to choose which step to run
 * again.
 */
package com.q360.fastconnect.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.event.EventListener;
import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.logger.LogUploader;
import com.q360.common.module.stat.StatHelper;
import com.q360.common.module.upload.step.UploadStep;
import com.q360.common.module.wifi.WifiHelper;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.H5PageLauncher;
import com.q360.fastconnect.api.QHFastConnectManager;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.api.interfaces.IScanDeviceApi;
import com.q360.fastconnect.api.logic.ble.LogUploadContract;
import com.q360.fastconnect.api.logic.ble.LogUploadPresenter;
import com.q360.voice.base.common.utils.ToastUtils;
import com.qihoo.cloud.logger.bean.CLogResponse;
import com.qihoo.local.libdialog.core.BaseDialogBuilder;
import com.qihoo.local.libdialog.core.BaseDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the click handler for all four buttons and as the scan callback, so scan results
 * come straight into this class.
 */
public class FCUploadLogDialog extends BaseDialogFragment implements View.OnClickListener, FcScanDeviceCallBack {
    private static final String LOG_TAG = "FetchDLog";

    /**
     * Step models keyed by ids 1 to 5. `createStepItems` builds a new map, `clearStepViews` sets
     * it to null, and it stays null until step 1 first runs.
     */
    private Map<Integer, UploadStep> stepItems;
    private ViewGroup rootView;
    private ViewGroup stepLayout;
    private ImageView closeButton;
    private Button actionButton;
    private LogUploadContract logFlow;
    /**
     * Current step, from 0 to 4. `runCurrentStep` switches on it, and `showFailure` uses it to
     * choose the failure title; id 5 is only a display row, never a step value.
     */
    private int step;
    /**
     * Stored when message 1001 arrives and passed to `loadAndDecryptLog` at step 4, so the reload
     * button can upload again without fetching the log again.
     */
    private File logFile;
    /**
     * Becomes non-null once a scan result is accepted. This guard makes `onScanResultList` act
     * once per scan and stops `onScanFinish` from reporting a failure after a success.
     */
    private List<ScanDeviceInfo> mScanDeviceList;
    private IScanDeviceApi scanDeviceApi;
    /**
     * Refilled from the current Wi-Fi connection each time the models are built; it keeps its old
     * value when no connection info is returned.
     */
    private String ssid;
    /**
     * Set only by a successful upload with a non-null response; the copy button does nothing while
     * this is null.
     */
    private CLogResponse logResponse;
    private ViewGroup successActionLayout;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FC_SDL_DialogStyle);
        if (dialog.getWindow() != null) {
            // The transparent window background means only the custom layout's own background is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With cancelling turned off, back presses and outside taps do not close the dialog;
            // only the close buttons or `dismiss()` do.
            setCancelable(false);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan API may be null, so both the scan start and `stopScanTask` check it first.
        scanDeviceApi = QHFastConnectManager.getInstance().getScanDeviceApi();
        // When event 10 fires, the listener starts the sequence at step 1. `onDestroy` unregisters
        // with the same id and listener.
        MainThreadHandler.INSTANCE.register(10, eventListener);
        StatHelper.onEvent(getContext(), "upload_log", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logFlow = new LogUploadPresenter();
        logFlow.setLogUploader(new LogUploader());
        // The presenter is built for each view and observed with the view's lifecycle owner. Its
        // messages are handled in `messageObserver`.
        logFlow.observe(getViewLifecycleOwner(), messageObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logFlow.removeObservers(this);
        // The presenter is destroyed together with the view; `onViewCreated` makes a new one if
        // the view is created again.
        logFlow.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanDeviceApi != null) {
            // Stops any scan still running once the fragment is destroyed.
            scanDeviceApi.stopScanTask();
        }
        MainThreadHandler.INSTANCE.unregister(10, eventListener);
    }

    /**
     * Resets the presenter if it exists. It is called after a fetch failure, after a connection
     * loss before step 4, and after the log file arrives.
     */
    private void resetLogFlow() {
        if (logFlow != null) {
            logFlow.reset();
        }
    }

    /**
     * Inflates the custom layout, connects all four buttons to `onClick`, and starts at step 0,
     * which touches only views and not `logFlow`.
     */
    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        View customView = builder.getLayoutInflater().inflate(R.layout.fc_dialog_layout_upload_log, null);
        rootView = customView.findViewById(R.id.root_view);
        stepLayout = customView.findViewById(R.id.step_layout);
        closeButton = customView.findViewById(R.id.iv_close_dialog);
        actionButton = customView.findViewById(R.id.btn_action);
        successActionLayout = customView.findViewById(R.id.success_action_layout);
        Button copyBtn = customView.findViewById(R.id.btn_copy_id);
        Button closeBtn = customView.findViewById(R.id.btn_close_dialog);

        copyBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        builder.setCustomView(customView);
        step = 0;
        // Step 0 only shows the action button; the scan waits for event 10 or a button click.
        runCurrentStep();
        return builder;
    }

    /**
     * Puts `message` on the action button, sets the current step's title to a failure text, and
     * marks it state 103. `onClick` matches the button text later, so `message` has to be one of
     * the labels it checks. For example, a scan failure at step 1 sets the not-scanned title, and
     * clicking the again-get-log label restarts from step 1.
     */
    private void showFailure(String message) {
        actionButton.setText(message);
        actionButton.setVisibility(View.VISIBLE);
        UploadStep currentStepItem = stepItems.get(step);
        switch (step) {
            case 1:
                currentStepItem.title = getString(R.string.fc_not_scanned_device);
                break;
            case 2:
                currentStepItem.title = getString(R.string.fc_connect_device_failed);
                break;
            case 3:
                currentStepItem.title = getString(R.string.fc_get_log_failed);
                break;
            case 4:
                currentStepItem.title = getString(R.string.fc_upload_log_failed);
                break;
        }
        // In `bindStepView`, state 103 hides the percentage, spinner and icon and turns the title
        // red.
        currentStepItem.state = 103;
        updateStep(step, currentStepItem);
        LogPrinter.i(LOG_TAG, "获取日志失败 步骤：" + step);
        StatHelper.onEvent(getContext(), "log_fail", null);
        // The failure title itself, as localized text, is sent as the stat value.
        StatHelper.onEventValue(getContext(), "logfail_reason", "log_fail", currentStepItem.title);

    }

    /**
     * Row 5 becomes visible only here, showing the response's request id. The action button is
     * then swapped for the copy and close buttons.
     */
    private void showUploadSuccess(CLogResponse response) {
        if (response != null) {
            this.logResponse = response;
            UploadStep tmp = stepItems.get(5);
            tmp.title = getString(R.string.fc_upload_log_id, response.reqid);
            updateStep(5, tmp);
        }
        actionButton.setVisibility(View.GONE);

        successActionLayout.setVisibility(View.VISIBLE);
        StatHelper.onEvent(getContext(), "log_success", null);


    }

    private void showActionButton() {
        // Step 0 view: the step list is hidden and only the action button is shown.
        stepLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds new models and one hidden row per model. Each row is shown only when its step is
     * reached, through `findStepView` or `updateStep`.
     */
    private void showStepsPanel() {
        stepLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        createStepItems();
        addStepViews();
    }

    /**
     * Rows 1 to 4 start in state 101 (spinner, gray title), and only rows 3 and 4 show a
     * percentage. Row 5 starts with an empty title and state 100. State 100 falls into the `else`
     * branch of `bindStepView`, which hides all progress parts, and the row uses a fixed text
     * colour.
     */
    private void createStepItems() {
        Map<Integer, UploadStep> items = new HashMap<>();
        UploadStep scanDevice = new UploadStep();
        scanDevice.title = getString(R.string.fc_scanning_the_device);
        scanDevice.showProgress = false;
        scanDevice.id = 1;
        scanDevice.state = 101;
        UploadStep connectDevice = new UploadStep();
        connectDevice.title = getString(R.string.fc_connect_the_device);
        connectDevice.showProgress = false;
        connectDevice.id = 2;
        connectDevice.state = 101;
        UploadStep getLogStep = new UploadStep();
        getLogStep.title = getString(R.string.fc_get_the_log);
        getLogStep.showProgress = true;
        getLogStep.id = 3;
        getLogStep.state = 101;
        UploadStep uploadLogStep = new UploadStep();
        uploadLogStep.title = getString(R.string.fc_upload_log);
        uploadLogStep.showProgress = true;
        uploadLogStep.id = 4;
        uploadLogStep.state = 101;

        UploadStep id = new UploadStep();
        id.title = "";
        id.showProgress = false;
        id.id = 5;
        id.state = 100;
        // A non-zero `textColor` overrides the colour chosen by state in `bindStepView`; 0 keeps
        // the state colour.
        id.textColor = 0xFF518EFF;
        items.put(scanDevice.id, scanDevice);
        items.put(connectDevice.id, connectDevice);
        items.put(getLogStep.id, getLogStep);
        items.put(uploadLogStep.id, uploadLogStep);
        items.put(id.id, id);
        stepItems = items;
        WifiInfo wifiInfo = WifiHelper.getInstance().getConnectionInfo2();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
    }

    /**
     * Tags each row with its id as a string, for example "3", and adds it hidden. Lookups go by
     * tag, so the order of the children, which follows the map's iteration, does not matter.
     */
    private void addStepViews() {
        if (stepItems != null) {
            for (Map.Entry<Integer, UploadStep> e : stepItems.entrySet()) {
                int id = e.getKey();
                View view = createStepView(e.getValue());
                view.setVisibility(View.GONE);
                view.setTag("" + id);
                stepLayout.addView(view);
            }
        }

    }

    private void clearStepViews() {
        // Removes every row and drops the models, so the next step 1 builds both again from empty
        // and each id has one row.
        stepLayout.removeAllViews();
        if (stepItems != null) {
            stepItems.clear();
            stepItems = null;
        }
    }


    /**
     * Must produce the same format as the tags set in `addStepViews`: step 4 gives "4".
     */
    private String stepTag(int step) {
        return "" + step;
    }

    private View findStepView(int step) {
        String tag = stepTag(step);
        return findChildByTag(stepLayout, tag);
    }

    /**
     * Searches the children in order and returns the first whose tag equals `tag`, or null if none
     * matches. Callers use the result without a null check, so the row for that step must already
     * have been added.
     */
    public static View findChildByTag(ViewGroup group, String tag) {
        View tmp = null;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (child == null)
                continue;
            if (child.getTag().equals(tag)) {
                tmp = child;
                break;
            }
        }
        return tmp;
    }

    /**
     * Shows the row and redraws it from `item`; callers change the model first, then call this.
     */
    private void updateStep(int step, UploadStep item) {
        View viewToUpdate = findStepView(step);
        viewToUpdate.setVisibility(View.VISIBLE);
        bindStepView(viewToUpdate, item);
    }

    private View createStepView(UploadStep data) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fc_dialog_layout_upload_step_item, null);
        bindStepView(view, data);
        return view;
    }

    /**
     * Draws a model onto a row. `showProgress` controls the percentage text, `state` chooses the
     * spinner, icon and colour, and `textColor` overrides the colour. Example: row 3 with progress
     * 40 and state 101 shows "40%", a visible spinner, no icon and a gray title.
     */
    private void bindStepView(View stepView, UploadStep item) {
        TextView stepName = stepView.findViewById(R.id.tv_step_name);
        TextView stepProgress = stepView.findViewById(R.id.tv_step_progress);
        ProgressBar progressBar = stepView.findViewById(R.id.progress_bar);
        ImageView stepImg = stepView.findViewById(R.id.iv_step);
        if (item.showProgress) {
            stepProgress.setVisibility(View.VISIBLE);
            // The progress value is shown with a percent sign added, so 57 becomes "57%". State
            // 103 or the `else` branch then hides it again.
            stepProgress.setText((item.progress) + "%");
        } else {
            stepProgress.setVisibility(View.GONE);

        }

        if (item.state == 101) {
            progressBar.setVisibility(View.VISIBLE);
            stepImg.setVisibility(View.GONE);
            stepName.setTextColor(getResources().getColor(R.color.fc_step_item_gray));
        } else if (item.state == 102) {
            progressBar.setVisibility(View.GONE);
            stepImg.setVisibility(View.VISIBLE);
            stepName.setTextColor(getResources().getColor(R.color.fc_step_item_gray));

        } else if (item.state == 103) {
            stepProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            stepImg.setVisibility(View.GONE);
            stepName.setTextColor(getResources().getColor(R.color.fc_step_item_red));

        } else {
            stepProgress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            stepImg.setVisibility(View.GONE);
        }
        if (item.textColor != 0) {
            stepName.setTextColor(item.textColor);
        }
        stepName.setText(item.title);
    }

    /**
     * Starts only the work for the current step. Moving to the next step happens in the scan
     * callbacks and `messageObserver`, which set `step` and call this again.
     */
    private void runCurrentStep() {
        LogPrinter.i(LOG_TAG, " Step:" + step);
        switch (step) {
            case 0:
                showActionButton();
                break;
            case 1:
                LogPrinter.i(LOG_TAG, " Desc 开始搜索设备");
                showStepsPanel();
                findStepView(1).setVisibility(View.VISIBLE);
                // Clearing the old list re-arms the one-time guard in `onScanResultList` and
                // `onScanFinish`.
                if (mScanDeviceList != null) {
                    mScanDeviceList.clear();
                    mScanDeviceList = null;
                }
                if (scanDeviceApi != null) {
                    // A pk takes priority over a scan name. If neither is set, or the scan API is
                    // null, no scan starts and the dialog stays at step 1.
                    if (!TextUtils.isEmpty(getPreparePk())) {
                        scanDeviceApi.scanDeviceByPk(getActivity(), getPreparePk(), getPrepareSn(), SupportMode.AP, false, this);
                    } else if (!TextUtils.isEmpty(getScanName())) {
                        QHFastConnectManager.getInstance().getCustomApi().scanDeviceOfCustomScanName(getActivity(), getScanName(), SupportMode.AP, this);
                    }
                }

                break;
            case 2:
                LogPrinter.i(LOG_TAG, " Desc 开始连接设备");
                findStepView(2).setVisibility(View.VISIBLE);
                if (logFlow != null) {
                    // Binding the activity starts the connection; success comes back as message
                    // 2100, and failure as -1.
                    logFlow.bindActivity(getActivity());
                }
                break;
            case 3:
                LogPrinter.i(LOG_TAG, " Desc 开始获取设备日志");
                findStepView(3).setVisibility(View.VISIBLE);
                if (logFlow != null) {
                    // Fetch progress comes back as message 1000, the file as 1001, and failure as
                    // 1002.
                    logFlow.fetchLogs();
                }
                break;
            case 4:
                LogPrinter.i(LOG_TAG, " Desc 开始上传设备日志");
                findStepView(4).setVisibility(View.VISIBLE);
                // Row 4 is reset each time it runs, so a reload after an upload failure starts
                // again from 0% with a spinner instead of the red failure look.
                UploadStep uploadLogStep = stepItems.get(4);
                uploadLogStep.title = getString(R.string.fc_upload_log);
                uploadLogStep.showProgress = true;
                uploadLogStep.id = 4;
                uploadLogStep.state = 101;
                uploadLogStep.progress = 0;
                updateStep(4, uploadLogStep);
                if (logFlow != null) {
                    // Upload progress comes back as message 2001, success as 2000, and failure as
                    // 2002.
                    logFlow.loadAndDecryptLog(logFile, 8);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanResultList(List<ScanDeviceInfo> deviceList) {
        LogPrinter.i(LOG_TAG, " Desc 搜索设备成功");
        if (this.mScanDeviceList == null) {
            this.mScanDeviceList = deviceList;
            UploadStep itemOne = stepItems.get(1);
            itemOne.state = 102;
            itemOne.title = getString(R.string.fc_scan_device_success);
            updateStep(1, itemOne);
            findStepView(2).setVisibility(View.VISIBLE);
            logFlow.setScanDeviceInfo(deviceList.get(0));
            step = 2;
            runCurrentStep();

        }
    }

    @Override
    public void onScanFinish(int errorCode, String description) {
        if (this.mScanDeviceList == null) {
            LogPrinter.i(LOG_TAG, " Desc 搜索设备失败 " + description);
            showFailure(getString(R.string.fc_again_get_the_log_));
        }
    }

    /**
     * Event 10 sets the step to 1 from wherever the dialog is, and runs it.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(int eventId, Object arg) {
            if (eventId == 10) {
                step = 1;
                runCurrentStep();
            }
        }

        @Override
        public void onCleared() {

        }
    };

    /**
     * Turns presenter messages into row updates and step changes. Any message that is not a
     * `ModelMsg`, and any id not listed here, is ignored.
     */
    Observer messageObserver = new Observer() {
        @Override
        public void onChanged(Object arg) {
            if (arg instanceof ModelMsg) {
                ModelMsg msg = (ModelMsg) arg;
                if (msg.id == -1) {
                    // Before step 4, message -1 resets the presenter, shows the retry label and
                    // stops the connection. From step 4 on, the log file is already held, so the
                    // message is only logged.
                    if (step < 4) {
                        resetLogFlow();
                        showFailure(getString(R.string.fc_again_get_the_log_));
                        if (logFlow != null) {
                            logFlow.stopConnect();
                        }
                    } else {
                        LogPrinter.i(LOG_TAG, "AP未连接成功或已经断开了，但已经进入了上传步骤。忽略这次消息");
                    }
                } else if (msg.id == 2100) {
                    LogPrinter.i(LOG_TAG, " Desc 连接设备成功");
                    UploadStep itemTwo = stepItems.get(2);
                    itemTwo.state = 102;
                    itemTwo.title = getString(R.string.fc_device_connected_success);
                    updateStep(2, itemTwo);
                    step = 3;
                    runCurrentStep();
                } else if (msg.id == 1001) {
                    // This local variable hides the field of the same name, so the field is set
                    // explicitly through `FCUploadLogDialog.this`.
                    File logFile = (File) msg.data;
                    FCUploadLogDialog.this.logFile = logFile;
                    LogPrinter.i(LOG_TAG, " Desc 日志文件传输 完成");
                    UploadStep itemThree = stepItems.get(3);
                    itemThree.progress = 100;
                    itemThree.state = 102;
                    itemThree.title = getString(R.string.fc_get_device_log_success);
                    updateStep(3, itemThree);
                    LogPrinter.i(LOG_TAG, " Desc 准备关闭设备热点");
                    if (logFlow != null) {
                        logFlow.connectDevice(); // 释放设备热点
                        resetLogFlow();
                    }
                    // Step 4 starts right after the file is stored, so on this path `logFile` is
                    // never null when the upload begins.
                    step = 4;
                    runCurrentStep();
                } else if (msg.id == 1000) {
                    // The data must be a boxed `Integer` for the fetch percentage, for example 35
                    // shows "35%" on row 3.
                    int progress = (int) msg.data;
                    UploadStep itemThree = stepItems.get(3);
                    itemThree.progress = progress;
                    updateStep(3, itemThree);
                } else if (msg.id == 1002) {
                    // A fetch failure arrives while the step is 3, so row 3 shows the
                    // get-log-failed title; the retry label restarts the whole sequence.
                    showFailure(getString(R.string.fc_again_get_the_log_));
                    resetLogFlow();
                } else if (msg.id == 9) {
                    LogPrinter.i(LOG_TAG, " Desc 设备热点已关闭");
                } else if (msg.id == 2001) {
                    int progress = (int) msg.data;
                    UploadStep itemFour = stepItems.get(4);
                    itemFour.progress = progress;
                    updateStep(4, itemFour);
                } else if (msg.id == 2000) {
                    CLogResponse response = (CLogResponse) msg.data;
                    LogPrinter.i(LOG_TAG, " Desc 上传日志完成");
                    UploadStep uploadLogStep = stepItems.get(4);
                    uploadLogStep.progress = 100;
                    uploadLogStep.state = 102;
                    uploadLogStep.title = getString(R.string.fc_upload_device_log_success);
                    updateStep(4, uploadLogStep);
                    showUploadSuccess(response);
                } else if (msg.id == 2002) {
                    // An upload failure uses the reload label, whose click runs only step 4 again,
                    // using the stored `logFile`.
                    showFailure(getString(R.string.fc_log_reload));
                }
            }
        }
    };


    /**
     * Returns the builder that carries the pk, sn, scan name and guide URL into this dialog's
     * arguments.
     */
    public static UploadLogDialogBuilder newBuilder(Context context, FragmentManager fragmentManager) {
        return new UploadLogDialogBuilder(context, fragmentManager, FCUploadLogDialog.class);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, and the action button also by its current label. For
        // example, after an upload failure the label is the log-reload string, so a click hides
        // the button and runs step 4 again.
        if (v.getId() == R.id.btn_action) {
            String btnText = ((Button) v).getText().toString();
            if (btnText.equals(getString(R.string.fc_enter_distribution_mode))) {
                enterDistributionMode();
            } else if (btnText.equals(getString(R.string.fc_again_get_the_log_))) {
                // The old rows are removed first so that step 1's `showStepsPanel` starts from an
                // empty layout.
                clearStepViews();
                step = 1;
                runCurrentStep();

            } else if (btnText.equals(getString(R.string.fc_log_reload))) {
                actionButton.setVisibility(View.GONE);
                step = 4;
                runCurrentStep();
            }
        } else if (v.getId() == R.id.iv_close_dialog || v.getId() == R.id.btn_close_dialog) {
            dismiss();
        } else if (v.getId() == R.id.btn_copy_id) {
            if (logResponse != null) {
                this.copyToClipboard(logResponse.reqid);
                ToastUtils.appShowMsg(getString(R.string.fc_copy_device_id));
            }
        }


    }

    /**
     * Opens the custom guide URL when one is set; otherwise it opens the built-in guide with
     * AP-mode network parameters for the pk. Both tag the user's choice as "action_upload_log".
     */
    private void enterDistributionMode() {
        if (!TextUtils.isEmpty(getCustomGuideUrl())) {
            H5ActionInfo h5ActionInfo = new H5ActionInfo();
            h5ActionInfo.userSelConnectionMode = "action_upload_log";
            H5PageLauncher.openUrl(getActivity(), getCustomGuideUrl(), h5ActionInfo);
        } else {
            H5ActionInfo actionInfo = new H5ActionInfo();
            actionInfo.userSelConnectionMode = "action_upload_log";
            actionInfo.data = NetConfParams.getNetConfigParams(getPreparePk(), SupportMode.AP);
            H5PageLauncher.openGuide(getActivity(), actionInfo);
        }

    }

    /**
     * Returns false if any exception is thrown. `onClick` ignores the result and shows the copied
     * toast either way.
     */
    private boolean copyToClipboard(String content) {
        try {
            ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("Label", content);
            myClipboard.setPrimaryClip(myClip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Collects four optional strings, and `prepareArguments` turns them into the fragment's
     * arguments, read back by the getters at the end of the outer class.
     */
    public static class UploadLogDialogBuilder extends BaseDialogBuilder {

        private String preparePk;
        private String prepareSn;
        private String scanName;
        private String customGuideUrl;

        @Override
        protected BaseDialogBuilder self() {
            return getBuilder();
        }

        public UploadLogDialogBuilder(Context context, FragmentManager fragmentManager, Class fragmentCls) {
            super(context, fragmentManager, fragmentCls);
        }

        public UploadLogDialogBuilder setPreparePk(String preparePk) {
            this.preparePk = preparePk;
            return this;
        }

        public UploadLogDialogBuilder setPrepareSn(String prepareSn) {
            this.prepareSn = prepareSn;
            return this;
        }

        public UploadLogDialogBuilder setScanName(String scanName) {
            this.scanName = scanName;
            return this;
        }

        public UploadLogDialogBuilder setCustomGuideUrl(String customGuideUrl) {
            this.customGuideUrl = customGuideUrl;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("extra_prepare_bind_pk", preparePk);
            bundle.putString("extra_prepare_bind_sn", prepareSn);
            bundle.putString("extra_scan_name", scanName);
            bundle.putString("extra_custom_guide_url", customGuideUrl);
            return bundle;
        }

        protected UploadLogDialogBuilder getBuilder() {
            return this;
        }

    }

    /**
     * Returns "" when there are no arguments, and null when the key is missing;
     * `TextUtils.isEmpty` treats both as empty.
     */
    private String getCustomGuideUrl() {

        if (getArguments() == null) {
            return "";
        }

        return getArguments().getString("extra_custom_guide_url");
    }

    private String getScanName() {
        if (getArguments() == null) {
            return "";
        }

        return getArguments().getString("extra_scan_name");
    }

    private String getPreparePk() {
        if (getArguments() == null) {
            return "";
        }

        return getArguments().getString("extra_prepare_bind_pk");
    }

    /**
     * Unlike the other getters, this one returns null rather than "" when there are no arguments;
     * it is only passed through to `scanDeviceByPk`.
     */
    public String getPrepareSn() {
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getString("extra_prepare_bind_sn");
    }
}
