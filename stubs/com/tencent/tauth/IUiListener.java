// Stand-in for the QQ SDK's IUiListener: the outcome of a QQ sign-in or profile request.
package com.tencent.tauth;

/**
 * Receives the answer (a JSONObject), an error, or the user's cancel.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
