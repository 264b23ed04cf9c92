// Stand-in for Google Mobile Ads' RewardItem: the reward a watched video pays out. The app reads
// none of its members.
package com.google.android.gms.ads.reward;

/**
 * Empty; the library's has getType and getAmount.
 */
public interface RewardItem {
}
