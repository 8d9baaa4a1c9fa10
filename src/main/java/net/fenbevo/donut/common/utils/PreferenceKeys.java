package net.fenbevo.donut.common.utils;

import androidx.datastore.preferences.core.f_2;
import androidx.datastore.preferences.core.h_2;

import java.util.Set;

import kotlin.collections.d0_2;

/**
 * Central list of stored preference keys. The name string identifies the stored data, so renaming
 * a key orphans values saved under the old name. Two keys must never share a name.
 */
public final class PreferenceKeys {
    public static final PreferenceKeys instance = new PreferenceKeys();
    /**
     * Each pair couples a key with a default whose type matches the key's factory: a with false, e
     * with 0, g with an empty string, h with an empty set.
     */
    private static final DefaultPreferencePair sendCrashReport = new DefaultPreferencePair(h_2.a("SendCrashReport"), false);
    private static final DefaultPreferencePair sendAdId = new DefaultPreferencePair(h_2.a("SendAdId"), false);
    /**
     * Unlike the pairs, this is a bare key that carries no default.
     */
    private static final f_2.a_2 appUiMode = h_2.e("AppUiMode");
    private static final DefaultPreferencePair lastVersion = new DefaultPreferencePair(h_2.e("LastVersion"), 0);
    private static final DefaultPreferencePair rateCount = new DefaultPreferencePair(h_2.e("RateCount"), 0);
    /**
     * This is also a bare key, and the only one made with f.
     */
    private static final f_2.a_2 rateTime = h_2.f("RateTime");
    private static final DefaultPreferencePair installedId = new DefaultPreferencePair(h_2.g("InstalledId"), "");
    private static final DefaultPreferencePair lastWechatLoginId = new DefaultPreferencePair(h_2.g("LastWechatLoginId"), "");
    private static final DefaultPreferencePair lastDirectory = new DefaultPreferencePair(h_2.g("LastDirectory"), "");
    private static final DefaultPreferencePair lastViewedOnboardingVersion = new DefaultPreferencePair(h_2.e("LastViewedOnboardingVersion"), 0);
    private static final DefaultPreferencePair accountDisplayName = new DefaultPreferencePair(h_2.g("AccountDisplayName"), "");
    private static final DefaultPreferencePair accountId = new DefaultPreferencePair(h_2.g("AccountId"), "");
    private static final DefaultPreferencePair accountEmail = new DefaultPreferencePair(h_2.g("AccountEmail"), "");
    private static final DefaultPreferencePair accountGeneratedMap = new DefaultPreferencePair(h_2.a("AccountGeneratedMap"), false);
    /**
     * This is stored apart from AccountGeneratedMap, so writing one leaves the other unchanged.
     */
    private static final DefaultPreferencePair accountGeneratedMapAndroid = new DefaultPreferencePair(h_2.a("AccountGeneratedMapAndroid"), false);
    private static final DefaultPreferencePair accountUsage = new DefaultPreferencePair(h_2.g("AccountUsage"), "");
    private static final DefaultPreferencePair aiFeatureFileToMindMapEnabled = new DefaultPreferencePair(h_2.a("AiFeatureFileToMindMapEnabled"), false);
    private static final DefaultPreferencePair aiFeatureWebAccessEnabled = new DefaultPreferencePair(h_2.a("AiFeatureWebAccessEnabled"), false);
    private static final DefaultPreferencePair aiFeatureComplexity = new DefaultPreferencePair(h_2.g("AiFeatureComplexity"), "");
    private static final DefaultPreferencePair favoriteEntries = new DefaultPreferencePair(h_2.h("FavoriteEntries"), (Set) d0_2.e());
    private static final DefaultPreferencePair walletTrialExhausted = new DefaultPreferencePair(h_2.h("WalletTrialExhausted"), (Set) d0_2.e());
    public static final int stable = 8;

    private PreferenceKeys() {
    }

    public final DefaultPreferencePair getSendCrashReport() {
        return sendCrashReport;
    }

    public final DefaultPreferencePair getSendAdId() {
        return sendAdId;
    }

    public final f_2.a_2 getAppUiMode() {
        return appUiMode;
    }

    public final DefaultPreferencePair getLastDirectory() {
        return lastDirectory;
    }

    public final DefaultPreferencePair getLastViewedOnboardingVersion() {
        return lastViewedOnboardingVersion;
    }

    public final DefaultPreferencePair getAccountDisplayName() {
        return accountDisplayName;
    }

    public final DefaultPreferencePair getAccountId() {
        return accountId;
    }

    public final DefaultPreferencePair getAccountEmail() {
        return accountEmail;
    }

    public final DefaultPreferencePair getAccountGeneratedMap() {
        return accountGeneratedMap;
    }

    public final DefaultPreferencePair getAccountGeneratedMapAndroid() {
        return accountGeneratedMapAndroid;
    }

    public final DefaultPreferencePair getAccountUsage() {
        return accountUsage;
    }

    public final DefaultPreferencePair getAiFeatureFileToMindMapEnabled() {
        return aiFeatureFileToMindMapEnabled;
    }

    public final DefaultPreferencePair getAiFeatureWebAccessEnabled() {
        return aiFeatureWebAccessEnabled;
    }

    public final DefaultPreferencePair getAiFeatureComplexity() {
        return aiFeatureComplexity;
    }

    public final DefaultPreferencePair getLastVersion() {
        return lastVersion;
    }

    public final f_2.a_2 getRateTime() {
        return rateTime;
    }

    public final DefaultPreferencePair getFavoriteEntries() {
        return favoriteEntries;
    }

    public final DefaultPreferencePair getWalletTrialExhausted() {
        return walletTrialExhausted;
    }
}
