/*
 * Holds the arguments of an IntentSender launch in immutable fields and gives one package-private
 * getter per argument, so the launcher can pass them on unchanged. It passes null to the Request
 * constructor.
 */
package com.qihoo.permi.result.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * 用 IntentSender 发起的请求（startIntentSenderForResult 的各参数）
 */
class IntentSenderRequest extends Request {
    private final IntentSender intentSender;
    private final Intent fillInIntent;
    private final int flagsMask;
    /**
     * In the platform's IntentSender launch, only the flag bits set in flagsMask are replaced, and
     * they take their values from flagsValues.
     */
    private final int flagsValues;
    private final int extraFlags;
    private final Bundle options;

    IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues,
                        int extraFlags, Bundle options) {
        super(null);
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
        this.extraFlags = extraFlags;
        this.options = options;
    }

    IntentSender getIntentSender() {
        return intentSender;
    }

    Intent fillInIntent() {
        return fillInIntent;
    }

    int flagsMask() {
        return flagsMask;
    }

    int flagsValues() {
        return flagsValues;
    }

    int extraFlags() {
        return extraFlags;
    }

    Bundle options() {
        return options;
    }
}
