/* Stand-in for the Mintegral ad SDK, which is not served here: the members that its dialog callback uses. */
package com.mbridge.msdk.mbnative.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;

public class NativeController {
    /** Takes a campaign that the user confirmed, with the unit it was shown for. */
    public interface CampaignHandler {
        void handle(CampaignEx campaign, String unitId);
    }

    final String unitId;
    final CampaignHandler campaignHandler;
    CampaignEx confirmedCampaign;

    public NativeController(String unitId, CampaignHandler campaignHandler) {
        this.unitId = unitId;
        this.campaignHandler = campaignHandler;
    }

    /** Takes the confirmed campaign back into the controller. */
    static void access$3900(NativeController controller, CampaignEx campaign) {
        controller.confirmedCampaign = campaign;
    }
}
