/*
 * Declares a composable that renders a sharing screen from a title, a navigation controller and a
 * logo flow.
 */
package com.zenridor.feature.preview.api.dependencies

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import com.zenridor.common.utils.navigation.NavigationController
import kotlinx.coroutines.flow.Flow

interface PreviewNavPort {

  /**
   * The suppression lets this Unit-returning composable keep a lowercase name.
   */
  @SuppressLint("ComposableNaming")
  @Composable
  fun sharingScreen(
    title: String,
    navigationController: NavigationController,
    logo: Flow<*>,
  )
}
