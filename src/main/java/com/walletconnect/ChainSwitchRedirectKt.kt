/*
 * Shows the progress of switching the account to a given chain. The route asks for the switch once
 * when it opens and, in a separate coroutine, collects that chain's switch state into local
 * Compose state. The screen shows the chain image, status info and, only after a failure, a
 * button. Pressing it sets the state back to INITIAL and asks for the switch again.
 */
package com.walletconnect

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun ChainSwitchRedirectRoute(
    accountState: AccountStateHolder,
    chain: Chain,
) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each error message is shown as a short toast, using the context of the composition.
    val onError: (String) -> Unit = { message ->
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    val switchChain: suspend () -> Unit = {
        accountState.switchChain(
            chain,
            onError,
            uriHandler,
        )
    }
    // Remembered so the state survives recomposition; it stays INITIAL until the collector reports
    // a value.
    var state by remember {
        mutableStateOf(ChainSwitchStates.INITIAL)
    }
    // The switch is requested once when the route is first shown.
    LaunchedEffect(Unit) {
        switchChain()
    }

    // This is its own LaunchedEffect, so collection runs alongside the suspending switch call
    // instead of waiting for it to finish.
    LaunchedEffect(Unit) {
        accountState.collectChainSwitchState(chain) { state = it }
    }

    ChainSwitchRedirectScreen(chain, state = state) {
        scope.launch {
            // Resetting to INITIAL first makes the state differ from FAILED, so the retry button
            // hides while the new attempt runs.
            state = ChainSwitchStates.INITIAL
            switchChain()
        }
    }
}

@Composable
fun ChainSwitchRedirectScreen(
    chain: Chain,
    state: ChainSwitchState,
    onBack: () -> Unit,
) {
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ChainNetworkImage(chain, state)
        VerticalSpacer(12.dp)
        ChainSwitchInfo(state)
        VerticalSpacer(20.dp)
        // The button appears only when the state equals FAILED.
        AnimatedVisibility(visible = state == ChainSwitchStates.FAILED) {
            Button(
                onClick = { onBack() },
            ) {
            }
        }
    }
}

@Composable
fun ChainNetworkImage(
    chain: Chain,
    state: ChainSwitchState,
) {
    ChainNetworkImageWrapper(state) {
        ChainNetworkImageContent(chain)
    }
}

@Composable
fun ChainSwitchInfo(state: ChainSwitchState) {
    AnimatedContent(targetState = state, label = "Chain switch info") {
    }
}

@Composable
fun ChainNetworkImageWrapper(
    state: ChainSwitchState,
    content: @Composable () -> Unit,
) {
    // The content animates in again on every state change, even though it does not read the target
    // state.
    AnimatedContent(targetState = state, label = "ChainNetworkImageWrapper") {
        content()
    }
}
