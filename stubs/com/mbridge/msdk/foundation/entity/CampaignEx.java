/* Stand-in for the Mintegral ad SDK, which is not served here: one ad campaign. */
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
}
