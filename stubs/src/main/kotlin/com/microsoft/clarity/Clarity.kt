// Stand-in for Microsoft Clarity (not served): session recording has nowhere to send to here, so initializing records nothing.
package com.microsoft.clarity

import android.content.Context

class ClarityConfig(val projectId: String)

object Clarity {
    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig): Boolean = false
}
