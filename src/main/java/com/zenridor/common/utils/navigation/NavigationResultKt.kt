/*
 * Carries results back between Compose screens through a mutable map shared by a composition
 * local. The producer's deliverResult stores each emitted value under a key; the receiver's
 * collectResult, called with the same key, reads that entry once, passes it on and removes it.
 */
@file:JvmName("NavigationResultKt")

package com.zenridor.common.utils.navigation

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

val LocalNavigationResult = compositionLocalOf {
    mutableMapOf<String, NavigationResult>()
}

@SuppressLint("ComposableNaming")
@Composable
fun collectResult(
    resultKey: String,
    onResult: (NavigationResult) -> Unit,
) {
    val resultStore = LocalNavigationResult.current

    // Runs once on entering composition; removing the entry afterwards keeps a result from being
    // delivered twice.
    LaunchedEffect(Unit) {
        resultStore[resultKey]?.let { result ->
            onResult.invoke(result)
            resultStore.remove(resultKey)
        }
    }
}

@SuppressLint("ComposableNaming")
@Composable
fun <Result> ResultDispatcher<Result>.deliverResult(
    resultKey: String,
) {
    val coroutineScope = rememberCoroutineScope()
    val resultStore = LocalNavigationResult.current

    // Collection lives in the remembered scope, ending when this composable leaves; each new
    // emission overwrites the previous value for the key.
    LaunchedEffect(Unit) {
        observeResult()
            .onEach { result -> resultStore[resultKey] = NavigationResult(result) }
            .launchIn(coroutineScope)
    }
}

fun <VM, Result> VM.dispatchResult(
    route: Result,
) where VM : ViewModel, VM : ResultDispatcher<Result> {
    viewModelScope.launch {
        dispatch(result = route)
    }
}
