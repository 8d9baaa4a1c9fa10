/*
 * Describes any value by its class name and hash code, or wraps its class in a ClassInfo.
 */
package app.util

import reflection.fullName
import typeinfo.ClassInfo

fun Any.describeIdentity(): String = this@describeIdentity::class.fullName + "@" + hashCode()

fun Any.toClassInfo(): ClassInfo = ClassInfo(this@toClassInfo::class)
