/*
 * Returns the app's own signing certificates. On API 28 and above it reads SigningInfo and lets
 * hasMultipleSigners choose between the certificate history and the APK content signers. Older
 * versions read the deprecated signatures field, and a null result on either path becomes an empty
 * array.
 */
package net.fenbevo.donut.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build

@Suppress("DEPRECATION")
@Throws(PackageManager.NameNotFoundException::class)
fun getSigningCertificates(context: Context) = if (Build.VERSION.SDK_INT >= 28) {
    context.packageManager
        .getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        .signingInfo?.run {
            if (hasMultipleSigners()) signingCertificateHistory else apkContentsSigners
        }
} else {
    context.packageManager
        .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        .signatures
} ?: arrayOf<Signature>()
