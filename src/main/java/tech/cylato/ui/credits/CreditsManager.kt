package tech.cylato.ui.credits

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.common.Domains
import app.common.ResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.mindmap.model.UsageStatus
import net.fenbevo.donut.common.exts.openUrl
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.showLongToast
import app.network.ApiClientFactory
import org.koin.core.context.GlobalContext
import tech.cylato.api.aigc.Wallet
import tech.cylato.api.aigc.findActiveSubscription
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.QuotaUsage
import tech.cylato.api.aigc.toWireName
import tech.cylato.ui.login.LoginActions

object CreditsManager : Logging {

    /**
     * Starts two independent tasks when the object is first accessed: a long-running collector
     * that mirrors the stored quota usage into Compose state, and a one-shot repository refresh
     * that runs immediately on the calling thread.
     */
    init {
        // Observe accountUsage preference and parse QuotaUsage JSON asynchronously.
        DiskCoroutines.scope.launch {
            launch {
                val usageEntry = PreferenceKeys.accountUsage
                val usageKey = usageEntry.key
                val usageDefault = usageEntry.default
                Preference.data
                    .map { it[usageKey] ?: usageDefault }
                    .map { json ->
                        if (json.isEmpty()) null
                        else ApiClientFactory.gson.fromJson(json, QuotaUsage::class.java)
                    }
                    .catch {
                        logger.error("Failed to parse quota usage", it)
                        emit(null)
                    }
                    .flowOn(Dispatchers.Default)
                    .collect { usage ->
                        // Turn off the file-to-mind-map AI feature below the Pro plan
                        val currentModel = quotaUsage?.privilegeModel
                        if (currentModel == null || currentModel < PrivilegeModel.Pro) {
                            val featureEntry = PreferenceKeys.aiFeatureFileToMindMapEnabled
                            val value = false
                            val key = featureEntry.key
                            // The write is launched as a separate coroutine, so collection of this
                            // emission continues without waiting for it.
                            DiskCoroutines.scope.launch {
                                DiskCoroutines.withDisk {
                                    runCatching {
                                        Preference.edit { it[key] = value }
                                    }.onFailure {
                                        // A failed write is only logged; the collector keeps
                                        // running and still stores the new usage.
                                        Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it)
                                    }
                                }
                            }
                        }

                        AnalyticsEvent.setMembershipStatus((quotaUsage?.privilegeModel ?: PrivilegeModel.Trial).toWireName())

                        // Publishing to Compose state is the last step, so readers of quotaUsage
                        // see the new value only after the steps above have run.
                        setQuotaUsage(usage)
                    }
            }
        }

        // Ask the repository for fresh quota usage; failures are ignored
        runCatching {
            // The delegate resolves the repository only when it is first read on the next line, so
            // a missing Koin context or definition throws inside runCatching and is ignored.
            val repository: CreditRepository by GlobalContext.get().inject()
            repository.refresh()
        }
    }

    private var cachedPrivilegeModel: PrivilegeModel? = null

    /**
     * Compose state holders, so UI that reads the getters below recomposes when the override or
     * the usage changes.
     */
    private val usageStatusState = mutableStateOf<UsageStatus?>(null)
    private val quotaUsageState = mutableStateOf<QuotaUsage?>(null)

    private fun setUsageStatusOverride(status: UsageStatus?) {
        usageStatusState.value = status
    }

    private fun setQuotaUsage(usage: QuotaUsage?) {
        quotaUsageState.value = usage
    }

    val usageStatusOverride: UsageStatus? get() = usageStatusState.value

    val quotaUsage: QuotaUsage? get() = quotaUsageState.value

    /**
     * Precedence is the cached value, then the server usage, then Trial when nothing is loaded.
     */
    val privilegeModel: PrivilegeModel
        get() = cachedPrivilegeModel ?: quotaUsage?.privilegeModel ?: PrivilegeModel.Trial

    val isPaidPlan: Boolean
        get() = privilegeModel != PrivilegeModel.Trial

    /** The object itself, for callers that reach it as a Java-style singleton. */
    val instance: CreditsManager get() = this

    /** [isPaidPlan] in the call form some callers use. */
    @JvmName("isPaidPlanNow")
    fun isPaidPlan(): Boolean = isPaidPlan

    /** The plan tier, under the name the settings read it by. */
    val usageStatus: PrivilegeModel get() = privilegeModel

    val totalCredits: Int get() = walletAvailable

    val usedCredits: Float get() = walletUsed

    fun updateStatus(status: UsageStatus?) {
        setUsageStatusOverride(status)
    }

    fun needsUpgrade(): Boolean {
        // True unless the plan is Max and at least one wallet is not a trial subscription.
        return isTrialSubscriptionOnly || privilegeModel != PrivilegeModel.Max
    }

    /**
     * A local override set through updateStatus wins over the server status; with neither present
     * the status is Normal.
     */
    fun getEffectiveStatus(): UsageStatus = usageStatusOverride ?: quotaUsage?.usageStatus ?: UsageStatus.Normal

    /**
     * Reads 1 while no usage is loaded; walletUsed below likewise reads 1f.
     */
    val walletAvailable: Int
        get() = quotaUsage?.walletAvailable ?: 1

    val walletUsed: Float
        get() = quotaUsage?.walletUsed ?: 1f

    /**
     * Only the two powerful-blocked statuses count, evaluated against the effective status, so an
     * override can block or unblock.
     */
    fun isBlocked(): Boolean {
        return getEffectiveStatus() == UsageStatus.Blocked_Powerful ||
            getEffectiveStatus() == UsageStatus.Warning_Blocked_Powerful
    }

    val shouldShowWarningToast: Boolean
        get() {
            val hasOverride = usageStatusOverride != null
            val needToSendWarning = quotaUsage?.isNeedToSendWarningToast ?: false
            // Any override set through updateStatus forces the warning, whatever the server flag
            // says.
            return hasOverride || needToSendWarning
        }

    val isTrialSubscriptionOnly: Boolean
        get() {
            // Without loaded usage this is false, but an empty wallet type list passes all and
            // yields true.
            val walletTypes = quotaUsage?.walletType ?: return false
            return walletTypes.all { it == "trial-subscription" }
        }

    val hasSubscription: Boolean get() = quotaUsage?.hasSubscription ?: false

    fun findActiveSubscription(): Wallet? = quotaUsage.findActiveSubscription()

    /**
     * Any failure resolving LoginActions or checking the account reads as signed out.
     */
    fun isSignedIn(): Boolean = runCatching { GlobalContext.get().get<LoginActions>().hasAccount() }.getOrDefault(false)

    /**
     * Credit packs are sold only on top of a paid, non-trial plan.
     */
    fun isPurchaseBlocked(): Boolean = !isPaidPlan || isTrialSubscriptionOnly

    fun openSubscriptionSettings(context: Context) {
        val wallet = findActiveSubscription()
        // With no active subscription the user gets a toast and the web editor's settings page
        // instead.
        if (wallet == null) {
            showLongToast(ResourceIds.noActiveSubscription)
            // Fall back to the settings of the web editor
            context.openUrl("${Domains.baseUrl}/editor?show_settings")
            return
        }
        val plan = PlanMapper.toPlan(wallet.privilegeModel)
        // When PlanMapper returns null for the wallet's tier, nothing is opened and no toast is
        // shown.
        if (plan != null) {
            // Deep link to Android subscription settings for the specific SKU
            context.openUrl(
                "https://play.google.com/store/account/subscriptions?sku=${plan.productId}" +
                    "&package=${context.packageName}"
            )
        }
    }
}
