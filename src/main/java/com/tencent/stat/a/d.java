package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.StatConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error event: holds a report text and an error code, and reports its type as f.ERROR.
 */
public class d extends e {
    private int maxFrames = 100;
    private int errorCode;
    private String errorText;

    public d(Context context, int i, int errorCode, Throwable exception) {
        super(context, i);
        if (exception != null) {
            // Trimming works on this copy of the exception's text, cause and frames, so the caller's
            // exception object is left unchanged.
            Throwable exceptionClone = new Throwable(exception.toString(), exception.getCause());
            exceptionClone.setStackTrace(exception.getStackTrace());
            StackTraceElement[] stackTrace;
            try {
                // Keep only the first maxFrames frames of the stack trace
                stackTrace = exceptionClone.getStackTrace();
                // With maxFrames = 100, a 250-frame trace keeps frames 0 to 99 only.
                if (stackTrace != null && stackTrace.length > this.maxFrames) {
                    StackTraceElement[] stackTraceNew = new StackTraceElement[this.maxFrames];
                    for (int index = 0; index < this.maxFrames; index++) {
                        stackTraceNew[index] = stackTrace[index];
                    }
                    exceptionClone.setStackTrace(stackTraceNew);
                }
            } catch (Throwable ignored) {}
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exceptionClone.printStackTrace(printWriter);
            this.errorText = stringWriter.toString();
            // With a null exception, both fields keep their defaults: null text and code 0.
            this.errorCode = errorCode;
            printWriter.close();
        }
    }

    public d(Context context, int i, String text, int errorCode, int maxLength) {
        super(context, i);
        if (text != null) {
            // A non-positive maxLength falls back to the configured limit. For example, 300
            // characters with a limit of 256 keeps the first 256.
            if (maxLength <= 0) {
                maxLength = StatConfig.getMaxReportEventLength();
            }
            if (text.length() > maxLength) {
                this.errorText = text.substring(0, maxLength);
            } else {
                this.errorText = text;
            }
        }
        // The code is stored even when the text is null.
        this.errorCode = errorCode;
    }

    @Override
    public f a() {
        return f.ERROR;
    }

    public void a(long timestamp) {
        this.c = timestamp;
    }

    @Override
    public boolean a(JSONObject json) throws JSONException {
        com.tencent.stat.common.k.a(json, "er", this.errorText);
        json.put("ea", this.errorCode);
        return true;
    }
}
