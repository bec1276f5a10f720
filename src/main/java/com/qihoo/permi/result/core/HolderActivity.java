/*
 * Launches one registered request from its own short-lived activity and hands the outcome back
 * through the request's callbacks. Requests sit in a static map keyed by the "activity_request_id"
 * extra: register fills it, and onCreate reads the id from the holder's intent to find the entry.
 * onCreate starts the intent or IntentSender only on a fresh creation. onActivityResult stores the
 * result, optionally waits on the pre-result stream, then finishes. onDestroy, unless the holder
 * is being recreated for a configuration change, passes the stored values to the ResultCallback
 * and drops the map entry.
 */
package com.qihoo.permi.result.core;

import io.reactivex.Observer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qihoo.local.utils.ActivityUtils;
import com.q360.voice.base.common.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public class HolderActivity extends AppCompatActivity {
    /**
     * Static so that a holder recreated after a configuration change finds the same request;
     * entries are added by register and removed only in onDestroy.
     */
    private static Map<String , Request> requests = new HashMap<>();
    /**
     * Request code reported to the callback when sending an IntentSender throws.
     */
    private static int sendErrorCode = -909;

    private String requestId;
    private Request request;
    private PreResultCallback onPreResult;
    private ResultCallback onResult;
    /**
     * requestCode, resultCode and data are filled by onActivityResult or a send failure and read
     * in onDestroy; if neither runs they stay 0, 0 and null.
     */
    private int requestCode;
    private int resultCode;
    private Intent data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (VersionUtils.hasOreo()) {
            ActivityUtils.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);

        // A missing id becomes "", so the lookup below succeeds only if a request was registered
        // under an empty id.
        requestId = getIntent().getStringExtra("activity_request_id");
        if (requestId == null) {
            requestId = "";
        }

        request = requests.get(requestId);
        // Unknown or already-removed id: finish at once; onResult stays null, so onDestroy
        // delivers nothing.
        if (request == null) {
            finish();
            return;
        }
        onPreResult = request.onPreResult();
        onResult = request.onResult();

        // After recreation the launched activity is already running, and its result reaches the
        // new instance through onActivityResult, so launching again would start it twice.
        if (savedInstanceState == null) {
            if (request instanceof IntentSenderRequest) {

                IntentSenderRequest intentSenderRequest = (IntentSenderRequest) request;
                // A null options Bundle selects the overload without options.
                if (intentSenderRequest.options() == null) {
                    startIntentSender(intentSenderRequest);
                } else {
                    startIntentSenderWithExtras(intentSenderRequest);
                }
            } else {
                try {
                    // Always launched with request code 0; callbacks receive whatever code
                    // onActivityResult reports.
                    startActivityForResult(request.intent(), 0);
                } catch (ActivityNotFoundException e) {
                    if (onResult != null) {
                        onResult.onError(e);
                    }
                    // Reported once: the holder closes with nothing left for onDestroy to deliver.
                    onResult = null;
                    finish();
                }
            }
        }
    }

    private void startIntentSender(IntentSenderRequest request) {
        try {
            startIntentSenderForResult(
                    request.getIntentSender(),
                    0,
                    request.fillInIntent(),
                    request.flagsMask(),
                    request.flagsValues(),
                    request.extraFlags());
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // Send failures reach the user callback from onDestroy, with requestCode -909 and
            // RESULT_CANCELED.
            requestCode = sendErrorCode;
            resultCode = RESULT_CANCELED;
            finish();

        }
    }

    private void startIntentSenderWithExtras(IntentSenderRequest request) {
        try {
            startIntentSenderForResult(
                    request.getIntentSender(),
                    0,
                    request.fillInIntent(),
                    request.flagsMask(),
                    request.flagsValues(),
                    request.extraFlags(),
                    request.options());
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            requestCode = sendErrorCode;
            resultCode = RESULT_CANCELED;
            finish();
        }
    }

    /**
     * The result is stored first, so onDestroy delivers it whatever the pre-result stream does.
     * Finishing waits for that stream to complete or fail, its onNext values are ignored, and a
     * stream that never ends keeps the holder open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;

        if (onPreResult != null) {

            onPreResult.handlePreResult(requestCode, resultCode, data).subscribe(new Observer() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                }

                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onError(Throwable e) {
                    finish();
                }

                @Override
                public void onComplete() {
                    finish();
                }
            });
        }
        else{
            finish();
        }

    }

    /**
     * Delivery happens here rather than in onActivityResult, so each finish path reaches the
     * callback the same way, including a failed send.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A holder destroyed for a configuration change keeps the request: the recreated holder
        // finds it and receives the pending result.
        if (isChangingConfigurations()) {
            return;
        }
        // If the user callback throws, the exception is printed and the remove below is not
        // reached, so the entry stays in the map.
        try {
            if (onResult != null) {
                onResult.onResult(requestCode, resultCode, data);
            }
            requests.remove(requestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The first request stored for an id wins: later ones with the same id are ignored. Requests
     * whose intent is null or has no id are never stored, so their holder finishes without a
     * result.
     */
    static void register(Request request) {
        Intent intent = request.intent();
        if(intent!=null)
        {
            String id = intent.getStringExtra("activity_request_id");
            if(null!=id)
            {
                if(!requests.containsKey(id))
                {
                    requests.put(id,request);
                }
            }
        }

    }
}
