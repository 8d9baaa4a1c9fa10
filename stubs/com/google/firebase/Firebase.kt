// Stand-in for the crash-reporting and analytics cloud service (no cloud project here): the entry object only.
package com.google.firebase

object Firebase
