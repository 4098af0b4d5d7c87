/*
 * Renders the admin absences list inside a surface coloured from the activity theme, switching on
 * the view model's collected state. A state with a response wins over the loading flag, so data is
 * shown even while the flag is still set. With no response and no loading, the same screen is
 * shown with its headers but an empty map. The absences screen receives the view model, the
 * remembered selected day and the activity's disposable, so it shares them with the activity.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.symezo.frontlinemobile.R
import absence.ui.AbsencesScreen
import app.util.ThemeUtils

@Composable
fun AdminAbsencesListScaffold(activity: AdminAbsencesListActivity) {
  // The theme attribute is resolved against the activity's theme, and its resource id is passed to
  // colorResource below.
  val scaffoldPaddingColor =
    ThemeUtils.resolveThemeValue(activity.theme, R.attr.fl_background, true).resourceId
  Surface(
    modifier = Modifier.fillMaxWidth(),
    color = colorResource(id = scaffoldPaddingColor)
  ) {
    val context = LocalContext.current
    // collectAsState subscribes to the state flow, so each new emission recomposes this block with
    // the latest value.
    val state = activity.viewModel.value.state.collectAsState().value

    // remember keeps the reference read on first composition, so reassigning the activity field
    // later is not seen here.
    val selectedAbsenceDay = remember {
      activity.selectedAbsenceDay
    }

    when {
      state.response != null -> {
        AbsencesScreen(
          theme = context.theme,
          context = context,
          adminAbsencesViewModel = activity.viewModel.value,
          currentSelectedDateState = selectedAbsenceDay,
          absenceListHeaders = ArrayList<String>().apply {
            // These strings must match the keys of absencesMap exactly, or a header finds no list.
            add("Unfilled")
            add("Filled")
            add("No Sub Required")
          },
          absencesMap = hashMapOf(
            "Unfilled" to state.response.unfilledAbsences,
            "Filled" to state.response.filledAbsences,
            "No Sub Required" to state.response.noSubRequiredAbsences
          ),
          disposable = activity.disposable
        )
      }
      state.isLoading -> {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // Both spinner colours are resolved from theme attributes of the composition's context,
          // not from the activity directly.
          val color = colorResource(id = ThemeUtils.resolveThemeValue(context.theme, R.attr.roleSwitchBackground, true).resourceId)
          val backgroundColor = colorResource(id = ThemeUtils.resolveThemeValue(context.theme, R.attr.gray5, true).resourceId)
          CircularProgressIndicator(
            color = color,
            trackColor = backgroundColor
          )
        }
      }
      else -> {
        // This branch is reached when there is no response and loading is false.
        AbsencesScreen(
          theme = context.theme,
          context = context,
          adminAbsencesViewModel = activity.viewModel.value,
          currentSelectedDateState = selectedAbsenceDay,
          absenceListHeaders = ArrayList<String>().apply {
            add("Unfilled")
            add("Filled")
            add("No Sub Required")
          },
          absencesMap = emptyMap(),
          disposable = activity.disposable
        )
      }
    }
  }
}
