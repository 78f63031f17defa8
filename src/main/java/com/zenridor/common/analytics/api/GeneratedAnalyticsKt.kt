package com.zenridor.common.analytics.api
