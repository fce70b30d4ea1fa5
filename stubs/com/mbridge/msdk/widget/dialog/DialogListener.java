/* Stand-in for the Mintegral ad SDK, which is not served here: what a confirmation dialog reports. */
package com.mbridge.msdk.widget.dialog;

public interface DialogListener {
    void onConfirm();

    void onCancel();

    void onClose();
}
