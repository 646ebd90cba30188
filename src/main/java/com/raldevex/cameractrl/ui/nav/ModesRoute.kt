/*
 * The navigation route of the main camera screen, where the capture modes are picked; the start
 * destination of the app's NavHost.
 */
package com.raldevex.cameractrl.ui.nav

import kotlinx.serialization.Serializable

@Serializable
object ModesRoute
