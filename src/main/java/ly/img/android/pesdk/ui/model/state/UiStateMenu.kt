/*
 * Keeps the stack of open tool panels for the editor UI, with the root tool at index 0 and the
 * current tool at the top, and dispatches named events whenever that stack changes.
 * attachToHandler has to run first, because it creates the stack and pushes the initial tool, and
 * every other method reads the stack. pushTool adds a tool on top, switchTool drops everything
 * above the root and then pushes, leaveTool pops one tool if its panel allows it, and
 * resetToolStack collapses the stack to the root. A tool id the panel registry doesn't know makes
 * pushTool and switchTool fall back to resetToolStack.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import com.walletconnect.ToolStackEntry

import java.lang.reflect.InvocationTargetException

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.`StateObservable$StateUnboundedException` as StateUnboundedException
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

class UiStateMenu : ImglyState() {

    /**
     * Resolved on first use; onCloseClicked reads its busy flag to ignore close clicks while work
     * is in progress.
     */
    val progressState by lazy { findSettings(ProgressState::class.java) }
    /**
     * Assigned only in attachToHandler; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolStack: ToolStack
    /**
     * Only takes effect if set before attachToHandler, since initialToolId is read there to pick
     * the root tool.
     */
    var customInitialToolId: String? = null
    /**
     * Set for the length of resetToolStack, so a second call made during the collapse (for example
     * from an event listener) does nothing.
     */
    var isCollapsing = false
        set(value) {
            field = value
        }


    fun getToolStack(): ToolStack {
        return toolStack
    }

    /**
     * The size check keeps the root entry, so leaving from the root tool does nothing.
     */
    fun leaveTool(revertChanges: Boolean) {
        if (getToolStack().size > 1) {
            val oldEntry = currentToolEntry
            val oldTool = oldEntry.panel
            if (oldTool.canDetach()) {
                // Sent while the old entry is still on top, so listeners reading currentToolEntry
                // still see the tool being left.
                dispatchEvent(if (revertChanges) "UiStateMenu.CANCEL_AND_LEAVE" else "UiStateMenu.ACCEPT_AND_LEAVE", false)

                getToolStack().remove(oldEntry)
                oldTool.detach(revertChanges)
                if (revertChanges) oldTool.revertChanges()
                oldTool.onDetach()
                dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)

                dispatchEvent(if (revertChanges) "UiStateMenu.LEAVE_AND_REVERT_TOOL" else "UiStateMenu.LEAVE_TOOL", false)
                // After the pop, a size of 1 means only the root is left.
                if (getToolStack().size == 1) {
                    // go to ground
                    dispatchEvent("UiStateMenu.ENTER_GROUND", false)
                }
            } else {
                oldTool.onDetachPrevented(revertChanges)
            }
        }
    }

    fun onCloseClicked() {
        if (!progressState.isBusy.get()) {
            dispatchEvent("UiStateMenu.CLOSE_CLICKED", false)
        }
    }

    /**
     * With more than one entry the loop below runs at least once, so usePush ends up false and
     * LEAVE_TOOL is the event sent.
     */
    fun resetToolStack() {
        if (getToolStack().size > 1 && !isCollapsing) {
            isCollapsing = true
            var usePush = true
            // Removes from the top down to index 1, so the remaining indices stay valid; with size
            // 3 it removes index 2, then index 1.
            for (i in getToolStack().size - 1 downTo 1) {
                // Panels removed here get detach(false) only, with no revertChanges or onDetach
                // call as in leaveTool.
                getToolStack().removeAt(i).panel.detach(false)
                usePush = false
            }
            dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
            dispatchEvent(if (usePush) "UiStateMenu.ENTER_TOOL" else "UiStateMenu.LEAVE_TOOL", false)
            dispatchEvent("UiStateMenu.ENTER_GROUND", false)

            isCollapsing = false
        }
    }

    /**
     * With stack [main, crop], switching to text removes crop, pushes text and sends LEAVE_TOOL;
     * with stack [main] it only pushes text and sends ENTER_TOOL. If the requested tool is already
     * on top, its panel is refreshed instead.
     */
    fun switchTool(toolId: String) {
        val toolData = UiState.panelRegistry.getPanelData(toolId)
        if (toolData != null) {
            val oldEntry = currentToolEntry
            val toolIsNew = oldEntry.panelData != toolData
            if (toolIsNew) {
                var usePush = true
                for (i in getToolStack().size - 1 downTo 1) {
                    getToolStack().removeAt(i).panel.detach(false)
                    usePush = false
                }
                // ToolStack.add adds nothing when the panel can't be built or isn't licensed, but
                // the events below are still sent.
                getToolStack().add(toolData)
                dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
                dispatchEvent(if (usePush) "UiStateMenu.ENTER_TOOL" else "UiStateMenu.LEAVE_TOOL", false)
            } else {
                oldEntry.panel.refresh()
            }
        } else {
            resetToolStack()
        }
    }

    // The short names the tool panels (Java) call these under.
    fun K(toolId: String) = pushTool(toolId)
    fun H(toolId: String) = switchTool(toolId)
    fun B(revertChanges: Boolean) = leaveTool(revertChanges)

    /**
     * Compares only against the top entry, so a tool already lower in the stack can be pushed
     * again.
     */
    fun pushTool(toolId: String) {
        val toolData = UiState.panelRegistry.getPanelData(toolId)
        if (toolData != null) {
            val oldEntry = currentToolEntry
            val toolIsNew = toolData != oldEntry.panelData
            if (toolIsNew) {
                getToolStack().add(toolData)
                dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
                dispatchEvent("UiStateMenu.ENTER_TOOL", false)
            } else {
                dispatchEvent("UiStateMenu.REFRESH_PANEL", false)
            }
        } else {
            resetToolStack()
        }
    }

    /**
     * The settings holder's UiConfigMainMenu is looked up through a parent StateHandler, or
     * created directly when a settings ref exists; otherwise StateUnboundedException is thrown
     * before the stack is built.
     */
    override fun attachToHandler(stateHandler: StateHandler) {
        super.attachToHandler(stateHandler)
        (parentRef.get() as SettingsHolderInterface?).let {
            if (it is StateHandler) it.findSettings(StateObservable::class.java, "ly.img.android.pesdk.ui.model.state.UiConfigMainMenu")
            else {
                if (hasSettingsRef) {
                    try {
                        UiConfigMainMenu::class.java.newInstance()
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException(e)
                    } catch (e: InstantiationException) {
                        throw RuntimeException(e)
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException(e)
                    }
                } else throw StateUnboundedException()
            }
        }
        toolStack = ToolStack(stateHandler)

        // Throws NullPointerException if the initial tool id isn't registered.
        toolStack.add(UiState.panelRegistry.getPanelData(initialToolId)!!)

        dispatchEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
        dispatchEvent("UiStateMenu.ENTER_TOOL", false)
    }

    /**
     * The top of the stack is its last element; reading it on an empty stack throws.
     */
    val currentPanelData: PanelData
        get() = getToolStack()[getToolStack().size - 1].panelData

    val currentToolEntry: ToolStackEntry
        get() = getToolStack()[getToolStack().size - 1]

    val currentPanel: AbstractToolPanel
        get() = getToolStack()[getToolStack().size - 1].panel

    val initialToolId: String
        get() {
            var initialToolId = customInitialToolId
            if (initialToolId == null) {
                initialToolId = "imgly_tool_mainmenu"
            }
            return initialToolId
        }

    /**
     * An ArrayList of entries whose add(PanelData) overload builds the panel by reflection through
     * its one-argument StateHandler constructor. A missing class or a panel not allowed by license
     * gives false and leaves the stack unchanged. Any other reflection failure is rethrown as
     * RuntimeException.
     */
    class ToolStack(private val stateHandler: StateHandler) : ArrayList<ToolStackEntry>() {
        fun add(panelData: PanelData): Boolean {
            val panel = try {
                val newPanel = panelData.dataClass.getConstructor(StateHandler::class.java).newInstance(stateHandler) as AbstractToolPanel
                if (newPanel.allowedByLicense()) newPanel else null
            } catch (e: NoClassDefFoundError) {
                null
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
            if (panel != null) {
                // Delegates to ArrayList.add(entry), which appends and returns true.
                return add(ToolStackEntry(panelData, panel))
            }
            return false
        }
    }
}
