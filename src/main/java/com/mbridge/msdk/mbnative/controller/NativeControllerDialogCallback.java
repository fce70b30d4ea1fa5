/*
 * When the dialog is confirmed, the campaign captured at construction goes to the controller's
 * campaign handler and then to a NativeController helper; cancel and close do nothing.
 */
package com.mbridge.msdk.mbnative.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.widget.dialog.DialogListener;

/** Dialog callback that passes the campaign on when the dialog is confirmed. */
final class NativeControllerDialogCallback implements DialogListener {
    final NativeController controller;
    final CampaignEx campaign;

    NativeControllerDialogCallback(NativeController controller, CampaignEx campaign) {
        this.controller = controller;
        this.campaign = campaign;
    }

    @Override
    public final void onConfirm() {
        // The unit id is read from the controller at confirm time, not stored at construction, so
        // it reflects the controller's current value.
        this.controller.campaignHandler.handle(this.campaign, this.controller.unitId);
        NativeController.access$3900(this.controller, this.campaign);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onClose() {
    }
}
