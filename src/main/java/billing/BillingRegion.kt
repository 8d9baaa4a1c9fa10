package billing

import app.common.BuildFlavor

/** Which store prices apply: Google Play (dollars) or the other channels (yuan). */
object BillingRegion {
    fun isGp(): Boolean = BuildFlavor.isGooglePlay()
}
