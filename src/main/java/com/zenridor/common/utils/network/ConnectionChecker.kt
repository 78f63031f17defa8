package com.zenridor.common.utils.network

import android.content.Context

/**
 * Network connection check for the launch flow; takes a Context to reach the system services.
 */
class ConnectionChecker(context: Context)
