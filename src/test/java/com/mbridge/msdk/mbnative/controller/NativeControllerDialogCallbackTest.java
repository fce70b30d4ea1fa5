/*
 * Checks how a dialog callback built over a controller and one campaign reacts to each dialog
 * outcome: confirming must pass the campaign with the controller's unit id to the handler and then
 * store it in the controller, while cancel and close must do neither.
 */
package com.mbridge.msdk.mbnative.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.widget.dialog.DialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NativeControllerDialogCallbackTest {
    private final List<Object> handled = new ArrayList<>();
    /**
     * The handler records both arguments in call order, so one list shows what was passed and in
     * which order.
     */
    private final NativeController controller = new NativeController("unit-42", (campaign, unitId) -> {
        handled.add(campaign);
        handled.add(unitId);
    });
    private final CampaignEx campaign = new CampaignEx();
    private final DialogListener callback = new NativeControllerDialogCallback(controller, campaign);

    @Test
    public void confirmingHandsTheCampaignToTheHandlerUnderTheUnitIdThenBackToTheController() {
        callback.onConfirm();

        assertEquals(Arrays.asList(campaign, "unit-42"), handled);
        assertSame(campaign, controller.confirmedCampaign);
    }

    @Test
    public void cancellingAndClosingLeaveTheCampaignUnhandled() {
        callback.onCancel();
        callback.onClose();

        assertEquals(Collections.emptyList(), handled);
        assertNull(controller.confirmedCampaign);
    }
}
