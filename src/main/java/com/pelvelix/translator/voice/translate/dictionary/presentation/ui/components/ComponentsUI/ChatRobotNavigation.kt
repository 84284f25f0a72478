/*
 * Wraps a screen's content in a modal side drawer that lists saved robot chat titles, with a top
 * bar that opens the drawer. ChatRobotNavigationBar keeps the titles in a state list. It refills
 * that list from TranslateDB's robot chat titles DAO each time the drawer settles in a new
 * position, and the drawer sheet redraws from the list. Tapping a title navigates to the Robot
 * route with that chat's ID appended. The top bar toggles the drawer and navigates to the Settings
 * and Pro screens, and DrawerHeaderRobot supplies the centred heading above the history list.
 */
package com.pelvelix.translator.voice.translate.dictionary.presentation.ui.components.ComponentsUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.pelvelix.translator.voice.translate.dictionary.R
import com.pelvelix.translator.voice.translate.dictionary.data.Models.RobotChatTitlesDBClass
import com.pelvelix.translator.voice.translate.dictionary.data.datasource.Screens
import com.pelvelix.translator.voice.translate.dictionary.data.db.TranslateDB
import com.pelvelix.translator.voice.translate.dictionary.data.repo.Supports

import kotlinx.coroutines.launch

@Composable
fun ChatRobotNavigationBar(
    navController: NavHostController,
    content: @Composable (PaddingValues) -> Unit
) {
    // The drawer starts closed; its current value keys the reload effect below, and its target
    // value decides whether the sheet stretches to full width.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Drawer open and close are suspend calls, so the top bar's click handler launches them in
    // this scope, which is tied to the composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // A snapshot state list, so clearing or adding titles recomposes the drawer items; remember
    // keeps the same list across recompositions.
    val data = remember {
        mutableStateListOf<RobotChatTitlesDBClass>()
    }
    // Reload the chat titles whenever the drawer opens or closes
    LaunchedEffect(drawerState.currentValue.name) {
        // Clearing first makes each reload replace the titles rather than append a second copy of
        // them.
        data.clear()
        val db = TranslateDB.getDataBase(context)
        val rcdao = db.robotChatTitlesDAO()
        data.addAll(rcdao.getTitles())
    }
    // While the drawer's target value is Open, the sheet fills the full width; otherwise it keeps
    // its default width.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier
                    .then(if (drawerState.targetValue == DrawerValue.Open) Modifier.fillMaxWidth() else Modifier)
                    .background(color = Color.White)
            ) {
                DrawerHeaderRobot()
                Divider()
                Text(
                    "History",
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.labelLarge
                )
                Divider()

                // One item per stored title, in the order getTitles returned them; an empty result
                // leaves only the header and the History label.
                for (item in data) {
                    // Labels are cut with the Supports limitLength(30) helper before toTitleCase,
                    // and no item is ever marked selected. A click navigates to the Robot route
                    // plus a slash and the chat ID, so a chat ID of 7 gives the route followed by
                    // /7.
                    NavigationDrawerItem(
                        label = { Text(with(Supports) { item.text.limitLength(30).toTitleCase() }) },
                        selected = false,
                        onClick = {
                            navController.navigate(Screens.Robot.route+"/"+item.chatID)
                        },
                        icon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_solid_history_ic),
                                contentDescription = "History Nav item Icon",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    )

                }
            }
        },
        drawerState = drawerState,
    ) {

        // Scaffold hands its inner padding to the caller's content; the Pro button appends true
        // after a slash as a route argument.
        Scaffold(
            topBar = {
                MyTopAppBar(onClick = {
                    scope.launch {
                        // Toggles on the settled state: a drawer whose current value is Closed
                        // opens, and any other current value closes it.
                        if (drawerState.isClosed) {
                            drawerState.open()
                        } else {
                            drawerState.close()
                        }
                    }

                }, onSettingsClick = {
                    navController.navigate(Screens.Settings.route)
                },
                    onProClick = {
                        navController.navigate(Screens.Pro.route+"/"+true)
                    },
                    title = stringResource(R.string.app_name_gemini)
                )
            },
            content = content
        )
    }
}

/**
 * Centred heading for the drawer sheet, showing the same app name string as the top bar title.
 */
@Composable
fun DrawerHeaderRobot() {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center
    ) {

        // Text
        Text(stringResource(R.string.app_name_gemini), fontSize = 20.sp)
    }
}
