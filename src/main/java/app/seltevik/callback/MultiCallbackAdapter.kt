/*
 * Groups several unrelated callbacks in one class: each use casts the constructor's target to the
 * type it needs, and kind chooses between branches. As a jsoup visitor it copies data, comment and
 * CDATA content into a StringBuilder target, and through nodeFilter it sets an AtomicBoolean
 * target when a non-blank text node appears. As a Task continuation it links an AuthCredential
 * target to the signed-in user, and its success and failure listeners pass results to the target
 * chosen by kind. It also delivers picked file URIs to a WebBaseActivity and handles IME insets
 * for a SelteVikView. Using an instance as a callback whose cast does not match its target throws
 * ClassCastException.
 */
package app.seltevik.callback

import logging.Logger
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.login.callback.ActionCallback
import app.webview.WebBaseActivity
import com.selrelix.zenneto.ui.seltevik.SelteVikView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import java.util.concurrent.atomic.AtomicBoolean
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor
import kr.co.raltalin.library.player.ads.CallbackRouter

/**
 * target is stored as Any and cast at each use, so the caller must pair it with the callback the
 * instance will serve; kind is read only in traverse, onFailure and onSuccess.
 */
class MultiCallbackAdapter(
    private val target: Any,
    private val kind: Int
) : NodeVisitor,
    Continuation<Any, Any>,
    ActivityResultCallback<ActivityResult>,
    OnSuccessListener<Any>,
    OnFailureListener,
    OnApplyWindowInsetsListener {

    // NodeFilter's head and tail clash with NodeVisitor's (same parameters, other return types),
    // so the filter kinds are handed to jsoup through this view of the same adapter.
    val nodeFilter: NodeFilter = object : NodeFilter {
        override fun head(node: Node, depth: Int): NodeFilter.FilterResult = filterHead(node, depth)
        override fun tail(node: Node, depth: Int): NodeFilter.FilterResult = filterTail(node, depth)
    }

    /**
     * Appends the raw contents of DataNode, Comment and CDataNode in traversal order; every other
     * node, plain TextNode included, adds nothing.
     */
    override fun head(node: Node, depth: Int) {
        val builder = target as StringBuilder
        if (node is DataNode) {
            builder.append(node.getWholeData())
        } else if (node is Comment) {
            builder.append(node.getData())
        } else if (node is CDataNode) {
            builder.append(node.getWholeText())
        }
    }


    /**
     * Never prunes or stops on exit, so only filterHead can end the walk early.
     */
    fun filterTail(node: Node, depth: Int): NodeFilter.FilterResult {
        return NodeFilter.FilterResult.CONTINUE
    }

    /**
     * Stops the whole walk at the first non-blank TextNode and sets the flag. CDataNode is a
     * TextNode subclass in jsoup, so it counts too. Nothing here resets the flag, so it stays
     * false only if there are no text nodes or all of them are blank.
     */
    fun filterHead(node: Node, depth: Int): NodeFilter.FilterResult {
        if (node is TextNode) {
            if (!node.isBlank()) {
                (target as AtomicBoolean).set(true)
                return NodeFilter.FilterResult.STOP
            }
            return NodeFilter.FilterResult.CONTINUE
        }
        return NodeFilter.FilterResult.CONTINUE
    }

    override fun tail(node: Node, depth: Int) {
    }

    /**
     * After a successful sign-in task, chains linking target's AuthCredential to the resulting
     * user and returns that linking task. A failed task is returned unchanged so its failure
     * carries on down the chain; a null user makes the !! throw.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            val result = task.result as AuthResult

            return result.user!!.linkWithCredential(target as AuthCredential)
        }
        return task
    }

    /**
     * kind 2 needs a StringBuilder target, and every other kind needs an AtomicBoolean target.
     */
    fun traverse(node: Node) {
        when (kind) {
            // kind 2 visits the nodes; every other kind filters them.
            2 -> NodeTraversor.traverse(this, node)
            else -> NodeTraversor.filter(nodeFilter, node)
        }
    }

    /**
     * Converts a picker result into URIs for the file callback. Several selections come from
     * clipData in item order and a single one from data; a non-OK result, a missing intent or a
     * missing URI gives null. The callback, if set, is then answered and cleared, so each request
     * gets at most one reply.
     */
    override fun onActivityResult(result: ActivityResult) {
        var resultUris: Array<Uri?>? = null
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                val data = result.data
                if (data!!.clipData != null) {
                    val count = data.clipData!!.itemCount
                    var currentItem = 0
                    // For example, three selected files give count 3, and slots 0..2 are filled
                    // from clip items 0..2.
                    resultUris = arrayOfNulls(count)
                    while (currentItem < count) {
                        resultUris[currentItem] = data.clipData!!.getItemAt(currentItem).uri
                        currentItem++
                    }
                } else {
                    val uris = data.data
                    if (uris != null) {
                        resultUris = arrayOf(uris)
                    }
                }
            }
        }
        val act = target as WebBaseActivity
        act.filePathCallback?.onReceiveValue(resultUris as Array<Uri>?)
        act.filePathCallback = null
    }

    /**
     * kind 7 passes forFailure(e) to target's c. Other kinds send the updated credential from a
     * FirebaseAuthUserCollisionException to h, and wrap any other exception with forFailure and
     * pass it to c.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            7 -> {
                val taskResultSource = target as x3.f_2
                taskResultSource.c(m3.g_2.forFailure(e))
            }
            else -> {
                val credentialCallback = target as z3.a_2
                if (e is FirebaseAuthUserCollisionException) {
                    credentialCallback.h(e.getUpdatedCredential())
                } else {
                    credentialCallback.c(m3.g_2.forFailure(e))
                }
            }
        }
    }

    /**
     * kind 4 forwards the result to a CallbackRouter target, and every other kind to an
     * ActionCallback; a null o is passed on as is.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            4 -> (target as CallbackRouter).invoke(o)
            else -> (target as ActionCallback).invoke(o)
        }
    }


    /**
     * Tracks keyboard visibility from the bottom of the IME inset and pads the view's bottom by
     * that amount. The same insets are returned, so they are not consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        val gonggamView = target as SelteVikView

        gonggamView.apply {
            val systemNavigation = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

            var keyboardVisible = imeBottom > 0

            // keyboardHeight keeps the last non-zero IME height, so the value survives the
            // keyboard closing (bottom 0) and the handler can later size the emoticon popup with
            // it.
            if (imeBottom > 0) {
                keyboardHeight = imeBottom
            }

            if (context != null && context.resources != null) {
                val orientation = context.resources.configuration.orientation
                // Visibility handling runs only in the expected orientation, which is landscape
                // when isPortBora is set and portrait otherwise; in the other orientation only the
                // padding below is applied.
                val portrait =
                    (if (isPortBora) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT)

                if (orientation == portrait) {
                    val localHandler = gonggamView.handler
                    val localEmoticon = gonggamView.emoticonPopup
                    var localKeyboardCheck: Int = keyboardCheckMessage

                    // Reacts only to changes: isKeyboardShowing holds the last state seen, so
                    // repeated insets with the same visibility do not resend tracking or resize
                    // the popup.
                    if (keyboardVisible && !isKeyboardShowing) {
                        Logger.debug(">>>> 키보드 보여진다...처리..")

                        isKeyboardShowing = true

                        if (binding.vEmoji.isSelected == false) {
                            sendTracking("C1", "")
                        }

                        //-- 기존의 메시지를 삭제한다.
                        localHandler.removeMessages(keyboardCheckMessage)

                        gonggamView.apply {
                            onKeyboardVisibilityChanged(true, imeBottom)

                            // Sizes the emoticon popup to the keyboard just measured;
                            // gonggamActivity must be non-null here, or !! throws.
                            localEmoticon.updateHeight(gonggamActivity!!, imeBottom)
                        }
                    } else if (!keyboardVisible && isKeyboardShowing) {
                        Logger.debug(">>>> 키보드 내린다..")
                        isKeyboardShowing = false

                        // When the keyboard closes while the emoji toggle is selected, the
                        // visibility callback is skipped.
                        if (binding.vEmoji.isSelected == false) {
                            gonggamView.apply {
                                onKeyboardVisibilityChanged(false, 0)
                            }
                        }

                        //-- 기존의 메시지를 삭제한다.
                        localHandler.removeMessages(keyboardCheckMessage)
                    } else {
                        if (keyboardVisible && isKeyboardShowing) {
                            Logger.debug(">>>> 키보드가 보여지고 있다...")
                            // While the keyboard and the emoticon popup are both up, a
                            // keyboard-check message is posted 500 ms later; SelteVikHandler then
                            // hides the emoticon if the keyboard is still showing.
                            if (localEmoticon.isShowing) {
                                Logger.debug(">>>> 키보드가 보여지고 있는데 이모티콘도 보여지고 있다.")

                                localHandler.obtainMessage(localKeyboardCheck).let {
                                    it.what = keyboardCheckMessage
                                    localHandler.sendMessageDelayed(it, 500)
                                }
                            }
                        }
                    }
                }
            }

            // Applied in every orientation; a hidden keyboard gives imeBottom 0, which resets the
            // bottom padding.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), imeBottom)
        }

        return insets
    }

}
