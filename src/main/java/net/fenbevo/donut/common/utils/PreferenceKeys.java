/*
 * Defines DataStore preference keys as public static constants, each named by a fixed string. Most
 * are wrapped in a DefaultPreferencePair with a second value of the key's type: false for
 * booleans, 0 for ints, an empty string for strings and an empty set for string sets. The keys
 * appUiMode and rateTime stay bare Preferences.Key objects with no such value. Most constants also
 * have a getter, which returns a raw type.
 */
package net.fenbevo.donut.common.utils;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.Set;

import java.util.Collections;

/**
 * Stateless holder. The constants are static, so the getters on instance and direct field access
 * yield the same objects.
 */
public final class PreferenceKeys {
    public static final PreferenceKeys instance = new PreferenceKeys();
    /**
     * DataStore identifies a stored value by its key name, so changing any string here orphans
     * values already saved under the old name.
     */
    public static final DefaultPreferencePair<Boolean> sendCrashReport = new DefaultPreferencePair<>(PreferencesKeys.booleanKey("SendCrashReport"), false);
    public static final DefaultPreferencePair<Boolean> sendAdId = new DefaultPreferencePair<>(PreferencesKeys.booleanKey("SendAdId"), false);
    /**
     * Unlike the paired keys, this one carries no second value alongside it.
     */
    public static final Preferences.Key<Integer> appUiMode = PreferencesKeys.intKey("AppUiMode");
    public static final DefaultPreferencePair<Integer> lastVersion = new DefaultPreferencePair<>(PreferencesKeys.intKey("LastVersion"), 0);
    /**
     * rateCount has a pair but no getter, so callers can reach it only through the field.
     */
    public static final DefaultPreferencePair<Integer> rateCount = new DefaultPreferencePair<>(PreferencesKeys.intKey("RateCount"), 0);
    /**
     * The only long key, and like appUiMode it is not wrapped in a pair.
     */
    public static final Preferences.Key<Long> rateTime = PreferencesKeys.longKey("RateTime");
    /**
     * installedId and the login-id pair just below also have no getters.
     */
    public static final DefaultPreferencePair<String> installedId = new DefaultPreferencePair<>(PreferencesKeys.stringKey("InstalledId"), "");
    public static final DefaultPreferencePair<String> lastWechatLoginId = new DefaultPreferencePair<>(PreferencesKeys.stringKey("LastWechatLoginId"), "");
    public static final DefaultPreferencePair<String> lastDirectory = new DefaultPreferencePair<>(PreferencesKeys.stringKey("LastDirectory"), "");
    public static final DefaultPreferencePair<Integer> lastViewedOnboardingVersion = new DefaultPreferencePair<>(PreferencesKeys.intKey("LastViewedOnboardingVersion"), 0);
    public static final DefaultPreferencePair<String> accountDisplayName = new DefaultPreferencePair<>(PreferencesKeys.stringKey("AccountDisplayName"), "");
    public static final DefaultPreferencePair<String> accountId = new DefaultPreferencePair<>(PreferencesKeys.stringKey("AccountId"), "");
    public static final DefaultPreferencePair<String> accountEmail = new DefaultPreferencePair<>(PreferencesKeys.stringKey("AccountEmail"), "");
    /**
     * These are two separate boolean keys with distinct names, so setting one leaves the other
     * unchanged.
     */
    public static final DefaultPreferencePair<Boolean> accountGeneratedMap = new DefaultPreferencePair<>(PreferencesKeys.booleanKey("AccountGeneratedMap"), false);
    public static final DefaultPreferencePair<Boolean> accountGeneratedMapAndroid = new DefaultPreferencePair<>(PreferencesKeys.booleanKey("AccountGeneratedMapAndroid"), false);
    public static final DefaultPreferencePair<String> accountUsage = new DefaultPreferencePair<>(PreferencesKeys.stringKey("AccountUsage"), "");
    public static final DefaultPreferencePair<Boolean> aiFeatureFileToMindMapEnabled = new DefaultPreferencePair<>(PreferencesKeys.booleanKey("AiFeatureFileToMindMapEnabled"), false);
    public static final DefaultPreferencePair<Boolean> aiFeatureWebAccessEnabled = new DefaultPreferencePair<>(PreferencesKeys.booleanKey("AiFeatureWebAccessEnabled"), false);
    public static final DefaultPreferencePair<String> aiFeatureComplexity = new DefaultPreferencePair<>(PreferencesKeys.stringKey("AiFeatureComplexity"), "");
    /**
     * Collections.emptySet() is immutable, so the paired set cannot be changed in place, and
     * adding entries needs a new set.
     */
    public static final DefaultPreferencePair<Set<String>> favoriteEntries = new DefaultPreferencePair<>(PreferencesKeys.stringSetKey("FavoriteEntries"), Collections.emptySet());
    public static final DefaultPreferencePair<Set<String>> walletTrialExhausted = new DefaultPreferencePair<>(PreferencesKeys.stringSetKey("WalletTrialExhausted"), Collections.emptySet());
    public static final int stable = 8;

    private PreferenceKeys() {
    }

    /**
     * The getters return raw DefaultPreferencePair and Preferences.Key types and drop the generic
     * parameter the fields carry, so callers receive unchecked values.
     */
    public final DefaultPreferencePair getSendCrashReport() {
        return sendCrashReport;
    }

    public final DefaultPreferencePair getSendAdId() {
        return sendAdId;
    }

    public final Preferences.Key getAppUiMode() {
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

    /**
     * Returns the bare long key, not a pair.
     */
    public final Preferences.Key getRateTime() {
        return rateTime;
    }

    public final DefaultPreferencePair getFavoriteEntries() {
        return favoriteEntries;
    }

    public final DefaultPreferencePair getWalletTrialExhausted() {
        return walletTrialExhausted;
    }
}
