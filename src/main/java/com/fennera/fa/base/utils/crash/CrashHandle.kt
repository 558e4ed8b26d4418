/*
 * Exposes a shared log tag constant through the companion object, needing no instance.
 */
package com.fennera.fa.base.utils.crash

class CrashHandle {

    companion object {
        val TAG = "CrashHandle"

        fun fixOppoR9OrA59() {
        }
    }
}
